/*
 * Binds slider_small, a FrameLayout root holding centerLabel, leftLabel, rightLabel and an
 * AppSlider. Besides its own inflate paths, it is used by ListCellSliderBinding, which calls bind
 * on the nested cellSlider view, so bind also runs on a subtree. Lookups go in field order, and
 * the first absent id ends the block and becomes the NullPointerException message.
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

public final class SliderSmallBinding implements ViewBinding {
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

  private SliderSmallBinding(@NonNull FrameLayout rootView, @NonNull TextView centerLabel,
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
  public static SliderSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // The resulting root has no parent and no layout params from one; the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slider_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderSmallBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.centerLabel;
      TextView centerLabel = ViewBindings.findChildViewById(rootView, id);
      if (centerLabel == null) {
        break missingId;
      }

      id = R.id.leftLabel;
      TextView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = R.id.rightLabel;
      TextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.slider;
      AppSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view. The root cast also requires the subtree
      // root to be a FrameLayout, which applies when ListCellSliderBinding calls this with the
      // cellSlider view.
      return new SliderSmallBinding((FrameLayout) rootView, centerLabel, leftLabel, rightLabel,
          slider);
    }
    // Example: if the three labels exist but slider does not, id ends as R.id.slider and the
    // message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
