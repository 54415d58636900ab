/*
 * Inflates R.layout.view_gift_offer, or wraps an existing view, and holds typed references to its
 * root LinearLayout and four child views, among them the ConstraintLayout clGiftLayout. bind looks
 * up clGiftLayout, giftImageView, ivCoin and tvGiftPrice in that order, searching from the root.
 * It throws a NullPointerException naming the first one that is missing.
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

public final class ViewGiftOfferBinding {
  /**
   * Same object as rootLayout; both are the view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clGiftLayout;

  @NonNull
  public final ImageView giftImageView;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvGiftPrice;

  /**
   * Called only from bind, with views already checked for null.
   */
  private ViewGiftOfferBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clGiftLayout, @NonNull ImageView giftImageView,
      @NonNull ImageView ivCoin, @NonNull LinearLayout rootLayout, @NonNull TextView tvGiftPrice) {
    this.rootView = rootView;
    this.clGiftLayout = clGiftLayout;
    this.giftImageView = giftImageView;
    this.ivCoin = ivCoin;
    this.rootLayout = rootLayout;
    this.tvGiftPrice = tvGiftPrice;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGiftOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent for layout params but passes attachToRoot false, then adds the root to parent
   * itself when asked. That step requires parent to be non-null.
   */
  @NonNull
  public static ViewGiftOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gift_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGiftOfferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup starts from rootView, so giftImageView and ivCoin are found by ID wherever
      // they sit below the root, inside clGiftLayout or not.
      id = R.id.clGiftLayout;
      ConstraintLayout clGiftLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clGiftLayout == null) {
        break missingId;
      }

      id = R.id.giftImageView;
      ImageView giftImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftImageView == null) {
        break missingId;
      }

      id = R.id.ivCoin;
      ImageView ivCoin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      // The root serves as rootLayout. A root that is not a LinearLayout throws ClassCastException
      // here rather than reaching the missing-ID path.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tvGiftPrice;
      TextView tvGiftPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPrice == null) {
        break missingId;
      }

      return new ViewGiftOfferBinding((LinearLayout) rootView, clGiftLayout, giftImageView, ivCoin,
          rootLayout, tvGiftPrice);
    }
    // Only a break gets here; id holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
