/*
 * Wraps the view tree of the item_buy_small layout so callers reach its views through typed final
 * fields instead of repeated id lookups. Callers either inflate the layout through one of the two
 * inflate overloads, both of which end in bind, or pass a tree they already inflated straight to
 * bind. bind finds eleven child views by id in a fixed order, takes the root itself as the twelfth
 * field, and only then runs the private constructor. An instance therefore exists only when every
 * view was found; the first missing id aborts with an exception that names it.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briteno.android.R;

public final class ItemBuySmallBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind stores this same object in rootLayout as
   * well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBackgroundGrad;

  @NonNull
  public final ImageView ivSpecial;

  @NonNull
  public final ConstraintLayout llBackground;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ConstraintLayout llWhitePlaceholder;

  /**
   * Not looked up by id: bind fills it with the root view itself, cast to ConstraintLayout, so it
   * is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout tvBtnBuy;

  @NonNull
  public final AppCompatTextView tvBtnBuyPrice;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private ItemBuySmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBackground, @NonNull ImageView ivBackground,
      @NonNull ImageView ivBackgroundGrad, @NonNull ImageView ivSpecial,
      @NonNull ConstraintLayout llBackground, @NonNull LinearLayout llContainer,
      @NonNull ConstraintLayout llWhitePlaceholder, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout tvBtnBuy, @NonNull AppCompatTextView tvBtnBuyPrice,
      @NonNull TextView tvFree, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.ivBackground = ivBackground;
    this.ivBackgroundGrad = ivBackgroundGrad;
    this.ivSpecial = ivSpecial;
    this.llBackground = llBackground;
    this.llContainer = llContainer;
    this.llWhitePlaceholder = llWhitePlaceholder;
    this.rootLayout = rootLayout;
    this.tvBtnBuy = tvBtnBuy;
    this.tvBtnBuyPrice = tvBtnBuyPrice;
    this.tvFree = tvFree;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuySmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuySmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater returns the parent
    // instead of the new root, and bind needs the new root. Passing parent still lets the root's
    // layout params be built for that parent type.
    View root = inflater.inflate(R.layout.item_buy_small, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuySmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out, id
    // still holds that view's id for the message below. Example: if clBackground is found but
    // ivBackground is not, id equals R.id.ivBackground at the break and the later views are never
    // searched.
    missingId: {
      id = R.id.clBackground;
      // findChildViewById searches the descendants of rootView; if the view under this id has a
      // different class, the assignment throws ClassCastException instead of the missing-view
      // exception.
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivBackgroundGrad;
      ImageView ivBackgroundGrad = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundGrad == null) {
        break missingId;
      }

      id = R.id.ivSpecial;
      ImageView ivSpecial = ViewBindings.findChildViewById(rootView, id);
      if (ivSpecial == null) {
        break missingId;
      }

      id = R.id.llBackground;
      ConstraintLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llWhitePlaceholder;
      ConstraintLayout llWhitePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (llWhitePlaceholder == null) {
        break missingId;
      }

      // The root is cast rather than searched, so this step can never break out; a root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvBtnBuy;
      ConstraintLayout tvBtnBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnBuy == null) {
        break missingId;
      }

      id = R.id.tvBtnBuyPrice;
      AppCompatTextView tvBtnBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnBuyPrice == null) {
        break missingId;
      }

      id = R.id.tvFree;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ItemBuySmallBinding((ConstraintLayout) rootView, clBackground, ivBackground,
          ivBackgroundGrad, ivSpecial, llBackground, llContainer, llWhitePlaceholder, rootLayout,
          tvBtnBuy, tvBtnBuyPrice, tvFree, tvPrice);
    }
    // Reached only through a break; turns the numeric id into its resource name so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
