/*
 * Binds the fragment_geq layout: a ConstraintLayout root with a ViewPager2, a TabLayout and three
 * TextViews named topMark, centerMark and bottomMark. Both inflate overloads create the tree and
 * end in bind. bind resolves the five children in id-name order and returns a binding holding
 * them, or throws a NullPointerException naming the first id it could not find.
 */
package com.lanleno.lanleno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanleno.lanleno.R;

public final class FragmentGeqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 bands;

  @NonNull
  public final TextView bottomMark;

  @NonNull
  public final TextView centerMark;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView topMark;

  private FragmentGeqBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 bands,
      @NonNull TextView bottomMark, @NonNull TextView centerMark, @NonNull TabLayout tabLayout,
      @NonNull TextView topMark) {
    this.rootView = rootView;
    this.bands = bands;
    this.bottomMark = bottomMark;
    this.centerMark = centerMark;
    this.tabLayout = tabLayout;
    this.topMark = topMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself; the addView that follows
    // attaches it only on request and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_geq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeqBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Order is bands, bottomMark, centerMark, tabLayout, topMark; a missing tabLayout is
      // reported even when topMark is also absent, since the block is left before topMark is
      // searched.
      id = R.id.bands;
      ViewPager2 bands = ViewBindings.findChildViewById(rootView, id);
      if (bands == null) {
        break missingId;
      }

      id = R.id.bottomMark;
      TextView bottomMark = ViewBindings.findChildViewById(rootView, id);
      if (bottomMark == null) {
        break missingId;
      }

      id = R.id.centerMark;
      TextView centerMark = ViewBindings.findChildViewById(rootView, id);
      if (centerMark == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topMark;
      TextView topMark = ViewBindings.findChildViewById(rootView, id);
      if (topMark == null) {
        break missingId;
      }

      // The root cast must succeed for the binding to exist; a root of another view class fails
      // here with ClassCastException after all five children were found.
      return new FragmentGeqBinding((ConstraintLayout) rootView, bands, bottomMark, centerMark,
          tabLayout, topMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
