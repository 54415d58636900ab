/*
 * Gives typed, non-null access to the views of the fragment_recovery_password layout, whose root
 * is a ScrollView. Callers either inflate the layout through one of the inflate overloads or pass
 * an already inflated root to bind, and both paths end in bind. bind looks up each required child
 * by id and feeds the results to the private constructor. If a child is absent, bind stops at the
 * first one missing and throws a NullPointerException naming its resource, so any binding it
 * returns holds every view. The object only keeps these references and has no other state.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

/**
 *  @noinspection ClassCanBeRecord
 */
public final class FragmentRecoveryPasswordBinding {
  /**
   * The layout's root, returned by both getRoot and getTypedRoot; bind passes this same object to
   * the rootLayout field as well.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText recoveryKeyEditText;

  @NonNull
  public final TextInputLayout recoveryKeyLayout;

  @NonNull
  public final TextInputEditText repeatPasswordEditText;

  @NonNull
  public final TextInputLayout repeatPasswordLayout;

  /**
   * Same object as rootView, because bind casts the root itself rather than searching its children
   * for this id.
   */
  @NonNull
  public final ScrollView rootLayout;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so bind is the only way to build an instance, and bind has already null-checked every
   * argument.
   */
  private FragmentRecoveryPasswordBinding(@NonNull ScrollView rootView, @NonNull ImageView backButton,
      @NonNull TextView forgotPasswordText, @NonNull LinearLayout llContainer,
      @NonNull TextInputEditText passwordEditText, @NonNull TextInputLayout passwordLayout,
      @NonNull TextInputEditText recoveryKeyEditText, @NonNull TextInputLayout recoveryKeyLayout,
      @NonNull TextInputEditText repeatPasswordEditText,
      @NonNull TextInputLayout repeatPasswordLayout, @NonNull ScrollView rootLayout,
      @NonNull MaterialButton saveButton, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.forgotPasswordText = forgotPasswordText;
    this.llContainer = llContainer;
    this.passwordEditText = passwordEditText;
    this.passwordLayout = passwordLayout;
    this.recoveryKeyEditText = recoveryKeyEditText;
    this.recoveryKeyLayout = recoveryKeyLayout;
    this.repeatPasswordEditText = repeatPasswordEditText;
    this.repeatPasswordLayout = repeatPasswordLayout;
    this.rootLayout = rootLayout;
    this.saveButton = saveButton;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public View getRoot() {
    // Gives the same ScrollView as getTypedRoot, widened to View for callers that need only the
    // plain type.
    return getTypedRoot();
  }

  @NonNull
  public ScrollView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecoveryPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the inflated root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecoveryPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is the view bind needs; a given parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_recovery_password, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecoveryPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the return and lands on the error path with id still
    // naming the view that failed; the checks run in this order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.forgotPasswordText;
      TextView forgotPasswordText = ViewBindings.findChildViewById(rootView, R.id.forgotPasswordText);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, R.id.llContainer);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, R.id.passwordEditText);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, R.id.passwordLayout);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.recoveryKeyEditText;
      TextInputEditText recoveryKeyEditText = ViewBindings.findChildViewById(rootView, R.id.recoveryKeyEditText);
      if (recoveryKeyEditText == null) {
        break missingId;
      }

      id = R.id.recoveryKeyLayout;
      TextInputLayout recoveryKeyLayout = ViewBindings.findChildViewById(rootView, R.id.recoveryKeyLayout);
      if (recoveryKeyLayout == null) {
        break missingId;
      }

      id = R.id.repeatPasswordEditText;
      TextInputEditText repeatPasswordEditText = ViewBindings.findChildViewById(rootView, R.id.repeatPasswordEditText);
      if (repeatPasswordEditText == null) {
        break missingId;
      }

      id = R.id.repeatPasswordLayout;
      TextInputLayout repeatPasswordLayout = ViewBindings.findChildViewById(rootView, R.id.repeatPasswordLayout);
      if (repeatPasswordLayout == null) {
        break missingId;
      }

      // The inflated root must be a ScrollView, or this cast throws a ClassCastException before
      // the remaining lookups run.
      ScrollView rootLayout = (ScrollView) rootView;

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, R.id.saveButton);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbarTitle);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new FragmentRecoveryPasswordBinding((ScrollView) rootView, backButton,
          forgotPasswordText, llContainer, passwordEditText, passwordLayout, recoveryKeyEditText,
          recoveryKeyLayout, repeatPasswordEditText, repeatPasswordLayout, rootLayout, saveButton,
          toolbarTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, if
    // backButton is found but forgotPasswordText is not, id still equals R.id.forgotPasswordText
    // here and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
