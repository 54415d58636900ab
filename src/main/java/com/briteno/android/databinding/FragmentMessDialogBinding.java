/*
 * Holds typed references to the views of the fragment_mess_dialog layout, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind, or
 * a caller passes an already inflated root straight to bind. bind looks up every required child by
 * ID in a fixed order and wraps two included sub-layouts in their own binding classes. Only then
 * does it call the private constructor, so an instance exists only when every lookup succeeded.
 * The instance keeps no state beyond these final references.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.briteno.android.R;
import com.briteno.android.messenger.GestureRecyclerView;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBindings;

public final class FragmentMessDialogBinding {
  /**
   * The inflated root, kept private and read through getRoot; it is the same object as rootLayout.
   */
  private final ConstraintLayout rootView;

  public final BlurView blurOverlay;

  public final FloatingActionButton btnBack;

  public final ConstraintLayout cl;

  public final ConstraintLayout clContent;

  public final ConstraintLayout clTransparentPlaceholder;

  public final FloatingActionButton fabShareImage;

  /**
   * Binding for the included sub-layout found under R.id.fullscreenPhoto, built by
   * FragmentFullscreenPhotoBinding.bind rather than stored as a plain view reference.
   */
  public final FragmentFullscreenPhotoBinding fullscreenPhoto;

  public final FloatingActionButton giftButton;

  public final Guideline glCenter;

  public final AppCompatImageView ivAvatar;

  public final AppCompatImageView ivBack;

  public final AppCompatImageView ivBackground;

  public final AppCompatImageView ivFavoriteState;

  public final AppCompatImageView ivMore;

  public final AppCompatImageView ivStatus;

  public final AppCompatImageView ivVideoCall;

  public final LottieAnimationView lavTyping;

  public final FrameLayout loading;

  public final TextInputEditText messageEditText;

  public final LinearLayout messageInputLayout;

  public final MaterialButton needAuthorizationButton;

  public final TextView needAuthorizationText;

  /**
   * Not a separate lookup: bind casts the root itself, so rootLayout and getRoot return the same
   * ConstraintLayout.
   */
  public final ConstraintLayout rootLayout;

  public final GestureRecyclerView rvMessages;

  public final FloatingActionButton sendMessageButton;

  public final FloatingActionButton sendMessageButtonDisabled;

  public final MaterialToolbar toolbar;

  public final TextView tvDebugInfo;

  public final TextView tvName;

  public final TextView tvStatus;

  /**
   * Binding that wraps the included view under R.id.viewEmptyMessages, produced by
   * ViewEmptyMessagesBinding.bind.
   */
  public final ViewEmptyMessagesBinding viewEmptyMessages;

  /**
   * Private so that only bind can construct instances; it only stores each argument, and bind
   * passes in only views it has already checked for null.
   */
  private FragmentMessDialogBinding(ConstraintLayout rootView,
      BlurView blurOverlay, FloatingActionButton btnBack,
      ConstraintLayout cl, ConstraintLayout clContent,
      ConstraintLayout clTransparentPlaceholder,
      FloatingActionButton fabShareImage,
      FragmentFullscreenPhotoBinding fullscreenPhoto,
      FloatingActionButton giftButton, Guideline glCenter,
      AppCompatImageView ivAvatar, AppCompatImageView ivBack,
      AppCompatImageView ivBackground, AppCompatImageView ivFavoriteState,
      AppCompatImageView ivMore, AppCompatImageView ivStatus,
      AppCompatImageView ivVideoCall, LottieAnimationView lavTyping,
      FrameLayout loading, TextInputEditText messageEditText,
      LinearLayout messageInputLayout, MaterialButton needAuthorizationButton,
      TextView needAuthorizationText, ConstraintLayout rootLayout,
      GestureRecyclerView rvMessages, FloatingActionButton sendMessageButton,
      FloatingActionButton sendMessageButtonDisabled, MaterialToolbar toolbar,
      TextView tvDebugInfo, TextView tvName, TextView tvStatus,
      ViewEmptyMessagesBinding viewEmptyMessages) {
    this.rootView = rootView;
    this.blurOverlay = blurOverlay;
    this.btnBack = btnBack;
    this.cl = cl;
    this.clContent = clContent;
    this.clTransparentPlaceholder = clTransparentPlaceholder;
    this.fabShareImage = fabShareImage;
    this.fullscreenPhoto = fullscreenPhoto;
    this.giftButton = giftButton;
    this.glCenter = glCenter;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.ivFavoriteState = ivFavoriteState;
    this.ivMore = ivMore;
    this.ivStatus = ivStatus;
    this.ivVideoCall = ivVideoCall;
    this.lavTyping = lavTyping;
    this.loading = loading;
    this.messageEditText = messageEditText;
    this.messageInputLayout = messageInputLayout;
    this.needAuthorizationButton = needAuthorizationButton;
    this.needAuthorizationText = needAuthorizationText;
    this.rootLayout = rootLayout;
    this.rvMessages = rvMessages;
    this.sendMessageButton = sendMessageButton;
    this.sendMessageButtonDisabled = sendMessageButtonDisabled;
    this.toolbar = toolbar;
    this.tvDebugInfo = tvDebugInfo;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.viewEmptyMessages = viewEmptyMessages;
  }

  /**
   * Returns the root view that bind received, already cast to ConstraintLayout.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the tree is attached nowhere and the caller must add getRoot to a
   * container itself.
   */
  public static FragmentMessDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root by hand afterwards, so the binding
   * wraps the inflated layout rather than the parent; a non-null parent still supplies layout
   * params. Passing attachToParent true requires a non-null parent, or addView throws
   * NullPointerException.
   */
  public static FragmentMessDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mess_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by ID in the order below, and the first lookup that
   * returns null leaves the labeled block with id still holding that view's ID. For example, if
   * blurOverlay is found but btnBack is not, id equals R.id.btnBack on exit and the exception
   * names btnBack. rootView must be a ConstraintLayout, or the casts throw ClassCastException.
   */
  public static FragmentMessDialogBinding bind(View rootView) {
    int id;
    // Labeled block that gives every missing view a single exit: falling out of it reaches the
    // throw, while the success path returns from inside.
    missingId: {
      id = R.id.blurOverlay;
      BlurView blurOverlay = ViewBindings.findChildViewById(rootView, id);
      if (blurOverlay == null) {
        break missingId;
      }

      id = R.id.btnBack;
      FloatingActionButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clTransparentPlaceholder;
      ConstraintLayout clTransparentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (clTransparentPlaceholder == null) {
        break missingId;
      }

      id = R.id.fabShareImage;
      FloatingActionButton fabShareImage = ViewBindings.findChildViewById(rootView, id);
      if (fabShareImage == null) {
        break missingId;
      }

      id = R.id.fullscreenPhoto;
      // Found as a plain View because it is the root of an included layout, which the next step
      // wraps in its own binding class.
      View fullscreenPhoto = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPhoto == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so this nested binding is built even if a later view
      // turns out to be missing and the method then throws.
      FragmentFullscreenPhotoBinding binding_fullscreenPhoto = FragmentFullscreenPhotoBinding.bind(fullscreenPhoto);

      id = R.id.giftButton;
      FloatingActionButton giftButton = ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.glCenter;
      Guideline glCenter = ViewBindings.findChildViewById(rootView, id);
      if (glCenter == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivFavoriteState;
      AppCompatImageView ivFavoriteState = ViewBindings.findChildViewById(rootView, id);
      if (ivFavoriteState == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivVideoCall;
      AppCompatImageView ivVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCall == null) {
        break missingId;
      }

      id = R.id.lavTyping;
      LottieAnimationView lavTyping = ViewBindings.findChildViewById(rootView, id);
      if (lavTyping == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      TextInputEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.messageInputLayout;
      LinearLayout messageInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageInputLayout == null) {
        break missingId;
      }

      id = R.id.needAuthorizationButton;
      MaterialButton needAuthorizationButton = ViewBindings.findChildViewById(rootView, id);
      if (needAuthorizationButton == null) {
        break missingId;
      }

      id = R.id.needAuthorizationText;
      TextView needAuthorizationText = ViewBindings.findChildViewById(rootView, id);
      if (needAuthorizationText == null) {
        break missingId;
      }

      // The root doubles as rootLayout, so it needs no lookup or null check; the cast throws
      // ClassCastException if the root is another type.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rvMessages;
      GestureRecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.sendMessageButton;
      FloatingActionButton sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.sendMessageButtonDisabled;
      FloatingActionButton sendMessageButtonDisabled = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButtonDisabled == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDebugInfo;
      TextView tvDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugInfo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.viewEmptyMessages;
      // Another included layout, fetched as a plain View so it can be wrapped by
      // ViewEmptyMessagesBinding below.
      View viewEmptyMessages = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyMessages == null) {
        break missingId;
      }
      ViewEmptyMessagesBinding binding_viewEmptyMessages = ViewEmptyMessagesBinding.bind(viewEmptyMessages);

      // Reached only after every lookup above has succeeded; the root is cast again for the
      // private rootView field.
      return new FragmentMessDialogBinding((ConstraintLayout) rootView, blurOverlay, btnBack, cl,
          clContent, clTransparentPlaceholder, fabShareImage, binding_fullscreenPhoto, giftButton,
          glCenter, ivAvatar, ivBack, ivBackground, ivFavoriteState, ivMore, ivStatus, ivVideoCall,
          lavTyping, loading, messageEditText, messageInputLayout, needAuthorizationButton,
          needAuthorizationText, rootLayout, rvMessages, sendMessageButton,
          sendMessageButtonDisabled, toolbar, tvDebugInfo, tvName, tvStatus,
          binding_viewEmptyMessages);
    }
    // id still holds the ID of the first view not found, and getResourceName turns it into the
    // package:type/entry form, e.g. one ending in id/btnBack, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than left as a null field, so
    // callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
