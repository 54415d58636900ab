/*
 * Binds the dialog_need_avatar_girl layout into typed fields for its title, description, button,
 * line, background and icon views and its content container. Both inflate overloads inflate the
 * layout detached and finish in bind, which looks up each required view in turn and returns only
 * when all are present. The FrameLayout root is exposed twice, through getRoot and as
 * rootDialogLayout, and both refer to the same object. A missing view ends bind with a
 * NullPointerException naming that view's resource.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class DialogNeedAvatarGirlBinding {
  /**
   * Holds the same view as rootDialogLayout; it is private and reached through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton dialogButton;

  @NonNull
  public final ConstraintLayout dialogContentLayout;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final View dialogLine;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final FrameLayout rootDialogLayout;

  private DialogNeedAvatarGirlBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton dialogButton, @NonNull ConstraintLayout dialogContentLayout,
      @NonNull TextView dialogDescription, @NonNull View dialogLine, @NonNull TextView dialogTitle,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivIcon,
      @NonNull FrameLayout rootDialogLayout) {
    this.rootView = rootView;
    this.dialogButton = dialogButton;
    this.dialogContentLayout = dialogContentLayout;
    this.dialogDescription = dialogDescription;
    this.dialogLine = dialogLine;
    this.dialogTitle = dialogTitle;
    this.ivBackground = ivBackground;
    this.ivIcon = ivIcon;
    this.rootDialogLayout = rootDialogLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNeedAvatarGirlBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent, so no container builds layout parameters for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNeedAvatarGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root, not parent, so bind always receives the
    // dialog's own FrameLayout.
    View root = inflater.inflate(R.layout.dialog_need_avatar_girl, parent, false);
    // The root is added before bind runs, so a failed bind leaves it attached to parent; parent
    // must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNeedAvatarGirlBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id set for the error below.
    int id;
    // Lookups go from dialogButton to ivIcon in this order, and only the first absent one is
    // reported.
    missingId: {
      id = R.id.dialogButton;
      MaterialButton dialogButton = ViewBindings.findChildViewById(rootView, R.id.dialogButton);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.dialogContentLayout;
      ConstraintLayout dialogContentLayout = ViewBindings.findChildViewById(rootView, R.id.dialogContentLayout);
      if (dialogContentLayout == null) {
        break missingId;
      }

      id = R.id.dialogDescription;
      TextView dialogDescription = ViewBindings.findChildViewById(rootView, R.id.dialogDescription);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialogLine;
      View dialogLine = ViewBindings.findChildViewById(rootView, R.id.dialogLine);
      if (dialogLine == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, R.id.dialogTitle);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, R.id.ivBackground);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.ivIcon);
      if (ivIcon == null) {
        break missingId;
      }

      // The root itself serves as rootDialogLayout, so it has no lookup; this cast throws
      // ClassCastException if the layout root is not a FrameLayout.
      FrameLayout rootDialogLayout = (FrameLayout) rootView;

      return new DialogNeedAvatarGirlBinding((FrameLayout) rootView, dialogButton,
          dialogContentLayout, dialogDescription, dialogLine, dialogTitle, ivBackground, ivIcon,
          rootDialogLayout);
    }
    // id still holds the value set just before the failed lookup, so the name identifies that
    // view, for example package:id/ivIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
