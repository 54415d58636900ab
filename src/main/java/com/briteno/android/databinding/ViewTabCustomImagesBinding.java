/*
 * Connects the inflated tab-images layout to a typed field. inflate builds the root from its
 * layout resource and passes it to bind, which requires one underline image view by id and casts
 * the root to ConstraintLayout.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ViewTabCustomImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUnderline;

  private ViewTabCustomImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivUnderline) {
    this.rootView = rootView;
    this.ivUnderline = ivUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabCustomImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabCustomImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent lets the inflater lay out the root for that container; false defers attaching
    // to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_tab_custom_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabCustomImagesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivUnderline;
      ImageView ivUnderline = ViewBindings.findChildViewById(rootView, id);
      if (ivUnderline == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds, so a missing underline is reported before a
      // wrong root type.
      return new ViewTabCustomImagesBinding((ConstraintLayout) rootView, ivUnderline);
    }
    // id is the one that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
