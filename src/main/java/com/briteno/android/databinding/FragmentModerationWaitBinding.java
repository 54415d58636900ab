/*
 * Binds the two required views of the fragment_moderation_wait layout, whose root is a
 * FrameLayout. inflate builds the tree and passes it to bind, which checks authButton and then
 * descriptionTextView. It throws a NullPointerException naming the first of them that is missing.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentModerationWaitBinding {
  private final FrameLayout rootView;

  public final MaterialButton authButton;

  public final TextView descriptionTextView;

  private FragmentModerationWaitBinding(FrameLayout rootView,
      MaterialButton authButton, TextView descriptionTextView) {
    this.rootView = rootView;
    this.authButton = authButton;
    this.descriptionTextView = descriptionTextView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentModerationWaitBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is added with addView after
   * inflating with attachToRoot false.
   */
  public static FragmentModerationWaitBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_moderation_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If authButton is missing, the exception names authButton even when descriptionTextView is also
   * absent, because the block stops at the first null.
   */
  public static FragmentModerationWaitBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.authButton;
      MaterialButton authButton = ViewBindings.findChildViewById(rootView, id);
      if (authButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      return new FragmentModerationWaitBinding((FrameLayout) rootView, authButton,
          descriptionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
