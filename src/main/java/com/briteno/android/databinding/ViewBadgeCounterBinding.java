/*
 * Inflates R.layout.view_badge_counter, or wraps an existing view, and exposes its root
 * ConstraintLayout and the single TextView tvCounter. bind casts the root first and then looks up
 * tvCounter, throwing a NullPointerException with the resource name if that child is absent.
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

public final class ViewBadgeCounterBinding {
  /**
   * rootView and rootLayout refer to one object, both taken from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvCounter;

  private ViewBadgeCounterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvCounter) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvCounter = tvCounter;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBadgeCounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since it is then dereferenced for
   * addView.
   */
  @NonNull
  public static ViewBadgeCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_badge_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBadgeCounterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before tvCounter is checked. id is still unassigned here, which is
      // allowed because no break comes before its first assignment.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvCounter;
      TextView tvCounter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      return new ViewBadgeCounterBinding((ConstraintLayout) rootView, rootLayout, tvCounter);
    }
    // Only the tvCounter lookup can lead here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
