/*
 * Wraps the fragment_girl_info layout and exposes its views as final fields, so callers reach them
 * without their own findViewById calls. Both inflate overloads end in bind, which looks up each
 * required child by id and either builds the binding or throws naming the first id it could not
 * find. The root must be a ScrollView: bind casts it once for profileScrollView and again for the
 * private root behind getRoot, so both refer to one object. Fields are set once in the private
 * constructor, and bind is the only code that calls it.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentGirlInfoBinding {
  /**
   * Private and reached only through getRoot; bind fills it with the same ScrollView it stores in
   * profileScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final MaterialButton addFavoriteButton;

  @NonNull
  public final FloatingActionButton backButton;

  @NonNull
  public final FloatingActionButton complaintButton;

  /**
   * Typed as plain View, so any view class under this id is accepted, while the narrower fields
   * make bind fail if their view has another class.
   */
  @NonNull
  public final View favoriteDivider;

  @NonNull
  public final LinearLayout favoriteLayout;

  @NonNull
  public final LinearLayout giftsContainer;

  /**
   * A CardView, unlike the LinearLayout fields around it, so the view under giftsLayout must be a
   * CardView for bind to succeed.
   */
  @NonNull
  public final CardView giftsLayout;

  @NonNull
  public final TextView girlInfoAboutTextView;

  @NonNull
  public final TextView girlInfoAgeTextView;

  @NonNull
  public final TextView girlInfoNameTextView;

  @NonNull
  public final ImageView girlInfoPhotoImageView;

  @NonNull
  public final TextView girlInfoStatusTextView;

  @NonNull
  public final MaterialButton inviteToChatButton;

  @NonNull
  public final LinearLayout inviteToChatLayout;

  @NonNull
  public final MaterialButton notifyGirlButton;

  @NonNull
  public final LinearLayout notifyGirlLayout;

  /**
   * Not looked up by id: bind fills it with the root itself, because the lookup only searches
   * below the root.
   */
  @NonNull
  public final ScrollView profileScrollView;

  @NonNull
  public final MaterialButton removeFavoriteButton;

  @NonNull
  public final MaterialButton sendGiftButton;

  @NonNull
  public final View sendGiftDivider;

  @NonNull
  public final LinearLayout sendGiftLayout;

  @NonNull
  public final MaterialButton videoCallButton;

  @NonNull
  public final LinearLayout videoCallLayout;

  /**
   * Stores each argument as given without checks; bind has already rejected every missing view
   * before calling it.
   */
  private FragmentGirlInfoBinding(@NonNull ScrollView rootView, @NonNull LinearLayout aboutLayout,
      @NonNull LinearLayout actionsLayout, @NonNull MaterialButton addFavoriteButton,
      @NonNull FloatingActionButton backButton, @NonNull FloatingActionButton complaintButton,
      @NonNull View favoriteDivider, @NonNull LinearLayout favoriteLayout,
      @NonNull LinearLayout giftsContainer, @NonNull CardView giftsLayout,
      @NonNull TextView girlInfoAboutTextView, @NonNull TextView girlInfoAgeTextView,
      @NonNull TextView girlInfoNameTextView, @NonNull ImageView girlInfoPhotoImageView,
      @NonNull TextView girlInfoStatusTextView, @NonNull MaterialButton inviteToChatButton,
      @NonNull LinearLayout inviteToChatLayout, @NonNull MaterialButton notifyGirlButton,
      @NonNull LinearLayout notifyGirlLayout, @NonNull ScrollView profileScrollView,
      @NonNull MaterialButton removeFavoriteButton, @NonNull MaterialButton sendGiftButton,
      @NonNull View sendGiftDivider, @NonNull LinearLayout sendGiftLayout,
      @NonNull MaterialButton videoCallButton, @NonNull LinearLayout videoCallLayout) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.actionsLayout = actionsLayout;
    this.addFavoriteButton = addFavoriteButton;
    this.backButton = backButton;
    this.complaintButton = complaintButton;
    this.favoriteDivider = favoriteDivider;
    this.favoriteLayout = favoriteLayout;
    this.giftsContainer = giftsContainer;
    this.giftsLayout = giftsLayout;
    this.girlInfoAboutTextView = girlInfoAboutTextView;
    this.girlInfoAgeTextView = girlInfoAgeTextView;
    this.girlInfoNameTextView = girlInfoNameTextView;
    this.girlInfoPhotoImageView = girlInfoPhotoImageView;
    this.girlInfoStatusTextView = girlInfoStatusTextView;
    this.inviteToChatButton = inviteToChatButton;
    this.inviteToChatLayout = inviteToChatLayout;
    this.notifyGirlButton = notifyGirlButton;
    this.notifyGirlLayout = notifyGirlLayout;
    this.profileScrollView = profileScrollView;
    this.removeFavoriteButton = removeFavoriteButton;
    this.sendGiftButton = sendGiftButton;
    this.sendGiftDivider = sendGiftDivider;
    this.sendGiftLayout = sendGiftLayout;
    this.videoCallButton = videoCallButton;
    this.videoCallLayout = videoCallLayout;
  }

  /**
   * Returns the ScrollView at the top of the bound tree; this is the view a caller attaches or
   * shows, not any field below it.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no layout params from a parent and is left detached.
   */
  @NonNull
  public static FragmentGirlInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGirlInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, because with true it would return the parent rather
    // than the inflated root that bind needs; the parent still lets the inflater build the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_girl_info, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it; the root then
    // becomes the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a tree inflated elsewhere as well as the one from inflate. rootView must be a ScrollView
   * that holds every id below; lookups run in field order and stop at the first miss, so with both
   * aboutLayout and backButton absent the error names aboutLayout.
   */
  @NonNull
  public static FragmentGirlInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Labeled block: a failed lookup breaks out to the throw after it and skips construction; the
    // return at its end is the only normal exit.
    missingId: {
      id = R.id.aboutLayout;
      // findChildViewById searches the root's children and their subtrees, returning the first
      // match or null. Its result type is inferred from the variable, so a view of another class
      // under this id throws ClassCastException instead of the missing-id error.
      LinearLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.actionsLayout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.addFavoriteButton;
      MaterialButton addFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (addFavoriteButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      FloatingActionButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.complaintButton;
      FloatingActionButton complaintButton = ViewBindings.findChildViewById(rootView, id);
      if (complaintButton == null) {
        break missingId;
      }

      id = R.id.favoriteDivider;
      View favoriteDivider = ViewBindings.findChildViewById(rootView, id);
      if (favoriteDivider == null) {
        break missingId;
      }

      id = R.id.favoriteLayout;
      LinearLayout favoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = R.id.giftsContainer;
      LinearLayout giftsContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftsContainer == null) {
        break missingId;
      }

      id = R.id.giftsLayout;
      CardView giftsLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftsLayout == null) {
        break missingId;
      }

      id = R.id.girlInfoAboutTextView;
      TextView girlInfoAboutTextView = ViewBindings.findChildViewById(rootView, id);
      if (girlInfoAboutTextView == null) {
        break missingId;
      }

      id = R.id.girlInfoAgeTextView;
      TextView girlInfoAgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (girlInfoAgeTextView == null) {
        break missingId;
      }

      id = R.id.girlInfoNameTextView;
      TextView girlInfoNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (girlInfoNameTextView == null) {
        break missingId;
      }

      id = R.id.girlInfoPhotoImageView;
      ImageView girlInfoPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (girlInfoPhotoImageView == null) {
        break missingId;
      }

      id = R.id.girlInfoStatusTextView;
      TextView girlInfoStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (girlInfoStatusTextView == null) {
        break missingId;
      }

      id = R.id.inviteToChatButton;
      MaterialButton inviteToChatButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteToChatButton == null) {
        break missingId;
      }

      id = R.id.inviteToChatLayout;
      LinearLayout inviteToChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteToChatLayout == null) {
        break missingId;
      }

      id = R.id.notifyGirlButton;
      MaterialButton notifyGirlButton = ViewBindings.findChildViewById(rootView, id);
      if (notifyGirlButton == null) {
        break missingId;
      }

      id = R.id.notifyGirlLayout;
      LinearLayout notifyGirlLayout = ViewBindings.findChildViewById(rootView, id);
      if (notifyGirlLayout == null) {
        break missingId;
      }

      // No lookup here: the root is this view, so it is cast rather than searched for, and the
      // cast throws ClassCastException if rootView is not a ScrollView. id keeps its last value,
      // since nothing can be missing at this step.
      ScrollView profileScrollView = (ScrollView) rootView;

      id = R.id.removeFavoriteButton;
      MaterialButton removeFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (removeFavoriteButton == null) {
        break missingId;
      }

      id = R.id.sendGiftButton;
      MaterialButton sendGiftButton = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftButton == null) {
        break missingId;
      }

      id = R.id.sendGiftDivider;
      View sendGiftDivider = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftDivider == null) {
        break missingId;
      }

      id = R.id.sendGiftLayout;
      LinearLayout sendGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftLayout == null) {
        break missingId;
      }

      id = R.id.videoCallButton;
      MaterialButton videoCallButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCallButton == null) {
        break missingId;
      }

      id = R.id.videoCallLayout;
      LinearLayout videoCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCallLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast again for the private
      // field, so getRoot and profileScrollView hold the same object.
      return new FragmentGirlInfoBinding((ScrollView) rootView, aboutLayout, actionsLayout,
          addFavoriteButton, backButton, complaintButton, favoriteDivider, favoriteLayout,
          giftsContainer, giftsLayout, girlInfoAboutTextView, girlInfoAgeTextView,
          girlInfoNameTextView, girlInfoPhotoImageView, girlInfoStatusTextView, inviteToChatButton,
          inviteToChatLayout, notifyGirlButton, notifyGirlLayout, profileScrollView,
          removeFavoriteButton, sendGiftButton, sendGiftDivider, sendGiftLayout, videoCallButton,
          videoCallLayout);
    }
    // Uses the root's resources so the message names the id, for example
    // "com.briteno.android:id/aboutLayout", rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so the @NonNull result of bind and of both inflate
    // overloads always holds a complete binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
