/*
 * Connects an inflated tab layout to typed fields. inflate builds the view from its layout
 * resource and hands it to bind. bind casts the root to a LinearLayout, looks up the required text
 * view by id, and either builds the binding or throws naming the missing id.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ViewTabCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvTab;

  private ViewTabCustomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root for that container, while false keeps it
    // detached until the explicit addView; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_tab_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabCustomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The root itself serves as rootLayout, so a root that is not a LinearLayout fails here with
      // ClassCastException before any lookup.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tvTab;
      TextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      return new ViewTabCustomBinding((LinearLayout) rootView, rootLayout, tvTab);
    }
    // id still holds the id whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
