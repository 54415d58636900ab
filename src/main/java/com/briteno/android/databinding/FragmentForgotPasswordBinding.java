/*
 * Binds fragment_forgot_password, whose ScrollView root holds an ImageView back button, an email
 * TextInputLayout with its TextInputEditText, two TextViews, a MaterialButton and a LinearLayout.
 * inflate creates the tree and passes it to bind. bind checks seven child ids in order and throws
 * at the first that is missing. rootLayout is not looked up; it is the root view itself.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  private final ScrollView rootView;

  /**
   * An ImageView here, not a floating action button; bind's cast must match the layout's element.
   */
  public final ImageView backButton;

  /**
   * Looked up by its own id rather than taken from forgotPasswordEmailLayout, so the layout must
   * give the edit text that id.
   */
  public final TextInputEditText forgotPasswordEmailEditText;

  public final TextInputLayout forgotPasswordEmailLayout;

  public final TextView forgotPasswordText;

  public final MaterialButton getRecoveryKeyButton;

  public final LinearLayout llContainer;

  /**
   * Same object as rootView, taken from the cast root in bind rather than from a child lookup.
   */
  public final ScrollView rootLayout;

  public final TextView toolbarTitle;

  /**
   * Stores all references without checks; bind calls it only after each looked-up view proved
   * non-null.
   */
  private FragmentForgotPasswordBinding(ScrollView rootView,
      ImageView backButton, TextInputEditText forgotPasswordEmailEditText,
      TextInputLayout forgotPasswordEmailLayout, TextView forgotPasswordText,
      MaterialButton getRecoveryKeyButton, LinearLayout llContainer,
      ScrollView rootLayout, TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.forgotPasswordEmailEditText = forgotPasswordEmailEditText;
    this.forgotPasswordEmailLayout = forgotPasswordEmailLayout;
    this.forgotPasswordText = forgotPasswordText;
    this.getRecoveryKeyButton = getRecoveryKeyButton;
    this.llContainer = llContainer;
    this.rootLayout = rootLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentForgotPasswordBinding inflate(LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  public static FragmentForgotPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching below requires parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentForgotPasswordBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup exits this block with id still naming it. For example, if backButton
    // and both email views are found but forgotPasswordText is not, the message names
    // R.id.forgotPasswordText.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.forgotPasswordEmailEditText;
      TextInputEditText forgotPasswordEmailEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordEmailEditText == null) {
        break missingId;
      }

      id = R.id.forgotPasswordEmailLayout;
      TextInputLayout forgotPasswordEmailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordEmailLayout == null) {
        break missingId;
      }

      id = R.id.forgotPasswordText;
      TextView forgotPasswordText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.getRecoveryKeyButton;
      MaterialButton getRecoveryKeyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (getRecoveryKeyButton == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // Comes from the root itself, so it cannot be missing and does not update id; a root that is
      // not a ScrollView fails this cast with ClassCastException.
      ScrollView rootLayout = (ScrollView) rootView;

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so rootView and rootLayout end up as the
      // same view.
      return new FragmentForgotPasswordBinding((ScrollView) rootView, backButton,
          forgotPasswordEmailEditText, forgotPasswordEmailLayout, forgotPasswordText,
          getRecoveryKeyButton, llContainer, rootLayout, toolbarTitle);
    }
    // Only a break reaches here; getResourceName gives the readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
