/*
 * Wraps the dialog_complain layout. inflate builds its view tree and passes the root to bind,
 * which finds eleven views by ID and keeps them, along with the root, in public final fields. bind
 * either returns a binding with every field set or throws an exception naming the first missing
 * ID, so callers need no null checks. Each inflate call yields a new view tree and a new binding.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class DialogComplainBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final MaterialButton badConnectButton;

  public final MaterialButton cheatingButton;

  public final TextView complaintTitle;

  public final LinearLayout dialogContentLayout;

  public final View dialogLine;

  public final MaterialButton giftFraudButton;

  public final MaterialButton notHereButton;

  public final MaterialButton nudityButton;

  public final MaterialButton otherButton;

  public final MaterialButton pedoButton;

  /**
   * Same object as rootView: bind takes it by casting the root rather than by an ID lookup, so it
   * can never trigger the missing-view error.
   */
  public final FrameLayout rootDialogLayout;

  public final MaterialButton spamButton;

  /**
   * Private so that bind is the only way in; bind calls it only after every lookup has returned
   * non-null.
   */
  private DialogComplainBinding(FrameLayout rootView, MaterialButton badConnectButton,
      MaterialButton cheatingButton, TextView complaintTitle, LinearLayout dialogContentLayout,
      View dialogLine, MaterialButton giftFraudButton, MaterialButton notHereButton,
      MaterialButton nudityButton, MaterialButton otherButton, MaterialButton pedoButton,
      FrameLayout rootDialogLayout, MaterialButton spamButton) {
    this.rootView = rootView;
    this.badConnectButton = badConnectButton;
    this.cheatingButton = cheatingButton;
    this.complaintTitle = complaintTitle;
    this.dialogContentLayout = dialogContentLayout;
    this.dialogLine = dialogLine;
    this.giftFraudButton = giftFraudButton;
    this.notHereButton = notHereButton;
    this.nudityButton = nudityButton;
    this.otherButton = otherButton;
    this.pedoButton = pedoButton;
    this.rootDialogLayout = rootDialogLayout;
    this.spamButton = spamButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComplainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and stays
    // detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done below so that bind always
    // gets the layout's own root. When attachToParent is true the parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_complain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComplainBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a failed lookup it still names that view for the error
    // message below.
    int id;
    // Any break skips the return and reaches the throw, so lookups stop at the first missing view;
    // the order of the checks decides which ID is reported when several are absent.
    missingId: {
      id = R.id.badConnectButton;
      MaterialButton badConnectButton = ViewBindings.findChildViewById(rootView, id);
      if (badConnectButton == null) {
        break missingId;
      }

      id = R.id.cheatingButton;
      MaterialButton cheatingButton = ViewBindings.findChildViewById(rootView, id);
      if (cheatingButton == null) {
        break missingId;
      }

      id = R.id.complaintTitle;
      TextView complaintTitle = ViewBindings.findChildViewById(rootView, id);
      if (complaintTitle == null) {
        break missingId;
      }

      id = R.id.dialogContentLayout;
      LinearLayout dialogContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentLayout == null) {
        break missingId;
      }

      id = R.id.dialogLine;
      View dialogLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogLine == null) {
        break missingId;
      }

      id = R.id.giftFraudButton;
      MaterialButton giftFraudButton = ViewBindings.findChildViewById(rootView, id);
      if (giftFraudButton == null) {
        break missingId;
      }

      id = R.id.notHereButton;
      MaterialButton notHereButton = ViewBindings.findChildViewById(rootView, id);
      if (notHereButton == null) {
        break missingId;
      }

      id = R.id.nudityButton;
      MaterialButton nudityButton = ViewBindings.findChildViewById(rootView, id);
      if (nudityButton == null) {
        break missingId;
      }

      id = R.id.otherButton;
      MaterialButton otherButton = ViewBindings.findChildViewById(rootView, id);
      if (otherButton == null) {
        break missingId;
      }

      id = R.id.pedoButton;
      MaterialButton pedoButton = ViewBindings.findChildViewById(rootView, id);
      if (pedoButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      FrameLayout rootDialogLayout = (FrameLayout) rootView;

      id = R.id.spamButton;
      MaterialButton spamButton = ViewBindings.findChildViewById(rootView, id);
      if (spamButton == null) {
        break missingId;
      }

      return new DialogComplainBinding((FrameLayout) rootView, badConnectButton, cheatingButton,
          complaintTitle, dialogContentLayout, dialogLine, giftFraudButton, notHereButton,
          nudityButton, otherButton, pedoButton, rootDialogLayout, spamButton);
    }
    // getResourceName turns the numeric ID into its qualified name, so the message ends in a form
    // like id/spamButton instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
