/*
 * Binds the item_message_gallery layout, a ConstraintLayout holding two guidelines, two images, a
 * loader row, a FrameLayout named llOnlyPremium, a time-and-read-state row, a RelativeLayout and a
 * time text. Callers get an instance from inflate, which builds the layout and passes its root to
 * bind, or from bind on an existing root. bind looks up the nine children in a fixed order and
 * builds the object only when all are found. As a result, every public field is non-null for the
 * binding's lifetime.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ItemMessageGalleryBinding {
  /**
   * Kept private and exposed through getRoot; rootLayout refers to the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivReadState;

  @NonNull
  public final LinearLayout llLoader;

  @NonNull
  public final FrameLayout llOnlyPremium;

  @NonNull
  public final LinearLayout llTimeAndReadState;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout srlAvatar;

  @NonNull
  public final TextView tvTime;

  private ItemMessageGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline glEnd,
      @NonNull Guideline glStart, @NonNull ImageView ivAvatar, @NonNull ImageView ivReadState,
      @NonNull LinearLayout llLoader, @NonNull FrameLayout llOnlyPremium,
      @NonNull LinearLayout llTimeAndReadState, @NonNull ConstraintLayout rootLayout,
      @NonNull RelativeLayout srlAvatar, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.ivAvatar = ivAvatar;
    this.ivReadState = ivReadState;
    this.llLoader = llLoader;
    this.llOnlyPremium = llOnlyPremium;
    this.llTimeAndReadState = llTimeAndReadState;
    this.rootLayout = rootLayout;
    this.srlAvatar = srlAvatar;
    this.tvTime = tvTime;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root gets no layout params from a container.
   */
  @NonNull
  public static ItemMessageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the item's root, which bind expects.
    // When attachToParent is true the root is added by hand, and parent must not be null in that
    // case.
    View root = inflater.inflate(R.layout.item_message_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageGalleryBinding bind(@NonNull View rootView) {
    // id always holds the id being searched, so when a lookup fails and the block is left, the
    // message names that view. With glEnd and glStart present but ivAvatar absent, the thrown text
    // ends in id/ivAvatar and the later lookups never run.
    int id;
    missingId: {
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

      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivReadState;
      ImageView ivReadState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReadState == null) {
        break missingId;
      }

      id = R.id.llLoader;
      LinearLayout llLoader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }

      id = R.id.llOnlyPremium;
      FrameLayout llOnlyPremium = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (llOnlyPremium == null) {
        break missingId;
      }

      id = R.id.llTimeAndReadState;
      LinearLayout llTimeAndReadState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTimeAndReadState == null) {
        break missingId;
      }

      // No lookup is made for rootLayout: it is the root view cast, so it cannot be missing. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.srlAvatar;
      RelativeLayout srlAvatar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (srlAvatar == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemMessageGalleryBinding((ConstraintLayout) rootView, glEnd, glStart, ivAvatar,
          ivReadState, llLoader, llOnlyPremium, llTimeAndReadState, rootLayout, srlAvatar, tvTime);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
