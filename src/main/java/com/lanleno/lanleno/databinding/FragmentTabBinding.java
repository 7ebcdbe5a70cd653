/*
 * Binds the fragment_tab layout, whose root is a LinearLayout holding a ViewPager2 and a
 * TabLayout. inflate produces the tree and hands it to bind, which resolves tabViewPager before
 * topTab and returns both, or throws naming the first missing id.
 */
package com.lanleno.lanleno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanleno.lanleno.R;

public final class FragmentTabBinding implements ViewBinding {
  /**
   * Typed LinearLayout; bind casts the root to it, so a layout with another root class fails there
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 tabViewPager;

  @NonNull
  public final TabLayout topTab;

  private FragmentTabBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 tabViewPager,
      @NonNull TabLayout topTab) {
    this.rootView = rootView;
    this.tabViewPager = tabViewPager;
    this.topTab = topTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; the explicit addView does so when asked and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.tabViewPager;
      ViewPager2 tabViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tabViewPager == null) {
        break missingId;
      }

      // Reached only once tabViewPager was found; a layout missing both children reports
      // tabViewPager.
      id = R.id.topTab;
      TabLayout topTab = ViewBindings.findChildViewById(rootView, id);
      if (topTab == null) {
        break missingId;
      }

      return new FragmentTabBinding((LinearLayout) rootView, tabViewPager, topTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown after getResourceName turns the kept id into a readable resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
