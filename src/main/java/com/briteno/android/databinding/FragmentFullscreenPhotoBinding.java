/*
 * Binds fragment_fullscreen_photo: a FrameLayout root with a floating back button, an inner
 * FrameLayout and a zoomable PhotoView. inflate creates the tree and calls bind, which finds the
 * three children by id and throws, naming the first one missing.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentFullscreenPhotoBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FloatingActionButton backButton;

  /**
   * An inner FrameLayout found by id, separate from the FrameLayout root returned by getRoot.
   */
  public final FrameLayout flContainer;

  public final PhotoView photoView;

  /**
   * Assigns the references without checks, relying on bind to pass only non-null children.
   */
  private FragmentFullscreenPhotoBinding(FrameLayout rootView,
      FloatingActionButton backButton, FrameLayout flContainer,
      PhotoView photoView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.flContainer = flContainer;
    this.photoView = photoView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentFullscreenPhotoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFullscreenPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attachment below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_fullscreen_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFullscreenPhotoBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id set. For example, if backButton and flContainer are found
    // but photoView is not, the message names R.id.photoView.
    missingId: {
      id = R.id.backButton;
      FloatingActionButton backButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a non-FrameLayout root throws
      // ClassCastException here.
      return new FragmentFullscreenPhotoBinding((FrameLayout) rootView, backButton, flContainer,
          photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
