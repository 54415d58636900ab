/*
 * Binds the views of the fragment_received_gifts layout: a toolbar and its title, a
 * NestedScrollView, a RecyclerView, and placeholder image, text and container views, under a
 * FrameLayout root. Instances are created by inflate, then bind, then the private constructor.
 * bind throws on the first missing child, so a returned binding never holds a null view.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentReceivedGiftsBinding {
  private final FrameLayout rootView;

  public final ImageView emptyPlaceholderImageView;

  public final TextView emptyPlaceholderTextView;

  public final LinearLayout emptyPlaceholderView;

  public final NestedScrollView nestedScroll;

  public final RecyclerView receivedGiftsRecyclerView;

  /**
   * Same object as the root returned by getRoot; bind takes it from the root rather than looking
   * it up.
   */
  public final FrameLayout rootLayout;

  public final LinearLayout toolbar;

  public final TextView toolbarTitle;

  private FragmentReceivedGiftsBinding(FrameLayout rootView,
      ImageView emptyPlaceholderImageView, TextView emptyPlaceholderTextView,
      LinearLayout emptyPlaceholderView, NestedScrollView nestedScroll,
      RecyclerView receivedGiftsRecyclerView, FrameLayout rootLayout,
      LinearLayout toolbar, TextView toolbarTitle) {
    this.rootView = rootView;
    this.emptyPlaceholderImageView = emptyPlaceholderImageView;
    this.emptyPlaceholderTextView = emptyPlaceholderTextView;
    this.emptyPlaceholderView = emptyPlaceholderView;
    this.nestedScroll = nestedScroll;
    this.receivedGiftsRecyclerView = receivedGiftsRecyclerView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentReceivedGiftsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root to parent only when attachToParent is true,
   * which then requires a non-null parent.
   */
  public static FragmentReceivedGiftsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_received_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the five views before rootLayout, then toolbar and toolbarTitle, stopping at the first
   * null with id set to that view's ID. rootView must be a FrameLayout.
   */
  public static FragmentReceivedGiftsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.emptyPlaceholderImageView;
      ImageView emptyPlaceholderImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholderImageView == null) {
        break missingId;
      }

      id = R.id.emptyPlaceholderTextView;
      TextView emptyPlaceholderTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholderTextView == null) {
        break missingId;
      }

      id = R.id.emptyPlaceholderView;
      LinearLayout emptyPlaceholderView = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholderView == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.receivedGiftsRecyclerView;
      RecyclerView receivedGiftsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (receivedGiftsRecyclerView == null) {
        break missingId;
      }

      // Needs no null check because the root is always present, so only its type matters; a root
      // that is not a FrameLayout throws ClassCastException here, before toolbar is checked.
      FrameLayout rootLayout = (FrameLayout) rootView;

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

      return new FragmentReceivedGiftsBinding((FrameLayout) rootView, emptyPlaceholderImageView,
          emptyPlaceholderTextView, emptyPlaceholderView, nestedScroll, receivedGiftsRecyclerView,
          rootLayout, toolbar, toolbarTitle);
    }
    // id names the first missing view, e.g. toolbarTitle when only that view is absent, and the
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
