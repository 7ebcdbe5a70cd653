// Stand-in for the chart library's FastLineRenderableSeries (not served): a line series' data and stroke.
package com.ixvevio.charting.visuals.renderableSeries;

public class FastLineRenderableSeries extends BaseRenderableSeries {}
