/*
 * Inflates or wraps the view_received_gift layout and keeps references to the gift image, coin
 * icon, three text views and an inner container. bind fetches the children in the order
 * clGiftLayout, giftImageView, ivCoin, then the three texts, and throws at the first absent one.
 * The root must be a ConstraintLayout and is stored both privately for getRoot and publicly as
 * rootLayout.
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
import androidx.viewbinding.ViewBinding;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ViewReceivedGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child container found by ID, distinct from the root.
   */
  @NonNull
  public final ConstraintLayout clGiftLayout;

  @NonNull
  public final ImageView giftImageView;

  @NonNull
  public final ImageView ivCoin;

  /**
   * Same instance as rootView, obtained by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvFromGift;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvGiftPrice;

  private ViewReceivedGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGiftLayout, @NonNull ImageView giftImageView,
      @NonNull ImageView ivCoin, @NonNull ConstraintLayout rootLayout, @NonNull TextView tvFromGift,
      @NonNull TextView tvGiftName, @NonNull TextView tvGiftPrice) {
    this.rootView = rootView;
    this.clGiftLayout = clGiftLayout;
    this.giftImageView = giftImageView;
    this.ivCoin = ivCoin;
    this.rootLayout = rootLayout;
    this.tvFromGift = tvFromGift;
    this.tvGiftName = tvGiftName;
    this.tvGiftPrice = tvGiftPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceivedGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceivedGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attaching requires a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.view_received_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceivedGiftBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    // Leaves the block with the ID of the first view that could not be found.
    missingId: {
      id = R.id.clGiftLayout;
      ConstraintLayout clGiftLayout = ViewBindings.findChildViewById(rootView, R.id.clGiftLayout);
      if (clGiftLayout == null) {
        break missingId;
      }

      id = R.id.giftImageView;
      ImageView giftImageView = ViewBindings.findChildViewById(rootView, R.id.giftImageView);
      if (giftImageView == null) {
        break missingId;
      }

      id = R.id.ivCoin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, R.id.ivCoin);
      if (ivCoin == null) {
        break missingId;
      }

      // The cast runs after ivCoin and before the text lookups. A root of another type throws
      // ClassCastException here once the first three children exist.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvFromGift;
      TextView tvFromGift = ViewBindings.findChildViewById(rootView, R.id.tvFromGift);
      if (tvFromGift == null) {
        break missingId;
      }

      id = R.id.tvGiftName;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, R.id.tvGiftName);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tvGiftPrice;
      TextView tvGiftPrice = ViewBindings.findChildViewById(rootView, R.id.tvGiftPrice);
      if (tvGiftPrice == null) {
        break missingId;
      }

      return new ViewReceivedGiftBinding((ConstraintLayout) rootView, clGiftLayout, giftImageView,
          ivCoin, rootLayout, tvFromGift, tvGiftName, tvGiftPrice);
    }
    // Example: if clGiftLayout, giftImageView, ivCoin and tvFromGift are found but tvGiftName is
    // not, id is R.id.tvGiftName and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
