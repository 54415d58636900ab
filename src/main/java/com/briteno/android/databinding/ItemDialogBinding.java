/*
 * Binds the item_dialog layout to thirty-one typed fields: thirty child views found by id, plus
 * the root ConstraintLayout exposed again as rootLayout. Both inflate overloads inflate the layout
 * and pass the new root to bind, which is also the entry point for a tree inflated elsewhere. bind
 * looks up the children in a fixed order inside one labeled block and constructs the binding only
 * after all of them succeed. If any lookup fails, the views already found are dropped and an
 * exception names only the first missing id in that order.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briteno.android.R;
import com.briteno.android.app.common.presentation.BadgeCounterView;

public final class ItemDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as the project view class BadgeCounterView, so the view under this id in the layout
   * must be of that class, or bind fails with ClassCastException.
   */
  @NonNull
  public final BadgeCounterView badgeCounterView;

  @NonNull
  public final ImageView blurOverlay;

  @NonNull
  public final ConstraintLayout clGallery;

  @NonNull
  public final ConstraintLayout clLiking;

  @NonNull
  public final ConstraintLayout clNoMessages;

  @NonNull
  public final ConstraintLayout clNotSupported;

  @NonNull
  public final ConstraintLayout clPresent;

  @NonNull
  public final ConstraintLayout clViolationDeleted;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivGallery;

  @NonNull
  public final AppCompatImageView ivNotSupported;

  @NonNull
  public final AppCompatImageView ivPresent;

  @NonNull
  public final AppCompatImageView ivReadState;

  @NonNull
  public final AppCompatImageView ivState;

  /**
   * line, lineBottom and lineTop are typed as plain View, so any view class under these ids passes
   * the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  /**
   * Held as LinearLayoutCompat, while llContainerS and llContainerT are ConstraintLayout; each
   * lookup casts to the declared type, so the layout must match these classes.
   */
  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final ConstraintLayout llContainerS;

  @NonNull
  public final ConstraintLayout llContainerT;

  /**
   * Not found by id; bind fills it with the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvAdmin;

  @NonNull
  public final TextView tvGallery;

  @NonNull
  public final TextView tvLiking;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageSec;

  @NonNull
  public final TextView tvNoMessages;

  @NonNull
  public final TextView tvNotSupported;

  @NonNull
  public final TextView tvPresent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvViolationDeleted;

  /**
   * Private and reached only from bind, which passes the thirty-one views in field order after
   * every lookup has returned non-null.
   */
  private ItemDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull BadgeCounterView badgeCounterView, @NonNull ImageView blurOverlay,
      @NonNull ConstraintLayout clGallery, @NonNull ConstraintLayout clLiking,
      @NonNull ConstraintLayout clNoMessages, @NonNull ConstraintLayout clNotSupported,
      @NonNull ConstraintLayout clPresent, @NonNull ConstraintLayout clViolationDeleted,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivGallery,
      @NonNull AppCompatImageView ivNotSupported, @NonNull AppCompatImageView ivPresent,
      @NonNull AppCompatImageView ivReadState, @NonNull AppCompatImageView ivState,
      @NonNull View line, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull LinearLayoutCompat llContainer, @NonNull ConstraintLayout llContainerS,
      @NonNull ConstraintLayout llContainerT, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvAdmin, @NonNull TextView tvGallery, @NonNull TextView tvLiking,
      @NonNull TextView tvMessage, @NonNull TextView tvMessageSec, @NonNull TextView tvNoMessages,
      @NonNull TextView tvNotSupported, @NonNull TextView tvPresent, @NonNull TextView tvTime,
      @NonNull TextView tvViolationDeleted) {
    this.rootView = rootView;
    this.badgeCounterView = badgeCounterView;
    this.blurOverlay = blurOverlay;
    this.clGallery = clGallery;
    this.clLiking = clLiking;
    this.clNoMessages = clNoMessages;
    this.clNotSupported = clNotSupported;
    this.clPresent = clPresent;
    this.clViolationDeleted = clViolationDeleted;
    this.ivAvatar = ivAvatar;
    this.ivGallery = ivGallery;
    this.ivNotSupported = ivNotSupported;
    this.ivPresent = ivPresent;
    this.ivReadState = ivReadState;
    this.ivState = ivState;
    this.line = line;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.llContainer = llContainer;
    this.llContainerS = llContainerS;
    this.llContainerT = llContainerT;
    this.rootLayout = rootLayout;
    this.tvAdmin = tvAdmin;
    this.tvGallery = tvGallery;
    this.tvLiking = tvLiking;
    this.tvMessage = tvMessage;
    this.tvMessageSec = tvMessageSec;
    this.tvNoMessages = tvNoMessages;
    this.tvNotSupported = tvNotSupported;
    this.tvPresent = tvPresent;
    this.tvTime = tvTime;
    this.tvViolationDeleted = tvViolationDeleted;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is built without a container's layout params and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, because with true LayoutInflater returns parent, not the
    // inflated root that bind requires; passing parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_dialog, parent, false);
    // Attaching requires a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every step assigns id before its lookup, so on a break id names the view that was null. The
    // order is fixed: if both tvAdmin and tvTime are missing, only tvAdmin is reported, and the
    // tvTime problem surfaces after tvAdmin is present.
    missingId: {
      id = R.id.badgeCounterView;
      // findChildViewById searches the views below rootView for the id; the result is cast to the
      // declared type at this assignment.
      BadgeCounterView badgeCounterView = ViewBindings.findChildViewById(rootView, id);
      if (badgeCounterView == null) {
        break missingId;
      }

      id = R.id.blurOverlay;
      ImageView blurOverlay = ViewBindings.findChildViewById(rootView, id);
      if (blurOverlay == null) {
        break missingId;
      }

      id = R.id.clGallery;
      ConstraintLayout clGallery = ViewBindings.findChildViewById(rootView, id);
      if (clGallery == null) {
        break missingId;
      }

      id = R.id.clLiking;
      ConstraintLayout clLiking = ViewBindings.findChildViewById(rootView, id);
      if (clLiking == null) {
        break missingId;
      }

      id = R.id.clNoMessages;
      ConstraintLayout clNoMessages = ViewBindings.findChildViewById(rootView, id);
      if (clNoMessages == null) {
        break missingId;
      }

      id = R.id.clNotSupported;
      ConstraintLayout clNotSupported = ViewBindings.findChildViewById(rootView, id);
      if (clNotSupported == null) {
        break missingId;
      }

      id = R.id.clPresent;
      ConstraintLayout clPresent = ViewBindings.findChildViewById(rootView, id);
      if (clPresent == null) {
        break missingId;
      }

      id = R.id.clViolationDeleted;
      ConstraintLayout clViolationDeleted = ViewBindings.findChildViewById(rootView, id);
      if (clViolationDeleted == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      AppCompatImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ivNotSupported;
      AppCompatImageView ivNotSupported = ViewBindings.findChildViewById(rootView, id);
      if (ivNotSupported == null) {
        break missingId;
      }

      id = R.id.ivPresent;
      AppCompatImageView ivPresent = ViewBindings.findChildViewById(rootView, id);
      if (ivPresent == null) {
        break missingId;
      }

      id = R.id.ivReadState;
      AppCompatImageView ivReadState = ViewBindings.findChildViewById(rootView, id);
      if (ivReadState == null) {
        break missingId;
      }

      id = R.id.ivState;
      AppCompatImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.line;
      // Even when a view is typed as plain View, it is still required; a null result breaks out
      // like any other lookup.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineBottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llContainerS;
      ConstraintLayout llContainerS = ViewBindings.findChildViewById(rootView, id);
      if (llContainerS == null) {
        break missingId;
      }

      id = R.id.llContainerT;
      ConstraintLayout llContainerT = ViewBindings.findChildViewById(rootView, id);
      if (llContainerT == null) {
        break missingId;
      }

      // Placed between lookups but cannot break out; a root that is not a ConstraintLayout throws
      // ClassCastException instead.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvAdmin;
      TextView tvAdmin = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmin == null) {
        break missingId;
      }

      id = R.id.tvGallery;
      TextView tvGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvGallery == null) {
        break missingId;
      }

      id = R.id.tvLiking;
      TextView tvLiking = ViewBindings.findChildViewById(rootView, id);
      if (tvLiking == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageSec;
      TextView tvMessageSec = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSec == null) {
        break missingId;
      }

      id = R.id.tvNoMessages;
      TextView tvNoMessages = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMessages == null) {
        break missingId;
      }

      id = R.id.tvNotSupported;
      TextView tvNotSupported = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSupported == null) {
        break missingId;
      }

      id = R.id.tvPresent;
      TextView tvPresent = ViewBindings.findChildViewById(rootView, id);
      if (tvPresent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvViolationDeleted;
      TextView tvViolationDeleted = ViewBindings.findChildViewById(rootView, id);
      if (tvViolationDeleted == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed; a view missing late in the order, such as
      // tvViolationDeleted, discards the twenty-nine already found.
      return new ItemDialogBinding((ConstraintLayout) rootView, badgeCounterView, blurOverlay,
          clGallery, clLiking, clNoMessages, clNotSupported, clPresent, clViolationDeleted, ivAvatar,
          ivGallery, ivNotSupported, ivPresent, ivReadState, ivState, line, lineBottom, lineTop,
          llContainer, llContainerS, llContainerT, rootLayout, tvAdmin, tvGallery, tvLiking,
          tvMessage, tvMessageSec, tvNoMessages, tvNotSupported, tvPresent, tvTime,
          tvViolationDeleted);
    }
    // Reached only by a break; looks up the resource name of the leftover id so the exception text
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
