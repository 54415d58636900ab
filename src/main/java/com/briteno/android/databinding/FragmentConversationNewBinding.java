/*
 * Binds the views of the conversation fragment layout to typed final fields, so callers reach each
 * child without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods or hands an already inflated root to bind. Both paths end in bind, which looks
 * up every required child by its resource id, stops at the first one that is absent, and only then
 * calls the private constructor. Because only bind calls the constructor, every instance holds a
 * non-null reference in each field. Fields are final and set once, so a binding stays tied to the
 * view tree it was built from.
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
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.briteno.android.R;
import com.briteno.android.conversation.presentation.view.FadingRecyclerView;
import com.briteno.android.conversation.presentation.view.InterlocutorStatus;
import com.briteno.android.conversation.presentation.view.MailView;
import com.briteno.android.conversation.presentation.view.SearchLoaderView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds one reference per required child of the layout plus the root, and has no behavior beyond
 * getRoot and the static factories; the views themselves belong to whatever hierarchy the root is
 * attached to.
 */
public final class FragmentConversationNewBinding {
  /**
   * Kept private and exposed through getRoot. Its static type is FrameLayout because bind casts
   * the passed root to that type before constructing, so a layout whose top view is another kind
   * of ViewGroup cannot produce a binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final TextView balanceTextView;

  /**
   * The four Barrier fields and the three Guideline fields are ConstraintLayout helpers that
   * position other views rather than show content. bind still treats each as required, so removing
   * any of them from the layout makes every bind fail.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final Barrier barrierStart;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final AppCompatImageView blurImage;

  @NonNull
  public final TextView blurText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FadingRecyclerView chatRecyclerView;

  @NonNull
  public final ConstraintLayout clAnchor;

  @NonNull
  public final ConstraintLayout clBlur;

  @NonNull
  public final ConstraintLayout clProgress;

  /**
   * Host for Compose content inside this view tree. The binding only locates it; whatever it
   * displays has to be set on it by the code using the binding.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout connectionLayout;

  @NonNull
  public final FloatingActionButton endConversationButton;

  @NonNull
  public final FloatingActionButton endSearchButton;

  @NonNull
  public final FrameLayout flManBalanceLayout;

  @NonNull
  public final FloatingActionButton giftButton;

  @NonNull
  public final LinearLayout giftsContainer;

  @NonNull
  public final CardView giftsLayout;

  @NonNull
  public final Guideline glHorizontal;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final Guideline glVertical;

  @NonNull
  public final ImageView icCrystal;

  @NonNull
  public final ImageView icPlus;

  @NonNull
  public final InterlocutorStatus interlocutorStatus;

  @NonNull
  public final TextView isManPremiumLayout;

  @NonNull
  public final ImageView ivComplaint;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivFire;

  @NonNull
  public final ImageView ivRemoveFavorite;

  @NonNull
  public final LottieAnimationView lavArrowLeft;

  @NonNull
  public final LottieAnimationView lavArrowRight;

  @NonNull
  public final LottieAnimationView lavReaction;

  @NonNull
  public final LinearLayout llAddedToFavoritesInter;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * Separate from endConversationButton and found under its own id. Both must be present for bind
   * to succeed, and the binding does not link the two in any way.
   */
  @NonNull
  public final FloatingActionButton mEndConversationButton;

  @NonNull
  public final MailView mailView;

  @NonNull
  public final LinearLayout manBalanceLayout;

  @NonNull
  public final TextView manBalanceTextView;

  @NonNull
  public final TextInputEditText messageEditText;

  @NonNull
  public final LinearLayout messageInputLayout;

  @NonNull
  public final FloatingActionButton micButton;

  @NonNull
  public final ImageView micButtonClose;

  @NonNull
  public final AppCompatImageView nextConversationButton;

  @NonNull
  public final LinearLayout premiumLayout;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final FrameLayout publisherContainer;

  @NonNull
  public final LinearLayout reconnectionLayout;

  @NonNull
  public final FloatingActionButton refreshButton;

  /**
   * Same object as rootView. bind takes it by casting the root instead of searching for it, so
   * changes made through rootLayout and through getRoot() act on one view.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Bound as a plain RecyclerView, while chatRecyclerView is bound as FadingRecyclerView. The
   * layout must declare each id with a class that satisfies its own field type.
   */
  @NonNull
  public final RecyclerView rvHints;

  @NonNull
  public final FrameLayout searchLayout;

