// Stand-in for the chart library's BrushStyle (not served): base of the fill styles.
package com.ixvevio.drawing.common;

public abstract class BrushStyle {}
