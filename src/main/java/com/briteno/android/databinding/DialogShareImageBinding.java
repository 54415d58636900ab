/*
 * Gives typed access to the views of the dialog_share_image layout, under a FrameLayout root. The
 * inflate methods inflate that layout and call bind. bind resolves four required children in order
 * and returns a binding only when all exist, otherwise it throws naming the first missing ID.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class DialogShareImageBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout btnCancel;

  @NonNull
  public final LinearLayout btnMakePhoto;

  @NonNull
  public final LinearLayout btnPickPhoto;

  @NonNull
  public final View separator5;

  private DialogShareImageBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout btnCancel, @NonNull LinearLayout btnMakePhoto,
      @NonNull LinearLayout btnPickPhoto, @NonNull View separator5) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnMakePhoto = btnMakePhoto;
    this.btnPickPhoto = btnPickPhoto;
    this.separator5 = separator5;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the returned root is unattached and the caller is responsible for
   * adding it.
   */
  @NonNull
  public static DialogShareImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent next,
    // so parent must not be null then, since addView would throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_share_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ConstraintLayout btnCancel = ViewBindings.findChildViewById(rootView,
          R.id.btnCancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnMakePhoto;
      LinearLayout btnMakePhoto = ViewBindings.findChildViewById(rootView,
          R.id.btnMakePhoto);
      if (btnMakePhoto == null) {
        break missingId;
      }

      id = R.id.btnPickPhoto;
      LinearLayout btnPickPhoto = ViewBindings.findChildViewById(rootView,
          R.id.btnPickPhoto);
      if (btnPickPhoto == null) {
        break missingId;
      }

      id = R.id.separator5;
      View separator5 = ViewBindings.findChildViewById(rootView,
          R.id.separator5);
      if (separator5 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a FrameLayout,
      // checked only after all four children resolved.
      return new DialogShareImageBinding((FrameLayout) rootView, btnCancel, btnMakePhoto,
          btnPickPhoto, separator5);
    }
    // Only a break reaches this point, so id is the failed lookup, for example R.id.btnPickPhoto
    // when that child is null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
