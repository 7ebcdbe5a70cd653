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
 * Binding for dialog_filter_bottom_sheet: one text row per PEQ filter type.
 */
public final class DialogFilterBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private DialogFilterBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView bypass,
      @NonNull TextView hpf, @NonNull TextView hshelf, @NonNull TextView lpf,
      @NonNull TextView lshelf, @NonNull TextView peak) {
    this.rootView = rootView;
    this.bypass = bypass;
    this.hpf = hpf;
    this.hshelf = hshelf;
    this.lpf = lpf;
    this.lshelf = lshelf;
    this.peak = peak;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_filter_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBottomSheetBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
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

      return new DialogFilterBottomSheetBinding((LinearLayout) rootView, bypass, hpf, hshelf, lpf,
          lshelf, peak);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
