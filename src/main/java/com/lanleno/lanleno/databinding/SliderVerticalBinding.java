/*
 * Binds slider_vertical: a FrameLayout root with an AppSlider and a top and a bottom TextView
 * label. inflate builds the tree and passes it to bind, which checks bottom_label, then slider,
 * then top_label, and builds the holder only if all three exist.
 */
package com.lanleno.lanleno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleno.lanleno.Common.Slider.AppSlider;
import com.lanleno.lanleno.R;

public final class SliderVerticalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields are declared and passed to the constructor in the same order bind resolves them, bottom
   * label first.
   */
  @NonNull
  public final TextView bottomLabel;

  @NonNull
  public final AppSlider slider;

  @NonNull
  public final TextView topLabel;

  private SliderVerticalBinding(@NonNull FrameLayout rootView, @NonNull TextView bottomLabel,
      @NonNull AppSlider slider, @NonNull TextView topLabel) {
    this.rootView = rootView;
    this.bottomLabel = bottomLabel;
    this.slider = slider;
    this.topLabel = topLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slider_vertical, parent, false);
    if (attachToParent) {
      // Adds the root to parent only when asked; a true flag with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderVerticalBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottom_label;
      TextView bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = R.id.slider;
      AppSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.top_label;
      TextView topLabel = ViewBindings.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new SliderVerticalBinding((FrameLayout) rootView, bottomLabel, slider, topLabel);
    }
    // Example: if bottom_label is found but slider is not, id is R.id.slider and top_label is
    // never looked up, so a layout missing both reports only slider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
