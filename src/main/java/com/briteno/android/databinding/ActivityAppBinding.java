/*
 * Finds the views of the main activity layout and keeps them as final fields, so callers reach
 * them without searching by id. The inflate methods create the view tree and pass its root to
 * bind. bind looks up nine child views by id in a fixed order and calls the private constructor
 * only when it has found all of them. The first id that is missing is turned into its resource
 * name and thrown as a NullPointerException, so a layout that has lost a view fails when it is
 * bound, not when the view is first used.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briteno.android.R;
import com.briteno.android.app.common.presentation.BadgeCounterView;

import eightbitlab.com.blurview.BlurView;

/**
 * Binding for R.layout.activity_app: the fragment container, the bottom menu with its four tabs
 * and the messenger badge, the blur overlay and the clLockingScreenshot overlay, inside a
 * FrameLayout root.
 */
public final class ActivityAppBinding implements ViewBinding {
  /**
   * This is the inflated layout root that getRoot returns. bind casts the view it is given to
   * FrameLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clLockingScreenshot;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final BlurView blurOverlay;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final TextView tabSearch;

  @NonNull
  public final TextView tabCatalog;

  @NonNull
  public final TextView tabMessenger;

  @NonNull
  public final TextView tabProfile;

  @NonNull
  public final BadgeCounterView messengerBadge;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked each
   * view for null.
   */
  private ActivityAppBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clLockingScreenshot,
      @NonNull FrameLayout fragmentContainer,
      @NonNull BlurView blurOverlay,
      @NonNull LinearLayout llMenu,
      @NonNull TextView tabSearch,
      @NonNull TextView tabCatalog,
      @NonNull TextView tabMessenger,
      @NonNull TextView tabProfile,
      @NonNull BadgeCounterView messengerBadge) {
    this.rootView = rootView;
    this.clLockingScreenshot = clLockingScreenshot;
    this.fragmentContainer = fragmentContainer;
    this.blurOverlay = blurOverlay;
    this.llMenu = llMenu;
    this.tabSearch = tabSearch;
    this.tabCatalog = tabCatalog;
    this.tabMessenger = tabMessenger;
    this.tabProfile = tabProfile;
    this.messengerBadge = messengerBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the layout params that the XML sets on the root.
   */
  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false even when attaching, so inflate returns the layout root and not the
    // parent, and bind receives the view it expects. The parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_app, parent, false);
    if (attachToParent) {
      // parent is @Nullable, so passing attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in field order. For example, if tabCatalog is absent, the earlier lookups have
    // passed and id still holds R.id.tabCatalog when the block is left.
    missingId: {
      id = R.id.clLockingScreenshot;
      ConstraintLayout clLockingScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (clLockingScreenshot == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.blurOverlay;
      BlurView blurOverlay = ViewBindings.findChildViewById(rootView, id);
      if (blurOverlay == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.tabSearch;
      TextView tabSearch = ViewBindings.findChildViewById(rootView, id);
      if (tabSearch == null) {
        break missingId;
      }

      id = R.id.tabCatalog;
      TextView tabCatalog = ViewBindings.findChildViewById(rootView, id);
      if (tabCatalog == null) {
        break missingId;
      }

      id = R.id.tabMessenger;
      TextView tabMessenger = ViewBindings.findChildViewById(rootView, id);
      if (tabMessenger == null) {
        break missingId;
      }

      id = R.id.tabProfile;
      TextView tabProfile = ViewBindings.findChildViewById(rootView, id);
      if (tabProfile == null) {
        break missingId;
      }

      id = R.id.messengerBadge;
      BadgeCounterView messengerBadge = ViewBindings.findChildViewById(rootView, id);
      if (messengerBadge == null) {
        break missingId;
      }

      // This is reached only when all nine lookups returned a view. The cast assumes the layout
      // root is a FrameLayout.
      return new ActivityAppBinding((FrameLayout) rootView, clLockingScreenshot, fragmentContainer, blurOverlay, llMenu, tabSearch, tabCatalog, tabMessenger, tabProfile, messengerBadge);
    }
    // getResourceName gives the id in the package:type/entry form, so the message names the view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
