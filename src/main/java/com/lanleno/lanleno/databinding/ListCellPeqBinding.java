/*
 * Binds the list_cell_peq layout: one TextView, three AppPeqEditText fields and a Button, found
 * under a RelativeLayout root and kept as final public fields. inflate creates the tree from the
 * layout and delegates to bind. bind checks the children in the order xEqB, xEqF, xEqG, xEqQ, xEqT
 * and throws a NullPointerException naming the first one that is absent.
 */
package com.lanleno.lanleno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleno.lanleno.Common.TextEdit.AppPeqEditText;
import com.lanleno.lanleno.R;

public final class ListCellPeqBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView xEqB;

  @NonNull
  public final AppPeqEditText xEqF;

  @NonNull
  public final AppPeqEditText xEqG;

  @NonNull
  public final AppPeqEditText xEqQ;

  @NonNull
  public final Button xEqT;

  private ListCellPeqBinding(@NonNull RelativeLayout rootView, @NonNull TextView xEqB,
      @NonNull AppPeqEditText xEqF, @NonNull AppPeqEditText xEqG, @NonNull AppPeqEditText xEqQ,
      @NonNull Button xEqT) {
    this.rootView = rootView;
    this.xEqB = xEqB;
    this.xEqF = xEqF;
    this.xEqG = xEqG;
    this.xEqQ = xEqQ;
    this.xEqT = xEqT;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCellPeqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCellPeqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the layout params match the parent,
    // while the actual attach is left to the flag check below.
    View root = inflater.inflate(R.layout.list_cell_peq, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCellPeqBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.xEqB;
      TextView xEqB = ViewBindings.findChildViewById(rootView, id);
      if (xEqB == null) {
        break missingId;
      }

      id = R.id.xEqF;
      // The generic lookup casts to AppPeqEditText on assignment, so a view with this id but of
      // another type raises ClassCastException here rather than returning null.
      AppPeqEditText xEqF = ViewBindings.findChildViewById(rootView, id);
      if (xEqF == null) {
        break missingId;
      }

      id = R.id.xEqG;
      AppPeqEditText xEqG = ViewBindings.findChildViewById(rootView, id);
      if (xEqG == null) {
        break missingId;
      }

      id = R.id.xEqQ;
      AppPeqEditText xEqQ = ViewBindings.findChildViewById(rootView, id);
      if (xEqQ == null) {
        break missingId;
      }

      id = R.id.xEqT;
      Button xEqT = ViewBindings.findChildViewById(rootView, id);
      if (xEqT == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout root; this line is reached only after all five
      // children are found.
      return new ListCellPeqBinding((RelativeLayout) rootView, xEqB, xEqF, xEqG, xEqQ, xEqT);
    }
    // Example: if xEqB through xEqG exist but xEqQ does not, id still holds R.id.xEqQ, so the
    // message names xEqQ and xEqT is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
