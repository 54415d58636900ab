/*
 * Wraps the inflated dialog_briteno view tree in an object whose fields point straight at its
 * named children. Callers either inflate the layout through one of the inflate overloads, which
 * always end in bind, or hand an already inflated tree to bind directly. bind looks up every
 * required child in a fixed order and either returns a fully populated binding or throws on the
 * first id it cannot find, so a returned instance never holds a null view. The root must be a
 * FrameLayout, because it is cast to one both for the private root field and for rootDialogLayout.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the views of the dialog_briteno layout, looked up once so callers need
 * no per-view lookups.
 */
public final class DialogBritenoBinding {
  /**
   * Holds the same object as rootDialogLayout, because bind passes the cast root view for both
   * constructor arguments.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clStars;

  @NonNull
  public final MaterialButton dialogButton;

  @NonNull
  public final ConstraintLayout dialogContentLayout;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final LinearLayout dialogIconsLayout;

  @NonNull
  public final View dialogLine;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivConfetti;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivSpecial;

  @NonNull
  public final MaterialButton passiveDialogButton;

  @NonNull
  public final MaterialButton premDialogButton;

  @NonNull
  public final FrameLayout rootDialogLayout;

  @NonNull
  public final MaterialButton secondDialogButton;

  /**
   * star1 through star7 are looked up one by one by their own ids, and each is required, so
   * removing any one of them from the layout makes bind throw.
   */
  @NonNull
  public final AppCompatImageView star1;

  @NonNull
  public final AppCompatImageView star2;

  @NonNull
  public final AppCompatImageView star3;

  @NonNull
  public final AppCompatImageView star4;

  @NonNull
  public final AppCompatImageView star5;

  @NonNull
  public final AppCompatImageView star6;

  @NonNull
  public final AppCompatImageView star7;

  @NonNull
  public final SwitchMaterial switchView;

