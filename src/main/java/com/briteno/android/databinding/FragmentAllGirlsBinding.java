/*
 * Holds typed references to the views of the all girls layout. These are a RecyclerView, a
 * SwipeRefreshLayout, and a placeholder group with an image and two text views. inflate creates
 * the tree and gives its root to bind. bind finds each child by id in order and breaks out at the
 * first missing one, throwing with its resource name. The root ConstraintLayout is held both as
 * rootView and as rootLayout.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAllGirlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPlaceholder;

  @NonNull
  public final ImageView ivPlaceholder;

  /**
   * The same object as rootView, set from the cast in bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvPlaceholder;

  @NonNull
  public final TextView tvPlaceholderText;

  private FragmentAllGirlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPlaceholder, @NonNull ImageView ivPlaceholder,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView rvList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvPlaceholder,
      @NonNull TextView tvPlaceholderText) {
    this.rootView = rootView;
    this.clPlaceholder = clPlaceholder;
    this.ivPlaceholder = ivPlaceholder;
    this.rootLayout = rootLayout;
    this.rvList = rvList;
    this.swipeRefresh = swipeRefresh;
    this.tvPlaceholder = tvPlaceholder;
    this.tvPlaceholderText = tvPlaceholderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order clPlaceholder, ivPlaceholder, rvList, swipeRefresh, tvPlaceholder,
   * tvPlaceholderText. With the first two present and rvList absent, the exception names rvList
   * and the last three are never searched for.
   */
  @NonNull
  public static FragmentAllGirlsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clPlaceholder;
      ConstraintLayout clPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (clPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById does not return the view
      // it searches from. This cast, like the one passed to the constructor, needs the root to be
      // a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvPlaceholderText;
      TextView tvPlaceholderText = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderText == null) {
        break missingId;
      }

      // All six lookups have succeeded here, so every field of the new instance is non-null.
      return new FragmentAllGirlsBinding((ConstraintLayout) rootView, clPlaceholder, ivPlaceholder,
          rootLayout, rvList, swipeRefresh, tvPlaceholder, tvPlaceholderText);
    }
    // getResourceName gives the id's package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAllGirlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllGirlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, which bind
    // needs. When attaching is asked for, addView below does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_all_girls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
