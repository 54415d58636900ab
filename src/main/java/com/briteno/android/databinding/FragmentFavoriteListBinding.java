/*
 * Wraps one inflated fragment_favorite_list view tree and holds typed references to its
 * ConstraintLayout root and eight public views. Seven of them are found by ID beneath the root;
 * startConversationLayout is the root itself. inflate builds the tree and hands its root to bind,
 * which looks up each view, casts it and calls the private constructor only when all are present.
 * Otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentFavoriteListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView favoriteRecyclerView;

  @NonNull
  public final ImageView getPremiumBackground;

  @NonNull
  public final MaterialButton needAuthorizationButton;

  @NonNull
  public final ConstraintLayout needAuthorizationLayout;

  @NonNull
  public final TextView needAuthorizationText;

  /**
   * Holds the same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final ConstraintLayout startConversationLayout;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentFavoriteListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView favoriteRecyclerView, @NonNull ImageView getPremiumBackground,
      @NonNull MaterialButton needAuthorizationButton,
      @NonNull ConstraintLayout needAuthorizationLayout, @NonNull TextView needAuthorizationText,
      @NonNull ConstraintLayout startConversationLayout, @NonNull LinearLayout toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.favoriteRecyclerView = favoriteRecyclerView;
    this.getPremiumBackground = getPremiumBackground;
    this.needAuthorizationButton = needAuthorizationButton;
    this.needAuthorizationLayout = needAuthorizationLayout;
    this.needAuthorizationText = needAuthorizationText;
    this.startConversationLayout = startConversationLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent for its layout params but not attached, so the returned
   * view is the layout root; attachToParent true needs a non-null parent, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorite_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteListBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its ID.
    int id;
    // id holds the most recently tried ID, so a break reports exactly the lookup that failed.
    // Example: with toolbar and toolbarTitle both absent, only toolbar is named.
    missingId: {
      id = R.id.favoriteRecyclerView;
      RecyclerView favoriteRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (favoriteRecyclerView == null) {
        break missingId;
      }

      id = R.id.getPremiumBackground;
      ImageView getPremiumBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (getPremiumBackground == null) {
        break missingId;
      }

      id = R.id.needAuthorizationButton;
      MaterialButton needAuthorizationButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (needAuthorizationButton == null) {
        break missingId;
      }

      id = R.id.needAuthorizationLayout;
      ConstraintLayout needAuthorizationLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (needAuthorizationLayout == null) {
        break missingId;
      }

      id = R.id.needAuthorizationText;
      TextView needAuthorizationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (needAuthorizationText == null) {
        break missingId;
      }

      // No lookup and no null check: the root stands in for this view, so it can never be reported
      // missing. A root that is not a ConstraintLayout throws ClassCastException here, after the
      // first five lookups succeed.
      ConstraintLayout startConversationLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as startConversationLayout.
      return new FragmentFavoriteListBinding((ConstraintLayout) rootView, favoriteRecyclerView,
          getPremiumBackground, needAuthorizationButton, needAuthorizationLayout,
          needAuthorizationText, startConversationLayout, toolbar, toolbarTitle);
    }
    // Converts the failed numeric ID into its resource name, which ends in id/ followed by the
    // view's ID, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
