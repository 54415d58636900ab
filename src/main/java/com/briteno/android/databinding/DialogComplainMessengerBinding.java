/*
 * Binds the dialog_complain_messenger layout to twelve typed child references under a FrameLayout
 * root. The children are four clickable-named containers, three AppCompatImageView icons, two
 * separator views and three text views. Construction always goes through bind, which resolves
 * every child in field order and throws naming the first id it cannot find. Callers get either a
 * complete, immutable set of references or an exception, never a partial binding.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briteno.android.R;

/**
 * Created only by bind; the private constructor keeps a half-filled instance from existing.
 */
public final class DialogComplainMessengerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The fields named btn are typed as layouts, not Button widgets: btnCancel is a ConstraintLayout
   * and the next three are LinearLayouts. Changing the widget class in the layout file must be
   * matched here, or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout btnCancel;

  @NonNull
  public final LinearLayout btnClearHistoryChat;

  @NonNull
  public final LinearLayout btnFavorite;

  @NonNull
  public final LinearLayout btnReport;

  /**
   * The three icons are AppCompatImageView, so a plain ImageView under these ids would fail the
   * assignment in bind.
   */
  @NonNull
  public final AppCompatImageView ivClearHistoryChat;

  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final AppCompatImageView ivReport;

  /**
   * Both separators are typed as plain View, so any widget class under their ids is accepted.
   */
  @NonNull
  public final View separator0;

  @NonNull
  public final View separator5;

  @NonNull
  public final TextView tvClearHistoryChat;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final TextView tvReport;

  /**
   * Receives only views that bind has already checked for null, in the same order as the fields.
   */
  private DialogComplainMessengerBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout btnCancel, @NonNull LinearLayout btnClearHistoryChat,
      @NonNull LinearLayout btnFavorite, @NonNull LinearLayout btnReport,
      @NonNull AppCompatImageView ivClearHistoryChat, @NonNull AppCompatImageView ivFavorite,
      @NonNull AppCompatImageView ivReport, @NonNull View separator0, @NonNull View separator5,
      @NonNull TextView tvClearHistoryChat, @NonNull TextView tvFavorite,
      @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClearHistoryChat = btnClearHistoryChat;
    this.btnFavorite = btnFavorite;
    this.btnReport = btnReport;
    this.ivClearHistoryChat = ivClearHistoryChat;
    this.ivFavorite = ivFavorite;
    this.ivReport = ivReport;
    this.separator0 = separator0;
    this.separator5 = separator5;
    this.tvClearHistoryChat = tvClearHistoryChat;
    this.tvFavorite = tvFavorite;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Gives back the FrameLayout root that bind was passed, the same object used for every lookup.
    return rootView;
  }

  @NonNull
  public static DialogComplainMessengerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params to the inflater but is never attached to there. The manual
   * addView runs only when attachToParent is true and requires parent to be non-null.
   */
  @NonNull
  public static DialogComplainMessengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_complain_messenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first missing child, so later lookups are skipped once one returns null.
   */
  @NonNull
  public static DialogComplainMessengerBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is updated before each lookup so the break leaves it pointing at the failed one. With
      // btnCancel present but btnClearHistoryChat absent, the message names btnClearHistoryChat.
      id = R.id.btnCancel;
      ConstraintLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClearHistoryChat;
      LinearLayout btnClearHistoryChat = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHistoryChat == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      LinearLayout btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnReport;
      LinearLayout btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.ivClearHistoryChat;
      AppCompatImageView ivClearHistoryChat = ViewBindings.findChildViewById(rootView, id);
      if (ivClearHistoryChat == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      AppCompatImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivReport;
      AppCompatImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.separator0;
      View separator0 = ViewBindings.findChildViewById(rootView, id);
      if (separator0 == null) {
        break missingId;
      }

      id = R.id.separator5;
      View separator5 = ViewBindings.findChildViewById(rootView, id);
      if (separator5 == null) {
        break missingId;
      }

      id = R.id.tvClearHistoryChat;
      TextView tvClearHistoryChat = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistoryChat == null) {
        break missingId;
      }

      id = R.id.tvFavorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // The root cast happens only after all twelve lookups succeed, and a non-FrameLayout root
      // then fails with ClassCastException.
      return new DialogComplainMessengerBinding((FrameLayout) rootView, btnCancel,
          btnClearHistoryChat, btnFavorite, btnReport, ivClearHistoryChat, ivFavorite, ivReport,
          separator0, separator5, tvClearHistoryChat, tvFavorite, tvReport);
    }
    // Resolves the failed id to its resource name so the NullPointerException message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
