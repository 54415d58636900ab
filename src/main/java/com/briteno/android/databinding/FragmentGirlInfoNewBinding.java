/*
 * Binds the fragment_girl_info_new layout to an object holding typed, final references to its
 * views, so fragment code reads fields instead of searching the tree. inflate creates the tree
 * from the layout resource and forwards its root to bind. bind searches that root for each
 * required ID in turn, and either hands every view it found to the private constructor or throws,
 * naming the first ID it could not find. Platform and AndroidX widgets, project view classes and
 * BlurView from the blurview library all go through the same lookup.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briteno.android.R;
import com.briteno.android.app.common.presentation.BadgeStateView;
import com.briteno.android.girl.ViewPagerStateView;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBindings;

public final class FragmentGirlInfoNewBinding {
  /**
   * Private; bind casts the view it receives to CoordinatorLayout, so the inflated layout's top
   * element must be one, and getRoot returns it with that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

    /**
     * Project-defined view class; bind finds it by ID alone, so the element under that ID in the
     * layout must be of this class, or bind throws ClassCastException.
     */
    @NonNull
    public final BadgeStateView badgeState;

    /**
     * This and blurOverlayButtons are separate lookups under different IDs, and bind fails if
     * either is absent.
     */
    @NonNull
    public final BlurView blurOverlay;

    @NonNull
    public final BlurView blurOverlayButtons;

    @NonNull
    public final FloatingActionButton btnBack;

    @NonNull
    public final ImageView btnGift;

    @NonNull
    public final FloatingActionButton btnReport;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout cl;

    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout clLoader;

    @NonNull
    public final ConstraintLayout clPlaceholder;

    @NonNull
    public final ConstraintLayout clTransparentPlaceholder;

    @NonNull
    public final LinearLayout clVideoCall;

  @NonNull
  public final LinearLayout giftsContainer;

  @NonNull
  public final CardView giftsLayout;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivLoader;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final LinearLayout llGift;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llSubs;

  @NonNull
  public final MaterialButton needAuthorizationButton;

  @NonNull
  public final TextView needAuthorizationText;

  /**
   * Not the binding's root despite its name: it is a descendant ConstraintLayout found by ID,
   * while getRoot returns the CoordinatorLayout passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAboutLabel;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvGiftLabel;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvLikeLabel;

  @NonNull
  public final TextView tvLoader;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvPlaceholder;

  @NonNull
  public final TextView tvSubsCount;

  @NonNull
  public final TextView tvSubsLabel;

  @NonNull
  public final TextView tvTimeAgo;

    @NonNull
    public final TextView tvVideoCall;

    /**
     * Found and stored like the others; its lookup is the last in bind, so its absence is reported
     * only when every earlier ID resolved.
     */
    @NonNull
    public final ViewPagerStateView viewPagerStateView;

  /**
   * Private so an instance exists only after bind has found all 43 child views; the constructor
   * stores them without further checks.
   */
  private FragmentGirlInfoNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BadgeStateView badgeState, @NonNull BlurView blurOverlay,
      @NonNull BlurView blurOverlayButtons, @NonNull FloatingActionButton btnBack,
      @NonNull ImageView btnGift, @NonNull FloatingActionButton btnReport,
      @NonNull CardView cardView, @NonNull ConstraintLayout cl,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clLoader, @NonNull ConstraintLayout clPlaceholder,
      @NonNull ConstraintLayout clTransparentPlaceholder, @NonNull LinearLayout clVideoCall,
      @NonNull LinearLayout giftsContainer, @NonNull CardView giftsLayout, @NonNull ImageView ivChat,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivLoader, @NonNull ImageView ivPlaceholder,
      @NonNull LinearLayout llGift, @NonNull LinearLayout llInfo, @NonNull LinearLayout llLike,
      @NonNull LinearLayout llSubs, @NonNull MaterialButton needAuthorizationButton,
      @NonNull TextView needAuthorizationText, @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView rvList, @NonNull ScrollView scroll, @NonNull TextView tvAbout,
      @NonNull TextView tvAboutLabel, @NonNull TextView tvGiftCount, @NonNull TextView tvGiftLabel,
      @NonNull TextView tvLikeCount, @NonNull TextView tvLikeLabel, @NonNull TextView tvLoader,
      @NonNull TextView tvNick, @NonNull TextView tvPlaceholder, @NonNull TextView tvSubsCount,
      @NonNull TextView tvSubsLabel, @NonNull TextView tvTimeAgo,
      @NonNull TextView tvVideoCall, @NonNull ViewPagerStateView viewPagerStateView) {
    this.rootView = rootView;
      this.badgeState = badgeState;
      this.blurOverlay = blurOverlay;
      this.blurOverlayButtons = blurOverlayButtons;
      this.btnBack = btnBack;
      this.btnGift = btnGift;
      this.btnReport = btnReport;
      this.cardView = cardView;
      this.cl = cl;
      this.clContainer = clContainer;
      this.clContent = clContent;
      this.clLoader = clLoader;
      this.clPlaceholder = clPlaceholder;
      this.clTransparentPlaceholder = clTransparentPlaceholder;
      this.clVideoCall = clVideoCall;
      this.giftsContainer = giftsContainer;
      this.giftsLayout = giftsLayout;
      this.ivChat = ivChat;
      this.ivFavorite = ivFavorite;
      this.ivLoader = ivLoader;
      this.ivPlaceholder = ivPlaceholder;
      this.llGift = llGift;
      this.llInfo = llInfo;
      this.llLike = llLike;
      this.llSubs = llSubs;
      this.needAuthorizationButton = needAuthorizationButton;
      this.needAuthorizationText = needAuthorizationText;
      this.rootLayout = rootLayout;
      this.rvList = rvList;
      this.scroll = scroll;
      this.tvAbout = tvAbout;
      this.tvAboutLabel = tvAboutLabel;
      this.tvGiftCount = tvGiftCount;
      this.tvGiftLabel = tvGiftLabel;
      this.tvLikeCount = tvLikeCount;
      this.tvLikeLabel = tvLikeLabel;
      this.tvLoader = tvLoader;
      this.tvNick = tvNick;
      this.tvPlaceholder = tvPlaceholder;
      this.tvSubsCount = tvSubsCount;
      this.tvSubsLabel = tvSubsLabel;
      this.tvTimeAgo = tvTimeAgo;
      this.tvVideoCall = tvVideoCall;
      this.viewPagerStateView = viewPagerStateView;
  }

  /**
   * Returns the exact view given to bind, so every public field of this binding is a descendant of
   * it.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root receives no parent-derived layout parameters and is not
   * attached; callers add it themselves.
   */
  @NonNull
  public static FragmentGirlInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGirlInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to LayoutInflater stays false even when attaching, because with true
    // it returns the parent rather than the inflated root, which bind requires. Passing parent
    // still lets the root's layout_ attributes become parameters suited to that parent.
    View root = inflater.inflate(R.layout.fragment_girl_info_new, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves 43 required IDs in the order the fields are declared. id always holds the ID of the
   * lookup in progress, so when one returns null, breaking out of missingId leaves id pointing at
   * exactly that view. For example, if only tvNick is missing, the 36 lookups before it succeed,
   * the 6 after it are skipped, and the exception names tvNick.
   */
  @NonNull
  public static FragmentGirlInfoNewBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block skips the constructor and lands on the exception below; only a
    // run where all 43 lookups succeed reaches the return.
    missingId: {
        id = R.id.badgeState;
        // findChildViewById searches the children of rootView and their descendants, and its
        // generic result is cast to the declared type on assignment. A view of another class under
        // this ID therefore throws ClassCastException rather than taking the missing-ID path.
        BadgeStateView badgeState = ViewBindings.findChildViewById(rootView, id);
      if (badgeState == null) {
        break missingId;
      }

        id = R.id.blurOverlay;
        // The BlurView instances go through the same typed lookup as framework widgets; nothing in
        // this class configures them.
        BlurView blurOverlay = ViewBindings.findChildViewById(rootView, id);
        if (blurOverlay == null) {
            break missingId;
        }

        id = R.id.blurOverlayButtons;
        BlurView blurOverlayButtons = ViewBindings.findChildViewById(rootView, id);
        if (blurOverlayButtons == null) {
            break missingId;
        }

        id = R.id.btnBack;
        FloatingActionButton btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) {
            break missingId;
        }

        id = R.id.btnGift;
        ImageView btnGift = ViewBindings.findChildViewById(rootView, id);
        if (btnGift == null) {
            break missingId;
        }

        id = R.id.btnReport;
        FloatingActionButton btnReport = ViewBindings.findChildViewById(rootView, id);
        if (btnReport == null) {
            break missingId;
        }

        id = R.id.cardView;
        CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) {
            break missingId;
        }

        id = R.id.cl;
        ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
        if (cl == null) {
            break missingId;
        }

        id = R.id.clContainer;
        ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
        if (clContainer == null) {
            break missingId;
        }

        id = R.id.clContent;
        ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
        if (clContent == null) {
            break missingId;
        }

        id = R.id.clLoader;
        ConstraintLayout clLoader = ViewBindings.findChildViewById(rootView, id);
        if (clLoader == null) {
            break missingId;
        }

        id = R.id.clPlaceholder;
        ConstraintLayout clPlaceholder = ViewBindings.findChildViewById(rootView, id);
        if (clPlaceholder == null) {
            break missingId;
        }

        id = R.id.clTransparentPlaceholder;
        ConstraintLayout clTransparentPlaceholder = ViewBindings.findChildViewById(rootView, id);
        if (clTransparentPlaceholder == null) {
            break missingId;
        }

        id = R.id.clVideoCall;
        LinearLayout clVideoCall = ViewBindings.findChildViewById(rootView, id);
        if (clVideoCall == null) {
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

      id = R.id.ivChat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivLoader;
      ImageView ivLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivLoader == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.llGift;
      LinearLayout llGift = ViewBindings.findChildViewById(rootView, id);
      if (llGift == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.llLike;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.llSubs;
      LinearLayout llSubs = ViewBindings.findChildViewById(rootView, id);
      if (llSubs == null) {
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

      id = R.id.rootLayout;
      // Looked up by ID like any other child; the rootView parameter is never itself matched by
      // these lookups.
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      // Only located here; no adapter or layout manager is set on it in this class.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvAboutLabel;
      TextView tvAboutLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutLabel == null) {
        break missingId;
      }

      id = R.id.tvGiftCount;
      TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tvGiftLabel;
      TextView tvGiftLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftLabel == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvLikeLabel;
      TextView tvLikeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeLabel == null) {
        break missingId;
      }

      id = R.id.tvLoader;
      TextView tvLoader = ViewBindings.findChildViewById(rootView, id);
      if (tvLoader == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvSubsCount;
      TextView tvSubsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsCount == null) {
        break missingId;
      }

      id = R.id.tvSubsLabel;
      TextView tvSubsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsLabel == null) {
        break missingId;
      }

      id = R.id.tvTimeAgo;
      TextView tvTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAgo == null) {
        break missingId;
      }

        id = R.id.tvVideoCall;
        TextView tvVideoCall = ViewBindings.findChildViewById(rootView, id);
        if (tvVideoCall == null) {
            break missingId;
        }

        id = R.id.viewPagerStateView;
        // Last lookup; passing this check means every one of the 43 required views was found.
        ViewPagerStateView viewPagerStateView = ViewBindings.findChildViewById(rootView, id);
        if (viewPagerStateView == null) {
            break missingId;
        }

        // The cast to CoordinatorLayout assumes bind received the layout's top view; another root
        // type throws ClassCastException only here, after all lookups have run.
        return new FragmentGirlInfoNewBinding((CoordinatorLayout) rootView, badgeState, blurOverlay, blurOverlayButtons, btnBack, btnGift, btnReport, cardView, cl, clContainer, clContent, clLoader, clPlaceholder, clTransparentPlaceholder, clVideoCall, giftsContainer, giftsLayout, ivChat, ivFavorite, ivLoader, ivPlaceholder, llGift, llInfo, llLike, llSubs, needAuthorizationButton, needAuthorizationText, rootLayout, rvList, scroll, tvAbout, tvAboutLabel, tvGiftCount, tvGiftLabel, tvLikeCount, tvLikeLabel, tvLoader, tvNick, tvPlaceholder, tvSubsCount, tvSubsLabel, tvTimeAgo, tvVideoCall, viewPagerStateView);
    }
    // The first unresolved ID becomes its full resource name, package:type/entry, so the
    // NullPointerException message identifies the view. getResourceName itself throws
    // Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
