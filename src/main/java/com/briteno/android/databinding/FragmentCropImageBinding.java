/*
 * Binds fragment_crop_image, whose FrameLayout root holds a CropImageView, three FrameLayouts
 * counting the root, three MaterialButtons, an ImageView, two ConstraintLayouts, a floating back
 * button and a nested toolbar. inflate always defers to bind, which resolves eleven child ids in a
 * fixed order. The wToolbar child is not stored as a raw view: once found it is wrapped by
 * ViewToolbarLightBinding.bind, so this binding holds a second binding object. The first missing
 * id aborts the whole bind with a NullPointerException that names it.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.canhub.cropper.CropImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCropImageBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout; cropOverlay and loading are separate FrameLayouts
   * found by id, not this root.
   */
  private final FrameLayout rootView;

  public final FloatingActionButton backButton;

  public final ConstraintLayout clGalleryContainer;

  public final ConstraintLayout clToolbar;

  public final CropImageView cropImageView;

  public final FrameLayout cropOverlay;

  public final FrameLayout loading;

  public final MaterialButton mainButton;

  public final MaterialButton mainButtonAll;

  public final MaterialButton mainButtonPrem;

  public final ImageView photoView;

  /**
   * Holds a binding object rather than a View, so the toolbar's own children are reached through
   * it, and its root through its getRoot.
   */
  public final ViewToolbarLightBinding wToolbar;

  /**
   * Takes the already-wrapped toolbar binding, not the raw toolbar view, and assigns every
   * argument without checking it.
   */
  private FragmentCropImageBinding(FrameLayout rootView,
      FloatingActionButton backButton, ConstraintLayout clGalleryContainer,
      ConstraintLayout clToolbar, CropImageView cropImageView,
      FrameLayout cropOverlay, FrameLayout loading,
      MaterialButton mainButton, MaterialButton mainButtonAll,
      MaterialButton mainButtonPrem, ImageView photoView,
      ViewToolbarLightBinding wToolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clGalleryContainer = clGalleryContainer;
    this.clToolbar = clToolbar;
    this.cropImageView = cropImageView;
    this.cropOverlay = cropOverlay;
    this.loading = loading;
    this.mainButton = mainButton;
    this.mainButtonAll = mainButtonAll;
    this.mainButtonPrem = mainButtonPrem;
    this.photoView = photoView;
    this.wToolbar = wToolbar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentCropImageBinding inflate(LayoutInflater inflater) {
    // With no parent the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  public static FragmentCropImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent, if any, only shapes the root's layout
    // params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCropImageBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order listed, and only the first absent view is reported. For example, if
    // mainButton is found but mainButtonAll is not, id is R.id.mainButtonAll when the block exits,
    // and mainButtonPrem, photoView and wToolbar are never searched.
    missingId: {
      id = R.id.backButton;
      FloatingActionButton backButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clGalleryContainer;
      ConstraintLayout clGalleryContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clGalleryContainer == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = (CropImageView) ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.cropOverlay;
      FrameLayout cropOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cropOverlay == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mainButton;
      MaterialButton mainButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.mainButtonAll;
      MaterialButton mainButtonAll = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (mainButtonAll == null) {
        break missingId;
      }

      id = R.id.mainButtonPrem;
      MaterialButton mainButtonPrem = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (mainButtonPrem == null) {
        break missingId;
      }

      id = R.id.photoView;
      ImageView photoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.wToolbar;
      // Fetched as a plain View with no cast, because only its presence is checked here before it
      // is handed to the nested binding.
      View wToolbar = ViewBindings.findChildViewById(rootView, id);
      if (wToolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a non-null view. Any
      // exception it throws propagates directly, because the missing-id path below is reached only
      // by break.
      ViewToolbarLightBinding binding_wToolbar = ViewToolbarLightBinding.bind(wToolbar);

      // The root cast happens last, so a root that is not a FrameLayout throws ClassCastException
      // only after every child lookup has succeeded.
      return new FragmentCropImageBinding((FrameLayout) rootView, backButton, clGalleryContainer,
          clToolbar, cropImageView, cropOverlay, loading, mainButton, mainButtonAll, mainButtonPrem,
          photoView, binding_wToolbar);
    }
    // id holds the failed lookup; getResourceName expands it into the full resource name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
