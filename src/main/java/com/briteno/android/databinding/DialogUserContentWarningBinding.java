/*
 * Wraps the inflated user content warning dialog layout in an object holding typed references to
 * its views, so callers read fields instead of looking views up. The inflate overloads build the
 * view tree from the layout resource and pass its root to bind. bind finds each child by id in a
 * fixed order and only then calls the private constructor. If any child is missing, bind throws
 * instead of returning a partly filled object, so every public field of a returned instance is
 * non-null.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class DialogUserContentWarningBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts whatever root it receives to FrameLayout, so a root
   * of another type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final MaterialButton dialogButton;

  @NonNull
  public final ConstraintLayout dialogContentLayout;

  @NonNull
  public final View dialogLine;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescriptionAdditional;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private DialogUserContentWarningBinding(@NonNull FrameLayout rootView, @NonNull TextView btnBack,
      @NonNull CheckBox checkBox, @NonNull MaterialButton dialogButton,
      @NonNull ConstraintLayout dialogContentLayout, @NonNull View dialogLine,
      @NonNull TextView tvDescription, @NonNull TextView tvDescriptionAdditional,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.checkBox = checkBox;
    this.dialogButton = dialogButton;
    this.dialogContentLayout = dialogContentLayout;
    this.dialogLine = dialogLine;
    this.tvDescription = tvDescription;
    this.tvDescriptionAdditional = tvDescriptionAdditional;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Works on a view tree that is already inflated, such as the one inflate builds.
   */
  @NonNull
  public static DialogUserContentWarningBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id it is about to search for before searching, so after a break the
    // variable names the view that was not found. With btnBack present and checkBox absent, id
    // still holds R.id.checkBox when control leaves the block, and the later lookups never run.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches below rootView and does not match rootView itself.
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.dialogButton;
      MaterialButton dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.dialogContentLayout;
      ConstraintLayout dialogContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentLayout == null) {
        break missingId;
      }

      id = R.id.dialogLine;
      View dialogLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogLine == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDescriptionAdditional;
      TextView tvDescriptionAdditional = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionAdditional == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new DialogUserContentWarningBinding((FrameLayout) rootView, btnBack, checkBox,
          dialogButton, dialogContentLayout, dialogLine, tvDescription, tvDescriptionAdditional,
          tvTitle);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogUserContentWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout params are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserContentWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's own root rather than
    // the parent, which is what bind needs. The parent is still used for the root's layout params.
    View root = inflater.inflate(R.layout.dialog_user_content_warning, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root may already have been
    // added to parent.
    return bind(root);
  }
}
