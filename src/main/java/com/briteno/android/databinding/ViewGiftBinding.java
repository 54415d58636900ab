/*
 * Binds the view_gift layout, a LinearLayout root that also serves as giftLayout, with
 * giftImageView and giftNameTextView as children. inflate creates the tree and bind looks up the
 * two children by ID, returning a binding of final fields or throwing NullPointerException for the
 * first missing view.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ViewGiftBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView giftImageView;

  /**
   * Same object as rootView, taken from the root cast in bind.
   */
  @NonNull
  public final LinearLayout giftLayout;

  @NonNull
  public final TextView giftNameTextView;

  private ViewGiftBinding(@NonNull LinearLayout rootView, @NonNull ImageView giftImageView,
      @NonNull LinearLayout giftLayout, @NonNull TextView giftNameTextView) {
    this.rootView = rootView;
    this.giftImageView = giftImageView;
    this.giftLayout = giftLayout;
    this.giftNameTextView = giftNameTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching below keeps the returned root the gift layout itself; a
    // null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.view_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.giftImageView;
      ImageView giftImageView = ViewBindings.findChildViewById(rootView, id);
      if (giftImageView == null) {
        break missingId;
      }

      // The root cast sits between the two lookups, so a non-LinearLayout root throws
      // ClassCastException only after giftImageView has been found.
      LinearLayout giftLayout = (LinearLayout) rootView;

      id = R.id.giftNameTextView;
      TextView giftNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (giftNameTextView == null) {
        break missingId;
      }

      return new ViewGiftBinding((LinearLayout) rootView, giftImageView, giftLayout,
          giftNameTextView);
    }
    // id holds R.id.giftImageView or R.id.giftNameTextView, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
