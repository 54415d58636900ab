/*
 * Wraps the fragment_buy_premium layout. inflate builds the tree from the layout resource, and
 * bind finds ten views by ID and stores them with the FrameLayout root in public final fields.
 * bind returns only when all ten exist; otherwise it throws an exception naming the first missing
 * one, so no field ever holds null. Each inflate call produces a fresh tree and binding.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentBuyPremiumBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final MaterialButton buyPremiumButton;

  public final LinearLayout contentLayout;

  public final FloatingActionButton helpPremiumButton;

  /**
   * Found by an ID lookup, unlike rootView, which bind obtains by casting the root even though
   * both have the FrameLayout type.
   */
  public final FrameLayout loading;

  public final TextView tariffDescription;

  public final TextView tariffName;

  public final MaterialButton tariffOneButton;

  public final TextView tariffPrice;

  public final MaterialButton tariffThreeButton;

  public final MaterialButton tariffTwoButton;

  /**
   * Private: only bind creates instances, and only after all ten lookups have succeeded.
   */
  private FragmentBuyPremiumBinding(FrameLayout rootView, MaterialButton buyPremiumButton,
      LinearLayout contentLayout, FloatingActionButton helpPremiumButton, FrameLayout loading,
      TextView tariffDescription, TextView tariffName, MaterialButton tariffOneButton,
      TextView tariffPrice, MaterialButton tariffThreeButton, MaterialButton tariffTwoButton) {
    this.rootView = rootView;
    this.buyPremiumButton = buyPremiumButton;
    this.contentLayout = contentLayout;
    this.helpPremiumButton = helpPremiumButton;
    this.loading = loading;
    this.tariffDescription = tariffDescription;
    this.tariffName = tariffName;
    this.tariffOneButton = tariffOneButton;
    this.tariffPrice = tariffPrice;
    this.tariffThreeButton = tariffThreeButton;
    this.tariffTwoButton = tariffTwoButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout parameters by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below so that bind always sees the layout root, not the
    // parent; attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_buy_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyPremiumBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, when one fails, it still holds the ID the error message
    // reports.
    int id;
    // Each break skips the constructor call. Lookups run in the listed order, so when several
    // views are missing only the first, starting from buyPremiumButton, is named.
    missingId: {
      id = R.id.buyPremiumButton;
      MaterialButton buyPremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.helpPremiumButton;
      FloatingActionButton helpPremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (helpPremiumButton == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tariffDescription;
      TextView tariffDescription = ViewBindings.findChildViewById(rootView, id);
      if (tariffDescription == null) {
        break missingId;
      }

      id = R.id.tariffName;
      TextView tariffName = ViewBindings.findChildViewById(rootView, id);
      if (tariffName == null) {
        break missingId;
      }

      id = R.id.tariffOneButton;
      MaterialButton tariffOneButton = ViewBindings.findChildViewById(rootView, id);
      if (tariffOneButton == null) {
        break missingId;
      }

      id = R.id.tariffPrice;
      TextView tariffPrice = ViewBindings.findChildViewById(rootView, id);
      if (tariffPrice == null) {
        break missingId;
      }

      id = R.id.tariffThreeButton;
      MaterialButton tariffThreeButton = ViewBindings.findChildViewById(rootView, id);
      if (tariffThreeButton == null) {
        break missingId;
      }

      id = R.id.tariffTwoButton;
      MaterialButton tariffTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (tariffTwoButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a FrameLayout.
      return new FragmentBuyPremiumBinding((FrameLayout) rootView, buyPremiumButton, contentLayout,
          helpPremiumButton, loading, tariffDescription, tariffName, tariffOneButton, tariffPrice,
          tariffThreeButton, tariffTwoButton);
    }
    // getResourceName gives the qualified resource name, for example one ending in
    // id/tariffTwoButton, instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
