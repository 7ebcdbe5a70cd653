/*
 * Binds the fragment_geq_band layout, whose ConstraintLayout root holds ten child views with ids
 * b1 to b10. bind finds each child by id and hands it to SliderVerticalBinding.bind, so each band
 * field holds a nested binding rather than a raw view. inflate builds the tree first and ends in
 * bind. bind either returns a binding with all ten nested bindings or throws naming the first
 * missing id.
 */
package com.lanleno.lanleno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleno.lanleno.R;

public final class FragmentGeqBandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields and constructor parameters list the bands in string order, so b10 sits between b1 and
   * b2; positional constructor arguments must keep that order.
   */
  @NonNull
  public final SliderVerticalBinding b1;

  @NonNull
  public final SliderVerticalBinding b10;

  @NonNull
  public final SliderVerticalBinding b2;

  @NonNull
  public final SliderVerticalBinding b3;

  @NonNull
  public final SliderVerticalBinding b4;

  @NonNull
  public final SliderVerticalBinding b5;

  @NonNull
  public final SliderVerticalBinding b6;

  @NonNull
  public final SliderVerticalBinding b7;

  @NonNull
  public final SliderVerticalBinding b8;

  @NonNull
  public final SliderVerticalBinding b9;

  private FragmentGeqBandBinding(@NonNull ConstraintLayout rootView, @NonNull SliderVerticalBinding b1,
      @NonNull SliderVerticalBinding b10, @NonNull SliderVerticalBinding b2,
      @NonNull SliderVerticalBinding b3, @NonNull SliderVerticalBinding b4,
      @NonNull SliderVerticalBinding b5, @NonNull SliderVerticalBinding b6,
      @NonNull SliderVerticalBinding b7, @NonNull SliderVerticalBinding b8,
      @NonNull SliderVerticalBinding b9) {
    this.rootView = rootView;
    this.b1 = b1;
    this.b10 = b10;
    this.b2 = b2;
    this.b3 = b3;
    this.b4 = b4;
    this.b5 = b5;
    this.b6 = b6;
    this.b7 = b7;
    this.b8 = b8;
    this.b9 = b9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeqBandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeqBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is not attached by the inflater, so parent supplies layout params only;
    // attachToParent then adds it by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_geq_band, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeqBandBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.b1;
      // Each band is fetched as a plain View and then passed to SliderVerticalBinding.bind;
      // anything thrown there leaves this method unchanged, since nothing here catches it.
      View b1 = ViewBindings.findChildViewById(rootView, id);
      if (b1 == null) {
        break missingId;
      }
      // Binding happens right after each lookup, before the next band is searched; if b3 is
      // missing, b1, b10 and b2 have already been bound, and those bindings are dropped when the
      // exception is thrown.
      SliderVerticalBinding binding_b1 = SliderVerticalBinding.bind(b1);

      // b10 is checked second, following the string order of ids rather than numeric order; a
      // layout lacking both b10 and b5 reports b10.
      id = R.id.b10;
      View b10 = ViewBindings.findChildViewById(rootView, id);
      if (b10 == null) {
        break missingId;
      }
      SliderVerticalBinding binding_b10 = SliderVerticalBinding.bind(b10);

      id = R.id.b2;
      View b2 = ViewBindings.findChildViewById(rootView, id);
      if (b2 == null) {
        break missingId;
      }
      SliderVerticalBinding binding_b2 = SliderVerticalBinding.bind(b2);

      id = R.id.b3;
      View b3 = ViewBindings.findChildViewById(rootView, id);
      if (b3 == null) {
        break missingId;
      }
      SliderVerticalBinding binding_b3 = SliderVerticalBinding.bind(b3);

      id = R.id.b4;
      View b4 = ViewBindings.findChildViewById(rootView, id);
      if (b4 == null) {
        break missingId;
      }
      SliderVerticalBinding binding_b4 = SliderVerticalBinding.bind(b4);

      id = R.id.b5;
      View b5 = ViewBindings.findChildViewById(rootView, id);
      if (b5 == null) {
        break missingId;
      }
      SliderVerticalBinding binding_b5 = SliderVerticalBinding.bind(b5);

      id = R.id.b6;
      View b6 = ViewBindings.findChildViewById(rootView, id);
      if (b6 == null) {
        break missingId;
      }
      SliderVerticalBinding binding_b6 = SliderVerticalBinding.bind(b6);

      id = R.id.b7;
      View b7 = ViewBindings.findChildViewById(rootView, id);
      if (b7 == null) {
        break missingId;
      }
      SliderVerticalBinding binding_b7 = SliderVerticalBinding.bind(b7);

      id = R.id.b8;
      View b8 = ViewBindings.findChildViewById(rootView, id);
      if (b8 == null) {
        break missingId;
      }
      SliderVerticalBinding binding_b8 = SliderVerticalBinding.bind(b8);

      id = R.id.b9;
      View b9 = ViewBindings.findChildViewById(rootView, id);
      if (b9 == null) {
        break missingId;
      }
      SliderVerticalBinding binding_b9 = SliderVerticalBinding.bind(b9);

      return new FragmentGeqBandBinding((ConstraintLayout) rootView, binding_b1, binding_b10,
          binding_b2, binding_b3, binding_b4, binding_b5, binding_b6, binding_b7, binding_b8,
          binding_b9);
    }
    // id still holds the band that failed, and getResourceName turns it into a full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
