/*
 * Binds the fragment_eq_control layout, whose root is a ConstraintLayout, to typed fields for two
 * FrameLayouts, a LinearLayout, two TextViews and an IxveVioSurface. Both inflate overloads end in
 * bind, which can also take a root inflated elsewhere. bind resolves the six children one at a
 * time and either builds the binding from all of them or throws a NullPointerException naming the
 * first id it could not find. The fields are final and set only by the private constructor, so a
 * binding never changes which views it refers to.
 */
package com.lanleno.lanleno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Holds typed references to the views of fragment_eq_control, including the IxveVioSurface chart.
 * Every field is non-null once bind returns.
 */
public final class FragmentEqControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout controlLayout;

  @NonNull
  public final LinearLayout eqLayout;

  @NonNull
  public final TextView maxLabel;

  @NonNull
  public final TextView minLabel;

  @NonNull
  public final IxveVioSurface surface;

  @NonNull
  public final FrameLayout surfaceLayout;

  private FragmentEqControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout controlLayout, @NonNull LinearLayout eqLayout,
      @NonNull TextView maxLabel, @NonNull TextView minLabel, @NonNull IxveVioSurface surface,
      @NonNull FrameLayout surfaceLayout) {
    this.rootView = rootView;
    this.controlLayout = controlLayout;
    this.eqLayout = eqLayout;
    this.maxLabel = maxLabel;
    this.minLabel = minLabel;
    this.surface = surface;
    this.surfaceLayout = surfaceLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEqControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the returned root is detached, so the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEqControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root instead of the parent, which bind
    // requires. An attaching caller must supply a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_eq_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEqControlBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the id that was not found.
    int id;
    // Each step assigns id before it searches, so the id reported is the first missing child in
    // this order; with eqLayout and surface both absent, only eqLayout appears in the message.
    missingId: {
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

      id = R.id.surface;
      // The result of the generic lookup is cast to IxveVioSurface here. A view with this id of
      // another type throws ClassCastException instead of taking the missing-id path.
      IxveVioSurface surface = ViewBindings.findChildViewById(rootView, id);
      if (surface == null) {
        break missingId;
      }

      id = R.id.surfaceLayout;
      FrameLayout surfaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (surfaceLayout == null) {
        break missingId;
      }

      // The passed root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentEqControlBinding((ConstraintLayout) rootView, controlLayout, eqLayout,
          maxLabel, minLabel, surface, surfaceLayout);
    }
    // The message carries the package-qualified name, such as
    // com.lanleno.lanleno:id/surfaceLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
