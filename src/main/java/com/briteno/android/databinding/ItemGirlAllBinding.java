/*
 * Holds typed references to the views of the item_girl_all layout so callers reach them without
 * repeated lookups. Both inflate methods build the view tree from R.layout.item_girl_all and hand
 * its root to bind. bind finds each required child by ID, stops at the first missing one, and
 * otherwise returns a binding whose fields stay fixed for its lifetime. bind can also be called on
 * a tree inflated elsewhere, provided its root is a RelativeLayout and every listed ID is present.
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

import com.briteno.android.R;
import com.briteno.android.catalog.SquareRelativeLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind because the constructor is private, so every final field is
 * non-null once an object exists.
 */
public final class ItemGirlAllBinding {
  /**
   * The root passed to bind and returned by getRoot; it is the same object as rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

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
   * Must be a TextView (or subclass) in the layout; a view of another class under this ID makes
   * bind throw ClassCastException rather than the missing-view NullPointerException.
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

  /**
   * Same object as rootView, obtained by casting the root in bind rather than by an ID lookup.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout rvContainer;

  /**
   * bind requires the view under this ID to be a SquareRelativeLayout.
   */
  @NonNull
  public final SquareRelativeLayout squareLayout;

  @NonNull
  public final TextView tvLoader;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlaceholder;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ItemGirlAllBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView btnReport,
      @NonNull LinearLayout clLoader, @NonNull LinearLayout clPlaceholder,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivEye, @NonNull TextView ivEyeCount,
      @NonNull ImageView ivLoader, @NonNull ImageView ivLocation, @NonNull ImageView ivPlaceholder,
      @NonNull ImageView ivState, @NonNull ImageView ivVerified,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout rvContainer,
      @NonNull SquareRelativeLayout squareLayout, @NonNull TextView tvLoader,
      @NonNull TextView tvLocation, @NonNull TextView tvName, @NonNull TextView tvPlaceholder) {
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
    this.rootLayout = rootLayout;
    this.rvContainer = rvContainer;
    this.squareLayout = squareLayout;
    this.tvLoader = tvLoader;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvPlaceholder = tvPlaceholder;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGirlAllBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build layout params for the root, so the
    // root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGirlAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below lets the parent supply layout params while the
    // returned view stays the layout root; passing true would make LayoutInflater return the
    // parent instead.
    View root = inflater.inflate(R.layout.item_girl_all, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGirlAllBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id holding the first
    // missing ID in the order below; with ivEye and tvName both absent, the exception names ivEye.
    missingId: {
      id = R.id.btnReport;
      // findChildViewById searches beneath rootView and returns null when no view has the ID; its
      // result type is inferred from the variable, so a view of another class causes
      // ClassCastException at the assignment.
      AppCompatImageView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.clLoader;
      LinearLayout clLoader = ViewBindings.findChildViewById(rootView, id);
      if (clLoader == null) {
        break missingId;
      }

      id = R.id.clPlaceholder;
      LinearLayout clPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (clPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivEye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.ivEyeCount;
      TextView ivEyeCount = ViewBindings.findChildViewById(rootView, id);
      if (ivEyeCount == null) {
        break missingId;
      }

      id = R.id.ivLoader;
      ImageView ivLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivLoader == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivState;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ivVerified;
      ImageView ivVerified = ViewBindings.findChildViewById(rootView, id);
      if (ivVerified == null) {
        break missingId;
      }

      // The root is not looked up by ID; this cast throws ClassCastException if the layout's root
      // is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.rvContainer;
      RelativeLayout rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.squareLayout;
      SquareRelativeLayout squareLayout = ViewBindings.findChildViewById(rootView, id);
      if (squareLayout == null) {
        break missingId;
      }

      id = R.id.tvLoader;
      TextView tvLoader = ViewBindings.findChildViewById(rootView, id);
      if (tvLoader == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same object.
      return new ItemGirlAllBinding((RelativeLayout) rootView, btnReport, clLoader, clPlaceholder,
          ivAvatar, ivEye, ivEyeCount, ivLoader, ivLocation, ivPlaceholder, ivState, ivVerified,
          rootLayout, rvContainer, squareLayout, tvLoader, tvLocation, tvName, tvPlaceholder);
    }
    // Reached only through a break. The resource name has the form "package:type/entry", for
    // example "com.briteno.android:id/tvName".
    String missingId = rootView.getResources().getResourceName(id);
    // The label and this local share the name missingId without conflict because Java keeps labels
    // in a separate namespace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
