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
import com.briteno.android.R.ViewIds;

import views.ViewFinder;

/**
 * This class holds one non-null reference to each view with an id in fragment_profile, plus the
 * root. The instance is built only through bind, so after construction every field is set and none
 * of them is null.
 */
public final class FragmentProfileBinding {
  /**
   * This is the same object as profileScrollView. It is kept separately so that getRoot has a
   * fixed ScrollView return type.
   */
  private final ScrollView rootView;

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

  public final ConstraintLayout llGallery;

  public final LinearLayout llLike;

  public final LinearLayout llSubs;

  public final LinearLayout manBalanceLayout;

  public final View manBirthdayDivider;

  public final View nickUnderline;

  public final MaterialButton notificationsButton;

  public final ImageView premiumLabelImageView;

  public final LinearLayout profileLayout;

  public final AppCompatEditText profileNickEditText;

  public final ImageView profilePhotoImageView;

  public final ScrollView profileScrollView;

  public final MaterialButton referralButton;

  public final View referralDivider;

  public final RecyclerView rvGallery;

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

  public final EditText walletEditText;

  public final TextView walletErrorTextView;

  public final TextView yourBalanceTextView;

  /**
   * The constructor is private so that instances come only from bind, which checks every view
   * before it calls this. Arguments are in the same order as the fields, and a new view must be
   * added to the field list, this parameter list, the assignments and the call in bind together.
   */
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
   * This returns the ScrollView that bind received. It is the view a fragment would return as its
   * content.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to resolve against, so the
    // caller must attach the view in a way that supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, even when attachToParent is true, and added to the
    // parent by hand afterwards. Passing false here means inflate returns the layout's own root
    // rather than the parent, which is what bind expects. If attachToParent is true, parent must
    // be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // This is a labelled block. Any break jumps past the constructor call to the error report
    // after the block. The return inside the block is reached only when every lookup has found its
    // view, so no binding is ever built with a null field.
    missingId: {
      // The id is recorded before the lookup, so if the view comes back null the report after the
      // block can name it.
      id = ViewIds.aboutEditText;
      TextInputEditText aboutEditText = ViewFinder.findView(rootView, ViewIds.aboutEditText);
      if (aboutEditText == null) {
        break missingId;
      }

      id = ViewIds.aboutUsButton;
      MaterialButton aboutUsButton = ViewFinder.findView(rootView, ViewIds.aboutUsButton);
      if (aboutUsButton == null) {
        break missingId;
      }

      id = ViewIds.addPhotoImageView;
      ImageView addPhotoImageView = ViewFinder.findView(rootView, ViewIds.addPhotoImageView);
      if (addPhotoImageView == null) {
        break missingId;
      }

      id = ViewIds.ageTextView;
      TextView ageTextView = ViewFinder.findView(rootView, ViewIds.ageTextView);
      if (ageTextView == null) {
        break missingId;
      }

      id = ViewIds.authButton;
      MaterialButton authButton = ViewFinder.findView(rootView, ViewIds.authButton);
      if (authButton == null) {
        break missingId;
      }

      id = ViewIds.authorizedLayout;
      LinearLayout authorizedLayout = ViewFinder.findView(rootView, ViewIds.authorizedLayout);
      if (authorizedLayout == null) {
        break missingId;
      }

      id = ViewIds.balanceTextView;
      TextView balanceTextView = ViewFinder.findView(rootView, ViewIds.balanceTextView);
      if (balanceTextView == null) {
        break missingId;
      }

      id = ViewIds.birthdayDateLayout;
      LinearLayout birthdayDateLayout = ViewFinder.findView(rootView, ViewIds.birthdayDateLayout);
      if (birthdayDateLayout == null) {
        break missingId;
      }

      id = ViewIds.birthdayLabelTextView;
      TextView birthdayLabelTextView = ViewFinder.findView(rootView, ViewIds.birthdayLabelTextView);
      if (birthdayLabelTextView == null) {
        break missingId;
      }

      id = ViewIds.clContainerA;
      ConstraintLayout clContainerA = ViewFinder.findView(rootView, ViewIds.clContainerA);
      if (clContainerA == null) {
        break missingId;
      }

      id = ViewIds.clContainerAbout;
      ConstraintLayout clContainerAbout = ViewFinder.findView(rootView, ViewIds.clContainerAbout);
      if (clContainerAbout == null) {
        break missingId;
      }

      id = ViewIds.clNick;
      ConstraintLayout clNick = ViewFinder.findView(rootView, ViewIds.clNick);
      if (clNick == null) {
        break missingId;
      }

      id = ViewIds.clStats;
      ConstraintLayout clStats = ViewFinder.findView(rootView, ViewIds.clStats);
      if (clStats == null) {
        break missingId;
      }

      id = ViewIds.descriptionBalanceTextView;
      TextView descriptionBalanceTextView = ViewFinder.findView(rootView, ViewIds.descriptionBalanceTextView);
      if (descriptionBalanceTextView == null) {
        break missingId;
      }

      id = ViewIds.editPhotoIconView;
      ImageView editPhotoIconView = ViewFinder.findView(rootView, ViewIds.editPhotoIconView);
      if (editPhotoIconView == null) {
        break missingId;
      }

      id = ViewIds.editPhotoImageView;
      ImageView editPhotoImageView = ViewFinder.findView(rootView, ViewIds.editPhotoImageView);
      if (editPhotoImageView == null) {
        break missingId;
      }

      id = ViewIds.editPhotoLayout;
      FrameLayout editPhotoLayout = ViewFinder.findView(rootView, ViewIds.editPhotoLayout);
      if (editPhotoLayout == null) {
        break missingId;
      }

      id = ViewIds.emailTextView;
      TextView emailTextView = ViewFinder.findView(rootView, ViewIds.emailTextView);
      if (emailTextView == null) {
        break missingId;
      }

      id = ViewIds.emptyWalletTextView;
      TextView emptyWalletTextView = ViewFinder.findView(rootView, ViewIds.emptyWalletTextView);
      if (emptyWalletTextView == null) {
        break missingId;
      }

      id = ViewIds.getMoneyLayout;
      LinearLayout getMoneyLayout = ViewFinder.findView(rootView, ViewIds.getMoneyLayout);
      if (getMoneyLayout == null) {
        break missingId;
      }

      id = ViewIds.getPremiumButton;
      ConstraintLayout getPremiumButton = ViewFinder.findView(rootView, ViewIds.getPremiumButton);
      if (getPremiumButton == null) {
        break missingId;
      }

      id = ViewIds.getPremiumLayout;
      LinearLayout getPremiumLayout = ViewFinder.findView(rootView, ViewIds.getPremiumLayout);
      if (getPremiumLayout == null) {
        break missingId;
      }

      id = ViewIds.girlBalanceTextView;
      TextView girlBalanceTextView = ViewFinder.findView(rootView, ViewIds.girlBalanceTextView);
      if (girlBalanceTextView == null) {
        break missingId;
      }

      id = ViewIds.girlWalletLayout;
      LinearLayout girlWalletLayout = ViewFinder.findView(rootView, ViewIds.girlWalletLayout);
      if (girlWalletLayout == null) {
        break missingId;
      }

      id = ViewIds.goToWebBtn;
      MaterialButton goToWebBtn = ViewFinder.findView(rootView, ViewIds.goToWebBtn);
      if (goToWebBtn == null) {
        break missingId;
      }

      id = ViewIds.ivArrow;
      AppCompatImageView ivArrow = ViewFinder.findView(rootView, ViewIds.ivArrow);
      if (ivArrow == null) {
        break missingId;
      }

      id = ViewIds.ivBackground;
      AppCompatImageView ivBackground = ViewFinder.findView(rootView, ViewIds.ivBackground);
      if (ivBackground == null) {
        break missingId;
      }

      id = ViewIds.ivPlus;
      ImageView ivPlus = ViewFinder.findView(rootView, ViewIds.ivPlus);
      if (ivPlus == null) {
        break missingId;
      }

      id = ViewIds.ivPremText;
      AppCompatTextView ivPremText = ViewFinder.findView(rootView, ViewIds.ivPremText);
      if (ivPremText == null) {
        break missingId;
      }

      id = ViewIds.languageTextView;
      TextView languageTextView = ViewFinder.findView(rootView, ViewIds.languageTextView);
      if (languageTextView == null) {
        break missingId;
      }

      id = ViewIds.llAbout;
      LinearLayout llAbout = ViewFinder.findView(rootView, ViewIds.llAbout);
      if (llAbout == null) {
        break missingId;
      }

      id = ViewIds.llContainerA;
      LinearLayout llContainerA = ViewFinder.findView(rootView, ViewIds.llContainerA);
      if (llContainerA == null) {
        break missingId;
      }

      id = ViewIds.llGallery;
      ConstraintLayout llGallery = ViewFinder.findView(rootView, ViewIds.llGallery);
      if (llGallery == null) {
        break missingId;
      }

      id = ViewIds.llLike;
      LinearLayout llLike = ViewFinder.findView(rootView, ViewIds.llLike);
      if (llLike == null) {
        break missingId;
      }

      id = ViewIds.llSubs;
      LinearLayout llSubs = ViewFinder.findView(rootView, ViewIds.llSubs);
      if (llSubs == null) {
        break missingId;
      }

      id = ViewIds.manBalanceLayout;
      LinearLayout manBalanceLayout = ViewFinder.findView(rootView, ViewIds.manBalanceLayout);
      if (manBalanceLayout == null) {
        break missingId;
      }

      id = ViewIds.manBirthdayDivider;
      View manBirthdayDivider = ViewFinder.findView(rootView, ViewIds.manBirthdayDivider);
      if (manBirthdayDivider == null) {
        break missingId;
      }

      id = ViewIds.nickUnderline;
      View nickUnderline = ViewFinder.findView(rootView, ViewIds.nickUnderline);
      if (nickUnderline == null) {
        break missingId;
      }

      id = ViewIds.notificationsButton;
      MaterialButton notificationsButton = ViewFinder.findView(rootView, ViewIds.notificationsButton);
      if (notificationsButton == null) {
        break missingId;
      }

      id = ViewIds.premiumLabelImageView;
      ImageView premiumLabelImageView = ViewFinder.findView(rootView, ViewIds.premiumLabelImageView);
      if (premiumLabelImageView == null) {
        break missingId;
      }

      id = ViewIds.profileLayout;
      LinearLayout profileLayout = ViewFinder.findView(rootView, ViewIds.profileLayout);
      if (profileLayout == null) {
        break missingId;
      }

      id = ViewIds.profileNickEditText;
      AppCompatEditText profileNickEditText = ViewFinder.findView(rootView, ViewIds.profileNickEditText);
      if (profileNickEditText == null) {
        break missingId;
      }

      id = ViewIds.profilePhotoImageView;
      ImageView profilePhotoImageView = ViewFinder.findView(rootView, ViewIds.profilePhotoImageView);
      if (profilePhotoImageView == null) {
        break missingId;
      }

      // This is not a lookup: the scroll view is the root itself, so profileScrollView and
      // rootView are the same object. The cast throws ClassCastException if the layout's root is
      // not a ScrollView. Because id is not updated here, a later failure still reports the id of
      // the next view that is looked up.
      ScrollView profileScrollView = (ScrollView) rootView;

      id = ViewIds.referralButton;
      MaterialButton referralButton = ViewFinder.findView(rootView, ViewIds.referralButton);
      if (referralButton == null) {
        break missingId;
      }

      id = ViewIds.referralDivider;
      View referralDivider = ViewFinder.findView(rootView, ViewIds.referralDivider);
      if (referralDivider == null) {
        break missingId;
      }

      id = ViewIds.rvGallery;
      RecyclerView rvGallery = ViewFinder.findView(rootView, ViewIds.rvGallery);
      if (rvGallery == null) {
        break missingId;
      }

      id = ViewIds.selectLanguageButton;
      LinearLayout selectLanguageButton = ViewFinder.findView(rootView, ViewIds.selectLanguageButton);
      if (selectLanguageButton == null) {
        break missingId;
      }

      id = ViewIds.settingsButton;
      MaterialButton settingsButton = ViewFinder.findView(rootView, ViewIds.settingsButton);
      if (settingsButton == null) {
        break missingId;
      }

      id = ViewIds.settingsDivider;
      View settingsDivider = ViewFinder.findView(rootView, ViewIds.settingsDivider);
      if (settingsDivider == null) {
        break missingId;
      }

      id = ViewIds.signOutButton;
      MaterialButton signOutButton = ViewFinder.findView(rootView, ViewIds.signOutButton);
      if (signOutButton == null) {
        break missingId;
      }

      id = ViewIds.signOutDivider;
      View signOutDivider = ViewFinder.findView(rootView, ViewIds.signOutDivider);
      if (signOutDivider == null) {
        break missingId;
      }

      id = ViewIds.supportButton;
      MaterialButton supportButton = ViewFinder.findView(rootView, ViewIds.supportButton);
      if (supportButton == null) {
        break missingId;
      }

      id = ViewIds.tvAboutCounter;
      AppCompatTextView tvAboutCounter = ViewFinder.findView(rootView, ViewIds.tvAboutCounter);
      if (tvAboutCounter == null) {
        break missingId;
      }

      id = ViewIds.tvBalance;
      TextView tvBalance = ViewFinder.findView(rootView, ViewIds.tvBalance);
      if (tvBalance == null) {
        break missingId;
      }

      id = ViewIds.tvBirthdayMan;
      TextView tvBirthdayMan = ViewFinder.findView(rootView, ViewIds.tvBirthdayMan);
      if (tvBirthdayMan == null) {
        break missingId;
      }

      id = ViewIds.tvGalleryDesc;
      TextView tvGalleryDesc = ViewFinder.findView(rootView, ViewIds.tvGalleryDesc);
      if (tvGalleryDesc == null) {
        break missingId;
      }

      id = ViewIds.tvGalleryLabel;
      TextView tvGalleryLabel = ViewFinder.findView(rootView, ViewIds.tvGalleryLabel);
      if (tvGalleryLabel == null) {
        break missingId;
      }

      id = ViewIds.tvLabel;
      TextView tvLabel = ViewFinder.findView(rootView, ViewIds.tvLabel);
      if (tvLabel == null) {
        break missingId;
      }

      id = ViewIds.tvLikeCount;
      TextView tvLikeCount = ViewFinder.findView(rootView, ViewIds.tvLikeCount);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = ViewIds.tvLikeLabel;
      TextView tvLikeLabel = ViewFinder.findView(rootView, ViewIds.tvLikeLabel);
      if (tvLikeLabel == null) {
        break missingId;
      }

      id = ViewIds.tvNameCounter;
      AppCompatTextView tvNameCounter = ViewFinder.findView(rootView, ViewIds.tvNameCounter);
      if (tvNameCounter == null) {
        break missingId;
      }

      id = ViewIds.tvSubsCount;
      TextView tvSubsCount = ViewFinder.findView(rootView, ViewIds.tvSubsCount);
      if (tvSubsCount == null) {
        break missingId;
      }

      id = ViewIds.tvSubsLabel;
      TextView tvSubsLabel = ViewFinder.findView(rootView, ViewIds.tvSubsLabel);
      if (tvSubsLabel == null) {
        break missingId;
      }

      id = ViewIds.vertDevider;
      View vertDevider = ViewFinder.findView(rootView, ViewIds.vertDevider);
      if (vertDevider == null) {
        break missingId;
      }

      id = ViewIds.walletButton;
      MaterialButton walletButton = ViewFinder.findView(rootView, ViewIds.walletButton);
      if (walletButton == null) {
        break missingId;
      }

      id = ViewIds.walletEditText;
      EditText walletEditText = ViewFinder.findView(rootView, ViewIds.walletEditText);
      if (walletEditText == null) {
        break missingId;
      }

      id = ViewIds.walletErrorTextView;
      TextView walletErrorTextView = ViewFinder.findView(rootView, ViewIds.walletErrorTextView);
      if (walletErrorTextView == null) {
        break missingId;
      }

      id = ViewIds.yourBalanceTextView;
      TextView yourBalanceTextView = ViewFinder.findView(rootView, ViewIds.yourBalanceTextView);
      if (yourBalanceTextView == null) {
        break missingId;
      }

      // rootView is cast again here rather than reusing profileScrollView. Both refer to the same
      // view, so the two casts cannot disagree.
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
    // The id holds the last view that was looked up, which is the one that came back null. The
    // lookups stop at the first missing view, so only that one is reported, even if others are
    // missing too. getResourceName throws Resources.NotFoundException if the id is not a known
    // resource, and that exception would replace the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that names the resource. This happens
    // at bind time, so a layout that is out of step with this class fails at once, not on first
    // use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
