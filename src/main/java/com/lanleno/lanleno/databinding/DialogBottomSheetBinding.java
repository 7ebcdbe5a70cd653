/*
 * Binds the dialog_bottom_sheet layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which looks up seven TextView children by id and stores them with the
 * FrameLayout root. A caller can also call bind on a root inflated elsewhere. If a child is
 * missing, construction stops with a NullPointerException that names the id.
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

import com.lanleno.lanleno.R;

public final class DialogBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bypass;

  @NonNull
  public final TextView hpf;

  @NonNull
  public final TextView hshelf;

  @NonNull
  public final TextView lpf;

  @NonNull
  public final TextView lshelf;

  @NonNull
  public final TextView peak;

  @NonNull
  public final TextView title;

  private DialogBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull TextView bypass,
      @NonNull TextView hpf, @NonNull TextView hshelf, @NonNull TextView lpf,
      @NonNull TextView lshelf, @NonNull TextView peak, @NonNull TextView title) {
    this.rootView = rootView;
    this.bypass = bypass;
    this.hpf = hpf;
    this.hshelf = hshelf;
    this.lpf = lpf;
    this.lshelf = lshelf;
    this.peak = peak;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflating with true returns the parent instead of the new
    // root, and bind needs the root. The parent still supplies layout params, and it must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the id that was not found.
    int id;
    // Each step sets id before it searches, so a break leaves id at the first missing child in
    // this order; if both hpf and peak are absent, only hpf is reported.
    missingId: {
      id = R.id.bypass;
      TextView bypass = ViewBindings.findChildViewById(rootView, id);
      if (bypass == null) {
        break missingId;
      }

      id = R.id.hpf;
      TextView hpf = ViewBindings.findChildViewById(rootView, id);
      if (hpf == null) {
        break missingId;
      }

      id = R.id.hshelf;
      TextView hshelf = ViewBindings.findChildViewById(rootView, id);
      if (hshelf == null) {
        break missingId;
      }

      id = R.id.lpf;
      TextView lpf = ViewBindings.findChildViewById(rootView, id);
      if (lpf == null) {
        break missingId;
      }

      id = R.id.lshelf;
      TextView lshelf = ViewBindings.findChildViewById(rootView, id);
      if (lshelf == null) {
        break missingId;
      }

      id = R.id.peak;
      TextView peak = ViewBindings.findChildViewById(rootView, id);
      if (peak == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The passed root must be a FrameLayout. Any other root type fails here with
      // ClassCastException, even after every child was found.
      return new DialogBottomSheetBinding((FrameLayout) rootView, bypass, hpf, hshelf, lpf, lshelf,
          peak, title);
    }
    // getResourceName returns the package-qualified name, such as com.lanleno.lanleno:id/title,
    // and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
