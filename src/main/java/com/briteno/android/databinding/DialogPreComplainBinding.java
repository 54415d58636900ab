/*
 * Gives typed access to the views of the dialog_pre_complain layout. Both inflate methods end in
 * bind, or a caller can pass an already inflated root to bind directly. bind finds six required
 * children under the root, casts the root to FrameLayout and hands everything to the private
 * constructor. If any child is absent, it throws instead of returning a partly filled binding.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class DialogPreComplainBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout btnCancel;

  @NonNull
  public final ConstraintLayout btnLock;

  @NonNull
  public final ConstraintLayout btnReport;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvReport;

  private DialogPreComplainBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout btnCancel, @NonNull ConstraintLayout btnLock,
      @NonNull ConstraintLayout btnReport, @NonNull View separator, @NonNull TextView tvLock,
      @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLock = btnLock;
    this.btnReport = btnReport;
    this.separator = separator;
    this.tvLock = tvLock;
    this.tvReport = tvReport;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and the caller must add getRoot() to a
   * window or container itself.
   */
  @NonNull
  public static DialogPreComplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only shapes the root's layout parameters. Attaching is
    // done by hand afterwards, so when attachToParent is true the parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_pre_complain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreComplainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ConstraintLayout btnCancel = ViewBindings.findChildViewById(rootView,
          R.id.btnCancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnLock;
      ConstraintLayout btnLock = ViewBindings.findChildViewById(rootView,
          R.id.btnLock);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btnReport;
      ConstraintLayout btnReport = ViewBindings.findChildViewById(rootView,
          R.id.btnReport);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView,
          R.id.separator);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvLock;
      TextView tvLock = ViewBindings.findChildViewById(rootView,
          R.id.tvLock);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView,
          R.id.tvReport);
      if (tvReport == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, but only after every
      // child was found.
      return new DialogPreComplainBinding((FrameLayout) rootView, btnCancel, btnLock, btnReport,
          separator, tvLock, tvReport);
    }
    // Reached only by a break, so id still holds the ID that failed, for example R.id.btnLock when
    // btnLock was null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
