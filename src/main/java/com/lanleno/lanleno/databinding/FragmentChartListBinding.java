/*
 * Wraps the fragment_chart_list layout, whose root is a ConstraintLayout, and exposes its ListView
 * and IxveVioSurface children as final fields. Both inflate overloads funnel into bind, which
 * looks up each child by id and either builds the binding or throws naming the first id it could
 * not find.
 */
package com.lanleno.lanleno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleno.lanleno.R;
import com.ixvevio.charting.visuals.IxveVioSurface;

public final class FragmentChartListBinding implements ViewBinding {
  /**
   * Root handed back by getRoot; bind casts the given view to ConstraintLayout, so a layout with
   * any other root class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final IxveVioSurface surface;

  private FragmentChartListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView listView, @NonNull IxveVioSurface surface) {
    this.rootView = rootView;
    this.listView = listView;
    this.surface = surface;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChartListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the layout params come from parent while
    // still returning the inflated root rather than parent; when attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_chart_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChartListBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.surface;
      IxveVioSurface surface = ViewBindings.findChildViewById(rootView, id);
      if (surface == null) {
        break missingId;
      }

      return new FragmentChartListBinding((ConstraintLayout) rootView, listView, surface);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
