/*
 * Binds the fragment_eq_view layout, a ConstraintLayout root, to eight named children: a Button,
 * three FrameLayouts, a LinearLayout, two TextViews and an IxveVioSurface. inflate creates the
 * view tree and passes it to bind. bind resolves the children in a fixed order and either returns
 * one binding holding all eight or throws a NullPointerException naming the first missing id. Once
 * built, every field is final and stays pointed at the same view.
 */
package com.lanleno.lanleno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleno.lanleno.R;
import com.ixvevio.charting.visuals.IxveVioSurface;

public final class FragmentEqViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button channelBtn;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout controlLayout;

  @NonNull
  public final LinearLayout eqLayout;

  @NonNull
  public final TextView maxLabel;

  @NonNull
  public final TextView minLabel;

  @NonNull
  public final FrameLayout plotLayout;

  @NonNull
  public final IxveVioSurface surface;

  private FragmentEqViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button channelBtn,
      @NonNull FrameLayout contentLayout, @NonNull FrameLayout controlLayout,
      @NonNull LinearLayout eqLayout, @NonNull TextView maxLabel, @NonNull TextView minLabel,
      @NonNull FrameLayout plotLayout, @NonNull IxveVioSurface surface) {
    this.rootView = rootView;
    this.channelBtn = channelBtn;
    this.contentLayout = contentLayout;
    this.controlLayout = controlLayout;
    this.eqLayout = eqLayout;
    this.maxLabel = maxLabel;
    this.minLabel = minLabel;
    this.plotLayout = plotLayout;
    this.surface = surface;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEqViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEqViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag keeps LayoutInflater returning the inflated root instead of parent,
    // while still sizing layout params from parent; the manual addView then attaches it, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_eq_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEqViewBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in id-name order, channelBtn through surface, and the rest are skipped once
      // one fails; for example, if both maxLabel and surface are absent, only maxLabel appears in
      // the message.
      id = R.id.channelBtn;
      // The result type is inferred from the variable, so a view with this id but of another class
      // fails with ClassCastException rather than the missing-view error.
      Button channelBtn = ViewBindings.findChildViewById(rootView, id);
      if (channelBtn == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.controlLayout;
      FrameLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.eqLayout;
      LinearLayout eqLayout = ViewBindings.findChildViewById(rootView, id);
      if (eqLayout == null) {
        break missingId;
      }

      id = R.id.maxLabel;
      TextView maxLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxLabel == null) {
        break missingId;
      }

      id = R.id.minLabel;
      TextView minLabel = ViewBindings.findChildViewById(rootView, id);
      if (minLabel == null) {
        break missingId;
      }

      id = R.id.plotLayout;
      FrameLayout plotLayout = ViewBindings.findChildViewById(rootView, id);
      if (plotLayout == null) {
        break missingId;
      }

      id = R.id.surface;
      IxveVioSurface surface = ViewBindings.findChildViewById(rootView, id);
      if (surface == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, the type getRoot promises, and
      // runs only after all eight children were found.
      return new FragmentEqViewBinding((ConstraintLayout) rootView, channelBtn, contentLayout,
          controlLayout, eqLayout, maxLabel, minLabel, plotLayout, surface);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
