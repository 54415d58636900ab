/*
 * Wraps the fragment_buy_premium_description layout, a FrameLayout root with two buttons and a
 * description text view. inflate builds the tree, and bind looks the three views up by ID,
 * returning a binding only when all of them exist and otherwise throwing an exception with the
 * name of the first missing ID.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentBuyPremiumDescriptionBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final MaterialButton buyMinutesButton;

  public final TextView minutesDescriptionTextView;

  public final MaterialButton understandButton;

  private FragmentBuyPremiumDescriptionBinding(FrameLayout rootView,
      MaterialButton buyMinutesButton, TextView minutesDescriptionTextView,
      MaterialButton understandButton) {
    this.rootView = rootView;
    this.buyMinutesButton = buyMinutesButton;
    this.minutesDescriptionTextView = minutesDescriptionTextView;
    this.understandButton = understandButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyPremiumDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given: the root is not attached and receives no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyPremiumDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honored by the explicit addView below rather than by the inflater; passing
    // true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_buy_premium_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyPremiumDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order buyMinutesButton, minutesDescriptionTextView, understandButton. The
    // first null breaks out with id still set to that view, which the message below names.
    missingId: {
      id = R.id.buyMinutesButton;
      MaterialButton buyMinutesButton = ViewBindings.findChildViewById(rootView, id);
      if (buyMinutesButton == null) {
        break missingId;
      }

      id = R.id.minutesDescriptionTextView;
      TextView minutesDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (minutesDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.understandButton;
      MaterialButton understandButton = ViewBindings.findChildViewById(rootView, id);
      if (understandButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentBuyPremiumDescriptionBinding((FrameLayout) rootView, buyMinutesButton,
          minutesDescriptionTextView, understandButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
