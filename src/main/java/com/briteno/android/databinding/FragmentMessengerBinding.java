/*
 * Gives typed access to the ten required child views of the fragment_messenger layout, whose root
 * is a ConstraintLayout. inflate creates the tree and passes it to bind. bind checks each ID in a
 * fixed order and throws on the first one missing, so a returned binding holds only non-null
 * views.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentMessengerBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout clEmpty;

  public final AppCompatImageView ivEmpty;

  public final FrameLayout loading;

  public final RecyclerView rvItems;

  public final SwipeRefreshLayout swipeRefresh;

  public final LinearLayout toolbar;

  public final TextView toolbarTitle;

  public final TextView tvDebugInfo;

  public final TextView tvEmptyLink;

  public final TextView tvEmptyText;

  /**
   * Private; only bind calls it, and only after all ten lookups have succeeded.
   */
  private FragmentMessengerBinding(ConstraintLayout rootView,
      ConstraintLayout clEmpty, AppCompatImageView ivEmpty,
      FrameLayout loading, RecyclerView rvItems,
      SwipeRefreshLayout swipeRefresh, LinearLayout toolbar,
      TextView toolbarTitle, TextView tvDebugInfo, TextView tvEmptyLink,
      TextView tvEmptyText) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.ivEmpty = ivEmpty;
    this.loading = loading;
    this.rvItems = rvItems;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvDebugInfo = tvDebugInfo;
    this.tvEmptyLink = tvEmptyLink;
    this.tvEmptyText = tvEmptyText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMessengerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches the root by hand when asked, so the binding
   * always wraps the inflated layout itself; attachToParent true requires a non-null parent.
   */
  public static FragmentMessengerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_messenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up clEmpty through tvEmptyText in order, and a null result breaks out with id set to
   * that view's ID. No field here is taken from the root itself, so every field comes from a child
   * lookup.
   */
  public static FragmentMessengerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.clEmpty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvDebugInfo;
      TextView tvDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugInfo == null) {
        break missingId;
      }

      id = R.id.tvEmptyLink;
      TextView tvEmptyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyLink == null) {
        break missingId;
      }

      id = R.id.tvEmptyText;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type fails with ClassCastException only
      // after all ten lookups pass.
      return new FragmentMessengerBinding((ConstraintLayout) rootView, clEmpty, ivEmpty, loading,
          rvItems, swipeRefresh, toolbar, toolbarTitle, tvDebugInfo, tvEmptyLink, tvEmptyText);
    }
    // Turns the ID of the first missing view into its resource name, e.g. one ending in
    // id/swipeRefresh if that lookup failed first, and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
