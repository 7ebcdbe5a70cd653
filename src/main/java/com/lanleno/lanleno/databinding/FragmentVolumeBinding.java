/*
 * Binds the fragment_volume layout, a ConstraintLayout root with ten children: two IxveVioSurface
 * views, two AppVerticalSlider views, four TextViews and two FrameLayouts. inflate builds the tree
 * and always ends in bind. bind looks the children up one by one in id-name order and either
 * constructs the binding with all ten or throws a NullPointerException naming the first id it did
 * not find. The fields are final, so each keeps the view found at bind time.
 */
package com.lanleno.lanleno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleno.lanleno.Common.Slider.AppVerticalSlider;
import com.lanleno.lanleno.R;
import com.ixvevio.charting.visuals.IxveVioSurface;

public final class FragmentVolumeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView battLabel;

  @NonNull
  public final IxveVioSurface battSurface;

  @NonNull
  public final TextView deviceBottomLabel;

  @NonNull
  public final AppVerticalSlider deviceSlider;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final TextView rmsLabel;

  @NonNull
  public final IxveVioSurface rmsSurface;

  @NonNull
  public final TextView sourceBottomLabel;

  @NonNull
  public final AppVerticalSlider sourceSlider;

  @NonNull
  public final FrameLayout volumeLayout;

  /**
   * Same-typed pairs (two IxveVioSurface, two AppVerticalSlider, four TextView, two FrameLayout)
   * follow name order, so a swapped argument still compiles.
   */
  private FragmentVolumeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView battLabel,
      @NonNull IxveVioSurface battSurface, @NonNull TextView deviceBottomLabel,
      @NonNull AppVerticalSlider deviceSlider, @NonNull FrameLayout layout,
      @NonNull TextView rmsLabel, @NonNull IxveVioSurface rmsSurface,
      @NonNull TextView sourceBottomLabel, @NonNull AppVerticalSlider sourceSlider,
      @NonNull FrameLayout volumeLayout) {
    this.rootView = rootView;
    this.battLabel = battLabel;
    this.battSurface = battSurface;
    this.deviceBottomLabel = deviceBottomLabel;
    this.deviceSlider = deviceSlider;
    this.layout = layout;
    this.rmsLabel = rmsLabel;
    this.rmsSurface = rmsSurface;
    this.sourceBottomLabel = sourceBottomLabel;
    this.sourceSlider = sourceSlider;
    this.volumeLayout = volumeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attachToParent is honoured by addView so
    // root remains the inflated layout, and that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVolumeBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // The order battLabel, battSurface, deviceBottomLabel, deviceSlider, layout, rmsLabel,
      // rmsSurface, sourceBottomLabel, sourceSlider, volumeLayout decides which id is reported;
      // for example, with rmsLabel and sourceSlider both absent, the message names rmsLabel.
      id = R.id.battLabel;
      TextView battLabel = ViewBindings.findChildViewById(rootView, id);
      if (battLabel == null) {
        break missingId;
      }

      id = R.id.battSurface;
      IxveVioSurface battSurface = ViewBindings.findChildViewById(rootView, id);
      if (battSurface == null) {
        break missingId;
      }

      id = R.id.deviceBottomLabel;
      TextView deviceBottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (deviceBottomLabel == null) {
        break missingId;
      }

      id = R.id.deviceSlider;
      // The declared AppVerticalSlider type drives the cast of the lookup result, so a view of
      // another class under this id throws ClassCastException here instead of the missing-view
      // error.
      AppVerticalSlider deviceSlider = ViewBindings.findChildViewById(rootView, id);
      if (deviceSlider == null) {
        break missingId;
      }

      id = R.id.layout;
      // The id here is layout, distinct from volumeLayout, which is looked up last; both must be
      // present, and they are told apart only by id.
      FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.rmsLabel;
      TextView rmsLabel = ViewBindings.findChildViewById(rootView, id);
      if (rmsLabel == null) {
        break missingId;
      }

      id = R.id.rmsSurface;
      IxveVioSurface rmsSurface = ViewBindings.findChildViewById(rootView, id);
      if (rmsSurface == null) {
        break missingId;
      }

      id = R.id.sourceBottomLabel;
      TextView sourceBottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (sourceBottomLabel == null) {
        break missingId;
      }

      id = R.id.sourceSlider;
      AppVerticalSlider sourceSlider = ViewBindings.findChildViewById(rootView, id);
      if (sourceSlider == null) {
        break missingId;
      }

      id = R.id.volumeLayout;
      FrameLayout volumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (volumeLayout == null) {
        break missingId;
      }

      // Construction happens only after all ten lookups succeed, so a partly filled binding is
      // never returned.
      return new FragmentVolumeBinding((ConstraintLayout) rootView, battLabel, battSurface,
          deviceBottomLabel, deviceSlider, layout, rmsLabel, rmsSurface, sourceBottomLabel,
          sourceSlider, volumeLayout);
    }
    // Here id is the one that failed; getResourceName makes it readable, so a missing rmsSurface
    // yields a message ending in the full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
