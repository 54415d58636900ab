/*
 * Inflates R.layout.view_empty_messages, or wraps an existing view, into a holder of typed
 * references to its root ConstraintLayout and seven child views: six ImageViews and the TextView
 * tvText. Both inflate overloads hand the new root to bind. bind looks the children up in a fixed
 * order and throws a NullPointerException naming the first absent ID. rootLayout is the root
 * itself, so getRoot and rootLayout return the same object.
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

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ViewEmptyMessagesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final ImageView ivLollipop;

  /**
   * ivStar1 to ivStar4 are four separate views with their own IDs. Each is checked on its own, so
   * any one of them missing stops bind.
   */
  @NonNull
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final ImageView ivStar3;

  @NonNull
  public final ImageView ivStar4;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvText;

  /**
   * Private; bind supplies every argument after its null checks, so the fields are never null once
   * the holder is built.
   */
  private ViewEmptyMessagesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHeart,
      @NonNull ImageView ivLollipop, @NonNull ImageView ivStar1, @NonNull ImageView ivStar2,
      @NonNull ImageView ivStar3, @NonNull ImageView ivStar4,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivHeart = ivHeart;
    this.ivLollipop = ivLollipop;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivStar4 = ivStar4;
    this.rootLayout = rootLayout;
    this.tvText = tvText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no parent-derived layout params until a caller adds
   * it.
   */
  @NonNull
  public static ViewEmptyMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so bind receives the root and not the
    // parent. Attaching happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_empty_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyMessagesBinding bind(@NonNull View rootView) {
    // Tracks the current ID so the error path below reports the one that failed.
    int id;
    missingId: {
      id = R.id.ivHeart;
      ImageView ivHeart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeart == null) {
        break missingId;
      }

      id = R.id.ivLollipop;
      ImageView ivLollipop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLollipop == null) {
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

      // The only field not found by ID. A root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvText;
      TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new ViewEmptyMessagesBinding((ConstraintLayout) rootView, ivHeart, ivLollipop, ivStar1,
          ivStar2, ivStar3, ivStar4, rootLayout, tvText);
    }
    // For example, if ivStar3 is absent, lookups stop there, id stays R.id.ivStar3, and its
    // resource name goes into the message; ivStar4 and tvText are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
