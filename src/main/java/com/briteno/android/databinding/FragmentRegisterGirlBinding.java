/*
 * Gives typed, non-null access to the views of the fragment_register_girl layout, whose root is a
 * FrameLayout. Inside that root are a ScrollView with the form views and a toolbar held as a
 * nested ViewToolbarBinding. Both inflate overloads inflate the layout and hand the root to bind.
 * bind resolves each child by id and passes them to the private constructor, or throws a
 * NullPointerException naming the first one it cannot find. The object only keeps these
 * references.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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
public final class FragmentRegisterGirlBinding {
  /**
   * The layout's FrameLayout root, returned by getRoot and getTypedRoot and also stored in
   * rootLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final LinearLayout photoGirlLayout;

  @NonNull
  public final ImageView photoLabelView;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final MaterialButton registerGirlButton;

  @NonNull
  public final CheckBox registerGirlCheckBox;

  @NonNull
  public final LinearLayout registerGirlLayout;

  /**
   * Found by id below the root, unlike the recovery and referral bindings, where the ScrollView is
   * the root itself.
   */
  @NonNull
  public final ScrollView registerScrollView;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView tvSignText;

  /**
   * A nested binding built by bind from the view found under R.id.wToolbar, not a view itself.
   */
  @NonNull
  public final ViewToolbarBinding wToolbar;

  @NonNull
  public final MaterialButton whyIsThisNeededButton;

  /**
   * Private, so instances only come from bind, which has null-checked each argument beforehand.
   */
  private FragmentRegisterGirlBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailLayout,
      @NonNull LinearLayout photoGirlLayout, @NonNull ImageView photoLabelView,
      @NonNull ImageView photoView, @NonNull MaterialButton registerGirlButton,
      @NonNull CheckBox registerGirlCheckBox, @NonNull LinearLayout registerGirlLayout,
      @NonNull ScrollView registerScrollView, @NonNull FrameLayout rootLayout,
      @NonNull TextView tvSignText, @NonNull ViewToolbarBinding wToolbar,
      @NonNull MaterialButton whyIsThisNeededButton) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.photoGirlLayout = photoGirlLayout;
    this.photoLabelView = photoLabelView;
    this.photoView = photoView;
    this.registerGirlButton = registerGirlButton;
    this.registerGirlCheckBox = registerGirlCheckBox;
    this.registerGirlLayout = registerGirlLayout;
    this.registerScrollView = registerScrollView;
    this.rootLayout = rootLayout;
    this.tvSignText = tvSignText;
    this.wToolbar = wToolbar;
    this.whyIsThisNeededButton = whyIsThisNeededButton;
  }

  @NonNull
  public View getRoot() {
    // Returns rootView directly; getTypedRoot gives the same object typed as FrameLayout.
    return rootView;
  }

  @NonNull
  public FrameLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterGirlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns this layout's root rather than the parent,
    // which is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_register_girl, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterGirlBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break jumps past the return with id holding the view that failed; checks run top to
    // bottom, so only the first missing view is named.
    missingId: {
      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, R.id.emailEditText);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, R.id.emailLayout);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.photoGirlLayout;
      LinearLayout photoGirlLayout = ViewBindings.findChildViewById(rootView, R.id.photoGirlLayout);
      if (photoGirlLayout == null) {
        break missingId;
      }

      id = R.id.photoLabelView;
      ImageView photoLabelView = ViewBindings.findChildViewById(rootView, R.id.photoLabelView);
      if (photoLabelView == null) {
        break missingId;
      }

      id = R.id.photoView;
      ImageView photoView = ViewBindings.findChildViewById(rootView, R.id.photoView);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.registerGirlButton;
      MaterialButton registerGirlButton = ViewBindings.findChildViewById(rootView, R.id.registerGirlButton);
      if (registerGirlButton == null) {
        break missingId;
      }

      id = R.id.registerGirlCheckBox;
      CheckBox registerGirlCheckBox = ViewBindings.findChildViewById(rootView, R.id.registerGirlCheckBox);
      if (registerGirlCheckBox == null) {
        break missingId;
      }

      id = R.id.registerGirlLayout;
      LinearLayout registerGirlLayout = ViewBindings.findChildViewById(rootView, R.id.registerGirlLayout);
      if (registerGirlLayout == null) {
        break missingId;
      }

      id = R.id.registerScrollView;
      ScrollView registerScrollView = ViewBindings.findChildViewById(rootView, R.id.registerScrollView);
      if (registerScrollView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException before the
      // remaining lookups.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.tvSignText;
      TextView tvSignText = ViewBindings.findChildViewById(rootView, R.id.tvSignText);
      if (tvSignText == null) {
        break missingId;
      }

      id = R.id.wToolbar;
      // Checked before the nested bind, so a missing toolbar is reported under R.id.wToolbar.
      View wToolbar = ViewBindings.findChildViewById(rootView, R.id.wToolbar);
      if (wToolbar == null) {
        break missingId;
      }
      ViewToolbarBinding binding_wToolbar = ViewToolbarBinding.bind(wToolbar);

      id = R.id.whyIsThisNeededButton;
      MaterialButton whyIsThisNeededButton = ViewBindings.findChildViewById(rootView, R.id.whyIsThisNeededButton);
      if (whyIsThisNeededButton == null) {
        break missingId;
      }

      return new FragmentRegisterGirlBinding((FrameLayout) rootView, emailEditText, emailLayout,
          photoGirlLayout, photoLabelView, photoView, registerGirlButton, registerGirlCheckBox,
          registerGirlLayout, registerScrollView, rootLayout, tvSignText, binding_wToolbar,
          whyIsThisNeededButton);
    }
    // For example, if the views up to registerGirlLayout are found but registerScrollView is
    // missing, id is still R.id.registerScrollView here, and getResourceName turns it into the
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
