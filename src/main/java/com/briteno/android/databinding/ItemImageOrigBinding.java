/*
 * Binds the item_image_orig layout, a ConstraintLayout root holding a PhotoView, to typed fields.
 * bind needs only the image view by id and uses the root itself as rootLayout. Both inflate
 * overloads delegate to it.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ItemImageOrigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A PhotoView. If the view under this id is of another class, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final PhotoView image;

  @NonNull
  public final ConstraintLayout rootLayout;

  private ItemImageOrigBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView image,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.image = image;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageOrigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageOrigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item root rather than parent. addView attaches it afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image_orig, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageOrigBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    // image is the only lookup, so the error below can only name R.id.image.
    missingId: {
      id = R.id.image;
      PhotoView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      // The root itself serves as rootLayout. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ItemImageOrigBinding((ConstraintLayout) rootView, image, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
