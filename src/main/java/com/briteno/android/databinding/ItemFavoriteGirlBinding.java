/*
 * Wraps the item_favorite_girl layout, a ConstraintLayout holding two TextViews and two
 * ImageViews, and exposes them as final fields. bind finds each child by id in field order, casts
 * the root for girlItemLayout and for the private root, and throws naming the first id it cannot
 * find.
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

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ItemFavoriteGirlBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView girlAgeTextView;

  /**
   * The same object as getRoot returns; filled by casting the root, not by lookup.
   */
  @NonNull
  public final ConstraintLayout girlItemLayout;

  @NonNull
  public final TextView girlNameTextView;

  @NonNull
  public final ImageView girlPhotoImageView;

  @NonNull
  public final ImageView girlStatusImageView;

  private ItemFavoriteGirlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView girlAgeTextView, @NonNull ConstraintLayout girlItemLayout,
      @NonNull TextView girlNameTextView, @NonNull ImageView girlPhotoImageView,
      @NonNull ImageView girlStatusImageView) {
    this.rootView = rootView;
    this.girlAgeTextView = girlAgeTextView;
    this.girlItemLayout = girlItemLayout;
    this.girlNameTextView = girlNameTextView;
    this.girlPhotoImageView = girlPhotoImageView;
    this.girlStatusImageView = girlStatusImageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteGirlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params from it, and passing false
    // keeps the returned view the item's own root; attaching happens below only when asked, and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_favorite_girl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteGirlBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.girlAgeTextView;
      TextView girlAgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (girlAgeTextView == null) {
        break missingId;
      }

      // Cast after girlAgeTextView is found: a root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining ids are checked.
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
      ImageView girlStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (girlStatusImageView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new ItemFavoriteGirlBinding((ConstraintLayout) rootView, girlAgeTextView,
          girlItemLayout, girlNameTextView, girlPhotoImageView, girlStatusImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first missing view, not its integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
