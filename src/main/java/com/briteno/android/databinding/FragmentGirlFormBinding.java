/*
 * Holds typed references to the views of the fragment_girl_form layout, so callers read fields
 * instead of repeating lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind resolves each required child by ID and stops at the first one that is absent;
 * otherwise it hands them all to the private constructor. Every reference is final and set once,
 * and the nested toolbar binding is built from its container view during the same bind call.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentGirlFormBinding {
  /**
   * Private and exposed only through getRoot; bind casts the view it receives to FrameLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText aboutEditText;

  @NonNull
  public final LinearLayout birthdayDateLayout;

  @NonNull
  public final TextView birthdayLabelTextView;

  @NonNull
  public final TextView birthdayTextView;

  @NonNull
  public final TextInputEditText cityEditText;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextView errorAbout;

  @NonNull
  public final TextView errorBirthdayView;

  @NonNull
  public final TextView errorName;

  @NonNull
  public final TextInputEditText firstNameEditText;

  @NonNull
  public final ScrollView formLayout;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final MaterialButton sendGirlFormButton;

  @NonNull
  public final SwitchMaterial speakEnglishSwitch;

  @NonNull
  public final AppCompatTextView tvAboutCounter;

  @NonNull
  public final AppCompatTextView tvNameCounter;

  /**
   * Not a view but a nested binding, created by ViewToolbarBinding.bind from the view found under
   * R.id.wToolbar, so its fields reach that included layout's own children.
   */
  @NonNull
  public final ViewToolbarBinding wToolbar;

  /**
   * Private so an instance comes only from bind, which has already found every argument in the
   * same view tree.
   */
  private FragmentGirlFormBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText aboutEditText, @NonNull LinearLayout birthdayDateLayout,
      @NonNull TextView birthdayLabelTextView, @NonNull TextView birthdayTextView,
      @NonNull TextInputEditText cityEditText, @NonNull TextInputLayout cityLayout,
      @NonNull TextView errorAbout, @NonNull TextView errorBirthdayView,
      @NonNull TextView errorName, @NonNull TextInputEditText firstNameEditText,
      @NonNull ScrollView formLayout, @NonNull FrameLayout loadingView,
      @NonNull MaterialButton sendGirlFormButton, @NonNull SwitchMaterial speakEnglishSwitch,
      @NonNull AppCompatTextView tvAboutCounter, @NonNull AppCompatTextView tvNameCounter,
      @NonNull ViewToolbarBinding wToolbar) {
    this.rootView = rootView;
    this.aboutEditText = aboutEditText;
    this.birthdayDateLayout = birthdayDateLayout;
    this.birthdayLabelTextView = birthdayLabelTextView;
    this.birthdayTextView = birthdayTextView;
    this.cityEditText = cityEditText;
    this.cityLayout = cityLayout;
    this.errorAbout = errorAbout;
    this.errorBirthdayView = errorBirthdayView;
    this.errorName = errorName;
    this.firstNameEditText = firstNameEditText;
    this.formLayout = formLayout;
    this.loadingView = loadingView;
    this.sendGirlFormButton = sendGirlFormButton;
    this.speakEnglishSwitch = speakEnglishSwitch;
    this.tvAboutCounter = tvAboutCounter;
    this.tvNameCounter = tvNameCounter;
    this.wToolbar = wToolbar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and stays detached until
   * the caller adds it.
   */
  @NonNull
  public static FragmentGirlFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGirlFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to LayoutInflater is always false, because with true it returns the
    // parent instead of the inflated root, and bind needs the root itself. Passing parent still
    // lets the root's layout_ attributes become layout parameters that fit that parent.
    View root = inflater.inflate(R.layout.fragment_girl_form, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; the root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required views in a fixed order and stores each ID in id before its lookup, so on
   * the first null result id names that view. Later lookups are never made, so only one absent ID
   * is reported even if several are missing. A view of the wrong class under an expected ID fails
   * with ClassCastException instead of reaching this check.
   */
  @NonNull
  public static FragmentGirlFormBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the constructor call and falls through to the exception
    // below; only a complete set of views reaches the return.
    missingId: {
      id = R.id.aboutEditText;
      TextInputEditText aboutEditText = ViewBindings.findChildViewById(rootView, id);
      if (aboutEditText == null) {
        break missingId;
      }

      id = R.id.birthdayDateLayout;
      LinearLayout birthdayDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayDateLayout == null) {
        break missingId;
      }

      id = R.id.birthdayLabelTextView;
      TextView birthdayLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLabelTextView == null) {
        break missingId;
      }

      id = R.id.birthdayTextView;
      TextView birthdayTextView = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTextView == null) {
        break missingId;
      }

      id = R.id.cityEditText;
      TextInputEditText cityEditText = ViewBindings.findChildViewById(rootView, id);
      if (cityEditText == null) {
        break missingId;
      }

      id = R.id.cityLayout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.errorAbout;
      TextView errorAbout = ViewBindings.findChildViewById(rootView, id);
      if (errorAbout == null) {
        break missingId;
      }

      id = R.id.errorBirthdayView;
      TextView errorBirthdayView = ViewBindings.findChildViewById(rootView, id);
      if (errorBirthdayView == null) {
        break missingId;
      }

      id = R.id.errorName;
      TextView errorName = ViewBindings.findChildViewById(rootView, id);
      if (errorName == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      TextInputEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.formLayout;
      ScrollView formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.sendGirlFormButton;
      MaterialButton sendGirlFormButton = ViewBindings.findChildViewById(rootView, id);
      if (sendGirlFormButton == null) {
        break missingId;
      }

      id = R.id.speakEnglishSwitch;
      SwitchMaterial speakEnglishSwitch = ViewBindings.findChildViewById(rootView, id);
      if (speakEnglishSwitch == null) {
        break missingId;
      }

      id = R.id.tvAboutCounter;
      AppCompatTextView tvAboutCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutCounter == null) {
        break missingId;
      }

      id = R.id.tvNameCounter;
      AppCompatTextView tvNameCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCounter == null) {
        break missingId;
      }

      id = R.id.wToolbar;
      // Looked up as a plain View because only its container is needed here; its contents are
      // resolved by the nested binding built on the next line.
      View wToolbar = ViewBindings.findChildViewById(rootView, id);
      if (wToolbar == null) {
        break missingId;
      }
      ViewToolbarBinding binding_wToolbar = ViewToolbarBinding.bind(wToolbar);

      // The cast assumes bind received the layout's FrameLayout root; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentGirlFormBinding((FrameLayout) rootView, aboutEditText, birthdayDateLayout,
          birthdayLabelTextView, birthdayTextView, cityEditText, cityLayout, errorAbout,
          errorBirthdayView, errorName, firstNameEditText, formLayout, loadingView,
          sendGirlFormButton, speakEnglishSwitch, tvAboutCounter, tvNameCounter, binding_wToolbar);
    }
    // getResourceName turns the integer ID into its full name in the form package:type/entry, so
    // if only the cityLayout lookup returned null the message ends in id/cityLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
