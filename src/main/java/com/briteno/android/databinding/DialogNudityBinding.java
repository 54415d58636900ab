/*
 * Binds the dialog_nudity layout, giving typed references to a MaterialButton, a ConstraintLayout,
 * a plain View, a LinearLayout and a RecyclerView under a FrameLayout root. inflate builds the
 * tree detached, optionally attaches it to parent, and always passes it to bind. bind fails with a
 * NullPointerException that names the first required id it cannot find.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class DialogNudityBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton dialogButton;

  @NonNull
  public final ConstraintLayout dialogContentLayout;

  @NonNull
  public final View dialogLine;

  @NonNull
  public final LinearLayout llPoints;

  @NonNull
  public final FrameLayout rootDialogLayout;

  /**
   * Only the view is bound here; this class sets no adapter or layout manager on it, so callers
   * must supply them before it can show items.
   */
  @NonNull
  public final RecyclerView rvImages;

  private DialogNudityBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton dialogButton,
      @NonNull ConstraintLayout dialogContentLayout, @NonNull View dialogLine,
      @NonNull LinearLayout llPoints, @NonNull FrameLayout rootDialogLayout,
      @NonNull RecyclerView rvImages) {
    this.rootView = rootView;
    this.dialogButton = dialogButton;
    this.dialogContentLayout = dialogContentLayout;
    this.dialogLine = dialogLine;
    this.llPoints = llPoints;
    this.rootDialogLayout = rootDialogLayout;
    this.rvImages = rvImages;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNudityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNudityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than parent; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_nudity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNudityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id set for the error below.
    int id;
    // Views are checked in the written order, so if llPoints and rvImages are both missing, only
    // llPoints is reported.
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

      id = R.id.llPoints;
      LinearLayout llPoints = ViewBindings.findChildViewById(rootView, R.id.llPoints);
      if (llPoints == null) {
        break missingId;
      }

      // The root is cast here, before the rvImages lookup, so a root that is not a FrameLayout
      // throws ClassCastException even when rvImages is missing too.
      FrameLayout rootDialogLayout = (FrameLayout) rootView;

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, R.id.rvImages);
      if (rvImages == null) {
        break missingId;
      }

      // rootView and rootDialogLayout are passed the same object.
      return new DialogNudityBinding((FrameLayout) rootView, dialogButton, dialogContentLayout,
          dialogLine, llPoints, rootDialogLayout, rvImages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
