/*
 * Binds slider_volume: a RelativeLayout root with a dB TextView, a mute CheckBox, an AppSlider and
 * a title TextView. inflate builds the tree and delegates to bind, which resolves the four
 * children in that order. bind returns the holder, or throws a NullPointerException naming the
 * first absent id.
 */
package com.lanleno.lanleno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleno.lanleno.Common.Slider.AppSlider;
import com.lanleno.lanleno.R;

public final class SliderVolumeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * dB and title are both TextViews; they differ only by the id each was found under, R.id.dB and
   * R.id.title.
   */
  @NonNull
  public final TextView dB;

  @NonNull
  public final CheckBox mute;

  @NonNull
  public final AppSlider slider;

  @NonNull
  public final TextView title;

  private SliderVolumeBinding(@NonNull RelativeLayout rootView, @NonNull TextView dB,
      @NonNull CheckBox mute, @NonNull AppSlider slider, @NonNull TextView title) {
    this.rootView = rootView;
    this.dB = dB;
    this.mute = mute;
    this.slider = slider;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here shapes only the root's layout params; whether the root is attached depends
    // on the flag below.
    View root = inflater.inflate(R.layout.slider_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderVolumeBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.dB;
      TextView dB = ViewBindings.findChildViewById(rootView, id);
      if (dB == null) {
        break missingId;
      }

      id = R.id.mute;
      // The assignment casts the found view to CheckBox, so a view with this id but of another
      // type throws ClassCastException here.
      CheckBox mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.slider;
      AppSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Built only after all four checks have passed; the root cast needs a RelativeLayout.
      return new SliderVolumeBinding((RelativeLayout) rootView, dB, mute, slider, title);
    }
    // Example: if dB, mute and slider are found but title is absent, id is R.id.title and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
