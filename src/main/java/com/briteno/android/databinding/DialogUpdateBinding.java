/*
 * Gives typed access to the views of the dialog_update layout under a FrameLayout root. Both
 * inflate methods inflate that layout and call bind. bind looks up six required descendants,
 * stopping at the first one missing, and builds the binding only when every one was found.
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

/**
 * Instances come only from bind, directly or through inflate, so a binding always holds all six
 * views.
 */
public final class DialogUpdateBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final View dialogLine;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private DialogUpdateBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnUpdate,
      @NonNull ConstraintLayout cl, @NonNull View dialogLine, @NonNull AppCompatImageView ivImage,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.cl = cl;
    this.dialogLine = dialogLine;
    this.ivImage = ivImage;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the caller must add getRoot() to a
   * window or container.
   */
  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; when attachToParent is true the root is added to
    // parent next, so parent must then be non-null, otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btnUpdate;
      // The variable's type fixes what the generic lookup returns, so a view with this ID that is
      // not a MaterialButton throws ClassCastException here.
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView,
          R.id.btnUpdate);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, R.id.cl);
      if (cl == null) {
        break missingId;
      }

      id = R.id.dialogLine;
      View dialogLine = ViewBindings.findChildViewById(rootView,
          R.id.dialogLine);
      if (dialogLine == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView,
          R.id.ivImage);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView,
          R.id.tvDescription);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView,
          R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all six lookups succeed, so a wrongly typed root
      // throws ClassCastException rather than a missing-view error.
      return new DialogUpdateBinding((FrameLayout) rootView, btnUpdate, cl, dialogLine, ivImage,
          tvDescription, tvTitle);
    }
    // Entered only by a break, with id left at the lookup that returned null, for example
    // R.id.ivImage when that view is absent, and its resource name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
