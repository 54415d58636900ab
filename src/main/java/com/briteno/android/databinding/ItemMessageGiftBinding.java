/*
 * Binds the item_message_gift layout: a ConstraintLayout root with a gift container, two
 * guidelines, several images including ivLeftStar, message and price rows, and price and time
 * text. inflate creates the layout and passes its root to bind. bind resolves eleven children in a
 * fixed order and stops at the first absent one, reporting it. Otherwise it builds the binding
 * through the private constructor, so callers see every field filled.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ItemMessageGiftBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGiftContainer;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final ImageView ivGift;

  /**
   * Typed as AppCompatImageView, unlike the other images, so the view under this id must be that
   * class or bind fails its cast.
   */
  @NonNull
  public final AppCompatImageView ivLeftStar;

  @NonNull
  public final ImageView ivReadState;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llPrice;

  /**
   * Same object as rootView, exposed publicly; getRoot returns it too.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTime;

  private ItemMessageGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGiftContainer, @NonNull Guideline glEnd,
      @NonNull Guideline glStart, @NonNull ImageView ivCoin, @NonNull ImageView ivGift,
      @NonNull AppCompatImageView ivLeftStar, @NonNull ImageView ivReadState,
      @NonNull LinearLayout llMessage, @NonNull LinearLayout llPrice,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvPrice, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clGiftContainer = clGiftContainer;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.ivCoin = ivCoin;
    this.ivGift = ivGift;
    this.ivLeftStar = ivLeftStar;
    this.ivReadState = ivReadState;
    this.llMessage = llMessage;
    this.llPrice = llPrice;
    this.rootLayout = rootLayout;
    this.tvPrice = tvPrice;
    this.tvTime = tvTime;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the caller places the returned root.
   */
  @NonNull
  public static ItemMessageGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root rather than the parent. The explicit
    // addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_message_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageGiftBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup and read only after a break, so it holds the first
    // missing view. If clGiftContainer through llMessage exist but llPrice does not, the message
    // ends in id/llPrice, and the later tvPrice and tvTime lookups never run.
    int id;
    missingId: {
      id = R.id.clGiftContainer;
      ConstraintLayout clGiftContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clGiftContainer == null) {
        break missingId;
      }

      id = R.id.glEnd;
      Guideline glEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.glStart;
      Guideline glStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.ivCoin;
      ImageView ivCoin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.ivLeftStar;
      AppCompatImageView ivLeftStar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeftStar == null) {
        break missingId;
      }

      id = R.id.ivReadState;
      ImageView ivReadState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReadState == null) {
        break missingId;
      }

      id = R.id.llMessage;
      LinearLayout llMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.llPrice;
      LinearLayout llPrice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      // rootLayout is the root cast directly, not searched for, so it adds no failure case.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvPrice;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemMessageGiftBinding((ConstraintLayout) rootView, clGiftContainer, glEnd,
          glStart, ivCoin, ivGift, ivLeftStar, ivReadState, llMessage, llPrice, rootLayout, tvPrice,
          tvTime);
    }
    // getResourceName converts the failing id to its name so the NullPointerException says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
