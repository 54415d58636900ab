/*
 * Binds the item_gifts_with_date layout, a LinearLayout root that holds a date TextView and a
 * RecyclerView, to typed fields. bind looks up dateTextView and rvContainer by id and reuses the
 * root itself as rootLayout. The inflate overloads only build the view tree and then delegate to
 * bind.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ItemGiftsWithDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTextView;

  /**
   * The same object as the root returned by getRoot, since bind sets both from rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Only the view reference is bound. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvContainer;

  private ItemGiftsWithDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateTextView, @NonNull LinearLayout rootLayout,
      @NonNull RecyclerView rvContainer) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.rootLayout = rootLayout;
    this.rvContainer = rvContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftsWithDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftsWithDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than parent. Attaching
    // happens in addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gifts_with_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftsWithDateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, R.id.dateTextView);
      if (dateTextView == null) {
        break missingId;
      }

      // The cast runs between the two lookups. A root that is not a LinearLayout therefore throws
      // ClassCastException before rvContainer is checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rvContainer;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, R.id.rvContainer);
      if (rvContainer == null) {
        break missingId;
      }

      return new ItemGiftsWithDateBinding((LinearLayout) rootView, dateTextView, rootLayout,
          rvContainer);
    }
    // Example: with dateTextView present and rvContainer absent, id is R.id.rvContainer, and the
    // message gives its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
