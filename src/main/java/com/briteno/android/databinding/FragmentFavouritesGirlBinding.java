/*
 * Binds fragment_favourites_girl, whose CoordinatorLayout root holds an app bar with a collapsing
 * toolbar, two RecyclerViews, a SwipeRefreshLayout, text labels and LinearLayout containers.
 * inflate builds the tree and passes the root to bind. bind looks up ten children by id, stopping
 * at the first that is absent. coordinator is not looked up: it is the root itself, so it and
 * getRoot return the same object.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentFavouritesGirlBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with the narrower CoordinatorLayout type.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final ConstraintLayout clHistory;

  /**
   * Declared as a LinearLayout, so the layout's element with this id must be a LinearLayout or a
   * subclass, or bind fails with ClassCastException.
   */
  public final LinearLayout clLayout;

  public final CollapsingToolbarLayout collapsing;

  /**
   * Alias of rootView, set from the root passed to bind rather than found among the children.
   */
  public final CoordinatorLayout coordinator;

  public final LinearLayout llEmpty;

  public final RecyclerView rvFavourites;

  public final RecyclerView rvHistory;

  public final SwipeRefreshLayout swipeRefresh;

  public final TextView tvFavorites;

  public final TextView tvHistoryLabel;

  /**
   * Assigns all twelve references without checks; bind calls it only after each lookup has
   * returned non-null.
   */
  private FragmentFavouritesGirlBinding(CoordinatorLayout rootView,
      AppBarLayout appBarLayout, ConstraintLayout clHistory,
      LinearLayout clLayout, CollapsingToolbarLayout collapsing,
      CoordinatorLayout coordinator, LinearLayout llEmpty,
      RecyclerView rvFavourites, RecyclerView rvHistory,
      SwipeRefreshLayout swipeRefresh, TextView tvFavorites,
      TextView tvHistoryLabel) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clHistory = clHistory;
    this.clLayout = clLayout;
    this.collapsing = collapsing;
    this.coordinator = coordinator;
    this.llEmpty = llEmpty;
    this.rvFavourites = rvFavourites;
    this.rvHistory = rvHistory;
    this.swipeRefresh = swipeRefresh;
    this.tvFavorites = tvFavorites;
    this.tvHistoryLabel = tvHistoryLabel;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentFavouritesGirlBinding inflate(LayoutInflater inflater) {
    // Convenience form: no parent, so the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  public static FragmentFavouritesGirlBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, so a non-null parent is
    // required only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favourites_girl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFavouritesGirlBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null result breaks here with id pointing at the missing view. For example, if
    // rvFavourites is found but rvHistory returns null, the message names R.id.rvHistory, and
    // swipeRefresh, tvFavorites and tvHistoryLabel are never looked up.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clHistory;
      ConstraintLayout clHistory = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clHistory == null) {
        break missingId;
      }

      id = R.id.clLayout;
      LinearLayout clLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.collapsing;
      CollapsingToolbarLayout collapsing = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsing == null) {
        break missingId;
      }

      // Needs no id and no null check, since the root was supplied by the caller; a root of
      // another type throws ClassCastException at this cast.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.llEmpty;
      LinearLayout llEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rvFavourites;
      RecyclerView rvFavourites = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFavourites == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvFavorites;
      TextView tvFavorites = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFavorites == null) {
        break missingId;
      }

      id = R.id.tvHistoryLabel;
      TextView tvHistoryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryLabel == null) {
        break missingId;
      }

      // rootView and coordinator are passed as the same object, so the rootView field and the
      // coordinator field refer to one view.
      return new FragmentFavouritesGirlBinding((CoordinatorLayout) rootView, appBarLayout,
          clHistory, clLayout, collapsing, coordinator, llEmpty, rvFavourites, rvHistory,
          swipeRefresh, tvFavorites, tvHistoryLabel);
    }
    // Reached only by break; the numeric id is turned into its full resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