  @NonNull
  public final SearchLoaderView searchLoaderView;

  @NonNull
  public final TextView searchTextView;

  @NonNull
  public final ConstraintLayout selfActionsLayout;

  /**
   * sendMessageButton and sendMessageButtonDisabled are two distinct views under two ids. The
   * binding does not relate them, so any choice between showing one or the other is made by the
   * code using the binding.
   */
  @NonNull
  public final FloatingActionButton sendMessageButton;

  @NonNull
  public final FloatingActionButton sendMessageButtonDisabled;

  @NonNull
  public final ConstraintLayout sessionLayout;

  @NonNull
  public final FloatingActionButton shareButton;

  @NonNull
  public final ImageView shareButtonClose;

  @NonNull
  public final AppCompatImageView subsBg;

  @NonNull
  public final FrameLayout subscriberContainer;

  @NonNull
  public final TextView tvAddedToFavoritesInter;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvReconnection;

  private FragmentConversationNewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionsLayout, @NonNull MaterialButton addButton,
      @NonNull LinearLayout balanceLayout, @NonNull TextView balanceTextView,
      @NonNull Barrier barrierBottom, @NonNull Barrier barrierEnd, @NonNull Barrier barrierStart,
      @NonNull Barrier barrierTop, @NonNull AppCompatImageView blurImage,
      @NonNull TextView blurText, @NonNull CardView cardView,
      @NonNull FadingRecyclerView chatRecyclerView, @NonNull ConstraintLayout clAnchor,
      @NonNull ConstraintLayout clBlur, @NonNull ConstraintLayout clProgress,
      @NonNull ComposeView composeView, @NonNull LinearLayout connectionLayout,
      @NonNull FloatingActionButton endConversationButton,
      @NonNull FloatingActionButton endSearchButton, @NonNull FrameLayout flManBalanceLayout,
      @NonNull FloatingActionButton giftButton, @NonNull LinearLayout giftsContainer,
      @NonNull CardView giftsLayout, @NonNull Guideline glHorizontal, @NonNull Guideline glTop,
      @NonNull Guideline glVertical, @NonNull ImageView icCrystal, @NonNull ImageView icPlus,
      @NonNull InterlocutorStatus interlocutorStatus, @NonNull TextView isManPremiumLayout,
      @NonNull ImageView ivComplaint, @NonNull ImageView ivFavorite, @NonNull ImageView ivFire,
      @NonNull ImageView ivRemoveFavorite, @NonNull LottieAnimationView lavArrowLeft,
      @NonNull LottieAnimationView lavArrowRight, @NonNull LottieAnimationView lavReaction,
      @NonNull LinearLayout llAddedToFavoritesInter, @NonNull LottieAnimationView lottie,
      @NonNull FloatingActionButton mEndConversationButton, @NonNull MailView mailView,
      @NonNull LinearLayout manBalanceLayout, @NonNull TextView manBalanceTextView,
      @NonNull TextInputEditText messageEditText, @NonNull LinearLayout messageInputLayout,
      @NonNull FloatingActionButton micButton, @NonNull ImageView micButtonClose,
      @NonNull AppCompatImageView nextConversationButton, @NonNull LinearLayout premiumLayout,
      @NonNull CircularProgressIndicator progress, @NonNull FrameLayout publisherContainer,
      @NonNull LinearLayout reconnectionLayout, @NonNull FloatingActionButton refreshButton,
      @NonNull FrameLayout rootLayout, @NonNull RecyclerView rvHints,
      @NonNull FrameLayout searchLayout, @NonNull SearchLoaderView searchLoaderView,
      @NonNull TextView searchTextView, @NonNull ConstraintLayout selfActionsLayout,
      @NonNull FloatingActionButton sendMessageButton,
      @NonNull FloatingActionButton sendMessageButtonDisabled,
      @NonNull ConstraintLayout sessionLayout, @NonNull FloatingActionButton shareButton,
      @NonNull ImageView shareButtonClose, @NonNull AppCompatImageView subsBg,
      @NonNull FrameLayout subscriberContainer, @NonNull TextView tvAddedToFavoritesInter,
      @NonNull TextView tvBalance, @NonNull TextView tvProgress, @NonNull TextView tvReconnection) {
    // Plain assignments with no checks of their own; bind ensures every value is non-null before
    // it calls here.
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.addButton = addButton;
    this.balanceLayout = balanceLayout;
    this.balanceTextView = balanceTextView;
    this.barrierBottom = barrierBottom;
    this.barrierEnd = barrierEnd;
    this.barrierStart = barrierStart;
    this.barrierTop = barrierTop;
    this.blurImage = blurImage;
    this.blurText = blurText;
    this.cardView = cardView;
    this.chatRecyclerView = chatRecyclerView;
    this.clAnchor = clAnchor;
    this.clBlur = clBlur;
    this.clProgress = clProgress;
    this.composeView = composeView;
    this.connectionLayout = connectionLayout;
    this.endConversationButton = endConversationButton;
    this.endSearchButton = endSearchButton;
    this.flManBalanceLayout = flManBalanceLayout;
    this.giftButton = giftButton;
    this.giftsContainer = giftsContainer;
    this.giftsLayout = giftsLayout;
    this.glHorizontal = glHorizontal;
    this.glTop = glTop;
    this.glVertical = glVertical;
    this.icCrystal = icCrystal;
    this.icPlus = icPlus;
    this.interlocutorStatus = interlocutorStatus;
    this.isManPremiumLayout = isManPremiumLayout;
    this.ivComplaint = ivComplaint;
    this.ivFavorite = ivFavorite;
    this.ivFire = ivFire;
    this.ivRemoveFavorite = ivRemoveFavorite;
    this.lavArrowLeft = lavArrowLeft;
    this.lavArrowRight = lavArrowRight;
    this.lavReaction = lavReaction;
    this.llAddedToFavoritesInter = llAddedToFavoritesInter;
    this.lottie = lottie;
    this.mEndConversationButton = mEndConversationButton;
    this.mailView = mailView;
    this.manBalanceLayout = manBalanceLayout;
    this.manBalanceTextView = manBalanceTextView;
    this.messageEditText = messageEditText;
    this.messageInputLayout = messageInputLayout;
    this.micButton = micButton;
    this.micButtonClose = micButtonClose;
    this.nextConversationButton = nextConversationButton;
    this.premiumLayout = premiumLayout;
    this.progress = progress;
    this.publisherContainer = publisherContainer;
    this.reconnectionLayout = reconnectionLayout;
    this.refreshButton = refreshButton;
    this.rootLayout = rootLayout;
    this.rvHints = rvHints;
    this.searchLayout = searchLayout;
    this.searchLoaderView = searchLoaderView;
    this.searchTextView = searchTextView;
    this.selfActionsLayout = selfActionsLayout;
    this.sendMessageButton = sendMessageButton;
    this.sendMessageButtonDisabled = sendMessageButtonDisabled;
    this.sessionLayout = sessionLayout;
    this.shareButton = shareButton;
    this.shareButtonClose = shareButtonClose;
    this.subsBg = subsBg;
    this.subscriberContainer = subscriberContainer;
    this.tvAddedToFavoritesInter = tvAddedToFavoritesInter;
    this.tvBalance = tvBalance;
    this.tvProgress = tvProgress;
    this.tvReconnection = tvReconnection;
  }

  /**
   * Returns the top view of the inflated layout, which callers attach to a parent or window. It is
   * the same instance as rootLayout.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a container and is
   * left detached. Same as the three-argument form called with null and false.
   */
  @NonNull
  public static FragmentConversationNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since parent.addView is called on it
   * directly. A null parent with true throws before bind runs.
   */
  @NonNull
  public static FragmentConversationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // while still returning the inflated top view. With true, LayoutInflater would return the
    // parent itself, and bind would then search and cast the wrong tree.
    View root = inflater.inflate(R.layout.fragment_conversation_new, parent, false);
    // Adding the view by hand after inflating keeps root pointing at the layout's own top view in
    // both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing a required id fails with the same exception
    // as a direct call to bind.
    return bind(root);
  }

  /**
   * Resolves each required child of rootView in a fixed order and builds the binding only when all
   * are found. Example: if actionsLayout and addButton are present but balanceLayout is absent, id
   * holds R.id.balanceLayout when the block is left, so the exception names that view and no later
   * lookup runs. Only the first missing id is reported, so several gaps in one layout show up one
   * per run.
   */
  @NonNull
  public static FragmentConversationNewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives the break and tells the code after
    // the block which lookup failed.
    int id;
    // A break on the first failed lookup leaves this block early and falls through to the throw.
    // The block cannot end normally, because its last statement is a return.
    missingId: {
      // id is set before each lookup rather than after, so that on failure it already names the
      // view being sought.
      id = R.id.actionsLayout;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no view with this id is found. The result is assigned to a typed local, so a view
      // with this id but of an incompatible class causes a ClassCastException here instead of the
      // missing-view exception.
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      // Every lookup below repeats this pattern: a null result leaves the block with id still
      // pointing at the view just sought.
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.addButton;
      MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.balanceLayout;
      LinearLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.balanceTextView;
      TextView balanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceTextView == null) {
        break missingId;
      }

      id = R.id.barrierBottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrierEnd;
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = R.id.barrierStart;
      Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierStart == null) {
        break missingId;
      }

      id = R.id.barrierTop;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.blurImage;
      AppCompatImageView blurImage = ViewBindings.findChildViewById(rootView, id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.blurText;
      TextView blurText = ViewBindings.findChildViewById(rootView, id);
      if (blurText == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chatRecyclerView;
      FadingRecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.clAnchor;
      ConstraintLayout clAnchor = ViewBindings.findChildViewById(rootView, id);
      if (clAnchor == null) {
        break missingId;
      }

      id = R.id.clBlur;
      ConstraintLayout clBlur = ViewBindings.findChildViewById(rootView, id);
      if (clBlur == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ConstraintLayout clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.connectionLayout;
      LinearLayout connectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionLayout == null) {
        break missingId;
      }

      id = R.id.endConversationButton;
      FloatingActionButton endConversationButton = ViewBindings.findChildViewById(rootView, id);
      if (endConversationButton == null) {
        break missingId;
      }

      id = R.id.endSearchButton;
      FloatingActionButton endSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (endSearchButton == null) {
        break missingId;
      }

      id = R.id.flManBalanceLayout;
      FrameLayout flManBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (flManBalanceLayout == null) {
        break missingId;
      }

      id = R.id.giftButton;
      FloatingActionButton giftButton = ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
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

      id = R.id.glHorizontal;
      Guideline glHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (glHorizontal == null) {
        break missingId;
      }

      id = R.id.glTop;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.glVertical;
      Guideline glVertical = ViewBindings.findChildViewById(rootView, id);
      if (glVertical == null) {
        break missingId;
      }

      id = R.id.icCrystal;
      ImageView icCrystal = ViewBindings.findChildViewById(rootView, id);
      if (icCrystal == null) {
        break missingId;
      }

      id = R.id.icPlus;
      ImageView icPlus = ViewBindings.findChildViewById(rootView, id);
      if (icPlus == null) {
        break missingId;
      }

      // This lookup and those for chatRecyclerView, mailView and searchLoaderView are typed to
      // project classes. The layout must declare views of those classes, or of subclasses, under
      // these ids for the assignments to succeed.
      id = R.id.interlocutorStatus;
      InterlocutorStatus interlocutorStatus = ViewBindings.findChildViewById(rootView, id);
      if (interlocutorStatus == null) {
        break missingId;
      }

      id = R.id.isManPremiumLayout;
      TextView isManPremiumLayout = ViewBindings.findChildViewById(rootView, id);
      if (isManPremiumLayout == null) {
        break missingId;
      }

      id = R.id.ivComplaint;
      ImageView ivComplaint = ViewBindings.findChildViewById(rootView, id);
      if (ivComplaint == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivFire;
      ImageView ivFire = ViewBindings.findChildViewById(rootView, id);
      if (ivFire == null) {
        break missingId;
      }

      id = R.id.ivRemoveFavorite;
      ImageView ivRemoveFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveFavorite == null) {
        break missingId;
      }

      id = R.id.lavArrowLeft;
      LottieAnimationView lavArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (lavArrowLeft == null) {
        break missingId;
      }

      id = R.id.lavArrowRight;
      LottieAnimationView lavArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (lavArrowRight == null) {
        break missingId;
      }

      id = R.id.lavReaction;
      LottieAnimationView lavReaction = ViewBindings.findChildViewById(rootView, id);
      if (lavReaction == null) {
        break missingId;
      }

      id = R.id.llAddedToFavoritesInter;
      LinearLayout llAddedToFavoritesInter = ViewBindings.findChildViewById(rootView, id);
      if (llAddedToFavoritesInter == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.mEndConversationButton;
      FloatingActionButton mEndConversationButton = ViewBindings.findChildViewById(rootView, id);
      if (mEndConversationButton == null) {
        break missingId;
      }

      id = R.id.mailView;
      MailView mailView = ViewBindings.findChildViewById(rootView, id);
      if (mailView == null) {
        break missingId;
      }

      id = R.id.manBalanceLayout;
      LinearLayout manBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (manBalanceLayout == null) {
        break missingId;
      }

      id = R.id.manBalanceTextView;
      TextView manBalanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (manBalanceTextView == null) {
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

      id = R.id.micButton;
      FloatingActionButton micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.micButtonClose;
      ImageView micButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (micButtonClose == null) {
        break missingId;
      }

      id = R.id.nextConversationButton;
      AppCompatImageView nextConversationButton = ViewBindings.findChildViewById(rootView, id);
      if (nextConversationButton == null) {
        break missingId;
      }

      id = R.id.premiumLayout;
      LinearLayout premiumLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.publisherContainer;
      FrameLayout publisherContainer = ViewBindings.findChildViewById(rootView, id);
      if (publisherContainer == null) {
        break missingId;
      }

      id = R.id.reconnectionLayout;
      LinearLayout reconnectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (reconnectionLayout == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      FloatingActionButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, because each lookup only searches the children
      // of rootView. The cast runs only after every earlier lookup has succeeded, so a root that
      // is not a FrameLayout shows up as a ClassCastException here only when none of the earlier
      // ids is missing.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // Lookups resume after the root cast with the same pattern. Their order decides which
      // missing id is reported first when several are absent.
      id = R.id.rvHints;
      RecyclerView rvHints = ViewBindings.findChildViewById(rootView, id);
      if (rvHints == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      FrameLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchLoaderView;
      SearchLoaderView searchLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (searchLoaderView == null) {
        break missingId;
      }

      id = R.id.searchTextView;
      TextView searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.selfActionsLayout;
      ConstraintLayout selfActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfActionsLayout == null) {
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

      id = R.id.sessionLayout;
      ConstraintLayout sessionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionLayout == null) {
        break missingId;
      }

      id = R.id.shareButton;
      FloatingActionButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareButtonClose;
      ImageView shareButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonClose == null) {
        break missingId;
      }

      id = R.id.subsBg;
      AppCompatImageView subsBg = ViewBindings.findChildViewById(rootView, id);
      if (subsBg == null) {
        break missingId;
      }

      id = R.id.subscriberContainer;
      FrameLayout subscriberContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriberContainer == null) {
        break missingId;
      }

      id = R.id.tvAddedToFavoritesInter;
      TextView tvAddedToFavoritesInter = ViewBindings.findChildViewById(rootView, id);
      if (tvAddedToFavoritesInter == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvReconnection;
      TextView tvReconnection = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnection == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The arguments must line up one for one
      // with the constructor parameters, and the root is cast again here because the constructor
      // takes it as a FrameLayout.
      return new FragmentConversationNewBinding((FrameLayout) rootView, actionsLayout, addButton,
          balanceLayout, balanceTextView, barrierBottom, barrierEnd, barrierStart, barrierTop,
          blurImage, blurText, cardView, chatRecyclerView, clAnchor, clBlur, clProgress,
          composeView, connectionLayout, endConversationButton, endSearchButton, flManBalanceLayout,
          giftButton, giftsContainer, giftsLayout, glHorizontal, glTop, glVertical, icCrystal,
          icPlus, interlocutorStatus, isManPremiumLayout, ivComplaint, ivFavorite, ivFire,
          ivRemoveFavorite, lavArrowLeft, lavArrowRight, lavReaction, llAddedToFavoritesInter,
          lottie, mEndConversationButton, mailView, manBalanceLayout, manBalanceTextView,
          messageEditText, messageInputLayout, micButton, micButtonClose, nextConversationButton,
          premiumLayout, progress, publisherContainer, reconnectionLayout, refreshButton,
          rootLayout, rvHints, searchLayout, searchLoaderView, searchTextView, selfActionsLayout,
          sendMessageButton, sendMessageButtonDisabled, sessionLayout, shareButton, shareButtonClose,
          subsBg, subscriberContainer, tvAddedToFavoritesInter, tvBalance, tvProgress,
          tvReconnection);
    }
    // Runs only after a break, so id holds the resource id of the first absent view.
    // getResourceName turns it into a readable name of the form package:id/entry for the message,
    // for example ending in id/balanceLayout in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is signalled by a NullPointerException rather than a dedicated type, so
    // callers that want to handle a bad layout must catch that type. No binding object exists at
    // this point, so nothing is left half bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
