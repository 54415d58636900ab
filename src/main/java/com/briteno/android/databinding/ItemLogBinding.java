/*
 * Binds the item_log layout, a FrameLayout root with a single TextView tvLog; inflate creates the
 * tree and bind fetches tvLog or throws NullPointerException naming its ID.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ItemLogBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvLog;

  private ItemLogBinding(@NonNull FrameLayout rootView, @NonNull TextView tvLog) {
    this.rootView = rootView;
    this.tvLog = tvLog;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_log, parent, false);
    // Attaching manually after inflating with false keeps the item root as the bound view; a null
    // parent with true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvLog;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      // A null result sends control to the throw after the block, with id still holding
      // R.id.tvLog.
      if (tvLog == null) {
        break missingId;
      }

      // The root cast happens only after tvLog is found, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view error.
      return new ItemLogBinding((FrameLayout) rootView, tvLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
