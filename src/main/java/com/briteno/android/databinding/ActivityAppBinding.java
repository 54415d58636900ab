package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briteno.android.R;

/**
 * Binding for R.layout.activity_app: the fragment container and the clLockingScreenshot overlay,
 * which AppActivity hides, inside a FrameLayout root.
 */
public final class ActivityAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clLockingScreenshot;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityAppBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clLockingScreenshot, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.clLockingScreenshot = clLockingScreenshot;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.clLockingScreenshot;
      ConstraintLayout clLockingScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (clLockingScreenshot == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityAppBinding((FrameLayout) rootView, clLockingScreenshot,
          fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
