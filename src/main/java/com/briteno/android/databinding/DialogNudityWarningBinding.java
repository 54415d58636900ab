/*
 * Binds the dialog_nudity_warning layout, exposing its button, content ConstraintLayout, line
 * view, two image views and three text views as final fields. Unlike DialogBritenoBinding,
 * DialogNeedAvatarGirlBinding and DialogNudityBinding, it has no rootDialogLayout field, so the
 * FrameLayout root is reached only through getRoot. bind runs every lookup in a fixed order and
 * either returns with all fields non-null or throws a NullPointerException naming the first
 * missing id.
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

public final class DialogNudityWarningBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton dialogButton;

  @NonNull
  public final ConstraintLayout dialogContentLayout;

  @NonNull
  public final View dialogLine;

  /**
   * ivImage and ivImage2 are separate required views, each looked up by its own id; both must
   * exist or bind fails.
   */
  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivImage2;

  @NonNull
  public final TextView tvDescription;

  /**
   * Distinct from tvDescription and looked up by its own id; both text views are required.
   */
  @NonNull
  public final TextView tvDescriptionAdditional;

  @NonNull
  public final TextView tvTitle;

  private DialogNudityWarningBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton dialogButton, @NonNull ConstraintLayout dialogContentLayout,
      @NonNull View dialogLine, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatImageView ivImage2, @NonNull TextView tvDescription,
      @NonNull TextView tvDescriptionAdditional, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dialogButton = dialogButton;
    this.dialogContentLayout = dialogContentLayout;
    this.dialogLine = dialogLine;
    this.ivImage = ivImage;
    this.ivImage2 = ivImage2;
    this.tvDescription = tvDescription;
    this.tvDescriptionAdditional = tvDescriptionAdditional;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNudityWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNudityWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root, not parent, so bind always gets the
    // dialog's own FrameLayout.
    View root = inflater.inflate(R.layout.dialog_nudity_warning, parent, false);
    // The root is attached before bind runs, so a failed bind still leaves it in parent; parent
    // must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNudityWarningBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id set for the error below.
    int id;
    // Lookups run from dialogButton to tvTitle in the written order, and only the first missing
    // one is reported.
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

      id = R.id.dialogLine;
      View dialogLine = ViewBindings.findChildViewById(rootView, R.id.dialogLine);
      if (dialogLine == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, R.id.ivImage);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivImage2;
      AppCompatImageView ivImage2 = ViewBindings.findChildViewById(rootView, R.id.ivImage2);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, R.id.tvDescription);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDescriptionAdditional;
      TextView tvDescriptionAdditional = ViewBindings.findChildViewById(rootView, R.id.tvDescriptionAdditional);
      if (tvDescriptionAdditional == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups have succeeded, so a non-FrameLayout
      // root shows up as ClassCastException only when every child is present.
      return new DialogNudityWarningBinding((FrameLayout) rootView, dialogButton, dialogContentLayout,
          dialogLine, ivImage, ivImage2, tvDescription, tvDescriptionAdditional, tvTitle);
    }
    // Turns the id of the failed lookup into its full resource name, for example
    // package:id/tvTitle, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
