/*
 * Inflates R.layout.item_message_main, or wraps a view that is already inflated, and keeps typed
 * references to its root ConstraintLayout and sixteen child views, so callers need no ID lookups
 * of their own. Both inflate overloads end in bind. bind looks up every required child by ID in a
 * fixed order and builds the immutable holder only when all of them are found. The first missing
 * ID aborts with a NullPointerException that names it. The holder has no state of its own beyond
 * the view tree it points into, and the private constructor sets each field once.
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
import com.briteno.android.catalog.SquareRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemMessageMainBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the same object as rootLayout, because
   * bind casts the one view passed in for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final AppCompatImageView ivAdmin;

  @NonNull
  public final AppCompatImageView ivAdminVerified;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLines;

  @NonNull
  public final ImageView ivReadState;

  @NonNull
  public final LinearLayout llIsAdmin;

  @NonNull
  public final LinearLayout llLoader;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SquareRelativeLayout srlAvatar;

  @NonNull
  public final TextView tvAdmin;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageTranslate;

  @NonNull
  public final TextView tvSharedImageRemoved;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null. The constructor itself does no checks.
   */
  private ItemMessageMainBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline glEnd,
      @NonNull Guideline glStart, @NonNull AppCompatImageView ivAdmin,
      @NonNull AppCompatImageView ivAdminVerified, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivLines, @NonNull ImageView ivReadState, @NonNull LinearLayout llIsAdmin,
      @NonNull LinearLayout llLoader, @NonNull LinearLayout llMessage,
      @NonNull ConstraintLayout rootLayout, @NonNull SquareRelativeLayout srlAvatar,
      @NonNull TextView tvAdmin, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageTranslate, @NonNull TextView tvSharedImageRemoved,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.ivAdmin = ivAdmin;
    this.ivAdminVerified = ivAdminVerified;
    this.ivAvatar = ivAvatar;
    this.ivLines = ivLines;
    this.ivReadState = ivReadState;
    this.llIsAdmin = llIsAdmin;
    this.llLoader = llLoader;
    this.llMessage = llMessage;
    this.rootLayout = rootLayout;
    this.srlAvatar = srlAvatar;
    this.tvAdmin = tvAdmin;
    this.tvMessage = tvMessage;
    this.tvMessageTranslate = tvMessageTranslate;
    this.tvSharedImageRemoved = tvSharedImageRemoved;
    this.tvTime = tvTime;
  }

  /**
   * Returns the view that was passed to bind. For the inflate overloads this is the newly inflated
   * layout root.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root has no layout params from a parent
   * until a caller adds it somewhere.
   */
  @NonNull
  public static ItemMessageMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root. With a null parent and false, the call behaves like the one-argument overload.
   */
  @NonNull
  public static ItemMessageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // but leaves attaching to the explicit addView below. The returned root is therefore the
    // layout's own top view, not the parent.
    View root = inflater.inflate(R.layout.item_message_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any of the sixteen required children is absent. Throws
   * ClassCastException if rootView is not a ConstraintLayout or a found view is not of the
   * declared type.
   */
  @NonNull
  public static ItemMessageMainBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Every failed lookup breaks out of this labelled block to the shared error path below; only a
    // complete set of views reaches the return inside it. For example, if ivAvatar is missing, id
    // still equals R.id.ivAvatar when control reaches the throw.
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

      id = R.id.ivAdmin;
      AppCompatImageView ivAdmin = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAdmin == null) {
        break missingId;
      }

      id = R.id.ivAdminVerified;
      AppCompatImageView ivAdminVerified = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAdminVerified == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivLines;
      ImageView ivLines = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLines == null) {
        break missingId;
      }

      id = R.id.ivReadState;
      ImageView ivReadState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReadState == null) {
        break missingId;
      }

      id = R.id.llIsAdmin;
      LinearLayout llIsAdmin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llIsAdmin == null) {
        break missingId;
      }

      id = R.id.llLoader;
      LinearLayout llLoader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }

      id = R.id.llMessage;
      LinearLayout llMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      // Not a lookup: the root itself serves as rootLayout. This cast can fail only with
      // ClassCastException, never through the missing-ID path.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.srlAvatar;
      SquareRelativeLayout srlAvatar = (SquareRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (srlAvatar == null) {
        break missingId;
      }

      id = R.id.tvAdmin;
      TextView tvAdmin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdmin == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageTranslate;
      TextView tvMessageTranslate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTranslate == null) {
        break missingId;
      }

      id = R.id.tvSharedImageRemoved;
      TextView tvSharedImageRemoved = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSharedImageRemoved == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemMessageMainBinding((ConstraintLayout) rootView, glEnd, glStart, ivAdmin,
          ivAdminVerified, ivAvatar, ivLines, ivReadState, llIsAdmin, llLoader, llMessage,
          rootLayout, srlAvatar, tvAdmin, tvMessage, tvMessageTranslate, tvSharedImageRemoved,
          tvTime);
    }
    // Turns the numeric ID into its resource name for the message, in the package:type/entry form
    // that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
