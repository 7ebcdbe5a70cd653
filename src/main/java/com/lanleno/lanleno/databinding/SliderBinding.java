/*
 * Binds the slider layout: a FrameLayout root with three TextView labels (center, left, right) and
 * an AppSlider. inflate creates the tree and passes it to bind. bind finds the children in the
 * order center_label, left_label, right_label, slider and returns the holder, or throws a
 * NullPointerException naming the first missing id.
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

/**
 * The fields have the same shape as SliderSmallBinding, but the ids looked up here are the
 * underscore forms such as R.id.center_label, while SliderSmallBinding looks up R.id.centerLabel.
 */
public final class SliderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView centerLabel;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final AppSlider slider;

  private SliderBinding(@NonNull FrameLayout rootView, @NonNull TextView centerLabel,
      @NonNull TextView leftLabel, @NonNull TextView rightLabel, @NonNull AppSlider slider) {
    this.rootView = rootView;
    this.centerLabel = centerLabel;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
    this.slider = slider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed for layout params only; attaching is left to the flag check below.
    View root = inflater.inflate(R.layout.slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.center_label;
      // The lookup returns null when no view with this id is found under rootView, and that null
      // is what triggers the break.
      TextView centerLabel = ViewBindings.findChildViewById(rootView, id);
      if (centerLabel == null) {
        break missingId;
      }

      id = R.id.left_label;
      TextView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = R.id.right_label;
      TextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.slider;
      AppSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type throws ClassCastException here, after all
      // four lookups have succeeded.
      return new SliderBinding((FrameLayout) rootView, centerLabel, leftLabel, rightLabel, slider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
