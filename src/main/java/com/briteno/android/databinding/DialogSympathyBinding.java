/*
 * Gives typed access to the views of the dialog_sympathy layout. The inflate methods inflate the
 * layout and call bind. bind finds five required children and takes the root itself as both the
 * private root and the rootDialogLayout field. It returns a binding only when every child exists,
 * otherwise it throws naming the first missing ID.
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

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class DialogSympathyBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContentLayout;

  @NonNull
  public final View dialogLine;

  @NonNull
  public final AppCompatImageView ivButton;

  /**
   * Not a looked-up child: bind assigns the cast root, so this is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final FrameLayout rootDialogLayout;

  @NonNull
  public final TextView tvBtnDesc;

  @NonNull
  public final TextView tvText;

  private DialogSympathyBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout dialogContentLayout, @NonNull View dialogLine,
      @NonNull AppCompatImageView ivButton, @NonNull FrameLayout rootDialogLayout,
      @NonNull TextView tvBtnDesc, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.dialogContentLayout = dialogContentLayout;
    this.dialogLine = dialogLine;
    this.ivButton = ivButton;
    this.rootDialogLayout = rootDialogLayout;
    this.tvBtnDesc = tvBtnDesc;
    this.tvText = tvText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation; the root comes back detached, and attaching it is the caller's job.
   */
  @NonNull
  public static DialogSympathyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSympathyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when attachToParent is true the root is added here
    // afterwards, so parent must be non-null then, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_sympathy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSympathyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.dialogContentLayout;
      ConstraintLayout dialogContentLayout = ViewBindings.findChildViewById(rootView,
          R.id.dialogContentLayout);
      if (dialogContentLayout == null) {
        break missingId;
      }

      id = R.id.dialogLine;
      View dialogLine = ViewBindings.findChildViewById(rootView,
          R.id.dialogLine);
      if (dialogLine == null) {
        break missingId;
      }

      id = R.id.ivButton;
      AppCompatImageView ivButton = ViewBindings.findChildViewById(rootView,
          R.id.ivButton);
      if (ivButton == null) {
        break missingId;
      }

      // The cast sits after three lookups, so with a non-FrameLayout root a missing
      // dialogContentLayout, dialogLine or ivButton is reported first, and otherwise this line
      // throws ClassCastException.
      FrameLayout rootDialogLayout = (FrameLayout) rootView;

      id = R.id.tvBtnDesc;
      TextView tvBtnDesc = ViewBindings.findChildViewById(rootView,
          R.id.tvBtnDesc);
      if (tvBtnDesc == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView,
          R.id.tvText);
      if (tvText == null) {
        break missingId;
      }

      // rootView is cast again for the root field; since the earlier cast succeeded, this one
      // cannot fail.
      return new DialogSympathyBinding((FrameLayout) rootView, dialogContentLayout, dialogLine,
          ivButton, rootDialogLayout, tvBtnDesc, tvText);
    }
    // Reached only through a break, so id holds the ID that was null, for example R.id.tvBtnDesc
    // if only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
