/*
 * Wraps one inflated copy of the fragment_image layout and holds typed, non-null references to
 * fifteen of its child views, plus the root, which appears twice: as getRoot and as rootLayout.
 * Instances come from two routes: inflate builds the layout and hands its root to bind, or a
 * caller passes an already inflated root to bind. bind looks up every view by ID in a fixed order.
 * It then either builds the object through the private constructor or throws on the first ID it
 * cannot find. Every field is final, so a binding never changes after bind returns.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;
import com.briteno.android.R;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBindings;

public final class FragmentImageBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the root to ConstraintLayout, so
   * a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurOverlay;

  @NonNull
  public final MaterialButton btnContent;

  @NonNull
  public final ConstraintLayout btnPremHolder;

  @NonNull
  public final ConstraintLayout clLoader;

  @NonNull
  public final ConstraintLayout clPlaceholder;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PhotoView image;

  @NonNull
  public final ImageView imageForClContent;

  @NonNull
  public final ImageView ivLoader;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final AppCompatImageView ivPremIcon;

  @NonNull
  public final TextView ivPremText;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an ID lookup, so it can
   * never be the view reported as missing.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvLoader;

  @NonNull
  public final TextView tvPlaceholder;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already found every
   * argument; nothing is checked again here.
   */
  private FragmentImageBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurOverlay,
      @NonNull MaterialButton btnContent, @NonNull ConstraintLayout btnPremHolder,
      @NonNull ConstraintLayout clLoader, @NonNull ConstraintLayout clPlaceholder,
      @NonNull ConstraintLayout contentLayout, @NonNull PhotoView image,
      @NonNull ImageView imageForClContent, @NonNull ImageView ivLoader,
      @NonNull ImageView ivPlaceholder, @NonNull AppCompatImageView ivPremIcon,
      @NonNull TextView ivPremText, @NonNull ConstraintLayout rootLayout, @NonNull TextView tvLoader,
      @NonNull TextView tvPlaceholder, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.blurOverlay = blurOverlay;
    this.btnContent = btnContent;
    this.btnPremHolder = btnPremHolder;
    this.clLoader = clLoader;
    this.clPlaceholder = clPlaceholder;
    this.contentLayout = contentLayout;
    this.image = image;
    this.imageForClContent = imageForClContent;
    this.ivLoader = ivLoader;
    this.ivPlaceholder = ivPlaceholder;
    this.ivPremIcon = ivPremIcon;
    this.ivPremText = ivPremText;
    this.rootLayout = rootLayout;
    this.tvLoader = tvLoader;
    this.tvPlaceholder = tvPlaceholder;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout attributes into layout params,
    // and the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent without
    // adding the view. Attaching separately keeps the returned view the layout root rather than
    // the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming exactly the view
    // that was not found. For example, a layout that has blurOverlay but lacks btnContent breaks
    // with id equal to R.id.btnContent, and no later view is looked up.
    missingId: {
      id = R.id.blurOverlay;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view carries the ID.
      BlurView blurOverlay = ViewBindings.findChildViewById(rootView, id);
      if (blurOverlay == null) {
        break missingId;
      }

      id = R.id.btnContent;
      MaterialButton btnContent = ViewBindings.findChildViewById(rootView, id);
      if (btnContent == null) {
        break missingId;
      }

      id = R.id.btnPremHolder;
      ConstraintLayout btnPremHolder = ViewBindings.findChildViewById(rootView, id);
      if (btnPremHolder == null) {
        break missingId;
      }

      id = R.id.clLoader;
      ConstraintLayout clLoader = ViewBindings.findChildViewById(rootView, id);
      if (clLoader == null) {
        break missingId;
      }

      id = R.id.clPlaceholder;
      ConstraintLayout clPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (clPlaceholder == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.image;
      PhotoView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageForClContent;
      ImageView imageForClContent = ViewBindings.findChildViewById(rootView, id);
      if (imageForClContent == null) {
        break missingId;
      }

      id = R.id.ivLoader;
      ImageView ivLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivLoader == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivPremIcon;
      AppCompatImageView ivPremIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPremIcon == null) {
        break missingId;
      }

      id = R.id.ivPremText;
      TextView ivPremText = ViewBindings.findChildViewById(rootView, id);
      if (ivPremText == null) {
        break missingId;
      }

      // Taken from the root by cast, with no search, and placed in the middle of the lookups; the
      // order of the lookups decides which ID is reported when several are missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvLoader;
      TextView tvLoader = ViewBindings.findChildViewById(rootView, id);
      if (tvLoader == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded, so every constructor argument is
      // non-null.
      return new FragmentImageBinding((ConstraintLayout) rootView, blurOverlay, btnContent,
          btnPremHolder, clLoader, clPlaceholder, contentLayout, image, imageForClContent, ivLoader,
          ivPlaceholder, ivPremIcon, ivPremText, rootLayout, tvLoader, tvPlaceholder, tvTitle);
    }
    // getResourceName turns the numeric ID back into its full name of the form package:id/entry,
    // so the message ends with, for example, id/btnContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
