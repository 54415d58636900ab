/*
 * Binds the item_message_data layout, whose ConstraintLayout root holds one text view, tvData.
 * inflate builds the layout and passes its root to bind. bind looks up tvData and, if it is
 * absent, throws a NullPointerException that names the id.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ItemMessageDataBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvData;

  private ItemMessageDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvData) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvData = tvData;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's root. The manual addView
    // below attaches it only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageDataBinding bind(@NonNull View rootView) {
    // rootLayout is the root itself, cast rather than looked up, so it can never be the missing
    // view. A root that is not a ConstraintLayout fails this cast.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvData;
      TextView tvData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      return new ItemMessageDataBinding((ConstraintLayout) rootView, rootLayout, tvData);
    }
    // Reached only through the break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
