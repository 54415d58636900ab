/*
 * Holds typed references to the fifteen child views of the auth layout. These include email and
 * password fields with their TextInputLayout wrappers, sign in and sign up tab buttons, a progress
 * bar and the app's own GoogleSignBtn. inflate builds the tree from the layout resource and passes
 * its root to bind. bind looks up every child by id and constructs the instance only when all are
 * found. Otherwise it throws, naming the first missing view, so callers never see a null field.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briteno.android.R;
import com.briteno.android.app.common.presentation.GoogleSignBtn;

import androidx.viewbinding.ViewBindings;

public final class FragmentAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout authBtnLayout;

  @NonNull
  public final MaterialButton authButton;

  @NonNull
  public final LinearLayout authLayout;

  /**
   * Found by its own id, separately from emailLayout; the edit text and its wrapping
   * TextInputLayout are distinct objects.
   */
  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final MaterialButton forgotPasswordButton;

  /**
   * Typed as the app's GoogleSignBtn, so the view with this id must be that class or a subclass.
   * Otherwise the assignment from findChildViewById in bind fails with ClassCastException.
   */
  @NonNull
  public final GoogleSignBtn googleSignInBtn;

  @NonNull
  public final MaterialButton needAuthorizationButton;

  @NonNull
  public final ConstraintLayout needAuthorizationLayout;

  @NonNull
  public final TextView needAuthorizationText;

  /**
   * Found by its own id, independently of passwordLayout, which bind looks up right after it.
   */
  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton signInTab;

  @NonNull
  public final MaterialButton signUpTab;

  /**
   * Private; bind is the only caller, and it passes a non-null view for every parameter.
   */
  private FragmentAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout authBtnLayout, @NonNull MaterialButton authButton,
      @NonNull LinearLayout authLayout, @NonNull TextInputEditText emailEditText,
      @NonNull TextInputLayout emailLayout, @NonNull MaterialButton forgotPasswordButton,
      @NonNull GoogleSignBtn googleSignInBtn, @NonNull MaterialButton needAuthorizationButton,
      @NonNull ConstraintLayout needAuthorizationLayout, @NonNull TextView needAuthorizationText,
      @NonNull TextInputEditText passwordEditText, @NonNull TextInputLayout passwordLayout,
      @NonNull ProgressBar progress, @NonNull MaterialButton signInTab,
      @NonNull MaterialButton signUpTab) {
    this.rootView = rootView;
    this.authBtnLayout = authBtnLayout;
    this.authButton = authButton;
    this.authLayout = authLayout;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.forgotPasswordButton = forgotPasswordButton;
    this.googleSignInBtn = googleSignInBtn;
    this.needAuthorizationButton = needAuthorizationButton;
    this.needAuthorizationLayout = needAuthorizationLayout;
    this.needAuthorizationText = needAuthorizationText;
    this.passwordEditText = passwordEditText;
    this.passwordLayout = passwordLayout;
    this.progress = progress;
    this.signInTab = signInTab;
    this.signUpTab = signUpTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the fifteen views in the order shown, which follows field name. Every returned value
   * is assigned to a declared type, so a view of the wrong class fails with ClassCastException
   * rather than a null check.
   */
  @NonNull
  public static FragmentAuthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only the first missing view is reported. If both signInTab and signUpTab were absent, the
    // message would name signInTab alone.
    missingId: {
      id = R.id.authBtnLayout;
      ConstraintLayout authBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (authBtnLayout == null) {
        break missingId;
      }

      id = R.id.authButton;
      MaterialButton authButton = ViewBindings.findChildViewById(rootView, id);
      if (authButton == null) {
        break missingId;
      }

      id = R.id.authLayout;
      LinearLayout authLayout = ViewBindings.findChildViewById(rootView, id);
      if (authLayout == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.forgotPasswordButton;
      MaterialButton forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.googleSignInBtn;
      // The implicit cast to GoogleSignBtn happens here, on assignment.
      GoogleSignBtn googleSignInBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInBtn == null) {
        break missingId;
      }

      id = R.id.needAuthorizationButton;
      MaterialButton needAuthorizationButton = ViewBindings.findChildViewById(rootView, id);
      if (needAuthorizationButton == null) {
        break missingId;
      }

      id = R.id.needAuthorizationLayout;
      ConstraintLayout needAuthorizationLayout = ViewBindings.findChildViewById(rootView, id);
      if (needAuthorizationLayout == null) {
        break missingId;
      }

      id = R.id.needAuthorizationText;
      TextView needAuthorizationText = ViewBindings.findChildViewById(rootView, id);
      if (needAuthorizationText == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      // The view with this id must be a ProgressBar or a subclass for the assignment to succeed.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.signInTab;
      MaterialButton signInTab = ViewBindings.findChildViewById(rootView, id);
      if (signInTab == null) {
        break missingId;
      }

      id = R.id.signUpTab;
      MaterialButton signUpTab = ViewBindings.findChildViewById(rootView, id);
      if (signUpTab == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned a view. The root must be a
      // ConstraintLayout for this cast.
      return new FragmentAuthBinding((ConstraintLayout) rootView, authBtnLayout, authButton,
          authLayout, emailEditText, emailLayout, forgotPasswordButton, googleSignInBtn,
          needAuthorizationButton, needAuthorizationLayout, needAuthorizationText, passwordEditText,
          passwordLayout, progress, signInTab, signUpTab);
    }
    // Converts the id left by the break into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root that bind expects rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view has already been added to parent if requested, so a missing-view exception leaves
    // it attached.
    return bind(root);
  }
}
