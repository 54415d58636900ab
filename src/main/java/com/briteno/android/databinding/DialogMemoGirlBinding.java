/*
 * Binds the dialog_memo_girl layout, giving typed access to the title, date, five numbered text
 * views, the scroll container and the button. inflate builds the tree without attaching it,
 * optionally adds it to a parent, then calls bind. bind looks up each child by ID in a fixed order
 * and passes them to the private constructor, so the public fields are fixed once bound. The first
 * missing child stops binding with an exception that names its ID.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class DialogMemoGirlBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton dialogButton;

  /**
   * Typed as LinearLayout here, so the layout element with this ID must be a LinearLayout or
   * bind's cast fails.
   */
  @NonNull
  public final LinearLayout dialogContentLayout;

  /**
   * Left as a plain View with no cast, so any widget type with this ID is accepted.
   */
  @NonNull
  public final View dialogLine;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final FrameLayout rootDialogLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvDate;

  /**
   * Each numbered text view is its own required field, so all five IDs must exist in the layout;
   * bind checks them in order from 1 to 5.
   */
  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvText4;

  @NonNull
  public final TextView tvText5;

  private DialogMemoGirlBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton dialogButton,
      @NonNull LinearLayout dialogContentLayout, @NonNull View dialogLine,
      @NonNull TextView dialogTitle, @NonNull FrameLayout rootDialogLayout,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvDate, @NonNull TextView tvText1,
      @NonNull TextView tvText2, @NonNull TextView tvText3, @NonNull TextView tvText4,
      @NonNull TextView tvText5) {
    this.rootView = rootView;
    this.dialogButton = dialogButton;
    this.dialogContentLayout = dialogContentLayout;
    this.dialogLine = dialogLine;
    this.dialogTitle = dialogTitle;
    this.rootDialogLayout = rootDialogLayout;
    this.scrollView = scrollView;
    this.tvDate = tvDate;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvText4 = tvText4;
    this.tvText5 = tvText5;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemoGirlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static DialogMemoGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, not the parent, while still using
    // parent for the root's layout params.
    View root = inflater.inflate(R.layout.dialog_memo_girl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemoGirlBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    // Any break leaves id at the ID that failed and skips the constructor, so only the first
    // missing view in lookup order is reported.
    missingId: {
      id = R.id.dialogButton;
      MaterialButton dialogButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.dialogContentLayout;
      LinearLayout dialogContentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogContentLayout == null) {
        break missingId;
      }

      id = R.id.dialogLine;
      View dialogLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogLine == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it equals getRoot; the cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout rootDialogLayout = (FrameLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvText1;
      TextView tvText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tvText2;
      TextView tvText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.tvText3;
      TextView tvText3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText3 == null) {
        break missingId;
      }

      id = R.id.tvText4;
      TextView tvText4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText4 == null) {
        break missingId;
      }

      // Last lookup: if only tvText5 is missing, every earlier view is found, yet bind still
      // throws with the tvText5 ID.
      id = R.id.tvText5;
      TextView tvText5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText5 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root fills both rootView and
      // rootDialogLayout.
      return new DialogMemoGirlBinding((FrameLayout) rootView, dialogButton, dialogContentLayout,
          dialogLine, dialogTitle, rootDialogLayout, scrollView, tvDate, tvText1, tvText2, tvText3,
          tvText4, tvText5);
    }
    // getResourceName gives a readable name for the failed ID; an unknown ID would throw
    // Resources.NotFoundException before the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
