/*
 * Binds the views of the fragment_profile layout to typed, final fields so callers can use them
 * without repeated id lookups. A caller either inflates through one of the two inflate methods,
 * which both end in bind, or calls bind directly on a view that was already inflated. bind looks
 * up each required child id in a fixed order under the given root. It stops at the first id that
 * is absent and throws a NullPointerException naming it; only when every lookup succeeds does it
 * call the private constructor, which just stores the references. The root itself must be a
 * ScrollView, and it is exposed both through getRoot and through the profileScrollView field.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * Immutable holder: every field is final and set once in the private constructor, so the only way
 * to get an instance is through bind or the inflate methods that call it. The views stay owned by
 * their hierarchy and this object only points at them, so keeping an instance also keeps that
 * whole hierarchy reachable.
 */
public final class FragmentProfileBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind passes the same object here and into
   * profileScrollView, so the two always refer to one view.
   */
  private final ScrollView rootView;

  /**
   * Typed as the Material TextInputEditText, so if the view found under this id has a class that
   * is not assignable to it, bind fails with a ClassCastException at the lookup rather than later.
   */
  public final TextInputEditText aboutEditText;

  public final MaterialButton aboutUsButton;

  public final ImageView addPhotoImageView;

  public final TextView ageTextView;

  public final MaterialButton authButton;

  public final LinearLayout authorizedLayout;

  public final TextView balanceTextView;

  public final LinearLayout birthdayDateLayout;

  public final TextView birthdayLabelTextView;

  public final ConstraintLayout clContainerA;

  public final ConstraintLayout clContainerAbout;

  public final ConstraintLayout clNick;

  public final ConstraintLayout clStats;

  public final TextView descriptionBalanceTextView;

  public final ImageView editPhotoIconView;

  public final ImageView editPhotoImageView;

  public final FrameLayout editPhotoLayout;

  public final TextView emailTextView;

  public final TextView emptyWalletTextView;

  public final LinearLayout getMoneyLayout;

  /**
   * Declared as a ConstraintLayout, so only View and ConstraintLayout methods are available on it;
   * click handling has to go through the View listener methods.
   */
  public final ConstraintLayout getPremiumButton;

  public final LinearLayout getPremiumLayout;

  public final TextView girlBalanceTextView;

  public final LinearLayout girlWalletLayout;

  public final MaterialButton goToWebBtn;

  public final AppCompatImageView ivArrow;

  public final AppCompatImageView ivBackground;

  public final ImageView ivPlus;

  public final AppCompatTextView ivPremText;

  public final TextView languageTextView;

  public final LinearLayout llAbout;

  public final LinearLayout llContainerA;

  /**
   * The field type is ConstraintLayout and bind casts the found view to that type, so changing the
   * layout to another container class breaks binding with a ClassCastException.
   */
  public final ConstraintLayout llGallery;

  public final LinearLayout llLike;

  public final LinearLayout llSubs;

  public final LinearLayout manBalanceLayout;

  /**
   * Plain View references like this one accept whatever view class carries the id, because the
   * lookup result is only assigned to View.
   */
  public final View manBirthdayDivider;

  public final View nickUnderline;

  public final MaterialButton notificationsButton;

  public final ImageView premiumLabelImageView;

  public final LinearLayout profileLayout;

  public final AppCompatEditText profileNickEditText;

  public final ImageView profilePhotoImageView;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it and getRoot return the
   * same ScrollView.
   */
  public final ScrollView profileScrollView;

  public final MaterialButton referralButton;

  public final View referralDivider;

  /**
   * This class sets no adapter or layout manager on the RecyclerView; whoever uses the binding
   * must configure it.
   */
  public final RecyclerView rvGallery;

  /**
   * Typed as LinearLayout, so it exposes no button API and reacts to clicks only through View
   * listeners set on it.
   */
  public final LinearLayout selectLanguageButton;

  public final MaterialButton settingsButton;

  public final View settingsDivider;

  public final MaterialButton signOutButton;

  public final View signOutDivider;

  public final MaterialButton supportButton;

  public final AppCompatTextView tvAboutCounter;

  public final TextView tvBalance;

  public final TextView tvBirthdayMan;

  public final TextView tvGalleryDesc;

  public final TextView tvGalleryLabel;

  public final TextView tvLabel;

  public final TextView tvLikeCount;

  public final TextView tvLikeLabel;

  public final AppCompatTextView tvNameCounter;

  public final TextView tvSubsCount;

  public final TextView tvSubsLabel;

  public final View vertDevider;

  public final MaterialButton walletButton;

  /**
   * A plain EditText, unlike aboutEditText and profileNickEditText, which use Material and
   * AppCompat subclasses; each lookup casts to exactly the declared field type.
   */
  public final EditText walletEditText;

  public final TextView walletErrorTextView;

  public final TextView yourBalanceTextView;

  private FragmentProfileBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText aboutEditText, @NonNull MaterialButton aboutUsButton,
      @NonNull ImageView addPhotoImageView, @NonNull TextView ageTextView,
      @NonNull MaterialButton authButton, @NonNull LinearLayout authorizedLayout,
      @NonNull TextView balanceTextView, @NonNull LinearLayout birthdayDateLayout,
      @NonNull TextView birthdayLabelTextView, @NonNull ConstraintLayout clContainerA,
      @NonNull ConstraintLayout clContainerAbout, @NonNull ConstraintLayout clNick,
      @NonNull ConstraintLayout clStats, @NonNull TextView descriptionBalanceTextView,
      @NonNull ImageView editPhotoIconView, @NonNull ImageView editPhotoImageView,
      @NonNull FrameLayout editPhotoLayout, @NonNull TextView emailTextView,
      @NonNull TextView emptyWalletTextView, @NonNull LinearLayout getMoneyLayout,
      @NonNull ConstraintLayout getPremiumButton, @NonNull LinearLayout getPremiumLayout,
      @NonNull TextView girlBalanceTextView, @NonNull LinearLayout girlWalletLayout,
      @NonNull MaterialButton goToWebBtn, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivBackground, @NonNull ImageView ivPlus,
      @NonNull AppCompatTextView ivPremText, @NonNull TextView languageTextView,
      @NonNull LinearLayout llAbout, @NonNull LinearLayout llContainerA,
      @NonNull ConstraintLayout llGallery, @NonNull LinearLayout llLike,
      @NonNull LinearLayout llSubs, @NonNull LinearLayout manBalanceLayout,
      @NonNull View manBirthdayDivider, @NonNull View nickUnderline,
      @NonNull MaterialButton notificationsButton, @NonNull ImageView premiumLabelImageView,
      @NonNull LinearLayout profileLayout, @NonNull AppCompatEditText profileNickEditText,
      @NonNull ImageView profilePhotoImageView, @NonNull ScrollView profileScrollView,
      @NonNull MaterialButton referralButton, @NonNull View referralDivider,
      @NonNull RecyclerView rvGallery, @NonNull LinearLayout selectLanguageButton,
      @NonNull MaterialButton settingsButton, @NonNull View settingsDivider,
      @NonNull MaterialButton signOutButton, @NonNull View signOutDivider,
      @NonNull MaterialButton supportButton, @NonNull AppCompatTextView tvAboutCounter,
      @NonNull TextView tvBalance, @NonNull TextView tvBirthdayMan,
      @NonNull TextView tvGalleryDesc, @NonNull TextView tvGalleryLabel, @NonNull TextView tvLabel,
      @NonNull TextView tvLikeCount, @NonNull TextView tvLikeLabel,
      @NonNull AppCompatTextView tvNameCounter, @NonNull TextView tvSubsCount,
      @NonNull TextView tvSubsLabel, @NonNull View vertDevider, @NonNull MaterialButton walletButton,
      @NonNull EditText walletEditText, @NonNull TextView walletErrorTextView,
      @NonNull TextView yourBalanceTextView) {
    // Assignments follow the parameter order one to one. Adding a view means adding a field, a
    // parameter, an assignment and a lookup in bind, all four kept in step.
    this.rootView = rootView;
    this.aboutEditText = aboutEditText;
    this.aboutUsButton = aboutUsButton;
    this.addPhotoImageView = addPhotoImageView;
    this.ageTextView = ageTextView;
    this.authButton = authButton;
    this.authorizedLayout = authorizedLayout;
    this.balanceTextView = balanceTextView;
    this.birthdayDateLayout = birthdayDateLayout;
    this.birthdayLabelTextView = birthdayLabelTextView;
    this.clContainerA = clContainerA;
    this.clContainerAbout = clContainerAbout;
    this.clNick = clNick;
    this.clStats = clStats;
    this.descriptionBalanceTextView = descriptionBalanceTextView;
    this.editPhotoIconView = editPhotoIconView;
    this.editPhotoImageView = editPhotoImageView;
    this.editPhotoLayout = editPhotoLayout;
    this.emailTextView = emailTextView;
    this.emptyWalletTextView = emptyWalletTextView;
    this.getMoneyLayout = getMoneyLayout;
    this.getPremiumButton = getPremiumButton;
    this.getPremiumLayout = getPremiumLayout;
    this.girlBalanceTextView = girlBalanceTextView;
    this.girlWalletLayout = girlWalletLayout;
    this.goToWebBtn = goToWebBtn;
    this.ivArrow = ivArrow;
    this.ivBackground = ivBackground;
    this.ivPlus = ivPlus;
    this.ivPremText = ivPremText;
    this.languageTextView = languageTextView;
    this.llAbout = llAbout;
    this.llContainerA = llContainerA;
    this.llGallery = llGallery;
    this.llLike = llLike;
    this.llSubs = llSubs;
    this.manBalanceLayout = manBalanceLayout;
    this.manBirthdayDivider = manBirthdayDivider;
    this.nickUnderline = nickUnderline;
    this.notificationsButton = notificationsButton;
    this.premiumLabelImageView = premiumLabelImageView;
    this.profileLayout = profileLayout;
    this.profileNickEditText = profileNickEditText;
    this.profilePhotoImageView = profilePhotoImageView;
    this.profileScrollView = profileScrollView;
    this.referralButton = referralButton;
    this.referralDivider = referralDivider;
    this.rvGallery = rvGallery;
    this.selectLanguageButton = selectLanguageButton;
    this.settingsButton = settingsButton;
    this.settingsDivider = settingsDivider;
    this.signOutButton = signOutButton;
    this.signOutDivider = signOutDivider;
    this.supportButton = supportButton;
    this.tvAboutCounter = tvAboutCounter;
    this.tvBalance = tvBalance;
    this.tvBirthdayMan = tvBirthdayMan;
    this.tvGalleryDesc = tvGalleryDesc;
    this.tvGalleryLabel = tvGalleryLabel;
    this.tvLabel = tvLabel;
    this.tvLikeCount = tvLikeCount;
    this.tvLikeLabel = tvLikeLabel;
    this.tvNameCounter = tvNameCounter;
    this.tvSubsCount = tvSubsCount;
    this.tvSubsLabel = tvSubsLabel;
    this.vertDevider = vertDevider;
    this.walletButton = walletButton;
    this.walletEditText = walletEditText;
    this.walletErrorTextView = walletErrorTextView;
    this.yourBalanceTextView = yourBalanceTextView;
  }

  /**
   * Returns the ScrollView stored at construction, the same object held in profileScrollView.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so LayoutInflater has nothing to build LayoutParams from, and the
   * root element's layout attributes are not applied; use the three-argument form when the result
   * will go into a known container.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * then called on it. With parent null and attachToParent false, the result is the same as the
   * one-argument form.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, even when attaching, because with true LayoutInflater
    // returns the parent instead of the inflated layout, and bind would then search and cast the
    // wrong view. Passing parent still lets the inflater supply LayoutParams that match it.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching by hand after inflation keeps root pointing at the inflated ScrollView while still
    // adding it to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so when attachToParent is true the returned object refers to
    // views that are already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy holds the required ids; the lookups search under rootView,
   * and rootView itself must be a ScrollView. The failures differ by case: an absent id gives a
   * NullPointerException naming it, a view of the wrong class gives a ClassCastException at its
   * lookup, and a non-ScrollView root gives a ClassCastException at the profileScrollView cast.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Labelled block used as a forward jump: a break leaves it, skipping the return, and falls
    // through to the error path after it. Reaching the code after the block therefore always means
    // some lookup returned null.
    missingId: {
      // Worked case: if aboutEditText is found but aboutUsButton is not, id holds
      // R.id.aboutUsButton when the break runs, so the exception names aboutUsButton and no later
      // id is checked.
      id = R.id.aboutEditText;
      TextInputEditText aboutEditText = ViewBindings.findChildViewById(rootView, R.id.aboutEditText);
      // Checks stop at the first absent view, so when several ids are missing only the earliest in
      // this order appears in the message; adding that view lets the next absent one show up on
      // the following run.
      if (aboutEditText == null) {
        break missingId;
      }

      id = R.id.aboutUsButton;
      MaterialButton aboutUsButton = ViewBindings.findChildViewById(rootView, R.id.aboutUsButton);
      if (aboutUsButton == null) {
        break missingId;
      }

      id = R.id.addPhotoImageView;
      ImageView addPhotoImageView = ViewBindings.findChildViewById(rootView, R.id.addPhotoImageView);
      if (addPhotoImageView == null) {
        break missingId;
      }

      id = R.id.ageTextView;
      TextView ageTextView = ViewBindings.findChildViewById(rootView, R.id.ageTextView);
      if (ageTextView == null) {
        break missingId;
      }

      id = R.id.authButton;
      MaterialButton authButton = ViewBindings.findChildViewById(rootView, R.id.authButton);
      if (authButton == null) {
        break missingId;
      }

      id = R.id.authorizedLayout;
      LinearLayout authorizedLayout = ViewBindings.findChildViewById(rootView, R.id.authorizedLayout);
      if (authorizedLayout == null) {
        break missingId;
      }

      id = R.id.balanceTextView;
      TextView balanceTextView = ViewBindings.findChildViewById(rootView, R.id.balanceTextView);
      if (balanceTextView == null) {
        break missingId;
      }

      id = R.id.birthdayDateLayout;
      LinearLayout birthdayDateLayout = ViewBindings.findChildViewById(rootView, R.id.birthdayDateLayout);
      if (birthdayDateLayout == null) {
        break missingId;
      }

      id = R.id.birthdayLabelTextView;
      TextView birthdayLabelTextView = ViewBindings.findChildViewById(rootView, R.id.birthdayLabelTextView);
      if (birthdayLabelTextView == null) {
        break missingId;
      }

      id = R.id.clContainerA;
      ConstraintLayout clContainerA = ViewBindings.findChildViewById(rootView, R.id.clContainerA);
      if (clContainerA == null) {
        break missingId;
      }

      id = R.id.clContainerAbout;
      ConstraintLayout clContainerAbout = ViewBindings.findChildViewById(rootView, R.id.clContainerAbout);
      if (clContainerAbout == null) {
        break missingId;
      }

      id = R.id.clNick;
      ConstraintLayout clNick = ViewBindings.findChildViewById(rootView, R.id.clNick);
      if (clNick == null) {
        break missingId;
      }

      id = R.id.clStats;
      ConstraintLayout clStats = ViewBindings.findChildViewById(rootView, R.id.clStats);
      if (clStats == null) {
        break missingId;
      }

      id = R.id.descriptionBalanceTextView;
      TextView descriptionBalanceTextView = ViewBindings.findChildViewById(rootView, R.id.descriptionBalanceTextView);
      if (descriptionBalanceTextView == null) {
        break missingId;
      }

      id = R.id.editPhotoIconView;
      ImageView editPhotoIconView = ViewBindings.findChildViewById(rootView, R.id.editPhotoIconView);
      if (editPhotoIconView == null) {
        break missingId;
      }

      id = R.id.editPhotoImageView;
      ImageView editPhotoImageView = ViewBindings.findChildViewById(rootView, R.id.editPhotoImageView);
      if (editPhotoImageView == null) {
        break missingId;
      }

      id = R.id.editPhotoLayout;
      FrameLayout editPhotoLayout = ViewBindings.findChildViewById(rootView, R.id.editPhotoLayout);
      if (editPhotoLayout == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, R.id.emailTextView);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.emptyWalletTextView;
      TextView emptyWalletTextView = ViewBindings.findChildViewById(rootView, R.id.emptyWalletTextView);
      if (emptyWalletTextView == null) {
        break missingId;
      }

      id = R.id.getMoneyLayout;
      LinearLayout getMoneyLayout = ViewBindings.findChildViewById(rootView, R.id.getMoneyLayout);
      if (getMoneyLayout == null) {
        break missingId;
      }

      // The generic return type casts the lookup result to ConstraintLayout, so a different view
      // class under this id throws ClassCastException on the next line.
      id = R.id.getPremiumButton;
      ConstraintLayout getPremiumButton = ViewBindings.findChildViewById(rootView, R.id.getPremiumButton);
      if (getPremiumButton == null) {
        break missingId;
      }

      id = R.id.getPremiumLayout;
      LinearLayout getPremiumLayout = ViewBindings.findChildViewById(rootView, R.id.getPremiumLayout);
      if (getPremiumLayout == null) {
        break missingId;
      }

      id = R.id.girlBalanceTextView;
      TextView girlBalanceTextView = ViewBindings.findChildViewById(rootView, R.id.girlBalanceTextView);
      if (girlBalanceTextView == null) {
        break missingId;
      }

      id = R.id.girlWalletLayout;
      LinearLayout girlWalletLayout = ViewBindings.findChildViewById(rootView, R.id.girlWalletLayout);
      if (girlWalletLayout == null) {
        break missingId;
      }

      id = R.id.goToWebBtn;
      MaterialButton goToWebBtn = ViewBindings.findChildViewById(rootView, R.id.goToWebBtn);
      if (goToWebBtn == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, R.id.ivArrow);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, R.id.ivBackground);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivPlus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, R.id.ivPlus);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.ivPremText;
      AppCompatTextView ivPremText = ViewBindings.findChildViewById(rootView, R.id.ivPremText);
      if (ivPremText == null) {
        break missingId;
      }

      id = R.id.languageTextView;
      TextView languageTextView = ViewBindings.findChildViewById(rootView, R.id.languageTextView);
      if (languageTextView == null) {
        break missingId;
      }

      id = R.id.llAbout;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, R.id.llAbout);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.llContainerA;
      LinearLayout llContainerA = ViewBindings.findChildViewById(rootView, R.id.llContainerA);
      if (llContainerA == null) {
        break missingId;
      }

      id = R.id.llGallery;
      ConstraintLayout llGallery = ViewBindings.findChildViewById(rootView, R.id.llGallery);
      if (llGallery == null) {
        break missingId;
      }

      id = R.id.llLike;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, R.id.llLike);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.llSubs;
      LinearLayout llSubs = ViewBindings.findChildViewById(rootView, R.id.llSubs);
      if (llSubs == null) {
        break missingId;
      }

      id = R.id.manBalanceLayout;
      LinearLayout manBalanceLayout = ViewBindings.findChildViewById(rootView, R.id.manBalanceLayout);
      if (manBalanceLayout == null) {
        break missingId;
      }

      id = R.id.manBirthdayDivider;
      // Typed as View, so this check only confirms that the id exists, whatever the view's class.
      View manBirthdayDivider = ViewBindings.findChildViewById(rootView, R.id.manBirthdayDivider);
      if (manBirthdayDivider == null) {
        break missingId;
      }

      id = R.id.nickUnderline;
      View nickUnderline = ViewBindings.findChildViewById(rootView, R.id.nickUnderline);
      if (nickUnderline == null) {
        break missingId;
      }

      id = R.id.notificationsButton;
      MaterialButton notificationsButton = ViewBindings.findChildViewById(rootView, R.id.notificationsButton);
      if (notificationsButton == null) {
        break missingId;
      }

      id = R.id.premiumLabelImageView;
      ImageView premiumLabelImageView = ViewBindings.findChildViewById(rootView, R.id.premiumLabelImageView);
      if (premiumLabelImageView == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, R.id.profileLayout);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.profileNickEditText;
      AppCompatEditText profileNickEditText = ViewBindings.findChildViewById(rootView, R.id.profileNickEditText);
      if (profileNickEditText == null) {
        break missingId;
      }

      id = R.id.profilePhotoImageView;
      ImageView profilePhotoImageView = ViewBindings.findChildViewById(rootView, R.id.profilePhotoImageView);
      if (profilePhotoImageView == null) {
        break missingId;
      }

      // The root is not looked up by id, and id is not updated here. A non-ScrollView root throws
      // ClassCastException on this line, and any earlier missing id would already have left the
      // block.
      ScrollView profileScrollView = (ScrollView) rootView;

      id = R.id.referralButton;
      MaterialButton referralButton = ViewBindings.findChildViewById(rootView, R.id.referralButton);
      if (referralButton == null) {
        break missingId;
      }

      id = R.id.referralDivider;
      View referralDivider = ViewBindings.findChildViewById(rootView, R.id.referralDivider);
      if (referralDivider == null) {
        break missingId;
      }

      // Binding does not touch the RecyclerView's adapter or layout manager; it only confirms the
      // view exists and has this class.
      id = R.id.rvGallery;
      RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, R.id.rvGallery);
      if (rvGallery == null) {
        break missingId;
      }

      id = R.id.selectLanguageButton;
      LinearLayout selectLanguageButton = ViewBindings.findChildViewById(rootView, R.id.selectLanguageButton);
      if (selectLanguageButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      MaterialButton settingsButton = ViewBindings.findChildViewById(rootView, R.id.settingsButton);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.settingsDivider;
      View settingsDivider = ViewBindings.findChildViewById(rootView, R.id.settingsDivider);
      if (settingsDivider == null) {
        break missingId;
      }

      id = R.id.signOutButton;
      MaterialButton signOutButton = ViewBindings.findChildViewById(rootView, R.id.signOutButton);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.signOutDivider;
      View signOutDivider = ViewBindings.findChildViewById(rootView, R.id.signOutDivider);
      if (signOutDivider == null) {
        break missingId;
      }

      id = R.id.supportButton;
      MaterialButton supportButton = ViewBindings.findChildViewById(rootView, R.id.supportButton);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.tvAboutCounter;
      AppCompatTextView tvAboutCounter = ViewBindings.findChildViewById(rootView, R.id.tvAboutCounter);
      if (tvAboutCounter == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, R.id.tvBalance);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvBirthdayMan;
      TextView tvBirthdayMan = ViewBindings.findChildViewById(rootView, R.id.tvBirthdayMan);
      if (tvBirthdayMan == null) {
        break missingId;
      }

      id = R.id.tvGalleryDesc;
      TextView tvGalleryDesc = ViewBindings.findChildViewById(rootView, R.id.tvGalleryDesc);
      if (tvGalleryDesc == null) {
        break missingId;
      }

      id = R.id.tvGalleryLabel;
      TextView tvGalleryLabel = ViewBindings.findChildViewById(rootView, R.id.tvGalleryLabel);
      if (tvGalleryLabel == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, R.id.tvLabel);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, R.id.tvLikeCount);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvLikeLabel;
      TextView tvLikeLabel = ViewBindings.findChildViewById(rootView, R.id.tvLikeLabel);
      if (tvLikeLabel == null) {
        break missingId;
      }

      id = R.id.tvNameCounter;
      AppCompatTextView tvNameCounter = ViewBindings.findChildViewById(rootView, R.id.tvNameCounter);
      if (tvNameCounter == null) {
        break missingId;
      }

      id = R.id.tvSubsCount;
      TextView tvSubsCount = ViewBindings.findChildViewById(rootView, R.id.tvSubsCount);
      if (tvSubsCount == null) {
        break missingId;
      }

      id = R.id.tvSubsLabel;
      TextView tvSubsLabel = ViewBindings.findChildViewById(rootView, R.id.tvSubsLabel);
      if (tvSubsLabel == null) {
        break missingId;
      }

      id = R.id.vertDevider;
      View vertDevider = ViewBindings.findChildViewById(rootView, R.id.vertDevider);
      if (vertDevider == null) {
        break missingId;
      }

      id = R.id.walletButton;
      MaterialButton walletButton = ViewBindings.findChildViewById(rootView, R.id.walletButton);
      if (walletButton == null) {
        break missingId;
      }

      id = R.id.walletEditText;
      EditText walletEditText = ViewBindings.findChildViewById(rootView, R.id.walletEditText);
      if (walletEditText == null) {
        break missingId;
      }

      id = R.id.walletErrorTextView;
      TextView walletErrorTextView = ViewBindings.findChildViewById(rootView, R.id.walletErrorTextView);
      if (walletErrorTextView == null) {
        break missingId;
      }

      // Last required view: once this check passes, every local is non-null and the constructor
      // can run.
      id = R.id.yourBalanceTextView;
      TextView yourBalanceTextView = ViewBindings.findChildViewById(rootView, R.id.yourBalanceTextView);
      if (yourBalanceTextView == null) {
        break missingId;
      }

      // Arguments are positional and many share a type, so swapping two TextView arguments would
      // still compile yet bind fields to the wrong views; the order must match the constructor
      // exactly. The root is cast again here, giving the same object as profileScrollView.
      return new FragmentProfileBinding((ScrollView) rootView, aboutEditText, aboutUsButton,
          addPhotoImageView, ageTextView, authButton, authorizedLayout, balanceTextView,
          birthdayDateLayout, birthdayLabelTextView, clContainerA, clContainerAbout, clNick,
          clStats, descriptionBalanceTextView, editPhotoIconView, editPhotoImageView,
          editPhotoLayout, emailTextView, emptyWalletTextView, getMoneyLayout, getPremiumButton,
          getPremiumLayout, girlBalanceTextView, girlWalletLayout, goToWebBtn, ivArrow, ivBackground,
          ivPlus, ivPremText, languageTextView, llAbout, llContainerA, llGallery, llLike, llSubs,
          manBalanceLayout, manBirthdayDivider, nickUnderline, notificationsButton,
          premiumLabelImageView, profileLayout, profileNickEditText, profilePhotoImageView,
          profileScrollView, referralButton, referralDivider, rvGallery, selectLanguageButton,
          settingsButton, settingsDivider, signOutButton, signOutDivider, supportButton,
          tvAboutCounter, tvBalance, tvBirthdayMan, tvGalleryDesc, tvGalleryLabel, tvLabel,
          tvLikeCount, tvLikeLabel, tvNameCounter, tvSubsCount, tvSubsLabel, vertDevider,
          walletButton, walletEditText, walletErrorTextView, yourBalanceTextView);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so the message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying that name, which matches the lookup having
    // returned null; code that catches it can see which layout id was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
