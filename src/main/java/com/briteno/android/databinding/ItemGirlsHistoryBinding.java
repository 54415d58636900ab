/*
 * Binds the item_girls_history layout: a LinearLayout root holding dateTextView and a
 * girlsHistoryContainer LinearLayout. inflate creates the tree, and bind finds both children by ID
 * and stores them as final fields, or throws NullPointerException for the first one missing.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ItemGirlsHistoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTextView;

  /**
   * A child LinearLayout looked up by ID, distinct from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout girlsHistoryContainer;

  private ItemGirlsHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTextView,
      @NonNull LinearLayout girlsHistoryContainer) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.girlsHistoryContainer = girlsHistoryContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGirlsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGirlsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_girls_history, parent, false);
    // A null parent here throws NullPointerException when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGirlsHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, so if both views are absent the error names dateTextView.
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.girlsHistoryContainer;
      LinearLayout girlsHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (girlsHistoryContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // both child lookups succeed.
      return new ItemGirlsHistoryBinding((LinearLayout) rootView, dateTextView,
          girlsHistoryContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
