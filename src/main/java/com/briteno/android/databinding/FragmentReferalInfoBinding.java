/*
 * Gives typed, non-null access to the views of the fragment_referal_info layout, whose root is a
 * ScrollView, including a toolbar held as its own nested binding. Both inflate overloads inflate
 * the layout and then call bind. bind resolves each child by id, wraps the toolbar view in a
 * ViewToolbarBinding, and passes everything to the private constructor. The first child that
 * cannot be found ends the lookups with a NullPointerException naming its resource, so a binding
 * is returned only when every child is present. Instances only hold these references and keep no
 * other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

/**
 *  @noinspection ClassCanBeRecord
 */
public final class FragmentReferalInfoBinding {
  /**
   * The layout's root, returned by getRoot and getTypedRoot; bind also stores this same object in
   * rootLayout.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * Held as a plain View, so only View methods can be used on it without a cast.
   */
  @NonNull
  public final View devider;

  @NonNull
  public final TextView howItWorksDetailedTextView;

  @NonNull
  public final LinearLayout howItWorksLayout;

  @NonNull
  public final TextView howItWorksTextView;

  /**
   * Holds a nested binding rather than a view; bind builds it from the view found under
   * R.id.incToolbar.
   */
  @NonNull
  public final ViewToolbarBinding incToolbar;

  @NonNull
  public final TextView inviteLinkTextView;

  @NonNull
  public final TextView invitedCountTextView;

  @NonNull
  public final ImageView ivCopyLink;

  @NonNull
  public final TextView moneyCountTextView;

  /**
   * Same object as rootView, since bind casts the root instead of looking up a child.
   */
  @NonNull
  public final ScrollView rootLayout;

  @NonNull
  public final TextView tvCopySuccess;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvInviteCount;

  @NonNull
  public final TextView tvInviteLabel;

  @NonNull
  public final TextView tvProfit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after each argument has passed its null check.
   */
  private FragmentReferalInfoBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clContainer, @NonNull View devider,
      @NonNull TextView howItWorksDetailedTextView, @NonNull LinearLayout howItWorksLayout,
      @NonNull TextView howItWorksTextView, @NonNull ViewToolbarBinding incToolbar,
      @NonNull TextView inviteLinkTextView, @NonNull TextView invitedCountTextView,
      @NonNull ImageView ivCopyLink, @NonNull TextView moneyCountTextView,
      @NonNull ScrollView rootLayout, @NonNull TextView tvCopySuccess,
      @NonNull TextView tvDescription, @NonNull TextView tvInviteCount,
      @NonNull TextView tvInviteLabel, @NonNull TextView tvProfit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.devider = devider;
    this.howItWorksDetailedTextView = howItWorksDetailedTextView;
    this.howItWorksLayout = howItWorksLayout;
    this.howItWorksTextView = howItWorksTextView;
    this.incToolbar = incToolbar;
    this.inviteLinkTextView = inviteLinkTextView;
    this.invitedCountTextView = invitedCountTextView;
    this.ivCopyLink = ivCopyLink;
    this.moneyCountTextView = moneyCountTextView;
    this.rootLayout = rootLayout;
    this.tvCopySuccess = tvCopySuccess;
    this.tvDescription = tvDescription;
    this.tvInviteCount = tvInviteCount;
    this.tvInviteLabel = tvInviteLabel;
    this.tvProfit = tvProfit;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public View getRoot() {
    // Gives the same ScrollView as getTypedRoot, widened to View.
    return getTypedRoot();
  }

  @NonNull
  public ScrollView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and no attaching leaves the root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns this layout's root rather than the parent, and
    // bind must receive that root.
    View root = inflater.inflate(R.layout.fragment_referal_info, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferalInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id set to the failing view; the checks run in this order,
    // so later views are not checked once one is missing.
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, R.id.clContainer);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.devider;
      View devider = ViewBindings.findChildViewById(rootView, R.id.devider);
      if (devider == null) {
        break missingId;
      }

      id = R.id.howItWorksDetailedTextView;
      TextView howItWorksDetailedTextView = ViewBindings.findChildViewById(rootView, R.id.howItWorksDetailedTextView);
      if (howItWorksDetailedTextView == null) {
        break missingId;
      }

      id = R.id.howItWorksLayout;
      LinearLayout howItWorksLayout = ViewBindings.findChildViewById(rootView, R.id.howItWorksLayout);
      if (howItWorksLayout == null) {
        break missingId;
      }

      id = R.id.howItWorksTextView;
      TextView howItWorksTextView = ViewBindings.findChildViewById(rootView, R.id.howItWorksTextView);
      if (howItWorksTextView == null) {
        break missingId;
      }

      id = R.id.incToolbar;
      // The null check happens before the nested bind, so a missing toolbar is reported under
      // R.id.incToolbar rather than failing later inside ViewToolbarBinding.
      View incToolbar = ViewBindings.findChildViewById(rootView, R.id.incToolbar);
      if (incToolbar == null) {
        break missingId;
      }
      // The constructor stores this nested binding, not the raw view, in incToolbar.
      ViewToolbarBinding binding_incToolbar = ViewToolbarBinding.bind(incToolbar);

      id = R.id.inviteLinkTextView;
      TextView inviteLinkTextView = ViewBindings.findChildViewById(rootView, R.id.inviteLinkTextView);
      if (inviteLinkTextView == null) {
        break missingId;
      }

      id = R.id.invitedCountTextView;
      TextView invitedCountTextView = ViewBindings.findChildViewById(rootView, R.id.invitedCountTextView);
      if (invitedCountTextView == null) {
        break missingId;
      }

      id = R.id.ivCopyLink;
      ImageView ivCopyLink = ViewBindings.findChildViewById(rootView, R.id.ivCopyLink);
      if (ivCopyLink == null) {
        break missingId;
      }

      id = R.id.moneyCountTextView;
      TextView moneyCountTextView = ViewBindings.findChildViewById(rootView, R.id.moneyCountTextView);
      if (moneyCountTextView == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws a ClassCastException instead of the
      // missing-view error.
      ScrollView rootLayout = (ScrollView) rootView;

      id = R.id.tvCopySuccess;
      TextView tvCopySuccess = ViewBindings.findChildViewById(rootView, R.id.tvCopySuccess);
      if (tvCopySuccess == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, R.id.tvDescription);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvInviteCount;
      TextView tvInviteCount = ViewBindings.findChildViewById(rootView, R.id.tvInviteCount);
      if (tvInviteCount == null) {
        break missingId;
      }

      id = R.id.tvInviteLabel;
      TextView tvInviteLabel = ViewBindings.findChildViewById(rootView, R.id.tvInviteLabel);
      if (tvInviteLabel == null) {
        break missingId;
      }

      id = R.id.tvProfit;
      TextView tvProfit = ViewBindings.findChildViewById(rootView, R.id.tvProfit);
      if (tvProfit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentReferalInfoBinding((ScrollView) rootView, clContainer, devider,
          howItWorksDetailedTextView, howItWorksLayout, howItWorksTextView, binding_incToolbar,
          inviteLinkTextView, invitedCountTextView, ivCopyLink, moneyCountTextView, rootLayout,
          tvCopySuccess, tvDescription, tvInviteCount, tvInviteLabel, tvProfit, tvTitle);
    }
    // If, say, every view up to moneyCountTextView is found but ivCopyLink is missing, id still
    // holds R.id.ivCopyLink here, and getResourceName turns it into the package:type/entry name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
