/*
 * Binds list_cell_slider, whose RelativeLayout root holds a nested slider layout under the id
 * cellSlider. bind finds that child as a plain View and wraps it in a SliderSmallBinding, so the
 * nested labels and slider are reached through cellSlider.
 */
package com.lanleno.lanleno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleno.lanleno.R;

public final class ListCellSliderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SliderSmallBinding cellSlider;

  private ListCellSliderBinding(@NonNull RelativeLayout rootView,
      @NonNull SliderSmallBinding cellSlider) {
    this.rootView = rootView;
    this.cellSlider = cellSlider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCellSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCellSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_cell_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCellSliderBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cellSlider;
      // Looked up as a plain View because typed access to its contents comes from the nested
      // binding in the next step.
      View cellSlider = ViewBindings.findChildViewById(rootView, id);
      if (cellSlider == null) {
        break missingId;
      }
      // SliderSmallBinding.bind checks its own four children and throws on its own if one is
      // absent, so that error names the nested view and never reaches the handler below.
      SliderSmallBinding binding_cellSlider = SliderSmallBinding.bind(cellSlider);

      return new ListCellSliderBinding((RelativeLayout) rootView, binding_cellSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
