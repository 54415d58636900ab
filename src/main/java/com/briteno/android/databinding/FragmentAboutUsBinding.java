/*
 * Holds typed references to the views of the about us layout, whose root is a ScrollView,
 * including a nested binding for the included toolbar. inflate builds the tree from the layout
 * resource and passes its root to bind. bind looks up each child by id in a fixed order, wraps the
 * toolbar view through ViewToolbarBinding.bind, and only then builds the instance. The first child
 * not found stops the lookups and becomes an exception naming it, so no instance exists with a
 * missing view.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aboutUsDescriptionTextView;

  @NonNull
  public final MaterialButton deleteAccountButton;

  /**
   * A binding object rather than a view; the toolbar's own views are reached through its fields.
   */
  @NonNull
  public final ViewToolbarBinding incToolbar;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final MaterialButton privacyPolicyButton;

  @NonNull
  public final MaterialButton termsOfUseButton;

  @NonNull
  public final TextView versionTextView;

  private FragmentAboutUsBinding(@NonNull ScrollView rootView,
      @NonNull TextView aboutUsDescriptionTextView, @NonNull MaterialButton deleteAccountButton,
      @NonNull ViewToolbarBinding incToolbar, @NonNull LinearLayout llContainer,
      @NonNull ImageView logoImageView, @NonNull MaterialButton privacyPolicyButton,
      @NonNull MaterialButton termsOfUseButton, @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.aboutUsDescriptionTextView = aboutUsDescriptionTextView;
    this.deleteAccountButton = deleteAccountButton;
    this.incToolbar = incToolbar;
    this.llContainer = llContainer;
    this.logoImageView = logoImageView;
    this.privacyPolicyButton = privacyPolicyButton;
    this.termsOfUseButton = termsOfUseButton;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * id holds the id being sought, and the first null result breaks out to the exception below. For
   * example, if deleteAccountButton is absent, the message names it and the toolbar is never
   * wrapped.
   */
  @NonNull
  public static FragmentAboutUsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.aboutUsDescriptionTextView;
      TextView aboutUsDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.deleteAccountButton;
      MaterialButton deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.incToolbar;
      // The include is found as a plain View because only its root carries this id. Its inner
      // views are resolved by the nested binding.
      View incToolbar = ViewBindings.findChildViewById(rootView, id);
      if (incToolbar == null) {
        break missingId;
      }
      // Builds the nested binding from the include's root found just above, before the remaining
      // lookups run.
      ViewToolbarBinding binding_incToolbar = ViewToolbarBinding.bind(incToolbar);

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.privacyPolicyButton;
      MaterialButton privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.termsOfUseButton;
      MaterialButton termsOfUseButton = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseButton == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // Every lookup has returned non-null by this point. The root itself must be a ScrollView for
      // the cast to succeed.
      return new FragmentAboutUsBinding((ScrollView) rootView, aboutUsDescriptionTextView,
          deleteAccountButton, binding_incToolbar, llContainer, logoImageView, privacyPolicyButton,
          termsOfUseButton, versionTextView);
    }
    // Gives the missing id in package:type/name form, so the message tells which layout child is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout params are not
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout's own root for bind rather than the
    // parent. Attaching is done below with addView.
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
