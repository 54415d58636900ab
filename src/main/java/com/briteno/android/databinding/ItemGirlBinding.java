/*
 * Wraps the item_girl layout, whose root is a ConstraintLayout, in an object exposing its child
 * views as final fields. inflate builds the tree and passes the root to bind. bind looks up six
 * IDs in turn, reuses the root itself as girlItemLayout, and throws NullPointerException naming
 * the first ID it cannot find.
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

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ItemGirlBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView girlAgeTextView;

  @NonNull
  public final LinearLayout girlInfoLayout;

  /**
   * Same object as rootView; bind takes it from the root cast, not from an ID.
   */
  @NonNull
  public final ConstraintLayout girlItemLayout;

  @NonNull
  public final TextView girlNameTextView;

  @NonNull
  public final ImageView girlPhotoImageView;

  /**
   * Typed only as View, so any view class under this ID satisfies bind; code needing ImageView
   * methods has to cast it itself.
   */
  @NonNull
  public final View girlStatusImageView;

  /**
   * Also typed as View; bind checks only that the ID exists, not what kind of view it is.
   */
  @NonNull
  public final View removeFavoriteButton;

  private ItemGirlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView girlAgeTextView, @NonNull LinearLayout girlInfoLayout,
      @NonNull ConstraintLayout girlItemLayout, @NonNull TextView girlNameTextView,
      @NonNull ImageView girlPhotoImageView, @NonNull View girlStatusImageView,
      @NonNull View removeFavoriteButton) {
    this.rootView = rootView;
    this.girlAgeTextView = girlAgeTextView;
    this.girlInfoLayout = girlInfoLayout;
    this.girlItemLayout = girlItemLayout;
    this.girlNameTextView = girlNameTextView;
    this.girlPhotoImageView = girlPhotoImageView;
    this.girlStatusImageView = girlStatusImageView;
    this.removeFavoriteButton = removeFavoriteButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGirlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below so the returned binding
    // keeps the item root rather than the parent.
    View root = inflater.inflate(R.layout.item_girl, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGirlBinding bind(@NonNull View rootView) {
    int id;
    // id has no initial value; every break follows an assignment to it, which is what lets the
    // compiler accept its use after the block.
    missingId: {
      id = R.id.girlAgeTextView;
      TextView girlAgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (girlAgeTextView == null) {
        break missingId;
      }

      id = R.id.girlInfoLayout;
      LinearLayout girlInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (girlInfoLayout == null) {
        break missingId;
      }

      // ClassCastException here if the inflated root is not a ConstraintLayout; it comes after
      // girlAgeTextView and girlInfoLayout have been found.
      ConstraintLayout girlItemLayout = (ConstraintLayout) rootView;

      id = R.id.girlNameTextView;
      TextView girlNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (girlNameTextView == null) {
        break missingId;
      }

      id = R.id.girlPhotoImageView;
      ImageView girlPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (girlPhotoImageView == null) {
        break missingId;
      }

      id = R.id.girlStatusImageView;
      View girlStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (girlStatusImageView == null) {
        break missingId;
      }

      id = R.id.removeFavoriteButton;
      View removeFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (removeFavoriteButton == null) {
        break missingId;
      }

      return new ItemGirlBinding((ConstraintLayout) rootView, girlAgeTextView, girlInfoLayout,
          girlItemLayout, girlNameTextView, girlPhotoImageView, girlStatusImageView,
          removeFavoriteButton);
    }
    // Only a break reaches here; getResourceName turns the numeric ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
