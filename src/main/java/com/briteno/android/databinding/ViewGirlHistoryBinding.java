/*
 * Binds the view_girl_history layout, a LinearLayout root that doubles as girlHistoryLayout, with
 * girlAvatarImageView and girlHistoryNameTextView inside it. inflate creates the tree and hands it
 * to bind, which fetches the two children by ID in order and either returns a binding of final
 * fields or throws NullPointerException naming the first ID it could not find.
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

public final class ViewGirlHistoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView girlAvatarImageView;

  /**
   * Same object as rootView; bind casts the root instead of searching for an ID.
   */
  @NonNull
  public final LinearLayout girlHistoryLayout;

  @NonNull
  public final TextView girlHistoryNameTextView;

  private ViewGirlHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView girlAvatarImageView, @NonNull LinearLayout girlHistoryLayout,
      @NonNull TextView girlHistoryNameTextView) {
    this.rootView = rootView;
    this.girlAvatarImageView = girlAvatarImageView;
    this.girlHistoryLayout = girlHistoryLayout;
    this.girlHistoryNameTextView = girlHistoryNameTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGirlHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGirlHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding the view happens below so the binding's
    // root stays the history view, and attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_girl_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGirlHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.girlAvatarImageView;
      ImageView girlAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (girlAvatarImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, but only after
      // girlAvatarImageView has been found.
      LinearLayout girlHistoryLayout = (LinearLayout) rootView;

      id = R.id.girlHistoryNameTextView;
      // A missing name view is reported only when the avatar view exists, since the avatar lookup
      // runs first.
      TextView girlHistoryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (girlHistoryNameTextView == null) {
        break missingId;
      }

      return new ViewGirlHistoryBinding((LinearLayout) rootView, girlAvatarImageView,
          girlHistoryLayout, girlHistoryNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
