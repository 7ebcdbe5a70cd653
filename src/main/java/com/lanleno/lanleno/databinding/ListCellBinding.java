/*
 * Holds typed references to the views of the list_cell layout so callers reach them without their
 * own lookups. The two inflate overloads create the view tree and pass it to bind, which finds
 * each required child by id in a fixed order and builds the holder; bind can also be called
 * directly on an existing tree. A missing child stops construction with a NullPointerException
 * that names that child's resource.
 */
package com.lanleno.lanleno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.lanleno.lanleno.Common.TextEdit.AppEditText;
import com.lanleno.lanleno.R;

public final class ListCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * cellLayout is the root view itself, not a child: bind assigns it from the same rootView
   * object, so cellLayout and getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout cellLayout;

  @NonNull
  public final AppEditText xEditText;

  @NonNull
  public final MaterialButtonToggleGroup xSegControl;

  @NonNull
  public final TextView xSubTitle;

  @NonNull
  public final SwitchCompat xSwitch;

  @NonNull
  public final ImageView xTailIcon;

  @NonNull
  public final TextView xTitle;

  private ListCellBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cellLayout,
      @NonNull AppEditText xEditText, @NonNull MaterialButtonToggleGroup xSegControl,
      @NonNull TextView xSubTitle, @NonNull SwitchCompat xSwitch, @NonNull ImageView xTailIcon,
      @NonNull TextView xTitle) {
    this.rootView = rootView;
    this.cellLayout = cellLayout;
    this.xEditText = xEditText;
    this.xSegControl = xSegControl;
    this.xSubTitle = xSubTitle;
    this.xSwitch = xSwitch;
    this.xTailIcon = xTailIcon;
    this.xTitle = xTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root that suit the
    // parent's type; attaching is handled separately below, so this call always passes false.
    View root = inflater.inflate(R.layout.list_cell, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, since addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCellBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This cast throws ClassCastException if the given root is not a RelativeLayout.
      RelativeLayout cellLayout = (RelativeLayout) rootView;

      id = R.id.xEditText;
      AppEditText xEditText = ViewBindings.findChildViewById(rootView, id);
      if (xEditText == null) {
        break missingId;
      }

      id = R.id.xSegControl;
      MaterialButtonToggleGroup xSegControl = ViewBindings.findChildViewById(rootView, id);
      if (xSegControl == null) {
        break missingId;
      }

      id = R.id.xSubTitle;
      TextView xSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (xSubTitle == null) {
        break missingId;
      }

      id = R.id.xSwitch;
      SwitchCompat xSwitch = ViewBindings.findChildViewById(rootView, id);
      if (xSwitch == null) {
        break missingId;
      }

      id = R.id.xTailIcon;
      ImageView xTailIcon = ViewBindings.findChildViewById(rootView, id);
      if (xTailIcon == null) {
        break missingId;
      }

      id = R.id.xTitle;
      TextView xTitle = ViewBindings.findChildViewById(rootView, id);
      if (xTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ListCellBinding((RelativeLayout) rootView, cellLayout, xEditText, xSegControl,
          xSubTitle, xSwitch, xTailIcon, xTitle);
    }
    // getResourceName turns the int id into a readable resource name. For example, if xEditText
    // and xSegControl are found but xSubTitle is not, id holds R.id.xSubTitle and the later checks
    // never run, so only that id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