  @NonNull
  public final TextView tvDescriptionAdditional;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * for null before calling this.
   */
  private DialogBritenoBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clStars,
      @NonNull MaterialButton dialogButton, @NonNull ConstraintLayout dialogContentLayout,
      @NonNull TextView dialogDescription, @NonNull LinearLayout dialogIconsLayout,
      @NonNull View dialogLine, @NonNull TextView dialogTitle, @NonNull AppCompatImageView ivBackground,
      @NonNull AppCompatImageView ivConfetti, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatImageView ivSpecial, @NonNull MaterialButton passiveDialogButton,
      @NonNull MaterialButton premDialogButton, @NonNull FrameLayout rootDialogLayout,
      @NonNull MaterialButton secondDialogButton, @NonNull AppCompatImageView star1,
      @NonNull AppCompatImageView star2, @NonNull AppCompatImageView star3,
      @NonNull AppCompatImageView star4, @NonNull AppCompatImageView star5,
      @NonNull AppCompatImageView star6, @NonNull AppCompatImageView star7,
      @NonNull SwitchMaterial switchView, @NonNull TextView tvDescriptionAdditional) {
    this.rootView = rootView;
    this.clStars = clStars;
    this.dialogButton = dialogButton;
    this.dialogContentLayout = dialogContentLayout;
    this.dialogDescription = dialogDescription;
    this.dialogIconsLayout = dialogIconsLayout;
    this.dialogLine = dialogLine;
    this.dialogTitle = dialogTitle;
    this.ivBackground = ivBackground;
    this.ivConfetti = ivConfetti;
    this.ivIcon = ivIcon;
    this.ivSpecial = ivSpecial;
    this.passiveDialogButton = passiveDialogButton;
    this.premDialogButton = premDialogButton;
    this.rootDialogLayout = rootDialogLayout;
    this.secondDialogButton = secondDialogButton;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.star6 = star6;
    this.star7 = star7;
    this.switchView = switchView;
    this.tvDescriptionAdditional = tvDescriptionAdditional;
  }

  /**
   * Returns the top-level FrameLayout of the layout, the view a caller hands to a dialog or
   * container as its content.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so LayoutInflater builds no layout parameters
   * for the root and its own layout attributes are not applied.
   */
  @NonNull
  public static DialogBritenoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so the root gets layout parameters generated by that
   * parent; attaching is done separately. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static DialogBritenoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards keeps the returned view the layout's own root;
    // with true the inflater would return parent instead, and bind would search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.dialog_briteno, parent, false);
    // The root is added before bind runs, so if a required view is missing the exception is thrown
    // with the root already attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also serves view trees inflated elsewhere; rootView must be a FrameLayout, or the cast further
   * down throws ClassCastException.
   */
  @NonNull
  public static DialogBritenoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id set for the error below.
    int id;
    // Lookups run in the order written here, so when several views are absent only the first is
    // reported: if both clStars and star3 are missing, the error names clStars.
    missingId: {
      id = R.id.clStars;
      // findChildViewById searches the descendants of rootView, so a view with this id nested
      // anywhere below the root matches, while the root itself is never matched.
      ConstraintLayout clStars = ViewBindings.findChildViewById(rootView, R.id.clStars);
      if (clStars == null) {
        break missingId;
      }

      id = R.id.dialogButton;
      MaterialButton dialogButton = ViewBindings.findChildViewById(rootView, R.id.dialogButton);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.dialogContentLayout;
      ConstraintLayout dialogContentLayout = ViewBindings.findChildViewById(rootView, R.id.dialogContentLayout);
      if (dialogContentLayout == null) {
        break missingId;
      }

      id = R.id.dialogDescription;
      TextView dialogDescription = ViewBindings.findChildViewById(rootView, R.id.dialogDescription);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialogIconsLayout;
      LinearLayout dialogIconsLayout = ViewBindings.findChildViewById(rootView, R.id.dialogIconsLayout);
      if (dialogIconsLayout == null) {
        break missingId;
      }

      id = R.id.dialogLine;
      View dialogLine = ViewBindings.findChildViewById(rootView, R.id.dialogLine);
      if (dialogLine == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, R.id.dialogTitle);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, R.id.ivBackground);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivConfetti;
      AppCompatImageView ivConfetti = ViewBindings.findChildViewById(rootView, R.id.ivConfetti);
      if (ivConfetti == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.ivIcon);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSpecial;
      AppCompatImageView ivSpecial = ViewBindings.findChildViewById(rootView, R.id.ivSpecial);
      if (ivSpecial == null) {
        break missingId;
      }

      id = R.id.passiveDialogButton;
      MaterialButton passiveDialogButton = ViewBindings.findChildViewById(rootView, R.id.passiveDialogButton);
      if (passiveDialogButton == null) {
        break missingId;
      }

      id = R.id.premDialogButton;
      MaterialButton premDialogButton = ViewBindings.findChildViewById(rootView, R.id.premDialogButton);
      if (premDialogButton == null) {
        break missingId;
      }

      // The root serves as rootDialogLayout itself, so it needs no lookup or null check; a
      // non-FrameLayout root throws here, before secondDialogButton and the later views are
      // checked.
      FrameLayout rootDialogLayout = (FrameLayout) rootView;

      id = R.id.secondDialogButton;
      MaterialButton secondDialogButton = ViewBindings.findChildViewById(rootView, R.id.secondDialogButton);
      if (secondDialogButton == null) {
        break missingId;
      }

      id = R.id.star1;
      AppCompatImageView star1 = ViewBindings.findChildViewById(rootView, R.id.star1);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      AppCompatImageView star2 = ViewBindings.findChildViewById(rootView, R.id.star2);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      AppCompatImageView star3 = ViewBindings.findChildViewById(rootView, R.id.star3);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      AppCompatImageView star4 = ViewBindings.findChildViewById(rootView, R.id.star4);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      AppCompatImageView star5 = ViewBindings.findChildViewById(rootView, R.id.star5);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.star6;
      AppCompatImageView star6 = ViewBindings.findChildViewById(rootView, R.id.star6);
      if (star6 == null) {
        break missingId;
      }

      id = R.id.star7;
      AppCompatImageView star7 = ViewBindings.findChildViewById(rootView, R.id.star7);
      if (star7 == null) {
        break missingId;
      }

      id = R.id.switchView;
      SwitchMaterial switchView = ViewBindings.findChildViewById(rootView, R.id.switchView);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.tvDescriptionAdditional;
      TextView tvDescriptionAdditional = ViewBindings.findChildViewById(rootView, R.id.tvDescriptionAdditional);
      if (tvDescriptionAdditional == null) {
        break missingId;
      }

      // Every looked-up view is non-null by this point; the root goes in twice, once as the
      // private rootView and once as rootDialogLayout.
      return new DialogBritenoBinding((FrameLayout) rootView, clStars, dialogButton,
          dialogContentLayout, dialogDescription, dialogIconsLayout, dialogLine, dialogTitle,
          ivBackground, ivConfetti, ivIcon, ivSpecial, passiveDialogButton, premDialogButton,
          rootDialogLayout, secondDialogButton, star1, star2, star3, star4, star5, star6, star7,
          switchView, tvDescriptionAdditional);
    }
    // getResourceName turns the numeric id left in id into its full resource name, of the form
    // package:id/star3, so the message names the view as in the layout rather than as a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing layout view therefore fails at bind time with the view named, instead of as a
    // later null dereference in the calling code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
