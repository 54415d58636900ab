/*
 * Binds the dialog_complain_list layout to ten typed children: eight MaterialButtons, a divider
 * view and a LinearLayout, all under a FrameLayout root. inflate creates the view tree and
 * delegates to bind. bind resolves the children strictly in field order and either returns a fully
 * populated binding or throws naming the first absent id. No listeners or state are set here; the
 * class only hands out the views it found.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.briteno.android.R;

/**
 * All ten child references and the root are final, so a binding stays tied to the one view tree it
 * was built from.
 */
public final class DialogComplainListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * First of eight MaterialButton fields; this class sets no listener or text on any of them.
   */
  @NonNull
  public final MaterialButton btnAbsent;

  @NonNull
  public final MaterialButton btnAsksForGift;

  @NonNull
  public final MaterialButton btnBadConnection;

  @NonNull
  public final MaterialButton btnChild;

  @NonNull
  public final MaterialButton btnDeception;

  @NonNull
  public final MaterialButton btnNudity;

  @NonNull
  public final MaterialButton btnOther;

  @NonNull
  public final MaterialButton btnSpam;

  /**
   * Typed as plain View, so any widget class under this id is accepted without a cast failure.
   */
  @NonNull
  public final View dialogLine;

  /**
   * Unlike the buttons, this is a LinearLayout, and a different class under this id makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final LinearLayout llContent;

  private DialogComplainListBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnAbsent, @NonNull MaterialButton btnAsksForGift,
      @NonNull MaterialButton btnBadConnection, @NonNull MaterialButton btnChild,
      @NonNull MaterialButton btnDeception, @NonNull MaterialButton btnNudity,
      @NonNull MaterialButton btnOther, @NonNull MaterialButton btnSpam, @NonNull View dialogLine,
      @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.btnAbsent = btnAbsent;
    this.btnAsksForGift = btnAsksForGift;
    this.btnBadConnection = btnBadConnection;
    this.btnChild = btnChild;
    this.btnDeception = btnDeception;
    this.btnNudity = btnNudity;
    this.btnOther = btnOther;
    this.btnSpam = btnSpam;
    this.dialogLine = dialogLine;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static DialogComplainListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; attachment happens below only when attachToParent is true, in
   * which case parent must be non-null.
   */
  @NonNull
  public static DialogComplainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_complain_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks only among rootView's descendants, so the root's own id is never matched by these
   * lookups.
   */
  @NonNull
  public static DialogComplainListBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order. If btnChild is absent, the three lookups before it succeed, id
      // is set to R.id.btnChild, and the break skips the rest. The message then names btnChild
      // even if btnSpam is missing too.
      id = R.id.btnAbsent;
      MaterialButton btnAbsent = ViewBindings.findChildViewById(rootView, id);
      if (btnAbsent == null) {
        break missingId;
      }

      id = R.id.btnAsksForGift;
      MaterialButton btnAsksForGift = ViewBindings.findChildViewById(rootView, id);
      if (btnAsksForGift == null) {
        break missingId;
      }

      id = R.id.btnBadConnection;
      MaterialButton btnBadConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnBadConnection == null) {
        break missingId;
      }

      id = R.id.btnChild;
      MaterialButton btnChild = ViewBindings.findChildViewById(rootView, id);
      if (btnChild == null) {
        break missingId;
      }

      id = R.id.btnDeception;
      MaterialButton btnDeception = ViewBindings.findChildViewById(rootView, id);
      if (btnDeception == null) {
        break missingId;
      }

      id = R.id.btnNudity;
      MaterialButton btnNudity = ViewBindings.findChildViewById(rootView, id);
      if (btnNudity == null) {
        break missingId;
      }

      id = R.id.btnOther;
      MaterialButton btnOther = ViewBindings.findChildViewById(rootView, id);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.btnSpam;
      MaterialButton btnSpam = ViewBindings.findChildViewById(rootView, id);
      if (btnSpam == null) {
        break missingId;
      }

      id = R.id.dialogLine;
      View dialogLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogLine == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a root of another class is reported only after all ten
      // children have been found.
      return new DialogComplainListBinding((FrameLayout) rootView, btnAbsent, btnAsksForGift,
          btnBadConnection, btnChild, btnDeception, btnNudity, btnOther, btnSpam, dialogLine,
          llContent);
    }
    // Converts the stored numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
