/*
 * Binds the splash layout. inflate creates the tree and hands its root to bind, which finds the
 * blur overlay and the fragment container by id and builds the binding. rootLayout and the private
 * rootView hold the same FrameLayout object, so either one reaches the root. If a child is
 * missing, bind stops with a NullPointerException that names that id.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briteno.android.R;

import eightbitlab.com.blurview.BlurView;

/**
 * Binding for R.layout.activity_splash: the fragment container and the blur overlay inside a
 * FrameLayout root that is also exposed as rootLayout.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BlurView blurOverlay;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout rootLayout;

  /**
   * bind passes the same object as both rootView and rootLayout.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull BlurView blurOverlay,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.blurOverlay = blurOverlay;
    this.fragmentContainer = fragmentContainer;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, which bind needs. Attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If blurOverlay is absent, id still holds R.id.blurOverlay and fragmentContainer is never
    // looked up.
    missingId: {
      id = R.id.blurOverlay;
      BlurView blurOverlay = ViewBindings.findChildViewById(rootView, id);
      if (blurOverlay == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // rootLayout is the root itself, so it is never looked up.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // The cast assumes the layout root is a FrameLayout; any other type throws
      // ClassCastException.
      return new ActivitySplashBinding((FrameLayout) rootView, blurOverlay, fragmentContainer,
          rootLayout);
    }
    // The resource name turns the failed id into a readable view name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
