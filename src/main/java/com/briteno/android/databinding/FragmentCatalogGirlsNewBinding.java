/*
 * Wraps the views of the fragment_catalog_girls_new layout in one object with final, typed fields.
 * Callers either inflate the layout, which always ends in bind, or pass an existing root straight
 * to bind. bind looks up each required child by id in a fixed order, stops at the first one that
 * is absent and throws with that id's resource name. Otherwise it hands every view to the private
 * constructor.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCatalogGirlsNewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type from View to
   * CoordinatorLayout.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final TabLayout catalogTabBar;

  public final ConstraintLayout clHistory;

  public final ConstraintLayout clLayout;

  public final CollapsingToolbarLayout collapsing;

  /**
   * Same object as rootView: bind takes it from the root itself rather than from a child lookup.
   */
  public final CoordinatorLayout coordinator;

  public final RecyclerView rvHistory;

  public final TextView tvHistoryLabel;

  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * for null before calling here.
   */
  private FragmentCatalogGirlsNewBinding(CoordinatorLayout rootView,
      AppBarLayout appBarLayout, TabLayout catalogTabBar,
      ConstraintLayout clHistory, ConstraintLayout clLayout,
      CollapsingToolbarLayout collapsing, CoordinatorLayout coordinator,
      RecyclerView rvHistory, TextView tvHistoryLabel,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.catalogTabBar = catalogTabBar;
    this.clHistory = clHistory;
    this.clLayout = clLayout;
    this.collapsing = collapsing;
    this.coordinator = coordinator;
    this.rvHistory = rvHistory;
    this.tvHistoryLabel = tvHistoryLabel;
    this.viewPager = viewPager;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentCatalogGirlsNewBinding inflate(LayoutInflater inflater) {
    // With no parent the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  public static FragmentCatalogGirlsNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand below means the parent is used here only to build layout
    // params for the root. attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_catalog_girls_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCatalogGirlsNewBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor and leaving id
    // set to the missing view. For example, if appBarLayout and catalogTabBar are found but the
    // clHistory lookup returns null, id stays R.id.clHistory and the exception names that id.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.catalogTabBar;
      TabLayout catalogTabBar = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (catalogTabBar == null) {
        break missingId;
      }

      id = R.id.clHistory;
      ConstraintLayout clHistory = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clHistory == null) {
        break missingId;
      }

      id = R.id.clLayout;
      ConstraintLayout clLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.collapsing;
      CollapsingToolbarLayout collapsing = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsing == null) {
        break missingId;
      }

      // No lookup and no id update: the root cannot be missing here. A root that is not a
      // CoordinatorLayout fails this cast with ClassCastException instead of reaching the
      // null-check path.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.rvHistory;
      RecyclerView rvHistory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tvHistoryLabel;
      TextView tvHistoryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryLabel == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentCatalogGirlsNewBinding((CoordinatorLayout) rootView, appBarLayout,
          catalogTabBar, clHistory, clLayout, collapsing, coordinator, rvHistory, tvHistoryLabel,
          viewPager);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
