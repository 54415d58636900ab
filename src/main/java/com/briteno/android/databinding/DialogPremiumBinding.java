/*
 * Gives typed access to the views of the dialog_premium layout. Both inflate methods finish in
 * bind, which casts the root to FrameLayout and then looks up ten required descendants in a fixed
 * order. The root doubles as the bottomSheet field, so one FrameLayout is held twice. A missing
 * descendant aborts bind with an exception naming it, so a returned instance always has every
 * field set.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class DialogPremiumBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not searched for like the other views: bind takes the root itself, so this and getRoot()
   * return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final MaterialButton btnBecomePrem;

  @NonNull
  public final View dialogLine;

  @NonNull
  public final ImageView ivCrystal;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvPremium;

  @NonNull
  public final TextView tvScreenInfo;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final ViewPager2 viewPager;

  private DialogPremiumBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bottomSheet,
      @NonNull MaterialButton btnBecomePrem, @NonNull View dialogLine,
      @NonNull ImageView ivCrystal, @NonNull ConstraintLayout llContent,
      @NonNull TabLayout tabLayout, @NonNull TextView tvPremium, @NonNull TextView tvScreenInfo,
      @NonNull TextView tvText, @NonNull TextView tvText3, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnBecomePrem = btnBecomePrem;
    this.dialogLine = dialogLine;
    this.ivCrystal = ivCrystal;
    this.llContent = llContent;
    this.tabLayout = tabLayout;
    this.tvPremium = tvPremium;
    this.tvScreenInfo = tvScreenInfo;
    this.tvText = tvText;
    this.tvText3 = tvText3;
    this.viewPager = viewPager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless variant; the returned root is not attached anywhere, and showing it is left to the
   * caller.
   */
  @NonNull
  public static DialogPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent can still supply layout
    // parameters. When attachToParent is true the root is added afterwards, and parent must then
    // be non-null, otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before a missing child could be reported.
      FrameLayout bottomSheet = (FrameLayout) rootView;

      id = R.id.btnBecomePrem;
      // The generic lookup infers its type from the variable, so a view with this ID but another
      // class throws ClassCastException here rather than returning null.
      MaterialButton btnBecomePrem = ViewBindings.findChildViewById(rootView,
          R.id.btnBecomePrem);
      if (btnBecomePrem == null) {
        break missingId;
      }

      id = R.id.dialogLine;
      View dialogLine = ViewBindings.findChildViewById(rootView,
          R.id.dialogLine);
      if (dialogLine == null) {
        break missingId;
      }

      id = R.id.ivCrystal;
      ImageView ivCrystal = ViewBindings.findChildViewById(rootView,
          R.id.ivCrystal);
      if (ivCrystal == null) {
        break missingId;
      }

      id = R.id.llContent;
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView,
          R.id.llContent);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView,
          R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvPremium;
      TextView tvPremium = ViewBindings.findChildViewById(rootView,
          R.id.tvPremium);
      if (tvPremium == null) {
        break missingId;
      }

      id = R.id.tvScreenInfo;
      TextView tvScreenInfo = ViewBindings.findChildViewById(rootView,
          R.id.tvScreenInfo);
      if (tvScreenInfo == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView,
          R.id.tvText);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvText3;
      TextView tvText3 = ViewBindings.findChildViewById(rootView,
          R.id.tvText3);
      if (tvText3 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView,
          R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // rootView and bottomSheet are passed as the same view; the repeated cast cannot fail
      // because the first one already succeeded.
      return new DialogPremiumBinding((FrameLayout) rootView, bottomSheet, btnBecomePrem,
          dialogLine, ivCrystal, llContent, tabLayout, tvPremium, tvScreenInfo, tvText, tvText3,
          viewPager);
    }
    // Only a break lands here, so id names the last lookup tried, for example R.id.tabLayout when
    // that view is absent, and its resource name is put into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
