package com.lanleno.lanleno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleno.lanleno.R;

/**
 * Binding for view_volume_group_2ch: a header row (title, dB, mute) over 3 included
 * slider_volume rows, the master first.
 */
public final class ViewVolumeGroup2chBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SliderVolumeBinding s1;

  @NonNull
  public final SliderVolumeBinding s2;

  @NonNull
  public final SliderVolumeBinding s3;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleMute;

  @NonNull
  public final TextView titledB;

  private ViewVolumeGroup2chBinding(@NonNull LinearLayout rootView, @NonNull SliderVolumeBinding s1,
      @NonNull SliderVolumeBinding s2, @NonNull SliderVolumeBinding s3, @NonNull TextView title,
      @NonNull TextView titleMute, @NonNull TextView titledB) {
    this.rootView = rootView;
    this.s1 = s1;
    this.s2 = s2;
    this.s3 = s3;
    this.title = title;
    this.titleMute = titleMute;
    this.titledB = titledB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVolumeGroup2chBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVolumeGroup2chBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_volume_group_2ch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVolumeGroup2chBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each include is bound as a SliderVolumeBinding, so its own children are checked there.
      id = R.id.s1;
      View s1 = ViewBindings.findChildViewById(rootView, id);
      if (s1 == null) {
        break missingId;
      }
      SliderVolumeBinding binding_s1 = SliderVolumeBinding.bind(s1);

      id = R.id.s2;
      View s2 = ViewBindings.findChildViewById(rootView, id);
      if (s2 == null) {
        break missingId;
      }
      SliderVolumeBinding binding_s2 = SliderVolumeBinding.bind(s2);

      id = R.id.s3;
      View s3 = ViewBindings.findChildViewById(rootView, id);
      if (s3 == null) {
        break missingId;
      }
      SliderVolumeBinding binding_s3 = SliderVolumeBinding.bind(s3);

      // In the layout the group title precedes the includes, whose slider_volume has a
      // title of its own, so this finds the group one.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleMute;
      TextView titleMute = ViewBindings.findChildViewById(rootView, id);
      if (titleMute == null) {
        break missingId;
      }

      id = R.id.titledB;
      TextView titledB = ViewBindings.findChildViewById(rootView, id);
      if (titledB == null) {
        break missingId;
      }

      return new ViewVolumeGroup2chBinding((LinearLayout) rootView, binding_s1, binding_s2,
          binding_s3, title, titleMute, titledB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
