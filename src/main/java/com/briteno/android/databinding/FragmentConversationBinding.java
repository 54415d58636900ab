/*
 * Wraps one inflated fragment_conversation view tree, holding typed, non-null references to its
 * FrameLayout root and thirty-six views found beneath it, so callers need no per-view lookups.
 * Both inflate overloads build the tree and pass its root to bind. bind finds each view by ID and
 * casts it to its declared type. Only when every view is found does it call the private
 * constructor, so a binding can only come from inflate or bind. All fields are final, so a binding
 * stays tied to the one tree it was built from, and a fresh tree needs a fresh inflate or bind.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.briteno.android.R;
import com.briteno.android.conversation.presentation.view.SearchLoaderView;

import androidx.viewbinding.ViewBindings;

public final class FragmentConversationBinding {
  /**
   * Kept private and exposed only through getRoot(); typed FrameLayout because bind casts the view
   * it receives to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is set once from a lookup in bind and is a descendant of rootView; for
   * any binding that bind returns, none of them is null.
   */
  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final FloatingActionButton addFavoriteButton;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final TextView balanceTextView;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final FloatingActionButton complaintButton;

  @NonNull
  public final LinearLayout connectionLayout;

  @NonNull
  public final FloatingActionButton endConversationButton;

  @NonNull
  public final FloatingActionButton endSearchButton;

  @NonNull
  public final FloatingActionButton giftButton;

  @NonNull
  public final LinearLayout giftsContainer;

  @NonNull
  public final CardView giftsLayout;

  /**
   * This field is declared ImageView and the next one TextView; each type must match both its cast
   * in bind and the widget in the layout, or the cast throws ClassCastException.
   */
  @NonNull
  public final ImageView isManPremiumLabel;

  @NonNull
  public final TextView isManPremiumLayout;

  @NonNull
  public final LinearLayout manBalanceLayout;

  @NonNull
  public final LinearLayout manBalancePremiumLayout;

  @NonNull
  public final TextView manBalanceTextView;

  /**
   * Typed as Material's TextInputEditText, a subclass of EditText, so the EditText API is
   * available directly.
   */
  @NonNull
  public final TextInputEditText messageEditText;

  @NonNull
  public final LinearLayout messageInputLayout;

  @NonNull
  public final FloatingActionButton micButton;

  @NonNull
  public final FloatingActionButton nextConversationButton;

  @NonNull
  public final TextView nickTextView;

  @NonNull
  public final MaterialButton premiumAddButton;

  @NonNull
  public final MaterialButton premiumButton;

  @NonNull
  public final LinearLayout premiumLayout;

  @NonNull
  public final FrameLayout publisherContainer;

  @NonNull
  public final FloatingActionButton refreshButton;

  @NonNull
  public final FloatingActionButton removeFavoriteButton;

  @NonNull
  public final FrameLayout searchLayout;

  /**
   * A project view class; the layout must use exactly this class (or a subclass) under this ID for
   * bind's cast to succeed.
   */
  @NonNull
  public final SearchLoaderView searchLoaderView;

  @NonNull
  public final TextView searchTextView;

  @NonNull
  public final LinearLayout selfActionsLayout;

  @NonNull
  public final FloatingActionButton sendMessageButton;

  @NonNull
  public final ConstraintLayout sessionLayout;

  @NonNull
  public final FloatingActionButton shareButton;

  @NonNull
  public final FrameLayout subscriberContainer;

  /**
   * Called only from bind, with views that bind has already null-checked. Parameters follow the
   * field order, and the call in bind must keep the same order. There are eleven
   * FloatingActionButton and nine LinearLayout parameters, so swapping two of the same type still
   * compiles but binds the wrong view.
   */
  private FragmentConversationBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionsLayout, @NonNull FloatingActionButton addFavoriteButton,
      @NonNull LinearLayout balanceLayout, @NonNull TextView balanceTextView,
      @NonNull RecyclerView chatRecyclerView, @NonNull FloatingActionButton complaintButton,
      @NonNull LinearLayout connectionLayout,
      @NonNull FloatingActionButton endConversationButton,
      @NonNull FloatingActionButton endSearchButton, @NonNull FloatingActionButton giftButton,
      @NonNull LinearLayout giftsContainer, @NonNull CardView giftsLayout,
      @NonNull ImageView isManPremiumLabel, @NonNull TextView isManPremiumLayout,
      @NonNull LinearLayout manBalanceLayout, @NonNull LinearLayout manBalancePremiumLayout,
      @NonNull TextView manBalanceTextView, @NonNull TextInputEditText messageEditText,
      @NonNull LinearLayout messageInputLayout, @NonNull FloatingActionButton micButton,
      @NonNull FloatingActionButton nextConversationButton, @NonNull TextView nickTextView,
      @NonNull MaterialButton premiumAddButton, @NonNull MaterialButton premiumButton,
      @NonNull LinearLayout premiumLayout, @NonNull FrameLayout publisherContainer,
      @NonNull FloatingActionButton refreshButton,
      @NonNull FloatingActionButton removeFavoriteButton, @NonNull FrameLayout searchLayout,
      @NonNull SearchLoaderView searchLoaderView, @NonNull TextView searchTextView,
      @NonNull LinearLayout selfActionsLayout, @NonNull FloatingActionButton sendMessageButton,
      @NonNull ConstraintLayout sessionLayout, @NonNull FloatingActionButton shareButton,
      @NonNull FrameLayout subscriberContainer) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.addFavoriteButton = addFavoriteButton;
    this.balanceLayout = balanceLayout;
    this.balanceTextView = balanceTextView;
    this.chatRecyclerView = chatRecyclerView;
    this.complaintButton = complaintButton;
    this.connectionLayout = connectionLayout;
    this.endConversationButton = endConversationButton;
    this.endSearchButton = endSearchButton;
    this.giftButton = giftButton;
    this.giftsContainer = giftsContainer;
    this.giftsLayout = giftsLayout;
    this.isManPremiumLabel = isManPremiumLabel;
    this.isManPremiumLayout = isManPremiumLayout;
    this.manBalanceLayout = manBalanceLayout;
    this.manBalancePremiumLayout = manBalancePremiumLayout;
    this.manBalanceTextView = manBalanceTextView;
    this.messageEditText = messageEditText;
    this.messageInputLayout = messageInputLayout;
    this.micButton = micButton;
    this.nextConversationButton = nextConversationButton;
    this.nickTextView = nickTextView;
    this.premiumAddButton = premiumAddButton;
    this.premiumButton = premiumButton;
    this.premiumLayout = premiumLayout;
    this.publisherContainer = publisherContainer;
    this.refreshButton = refreshButton;
    this.removeFavoriteButton = removeFavoriteButton;
    this.searchLayout = searchLayout;
    this.searchLoaderView = searchLoaderView;
    this.searchTextView = searchTextView;
    this.selfActionsLayout = selfActionsLayout;
    this.sendMessageButton = sendMessageButton;
    this.sessionLayout = sessionLayout;
    this.shareButton = shareButton;
    this.subscriberContainer = subscriberContainer;
  }

  /**
   * Returns the exact view that was passed to bind, the top of the tree that every field descends
   * from.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from a
   * container and is left detached.
   */
  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent but with attach set to false. The parent can then supply
   * layout params while LayoutInflater still returns the layout's own root, not the parent, which
   * is the view bind needs. A true attachToParent requires a non-null parent, or the addView call
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
    if (attachToParent) {
      // The root is attached before bind runs, so if bind throws for a missing or mistyped view,
      // the root has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup's cast throws ClassCastException if a view under that ID has a different class;
   * that case is not reported as a missing view. The root itself is cast to FrameLayout only at
   * the constructor call, after all lookups.
   */
  @NonNull
  public static FragmentConversationBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup leaves this labeled block at once, skipping the constructor call and
    // reaching the error path. id is assigned before each lookup, so at the jump it still holds
    // the ID that failed. Example: if giftButton and micButton are both absent, the lookups stop
    // at giftButton, because it is checked earlier; micButton is never searched for, and only
    // giftButton is named.
    missingId: {
      id = R.id.actionsLayout;
      // findChildViewById searches rootView's descendants for this ID and returns null when none
      // matches, which is what the check below relies on.
      LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.addFavoriteButton;
      FloatingActionButton addFavoriteButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (addFavoriteButton == null) {
        break missingId;
      }

      id = R.id.balanceLayout;
      LinearLayout balanceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.balanceTextView;
      TextView balanceTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceTextView == null) {
        break missingId;
      }

      id = R.id.chatRecyclerView;
      RecyclerView chatRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.complaintButton;
      FloatingActionButton complaintButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (complaintButton == null) {
        break missingId;
      }

      id = R.id.connectionLayout;
      LinearLayout connectionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (connectionLayout == null) {
        break missingId;
      }

      id = R.id.endConversationButton;
      FloatingActionButton endConversationButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (endConversationButton == null) {
        break missingId;
      }

      id = R.id.endSearchButton;
      FloatingActionButton endSearchButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (endSearchButton == null) {
        break missingId;
      }

      id = R.id.giftButton;
      FloatingActionButton giftButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.giftsContainer;
      LinearLayout giftsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftsContainer == null) {
        break missingId;
      }

      id = R.id.giftsLayout;
      CardView giftsLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (giftsLayout == null) {
        break missingId;
      }

      id = R.id.isManPremiumLabel;
      ImageView isManPremiumLabel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (isManPremiumLabel == null) {
        break missingId;
      }

      id = R.id.isManPremiumLayout;
      TextView isManPremiumLayout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (isManPremiumLayout == null) {
        break missingId;
      }

      id = R.id.manBalanceLayout;
      LinearLayout manBalanceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (manBalanceLayout == null) {
        break missingId;
      }

      // Lookups follow alphabetical ID order, which only affects which absence gets reported when
      // several views are missing.
      id = R.id.manBalancePremiumLayout;
      LinearLayout manBalancePremiumLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (manBalancePremiumLayout == null) {
        break missingId;
      }

      id = R.id.manBalanceTextView;
      TextView manBalanceTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (manBalanceTextView == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      TextInputEditText messageEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.messageInputLayout;
      LinearLayout messageInputLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageInputLayout == null) {
        break missingId;
      }

      id = R.id.micButton;
      FloatingActionButton micButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.nextConversationButton;
      FloatingActionButton nextConversationButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (nextConversationButton == null) {
        break missingId;
      }

      id = R.id.nickTextView;
      TextView nickTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nickTextView == null) {
        break missingId;
      }

      id = R.id.premiumAddButton;
      MaterialButton premiumAddButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (premiumAddButton == null) {
        break missingId;
      }

      id = R.id.premiumButton;
      MaterialButton premiumButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.premiumLayout;
      LinearLayout premiumLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (premiumLayout == null) {
        break missingId;
      }

      id = R.id.publisherContainer;
      FrameLayout publisherContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (publisherContainer == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      FloatingActionButton refreshButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.removeFavoriteButton;
      FloatingActionButton removeFavoriteButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (removeFavoriteButton == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      FrameLayout searchLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchLoaderView;
      // Fails with ClassCastException if the layout puts a plain View or another class under this
      // ID.
      SearchLoaderView searchLoaderView = (SearchLoaderView) ViewBindings.findChildViewById(rootView, id);
      if (searchLoaderView == null) {
        break missingId;
      }

      id = R.id.searchTextView;
      TextView searchTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.selfActionsLayout;
      LinearLayout selfActionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selfActionsLayout == null) {
        break missingId;
      }

      id = R.id.sendMessageButton;
      FloatingActionButton sendMessageButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.sessionLayout;
      ConstraintLayout sessionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sessionLayout == null) {
        break missingId;
      }

      id = R.id.shareButton;
      FloatingActionButton shareButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Last lookup; passing this check means all thirty-six references are non-null.
      id = R.id.subscriberContainer;
      FrameLayout subscriberContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscriberContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. A root that is not a FrameLayout gets past all
      // the lookups and fails only at this cast. A root missing a child fails earlier, with the
      // NullPointerException below.
      return new FragmentConversationBinding((FrameLayout) rootView, actionsLayout,
          addFavoriteButton, balanceLayout, balanceTextView, chatRecyclerView, complaintButton,
          connectionLayout, endConversationButton, endSearchButton, giftButton, giftsContainer,
          giftsLayout, isManPremiumLabel, isManPremiumLayout, manBalanceLayout,
          manBalancePremiumLayout, manBalanceTextView, messageEditText, messageInputLayout,
          micButton, nextConversationButton, nickTextView, premiumAddButton, premiumButton,
          premiumLayout, publisherContainer, refreshButton, removeFavoriteButton, searchLayout,
          searchLoaderView, searchTextView, selfActionsLayout, sendMessageButton, sessionLayout,
          shareButton, subscriberContainer);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, for example ending in
    // id/giftButton, so the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
