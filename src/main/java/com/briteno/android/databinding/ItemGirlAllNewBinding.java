/*
 * Maps the item_girl_all_new layout, rooted at a RelativeLayout, onto twenty typed fields. The
 * inflate overloads build the tree and pass its root to bind. bind looks up nineteen child views
 * by id in field order and reuses the root as rootLayout. It builds the binding only if every
 * lookup succeeds. The first id not found is turned into a resource name and thrown as a
 * NullPointerException, so a layout edit that drops or renames an id fails at bind time rather
 * than later, when the field is used.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.briteno.android.R;
import com.briteno.android.catalog.SquareRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemGirlAllNewBinding implements ViewBinding {
  /**
   * The same object as rootLayout. getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AppCompatImageView, while the other image fields use the ImageView supertype.
   */
  @NonNull
  public final AppCompatImageView btnReport;

  @NonNull
  public final LinearLayout clLoader;

  @NonNull
  public final LinearLayout clPlaceholder;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivEye;

  /**
   * A TextView, not an image view. bind looks it up with that type.
   */
  @NonNull
  public final TextView ivEyeCount;

  @NonNull
  public final ImageView ivLoader;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final ImageView ivVerified;

  @NonNull
  public final LinearLayout llEye;

  /**
   * A RelativeLayout, and bind's lookup assigns it with that type.
   */
  @NonNull
  public final RelativeLayout llGradient;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * A RelativeLayout child. It is not a RecyclerView like the field of the same name in
   * ItemGiftsWithDateBinding.
   */
  @NonNull
  public final RelativeLayout rvContainer;

  /**
   * Uses the app's SquareRelativeLayout class, so a view under this id must be of that class for
   * bind to succeed.
   */
  @NonNull
  public final SquareRelativeLayout squareLayout;

  @NonNull
  public final TextView tvLoader;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlaceholder;

  /**
   * Private, and bind is its only caller, so every field is non-null once an instance exists.
   */
  private ItemGirlAllNewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnReport, @NonNull LinearLayout clLoader,
      @NonNull LinearLayout clPlaceholder, @NonNull ImageView ivAvatar, @NonNull ImageView ivEye,
      @NonNull TextView ivEyeCount, @NonNull ImageView ivLoader, @NonNull ImageView ivLocation,
      @NonNull ImageView ivPlaceholder, @NonNull ImageView ivState, @NonNull ImageView ivVerified,
      @NonNull LinearLayout llEye, @NonNull RelativeLayout llGradient,
      @NonNull LinearLayout llInfo, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout rvContainer, @NonNull SquareRelativeLayout squareLayout,
      @NonNull TextView tvLoader, @NonNull TextView tvName, @NonNull TextView tvPlaceholder) {
    this.rootView = rootView;
    this.btnReport = btnReport;
    this.clLoader = clLoader;
    this.clPlaceholder = clPlaceholder;
    this.ivAvatar = ivAvatar;
    this.ivEye = ivEye;
    this.ivEyeCount = ivEyeCount;
    this.ivLoader = ivLoader;
    this.ivLocation = ivLocation;
    this.ivPlaceholder = ivPlaceholder;
    this.ivState = ivState;
    this.ivVerified = ivVerified;
    this.llEye = llEye;
    this.llGradient = llGradient;
    this.llInfo = llInfo;
    this.rootLayout = rootLayout;
    this.rvContainer = rvContainer;
    this.squareLayout = squareLayout;
    this.tvLoader = tvLoader;
    this.tvName = tvName;
    this.tvPlaceholder = tvPlaceholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGirlAllNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGirlAllNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the item root, which bind needs. parent only
    // supplies layout params until addView attaches the root by hand.
    View root = inflater.inflate(R.layout.item_girl_all_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemGirlAllNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    // Lookups run in field order, so when several ids are missing only the first is reported, and
    // fixing it may expose the next. Each result is also cast to its local's type, so a view found
    // under the right id but of another class throws ClassCastException instead of the
    // NullPointerException below.
    missingId: {
      id = R.id.btnReport;
      AppCompatImageView btnReport = ViewBindings.findChildViewById(rootView, R.id.btnReport);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.clLoader;
      LinearLayout clLoader = ViewBindings.findChildViewById(rootView, R.id.clLoader);
      if (clLoader == null) {
        break missingId;
      }

      id = R.id.clPlaceholder;
      LinearLayout clPlaceholder = ViewBindings.findChildViewById(rootView, R.id.clPlaceholder);
      if (clPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivEye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, R.id.ivEye);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.ivEyeCount;
      TextView ivEyeCount = ViewBindings.findChildViewById(rootView, R.id.ivEyeCount);
      if (ivEyeCount == null) {
        break missingId;
      }

      id = R.id.ivLoader;
      ImageView ivLoader = ViewBindings.findChildViewById(rootView, R.id.ivLoader);
      if (ivLoader == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, R.id.ivLocation);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, R.id.ivPlaceholder);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivState;
      ImageView ivState = ViewBindings.findChildViewById(rootView, R.id.ivState);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ivVerified;
      ImageView ivVerified = ViewBindings.findChildViewById(rootView, R.id.ivVerified);
      if (ivVerified == null) {
        break missingId;
      }

      id = R.id.llEye;
      LinearLayout llEye = ViewBindings.findChildViewById(rootView, R.id.llEye);
      if (llEye == null) {
        break missingId;
      }

      id = R.id.llGradient;
      RelativeLayout llGradient = ViewBindings.findChildViewById(rootView, R.id.llGradient);
      if (llGradient == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, R.id.llInfo);
      if (llInfo == null) {
        break missingId;
      }

      // rootLayout is not looked up. The root is cast instead, which throws ClassCastException if
      // it is not a RelativeLayout. This happens only after the fourteen lookups above have
      // passed.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.rvContainer;
      RelativeLayout rvContainer = ViewBindings.findChildViewById(rootView, R.id.rvContainer);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.squareLayout;
      SquareRelativeLayout squareLayout = ViewBindings.findChildViewById(rootView, R.id.squareLayout);
      if (squareLayout == null) {
        break missingId;
      }

      id = R.id.tvLoader;
      TextView tvLoader = ViewBindings.findChildViewById(rootView, R.id.tvLoader);
      if (tvLoader == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = ViewBindings.findChildViewById(rootView, R.id.tvPlaceholder);
      if (tvPlaceholder == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same object.
      return new ItemGirlAllNewBinding((RelativeLayout) rootView, btnReport, clLoader, clPlaceholder,
          ivAvatar, ivEye, ivEyeCount, ivLoader, ivLocation, ivPlaceholder, ivState, ivVerified,
          llEye, llGradient, llInfo, rootLayout, rvContainer, squareLayout, tvLoader, tvName,
          tvPlaceholder);
    }
    // Example: if every view through ivVerified is found but llEye is absent, id was last set to
    // R.id.llEye. The message then reads "Missing required view with ID: " followed by a name of
    // the form package:id/llEye.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
