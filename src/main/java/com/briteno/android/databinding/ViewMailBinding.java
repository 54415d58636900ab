/*
 * Inflates or wraps the view_mail layout and exposes its icon and count views. Inflation ends in
 * bind, which looks up ivMail and then tvCount, and throws naming the first one absent.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ViewMailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMail;

  @NonNull
  public final TextView tvCount;

  private ViewMailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMail,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.ivMail = ivMail;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true, that parent must
    // also be non-null for addView.
    View root = inflater.inflate(R.layout.view_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMailBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path below reports the right ID.
    int id;
    // Leaves the block with the ID of the first view that could not be found.
    missingId: {
      id = R.id.ivMail;
      ImageView ivMail = ViewBindings.findChildViewById(rootView, R.id.ivMail);
      if (ivMail == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, R.id.tvCount);
      if (tvCount == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups. A wrong root type therefore fails with
      // ClassCastException only when both children exist.
      return new ViewMailBinding((ConstraintLayout) rootView, ivMail, tvCount);
    }
    // Example: if ivMail exists but tvCount does not, id is R.id.tvCount when the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
