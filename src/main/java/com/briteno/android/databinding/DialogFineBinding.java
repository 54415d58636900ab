/*
 * Holds typed references to every view with an ID in the dialog_fine layout, so callers can fill
 * in the fine dialog's texts, image, status area and button without repeated lookups. The inflate
 * overloads build the view tree from the layout resource and hand its root to bind. bind finds
 * each child by ID, casts it to its declared widget type and passes them all to the private
 * constructor. A binding comes only from inflate or bind, and its public fields never change
 * afterwards. If any required child is absent, bind stops at the first one and throws instead of
 * returning a partial binding.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.briteno.android.R;
import com.briteno.android.conversation.presentation.view.ChatStatusView;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and, once bind returns, non-null, so callers can use any view without null
 * checks for as long as they keep the binding.
 */
public final class DialogFineBinding {
  /**
   * The layout's top-level view; it is the same object as rootDialogLayout, because bind uses the
   * root itself for that field.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed with the blurview library's class, so the layout entry with this ID must be that class
   * or a subclass or the cast in bind fails.
   */
  @NonNull
  public final BlurView blurBackgroundButtons;

  /**
   * bind casts the found view to this custom class, so renaming or retyping it in the layout
   * breaks binding with a ClassCastException.
   */
  @NonNull
  public final ChatStatusView chatStatusView;

  @NonNull
  public final MaterialButton dialogButton;

  @NonNull
  public final ConstraintLayout dialogContentLayout;

  /**
   * Kept as a plain View: bind does no cast for it, so any widget type with this ID is accepted.
   */
  @NonNull
  public final View dialogLine;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView ivCommentaryArrow;

  /**
   * Typed as AppCompatImageView rather than ImageView, so bind's cast requires the inflated view
   * to be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final LinearLayout llCommentary;

  @NonNull
  public final LinearLayout llCommentaryContainer;

  @NonNull
  public final LinearLayout llCommentaryText;

  @NonNull
  public final LinearLayout llFineTextContainer;

  @NonNull
  public final LinearLayout llReasonContainer;

  @NonNull
  public final LinearLayout llScreenContainer;

  @NonNull
  public final LinearLayout llStatus;

  /**
   * Not looked up by ID: bind assigns the root view here, so this field and getRoot return the
   * same FrameLayout.
   */
  @NonNull
  public final FrameLayout rootDialogLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvCommentaryText;

  @NonNull
  public final TextView tvCommentaryTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFineCost;

  @NonNull
  public final TextView tvFineCount;

  @NonNull
  public final TextView tvFineText;

  @NonNull
  public final TextView tvReasonText;

  @NonNull
  public final TextView tvReasonTitle;

  @NonNull
  public final TextView tvScreenTitle;

  @NonNull
  public final TextView tvStatusTitle;

  /**
   * Private so that instances are built only by bind after every child has been found; arguments
   * are stored as given, in the order bind passes them.
   */
  private DialogFineBinding(@NonNull FrameLayout rootView,
      @NonNull BlurView blurBackgroundButtons, @NonNull ChatStatusView chatStatusView,
      @NonNull MaterialButton dialogButton, @NonNull ConstraintLayout dialogContentLayout,
      @NonNull View dialogLine, @NonNull TextView dialogTitle, @NonNull ImageView ivCommentaryArrow,
      @NonNull AppCompatImageView ivImage, @NonNull LinearLayout llCommentary,
      @NonNull LinearLayout llCommentaryContainer, @NonNull LinearLayout llCommentaryText,
      @NonNull LinearLayout llFineTextContainer, @NonNull LinearLayout llReasonContainer,
      @NonNull LinearLayout llScreenContainer, @NonNull LinearLayout llStatus,
      @NonNull FrameLayout rootDialogLayout, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvCommentaryText, @NonNull TextView tvCommentaryTitle,
      @NonNull TextView tvDate, @NonNull TextView tvFineCost, @NonNull TextView tvFineCount,
      @NonNull TextView tvFineText, @NonNull TextView tvReasonText,
      @NonNull TextView tvReasonTitle, @NonNull TextView tvScreenTitle,
      @NonNull TextView tvStatusTitle) {
    this.rootView = rootView;
    this.blurBackgroundButtons = blurBackgroundButtons;
    this.chatStatusView = chatStatusView;
    this.dialogButton = dialogButton;
    this.dialogContentLayout = dialogContentLayout;
    this.dialogLine = dialogLine;
    this.dialogTitle = dialogTitle;
    this.ivCommentaryArrow = ivCommentaryArrow;
    this.ivImage = ivImage;
    this.llCommentary = llCommentary;
    this.llCommentaryContainer = llCommentaryContainer;
    this.llCommentaryText = llCommentaryText;
    this.llFineTextContainer = llFineTextContainer;
    this.llReasonContainer = llReasonContainer;
    this.llScreenContainer = llScreenContainer;
    this.llStatus = llStatus;
    this.rootDialogLayout = rootDialogLayout;
    this.scrollView = scrollView;
    this.tvCommentaryText = tvCommentaryText;
    this.tvCommentaryTitle = tvCommentaryTitle;
    this.tvDate = tvDate;
    this.tvFineCost = tvFineCost;
    this.tvFineCount = tvFineCount;
    this.tvFineText = tvFineText;
    this.tvReasonText = tvReasonText;
    this.tvReasonTitle = tvReasonTitle;
    this.tvScreenTitle = tvScreenTitle;
    this.tvStatusTitle = tvStatusTitle;
  }

