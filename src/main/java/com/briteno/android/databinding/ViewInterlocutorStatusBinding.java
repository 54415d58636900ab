/*
 * Inflates or wraps the view_interlocutor_status layout and keeps typed references to its avatar,
 * name and other child views. The inflate overloads defer to bind, which checks the children in
 * the order center, ivCorona, ivInterlocutorAvatar, ivLock, tvInterlocutorName and stops at the
 * first absent one. The root must be a ConstraintLayout and is stored both as the private root and
 * as rootLayout.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ViewInterlocutorStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so bind accepts any view class for this ID.
   */
  @NonNull
  public final View center;

  @NonNull
  public final AppCompatImageView ivCorona;

  @NonNull
  public final AppCompatImageView ivInterlocutorAvatar;

  @NonNull
  public final AppCompatImageView ivLock;

  /**
   * Same instance as rootView, which bind obtains by casting the root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvInterlocutorName;

  private ViewInterlocutorStatusBinding(@NonNull ConstraintLayout rootView, @NonNull View center,
      @NonNull AppCompatImageView ivCorona, @NonNull AppCompatImageView ivInterlocutorAvatar,
      @NonNull AppCompatImageView ivLock, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvInterlocutorName) {
    this.rootView = rootView;
    this.center = center;
    this.ivCorona = ivCorona;
    this.ivInterlocutorAvatar = ivInterlocutorAvatar;
    this.ivLock = ivLock;
    this.rootLayout = rootLayout;
    this.tvInterlocutorName = tvInterlocutorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInterlocutorStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInterlocutorStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is invoked on it.
    // Otherwise parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_interlocutor_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInterlocutorStatusBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it identifies the missing view.
    int id;
    // Leaves the block with the ID of the first view that could not be found.
    missingId: {
      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, R.id.center);
      if (center == null) {
        break missingId;
      }

      id = R.id.ivCorona;
      AppCompatImageView ivCorona = ViewBindings.findChildViewById(rootView, R.id.ivCorona);
      if (ivCorona == null) {
        break missingId;
      }

      id = R.id.ivInterlocutorAvatar;
      AppCompatImageView ivInterlocutorAvatar = ViewBindings.findChildViewById(rootView, R.id.ivInterlocutorAvatar);
      if (ivInterlocutorAvatar == null) {
        break missingId;
      }

      id = R.id.ivLock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, R.id.ivLock);
      if (ivLock == null) {
        break missingId;
      }

      // This cast sits between the ivLock and tvInterlocutorName checks. A root that is not a
      // ConstraintLayout and also lacks tvInterlocutorName therefore throws ClassCastException,
      // not the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvInterlocutorName;
      TextView tvInterlocutorName = ViewBindings.findChildViewById(rootView, R.id.tvInterlocutorName);
      if (tvInterlocutorName == null) {
        break missingId;
      }

      return new ViewInterlocutorStatusBinding((ConstraintLayout) rootView, center, ivCorona,
          ivInterlocutorAvatar, ivLock, rootLayout, tvInterlocutorName);
    }
    // Example: if every view except ivLock is present, the block is left with id equal to
    // R.id.ivLock, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
