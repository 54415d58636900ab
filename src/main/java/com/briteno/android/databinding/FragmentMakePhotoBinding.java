/*
 * Binds the fragment_make_photo layout, whose ConstraintLayout root contains: a CameraX
 * PreviewView; two SwitchMaterial controls inside a LinearLayout; buttons; image and frame views;
 * and an included layout wrapped in a ViewToolbarLightBinding. inflate builds the layout and hands
 * its root to bind. bind finds the twelve children by ID in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. It nests the included layout's binding
 * as the field toolbarInc. The resulting object exposes only final references, set once by the
 * private constructor.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentMakePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton backButton;

  @NonNull
  public final SwitchMaterial cameraPermissionSwitch;

  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final FrameLayout galleryPhotoBorderLayout;

  @NonNull
  public final ImageView galleryPhotoView;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final MaterialButton makePhotoButton;

  @NonNull
  public final SwitchMaterial micPermissionSwitch;

  @NonNull
  public final LinearLayout permissionsLayout;

  @NonNull
  public final ImageView switchCameraButton;

  /**
   * A nested binding for the included layout; its own views are reached through this object's
   * fields, not found by this class.
   */
  @NonNull
  public final ViewToolbarLightBinding toolbarInc;

  /**
   * A separate ConstraintLayout found by its own ID, distinct from the included layout held in
   * toolbarInc.
   */
  @NonNull
  public final ConstraintLayout wToolbar;

  /**
   * Private, so instances exist only after bind has found every view and built the nested toolbar
   * binding.
   */
  private FragmentMakePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton backButton,
      @NonNull SwitchMaterial cameraPermissionSwitch, @NonNull PreviewView cameraView,
      @NonNull FrameLayout galleryPhotoBorderLayout, @NonNull ImageView galleryPhotoView,
      @NonNull FrameLayout loading, @NonNull MaterialButton makePhotoButton,
      @NonNull SwitchMaterial micPermissionSwitch, @NonNull LinearLayout permissionsLayout,
      @NonNull ImageView switchCameraButton, @NonNull ViewToolbarLightBinding toolbarInc,
      @NonNull ConstraintLayout wToolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cameraPermissionSwitch = cameraPermissionSwitch;
    this.cameraView = cameraView;
    this.galleryPhotoBorderLayout = galleryPhotoBorderLayout;
    this.galleryPhotoView = galleryPhotoView;
    this.loading = loading;
    this.makePhotoButton = makePhotoButton;
    this.micPermissionSwitch = micPermissionSwitch;
    this.permissionsLayout = permissionsLayout;
    this.switchCameraButton = switchCameraButton;
    this.toolbarInc = toolbarInc;
    this.wToolbar = wToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and
    // attaching the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false yields the layout root itself for bind. When attachToParent is
    // true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_make_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMakePhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first, so a null result breaks out with that view's ID still in id. The
    // order runs backButton, cameraPermissionSwitch, and so on through wToolbar. For example, if
    // both cameraView and loading are absent, only cameraView is reported.
    missingId: {
      id = R.id.backButton;
      FloatingActionButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cameraPermissionSwitch;
      SwitchMaterial cameraPermissionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionSwitch == null) {
        break missingId;
      }

      id = R.id.cameraView;
      // PreviewView is found here only as a view; no camera is started or bound by this class.
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.galleryPhotoBorderLayout;
      FrameLayout galleryPhotoBorderLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryPhotoBorderLayout == null) {
        break missingId;
      }

      id = R.id.galleryPhotoView;
      ImageView galleryPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (galleryPhotoView == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.makePhotoButton;
      MaterialButton makePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (makePhotoButton == null) {
        break missingId;
      }

      id = R.id.micPermissionSwitch;
      SwitchMaterial micPermissionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (micPermissionSwitch == null) {
        break missingId;
      }

      id = R.id.permissionsLayout;
      LinearLayout permissionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionsLayout == null) {
        break missingId;
      }

      id = R.id.switchCameraButton;
      ImageView switchCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraButton == null) {
        break missingId;
      }

      id = R.id.toolbarInc;
      // Found as a plain View because its children are resolved by ViewToolbarLightBinding.bind
      // just below, not by this method.
      View toolbarInc = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInc == null) {
        break missingId;
      }
      // Runs before wToolbar is looked up, so an exception from the nested bind surfaces before a
      // missing wToolbar could be reported; nothing here catches it.
      ViewToolbarLightBinding binding_toolbarInc = ViewToolbarLightBinding.bind(toolbarInc);

      id = R.id.wToolbar;
      ConstraintLayout wToolbar = ViewBindings.findChildViewById(rootView, id);
      if (wToolbar == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all the ID checks pass.
      return new FragmentMakePhotoBinding((ConstraintLayout) rootView, backButton,
          cameraPermissionSwitch, cameraView, galleryPhotoBorderLayout, galleryPhotoView, loading,
          makePhotoButton, micPermissionSwitch, permissionsLayout, switchCameraButton,
          binding_toolbarInc, wToolbar);
    }
    // getResourceName turns the numeric ID into a package:id/entry name, so the message ends with,
    // for example, id/makePhotoButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