  /**
   * Returns the top-level FrameLayout that callers attach or show as content; it is the view
   * created by inflate or the one handed to bind.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching; with no parent, layout attributes on
   * the root element are not resolved against any container.
   */
  @NonNull
  public static DialogFineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * then called on it.
   */
  @NonNull
  public static DialogFineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the inflater uses parent only to build layout params
    // for the root and returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.dialog_fine, parent, false);
    // With attachToParent true, the root is added as the last child of parent before binding; with
    // false, the caller must add getRoot() itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so bind sees the same inflated tree either way and reports
    // a missing ID the same way.
    return bind(root);
  }

  /**
   * Looks up IDs in a fixed order, casting each found view to its field type; a view with the
   * right ID but the wrong type throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static DialogFineBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the error path with
    // id still holding the ID that failed, so only the first missing view is named.
    missingId: {
      id = R.id.blurBackgroundButtons;
      BlurView blurBackgroundButtons = (BlurView) ViewBindings.findChildViewById(rootView, id);
      if (blurBackgroundButtons == null) {
        break missingId;
      }

      id = R.id.chatStatusView;
      ChatStatusView chatStatusView = (ChatStatusView) ViewBindings.findChildViewById(rootView, id);
      // For example, if blurBackgroundButtons is found but chatStatusView is not, id equals
      // R.id.chatStatusView when control reaches the throw, and later views are never looked up.
      if (chatStatusView == null) {
        break missingId;
      }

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

      id = R.id.ivCommentaryArrow;
      ImageView ivCommentaryArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCommentaryArrow == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llCommentary;
      LinearLayout llCommentary = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCommentary == null) {
        break missingId;
      }

      id = R.id.llCommentaryContainer;
      LinearLayout llCommentaryContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCommentaryContainer == null) {
        break missingId;
      }

      id = R.id.llCommentaryText;
      LinearLayout llCommentaryText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCommentaryText == null) {
        break missingId;
      }

      id = R.id.llFineTextContainer;
      LinearLayout llFineTextContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFineTextContainer == null) {
        break missingId;
      }

      id = R.id.llReasonContainer;
      LinearLayout llReasonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llReasonContainer == null) {
        break missingId;
      }

      id = R.id.llScreenContainer;
      LinearLayout llScreenContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llScreenContainer == null) {
        break missingId;
      }

      id = R.id.llStatus;
      LinearLayout llStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      // The root is used directly and id is left unchanged here, so a break can never report this
      // field; the cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout rootDialogLayout = (FrameLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvCommentaryText;
      TextView tvCommentaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommentaryText == null) {
        break missingId;
      }

      id = R.id.tvCommentaryTitle;
      TextView tvCommentaryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommentaryTitle == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFineCost;
      TextView tvFineCost = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFineCost == null) {
        break missingId;
      }

      id = R.id.tvFineCount;
      TextView tvFineCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFineCount == null) {
        break missingId;
      }

      id = R.id.tvFineText;
      TextView tvFineText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFineText == null) {
        break missingId;
      }

      id = R.id.tvReasonText;
      TextView tvReasonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReasonText == null) {
        break missingId;
      }

      id = R.id.tvReasonTitle;
      TextView tvReasonTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTitle == null) {
        break missingId;
      }

      id = R.id.tvScreenTitle;
      TextView tvScreenTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTitle == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextView tvStatusTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast again for the private
      // rootView field, giving rootView and rootDialogLayout the same reference.
      return new DialogFineBinding((FrameLayout) rootView, blurBackgroundButtons, chatStatusView,
          dialogButton, dialogContentLayout, dialogLine, dialogTitle, ivCommentaryArrow, ivImage,
          llCommentary, llCommentaryContainer, llCommentaryText, llFineTextContainer,
          llReasonContainer, llScreenContainer, llStatus, rootDialogLayout, scrollView,
          tvCommentaryText, tvCommentaryTitle, tvDate, tvFineCost, tvFineCount, tvFineText,
          tvReasonText, tvReasonTitle, tvScreenTitle, tvStatusTitle);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name for a readable
    // message; it throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so a missing required view fails at bind time
    // and callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
