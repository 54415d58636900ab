/*
 * Wraps the item_language layout so callers reach its image and text views through typed fields.
 * An instance comes from inflate, which builds the layout and hands its root to bind, or from bind
 * on a root that is already inflated. bind finds every child before the private constructor runs,
 * so each field is set once and is never null.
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

public final class ItemLanguageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView languageSelectedImageView;

  @NonNull
  public final TextView languageTextView;

  private ItemLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView languageSelectedImageView, @NonNull TextView languageTextView) {
    this.rootView = rootView;
    this.languageSelectedImageView = languageSelectedImageView;
    this.languageTextView = languageTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is built with no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind needs. Attaching
    // is done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the first missing view. For
      // example, if only languageTextView is absent, the exception message ends in
      // id/languageTextView.
      id = R.id.languageSelectedImageView;
      ImageView languageSelectedImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (languageSelectedImageView == null) {
        break missingId;
      }

      id = R.id.languageTextView;
      TextView languageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (languageTextView == null) {
        break missingId;
      }

      return new ItemLanguageBinding((LinearLayout) rootView, languageSelectedImageView,
          languageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
