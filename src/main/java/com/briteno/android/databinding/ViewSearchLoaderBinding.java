/*
 * Inflates or wraps the view_search_loader layout and exposes its back button, three Lottie
 * animation views, a linear progress indicator and three labels. Inflation ends in bind, which
 * looks up the children in a fixed order and throws at the first missing one, naming it by
 * resource name. The root must be a ConstraintLayout and is kept both as the private root and as
 * rootLayout, so holders of this binding can reach every view without further lookups.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ViewSearchLoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnBack;

  /**
   * One of three LottieAnimationView fields, told apart only by field, since each maps to its own
   * ID in bind.
   */
  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final LottieAnimationView lavGirl;

  @NonNull
  public final LottieAnimationView loader;

  @NonNull
  public final LinearProgressIndicator progressBar;

  /**
   * Same instance as rootView, which bind obtains by casting the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabelBottom;

  @NonNull
  public final TextView tvProgress;

  private ViewSearchLoaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnBack, @NonNull LottieAnimationView lavBackground,
      @NonNull LottieAnimationView lavGirl, @NonNull LottieAnimationView loader,
      @NonNull LinearProgressIndicator progressBar, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvLabel, @NonNull TextView tvLabelBottom, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.lavBackground = lavBackground;
    this.lavGirl = lavGirl;
    this.loader = loader;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.tvLabel = tvLabel;
    this.tvLabelBottom = tvLabelBottom;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.view_search_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchLoaderBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it holds the ID of the missing view.
    int id;
    // Leaves the block with the ID of the first view that could not be found.
    missingId: {
      id = R.id.btnBack;
      FloatingActionButton btnBack = ViewBindings.findChildViewById(rootView, R.id.btnBack);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.lavBackground;
      LottieAnimationView lavBackground = ViewBindings.findChildViewById(rootView, R.id.lavBackground);
      if (lavBackground == null) {
        break missingId;
      }

      id = R.id.lavGirl;
      LottieAnimationView lavGirl = ViewBindings.findChildViewById(rootView, R.id.lavGirl);
      if (lavGirl == null) {
        break missingId;
      }

      id = R.id.loader;
      // If the view under R.id.loader is of another type, this assignment throws
      // ClassCastException instead of reaching the null check.
      LottieAnimationView loader = ViewBindings.findChildViewById(rootView, R.id.loader);
      if (loader == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the first five
      // children are found and before the labels are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, R.id.tvLabel);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelBottom;
      TextView tvLabelBottom = ViewBindings.findChildViewById(rootView, R.id.tvLabelBottom);
      if (tvLabelBottom == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, R.id.tvProgress);
      if (tvProgress == null) {
        break missingId;
      }

      // Reached only after all eight child lookups succeed. rootView and rootLayout receive the
      // same object.
      return new ViewSearchLoaderBinding((ConstraintLayout) rootView, btnBack, lavBackground,
          lavGirl, loader, progressBar, rootLayout, tvLabel, tvLabelBottom, tvProgress);
    }
    // Example: with btnBack and lavBackground found but lavGirl absent, id holds R.id.lavGirl, and
    // getResourceName turns it into the package:type/entry string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
