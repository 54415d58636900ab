/*
 * Binds the dialog_gifts_select layout, exposing its content container, divider line and item
 * list. inflate creates the tree without attaching it, adds it to a parent if asked, then calls
 * bind. bind finds each child by ID and either returns the immutable binding or throws naming the
 * first missing ID.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class DialogGiftsSelectBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContentLayout;

  @NonNull
  public final View dialogLine;

  @NonNull
  public final FrameLayout rootDialogLayout;

  /**
   * Only located here; filling the list with items is left to the caller.
   */
  @NonNull
  public final RecyclerView rvItems;

  private DialogGiftsSelectBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout dialogContentLayout, @NonNull View dialogLine,
      @NonNull FrameLayout rootDialogLayout, @NonNull RecyclerView rvItems) {
    this.rootView = rootView;
    this.dialogContentLayout = dialogContentLayout;
    this.dialogLine = dialogLine;
    this.rootDialogLayout = rootDialogLayout;
    this.rvItems = rvItems;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null if attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static DialogGiftsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; parent only supplies layout params until the
    // manual addView below.
    View root = inflater.inflate(R.layout.dialog_gifts_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftsSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    // A break skips construction with id holding the failed lookup; for example, if dialogLine is
    // missing, rvItems is never searched and the dialogLine ID is reported.
    missingId: {
      id = R.id.dialogContentLayout;
      ConstraintLayout dialogContentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogContentLayout == null) {
        break missingId;
      }

      id = R.id.dialogLine;
      View dialogLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogLine == null) {
        break missingId;
      }

      // Uses the root directly instead of a lookup, so this field matches getRoot; a
      // non-FrameLayout root throws ClassCastException.
      FrameLayout rootDialogLayout = (FrameLayout) rootView;

      id = R.id.rvItems;
      RecyclerView rvItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      return new DialogGiftsSelectBinding((FrameLayout) rootView, dialogContentLayout, dialogLine,
          rootDialogLayout, rvItems);
    }
    // The numeric ID is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
