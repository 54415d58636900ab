/*
 * Binds the item_message_gift_offer layout, a LinearLayout root holding two ConstraintLayout
 * containers, a LinearLayout container, an AppCompatImageView, four star images, an info text and
 * four included sub-layouts. inflate builds the layout and passes its root to bind, which walks
 * the ids in a fixed order. For each included sub-layout, bind finds the include's root view and
 * hands it to ViewGiftOfferBinding.bind, so the four nested bindings are built in the same pass.
 * The outer binding is created only when every lookup has succeeded.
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

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ItemMessageGiftOfferBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clContainerA;

  /**
   * Each inc field is a nested binding over one included copy of the gift offer view, so a caller
   * reaches that copy's views through the nested binding rather than through this class.
   */
  @NonNull
  public final ViewGiftOfferBinding incCocktail;

  @NonNull
  public final ViewGiftOfferBinding incGag;

  @NonNull
  public final ViewGiftOfferBinding incKiss;

  @NonNull
  public final ViewGiftOfferBinding incLolipop;

  @NonNull
  public final AppCompatImageView ivGirlGift;

  @NonNull
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final ImageView ivStar3;

  @NonNull
  public final ImageView ivStar4;

  @NonNull
  public final LinearLayout llContainerA;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvInfo;

  private ItemMessageGiftOfferBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clContainerA,
      @NonNull ViewGiftOfferBinding incCocktail, @NonNull ViewGiftOfferBinding incGag,
      @NonNull ViewGiftOfferBinding incKiss, @NonNull ViewGiftOfferBinding incLolipop,
      @NonNull AppCompatImageView ivGirlGift, @NonNull ImageView ivStar1,
      @NonNull ImageView ivStar2, @NonNull ImageView ivStar3, @NonNull ImageView ivStar4,
      @NonNull LinearLayout llContainerA, @NonNull LinearLayout rootLayout,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clContainerA = clContainerA;
    this.incCocktail = incCocktail;
    this.incGag = incGag;
    this.incKiss = incKiss;
    this.incLolipop = incLolipop;
    this.ivGirlGift = ivGirlGift;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivStar4 = ivStar4;
    this.llContainerA = llContainerA;
    this.rootLayout = rootLayout;
    this.tvInfo = tvInfo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching.
   */
  @NonNull
  public static ItemMessageGiftOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageGiftOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets false for attachToRoot so it returns the item's root for bind. The addView
    // below attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_message_gift_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageGiftOfferBinding bind(@NonNull View rootView) {
    // id names the view being looked up at each step, so a break leaves the first absent id in it.
    // If clContainer and clContainerA exist but incCocktail does not, the exception ends in
    // id/incCocktail and no nested binding is built.
    int id;
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout clContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.clContainerA;
      ConstraintLayout clContainerA = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContainerA == null) {
        break missingId;
      }

      id = R.id.incCocktail;
      // Looked up as a plain View, with no cast, since it is only passed on to
      // ViewGiftOfferBinding.bind, which wraps it in the nested binding.
      View incCocktail = ViewBindings.findChildViewById(rootView, id);
      if (incCocktail == null) {
        break missingId;
      }
      // The nested bind runs immediately, before later ids are checked, so any failure it raises
      // surfaces ahead of the lookups for incGag onward.
      ViewGiftOfferBinding binding_incCocktail = ViewGiftOfferBinding.bind(incCocktail);

      id = R.id.incGag;
      View incGag = ViewBindings.findChildViewById(rootView, id);
      if (incGag == null) {
        break missingId;
      }
      ViewGiftOfferBinding binding_incGag = ViewGiftOfferBinding.bind(incGag);

      id = R.id.incKiss;
      View incKiss = ViewBindings.findChildViewById(rootView, id);
      if (incKiss == null) {
        break missingId;
      }
      ViewGiftOfferBinding binding_incKiss = ViewGiftOfferBinding.bind(incKiss);

      id = R.id.incLolipop;
      View incLolipop = ViewBindings.findChildViewById(rootView, id);
      if (incLolipop == null) {
        break missingId;
      }
      ViewGiftOfferBinding binding_incLolipop = ViewGiftOfferBinding.bind(incLolipop);

      id = R.id.ivGirlGift;
      AppCompatImageView ivGirlGift = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGirlGift == null) {
        break missingId;
      }

      id = R.id.ivStar1;
      ImageView ivStar1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStar1 == null) {
        break missingId;
      }

      id = R.id.ivStar2;
      ImageView ivStar2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStar2 == null) {
        break missingId;
      }

      id = R.id.ivStar3;
      ImageView ivStar3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStar3 == null) {
        break missingId;
      }

      id = R.id.ivStar4;
      ImageView ivStar4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStar4 == null) {
        break missingId;
      }

      id = R.id.llContainerA;
      LinearLayout llContainerA = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContainerA == null) {
        break missingId;
      }

      // rootLayout is the root cast to LinearLayout, not a lookup, so it cannot be the reported
      // missing view.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tvInfo;
      TextView tvInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new ItemMessageGiftOfferBinding((LinearLayout) rootView, clContainer, clContainerA,
          binding_incCocktail, binding_incGag, binding_incKiss, binding_incLolipop, ivGirlGift,
          ivStar1, ivStar2, ivStar3, ivStar4, llContainerA, rootLayout, tvInfo);
    }
    // Only reached via a break; getResourceName turns the stored id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
