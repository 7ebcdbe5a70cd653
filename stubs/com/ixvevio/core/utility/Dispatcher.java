// Stand-in for the chart library's Dispatcher (not served): posts work to the UI thread.
package com.ixvevio.core.utility;

import android.os.Handler;
import android.os.Looper;

public final class Dispatcher {
  private Dispatcher() {}

  public static void runOnUiThread(Runnable action) {
    new Handler(Looper.getMainLooper()).post(action);
  }
}
