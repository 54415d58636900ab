/*
 * Binds the views of the dialog_gift layout, giving typed access to the header, name, gift name
 * and price texts, the icon and confetti images and the button. inflate builds the tree without
 * attaching it, optionally adds it to a parent, then calls bind. bind resolves each child by ID in
 * a fixed order and builds the immutable binding, or throws naming the first ID it could not find.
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
 * Instances exist only through inflate or bind, and every view field is final and non-null after a
 * successful bind.
 */
public final class DialogGiftBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton dialogButton;

  @NonNull
  public final ConstraintLayout dialogContentLayout;

  @NonNull
  public final TextView dialogHeader;

  /**
   * A plain View with no cast in bind, so any widget type with this ID is accepted.
   */
  @NonNull
  public final View dialogLine;

  @NonNull
  public final AppCompatImageView ivConfetti;

  @NonNull
  public final AppCompatImageView ivIcon;

  /**
   * Set from the root view rather than by ID lookup, so it is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout rootDialogLayout;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  private DialogGiftBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton dialogButton,
      @NonNull ConstraintLayout dialogContentLayout, @NonNull TextView dialogHeader,
      @NonNull View dialogLine, @NonNull AppCompatImageView ivConfetti,
      @NonNull AppCompatImageView ivIcon, @NonNull FrameLayout rootDialogLayout,
      @NonNull TextView tvGiftName, @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.dialogButton = dialogButton;
    this.dialogContentLayout = dialogContentLayout;
    this.dialogHeader = dialogHeader;
    this.dialogLine = dialogLine;
    this.ivConfetti = ivConfetti;
    this.ivIcon = ivIcon;
    this.rootDialogLayout = rootDialogLayout;
    this.tvGiftName = tvGiftName;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is then
   * called on it.
   */
  @NonNull
  public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root while still letting parent supply layout
    // params; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.dialog_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    // Any break leaves id at the ID that failed and skips construction, so the first missing view
    // in lookup order is the one reported.
    missingId: {
      id = R.id.dialogButton;
      MaterialButton dialogButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.dialogContentLayout;
      ConstraintLayout dialogContentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogContentLayout == null) {
        break missingId;
      }

      id = R.id.dialogHeader;
      TextView dialogHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.dialogLine;
      View dialogLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogLine == null) {
        break missingId;
      }

      id = R.id.ivConfetti;
      AppCompatImageView ivConfetti = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivConfetti == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // No lookup and no id change: the root itself is cast, throwing ClassCastException if the
      // layout root is not a FrameLayout.
      FrameLayout rootDialogLayout = (FrameLayout) rootView;

      id = R.id.tvGiftName;
      TextView tvGiftName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the root is passed twice, once as rootView and
      // once as rootDialogLayout.
      return new DialogGiftBinding((FrameLayout) rootView, dialogButton, dialogContentLayout,
          dialogHeader, dialogLine, ivConfetti, ivIcon, rootDialogLayout, tvGiftName, tvName,
          tvPrice);
    }
    // Converts the failed numeric ID to its resource name for the message; an ID unknown to these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
