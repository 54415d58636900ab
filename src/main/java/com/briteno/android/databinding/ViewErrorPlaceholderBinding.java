/*
 * Binds the view_error_placeholder layout: a FrameLayout root, exposed both by getRoot and as
 * errorLayout, plus errorTextView and retryButton. bind casts the root first, then finds the two
 * children by ID in that order, throwing NullPointerException naming the first one missing.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ViewErrorPlaceholderBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; no ID lookup is involved.
   */
  @NonNull
  public final FrameLayout errorLayout;

  @NonNull
  public final TextView errorTextView;

  /**
   * Must be a MaterialButton or a subclass; a plain Button under this ID fails the inferred cast
   * in bind with ClassCastException.
   */
  @NonNull
  public final MaterialButton retryButton;

  private ViewErrorPlaceholderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout errorLayout, @NonNull TextView errorTextView,
      @NonNull MaterialButton retryButton) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.errorTextView = errorTextView;
    this.retryButton = retryButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_error_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs before id is first assigned; if the root is not a FrameLayout, the ClassCastException
      // leaves the method before id is ever read.
      FrameLayout errorLayout = (FrameLayout) rootView;

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new ViewErrorPlaceholderBinding((FrameLayout) rootView, errorLayout, errorTextView,
          retryButton);
    }
    // Reached only when errorTextView or retryButton is missing, with id holding that view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
