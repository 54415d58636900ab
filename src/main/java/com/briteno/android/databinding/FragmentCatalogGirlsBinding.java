/*
 * Wraps the fragment_catalog_girls layout, whose root is a ConstraintLayout. inflate builds the
 * tree, and bind finds a TabLayout, a ViewPager2, a nested ConstraintLayout, a RecyclerView and a
 * TextView by ID. The binding holds them in public final fields and is created only when all five
 * lookups succeed; otherwise bind throws an exception naming the first missing ID.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCatalogGirlsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TabLayout catalogTabBar;

  /**
   * Looked up by ID, unlike the root ConstraintLayout, which bind obtains by casting.
   */
  public final ConstraintLayout clHistory;

  public final RecyclerView rvHistory;

  public final TextView tvHistoryLabel;

  public final ViewPager2 viewPager;

  private FragmentCatalogGirlsBinding(ConstraintLayout rootView, TabLayout catalogTabBar,
      ConstraintLayout clHistory, RecyclerView rvHistory, TextView tvHistoryLabel,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.catalogTabBar = catalogTabBar;
    this.clHistory = clHistory;
    this.rvHistory = rvHistory;
    this.tvHistoryLabel = tvHistoryLabel;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogGirlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogGirlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; attaching happens below so that bind gets the
    // layout root. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_catalog_girls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogGirlsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id left on that view, so the throw below reports the
    // first missing one in check order.
    missingId: {
      id = R.id.catalogTabBar;
      TabLayout catalogTabBar = ViewBindings.findChildViewById(rootView, id);
      if (catalogTabBar == null) {
        break missingId;
      }

      id = R.id.clHistory;
      ConstraintLayout clHistory = ViewBindings.findChildViewById(rootView, id);
      if (clHistory == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tvHistoryLabel;
      TextView tvHistoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryLabel == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a ConstraintLayout.
      return new FragmentCatalogGirlsBinding((ConstraintLayout) rootView, catalogTabBar, clHistory,
          rvHistory, tvHistoryLabel, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
