/*
 * Gives typed access to the views of the dialog_rate_app layout, whose root is a RelativeLayout.
 * Both inflate methods produce the root and pass it to bind. bind finds eight required descendants
 * in turn, one of them the app's own RateChooserView, and builds the instance only when all are
 * present. Otherwise it throws with the name of the first missing ID.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.briteno.android.R;
import com.briteno.android.app.common.presentation.RateChooserView;

import androidx.viewbinding.ViewBindings;

public final class DialogRateAppBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final ConstraintLayout llButtons;

  /**
   * Typed with the app's custom view class, so the layout must declare this ID with that class or
   * a subclass.
   */
  @NonNull
  public final RateChooserView rateChooserView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTitle;

  private DialogRateAppBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clBackground, @NonNull AppCompatImageView ivIcon,
      @NonNull ConstraintLayout llButtons, @NonNull RateChooserView rateChooserView,
      @NonNull TextView tvCancel, @NonNull TextView tvDescription, @NonNull TextView tvSend,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.ivIcon = ivIcon;
    this.llButtons = llButtons;
    this.rateChooserView = rateChooserView;
    this.tvCancel = tvCancel;
    this.tvDescription = tvDescription;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root stays detached until the caller
   * places it.
   */
  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; adding to parent happens afterwards by hand, which
    // requires parent to be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateAppBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.clBackground;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView,
          R.id.clBackground);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView,
          R.id.ivIcon);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llButtons;
      ConstraintLayout llButtons = ViewBindings.findChildViewById(rootView,
          R.id.llButtons);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.rateChooserView;
      // If a view with this ID exists but is not a RateChooserView, the assignment throws
      // ClassCastException instead of taking the missing-view path.
      RateChooserView rateChooserView = ViewBindings.findChildViewById(rootView,
          R.id.rateChooserView);
      if (rateChooserView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView,
          R.id.tvCancel);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView,
          R.id.tvDescription);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView,
          R.id.tvSend);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView,
          R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all eight lookups, so a root of another type throws
      // ClassCastException only once every child has been found.
      return new DialogRateAppBinding((RelativeLayout) rootView, clBackground, ivIcon, llButtons,
          rateChooserView, tvCancel, tvDescription, tvSend, tvTitle);
    }
    // Entered only by a break, with id left at the failing lookup; for instance a null tvSend
    // leaves R.id.tvSend, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
