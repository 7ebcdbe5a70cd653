// Stand-in for the TSnackbar top-snackbar library (not served): a Material Snackbar shown at the top of the screen.
package com.androidadvance.topsnackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;

/**
 * Wraps a Material Snackbar, moving it to top-centre only when its layout params are FrameLayout
 * or CoordinatorLayout ones.
 */
public final class TSnackbar {
  public static final int LENGTH_SHORT = Snackbar.LENGTH_SHORT;

  private final Snackbar snackbar;

  private TSnackbar(Snackbar snackbar) { this.snackbar = snackbar; }

  public static TSnackbar make(View view, CharSequence text, int duration) {
    Snackbar snackbar = Snackbar.make(view, text, duration);
    View bar = snackbar.getView();
    ViewGroup.LayoutParams params = bar.getLayoutParams();
    if (params instanceof FrameLayout.LayoutParams) {
      ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    } else if (params instanceof CoordinatorLayout.LayoutParams) {
      ((CoordinatorLayout.LayoutParams) params).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }
    bar.setLayoutParams(params);
    return new TSnackbar(snackbar);
  }

  public void show() { snackbar.show(); }
}
