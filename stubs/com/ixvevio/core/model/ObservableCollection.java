// Stand-in for the chart library's ObservableCollection (not served): a plain list.
package com.ixvevio.core.model;

import java.util.ArrayList;

public class ObservableCollection<T> extends ArrayList<T> {}
