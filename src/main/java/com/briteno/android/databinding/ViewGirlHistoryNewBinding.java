/*
 * Inflates or wraps the view_girl_history_new layout and holds direct references to its named
 * views, so callers need no repeated lookups. Both inflate overloads end in bind, which requires a
 * ConstraintLayout root, looks up each child by ID in a fixed order and throws at the first one
 * absent. The resulting object is immutable, and getRoot hands back the same root that was passed
 * to bind.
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
import androidx.viewbinding.ViewBinding;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ViewGirlHistoryNewBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed only through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoader;

  @NonNull
  public final ConstraintLayout clPlaceholder;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLoader;

  @NonNull
  public final ImageView ivPlaceholder;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ivState;

  /**
   * Same object as rootView, because bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvLoader;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlaceholder;

  private ViewGirlHistoryNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoader, @NonNull ConstraintLayout clPlaceholder,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivLoader, @NonNull ImageView ivPlaceholder,
      @NonNull View ivState, @NonNull ConstraintLayout rootLayout, @NonNull TextView tvLoader,
      @NonNull TextView tvName, @NonNull TextView tvPlaceholder) {
    this.rootView = rootView;
    this.clLoader = clLoader;
    this.clPlaceholder = clPlaceholder;
    this.ivAvatar = ivAvatar;
    this.ivLoader = ivLoader;
    this.ivPlaceholder = ivPlaceholder;
    this.ivState = ivState;
    this.rootLayout = rootLayout;
    this.tvLoader = tvLoader;
    this.tvName = tvName;
    this.tvPlaceholder = tvPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGirlHistoryNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGirlHistoryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while leaving attachment to the step below. When attachToParent is true, parent must
    // be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.view_girl_history_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGirlHistoryNewBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the ID of the view just found
    // missing.
    int id;
    // Leaves the block with the ID of the first view that could not be found.
    missingId: {
      id = R.id.clLoader;
      // Searches the root's children for this ID and yields null when it is absent, which triggers
      // the break.
      ConstraintLayout clLoader = ViewBindings.findChildViewById(rootView, R.id.clLoader);
      if (clLoader == null) {
        break missingId;
      }

      id = R.id.clPlaceholder;
      ConstraintLayout clPlaceholder = ViewBindings.findChildViewById(rootView, R.id.clPlaceholder);
      if (clPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivLoader;
      ImageView ivLoader = ViewBindings.findChildViewById(rootView, R.id.ivLoader);
      if (ivLoader == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, R.id.ivPlaceholder);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivState;
      View ivState = ViewBindings.findChildViewById(rootView, R.id.ivState);
      if (ivState == null) {
        break missingId;
      }

      // The root is cast here, after the ivState check. A root that is not a ConstraintLayout
      // throws ClassCastException at this point, before tvLoader and the later views are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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

      // Reached only when all nine child lookups succeed. The root is passed twice, as rootView
      // and as rootLayout.
      return new ViewGirlHistoryNewBinding((ConstraintLayout) rootView, clLoader, clPlaceholder,
          ivAvatar, ivLoader, ivPlaceholder, ivState, rootLayout, tvLoader, tvName, tvPlaceholder);
    }
    // Example: if clLoader, clPlaceholder and ivAvatar are found but ivLoader is not, id still
    // equals R.id.ivLoader, so the message names ivLoader's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
