/*
 * Binds the item_hint layout, a ConstraintLayout root with a floating action button and a text
 * view, to typed fields. bind finds fabCloseHints and tvText by id, uses the root itself as
 * rootLayout, and throws on the first id it cannot find. Both inflate overloads end in bind, so
 * every instance has passed those checks.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ItemHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Material FloatingActionButton. If the view under this id is of another class, the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton fabCloseHints;

  /**
   * The same view as getRoot(), taken from the root rather than looked up by id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvText;

  private ItemHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabCloseHints, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.fabCloseHints = fabCloseHints;
    this.rootLayout = rootLayout;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root rather than parent. addView attaches
    // it afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHintBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.fabCloseHints;
      FloatingActionButton fabCloseHints = ViewBindings.findChildViewById(rootView, R.id.fabCloseHints);
      if (fabCloseHints == null) {
        break missingId;
      }

      // Cast after fabCloseHints is found and before tvText is checked. A wrong root type
      // therefore throws ClassCastException even when tvText is also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, R.id.tvText);
      if (tvText == null) {
        break missingId;
      }

      return new ItemHintBinding((ConstraintLayout) rootView, fabCloseHints, rootLayout, tvText);
    }
    // Example: with fabCloseHints found and tvText absent, id is R.id.tvText, and the message ends
    // with a name of the form package:id/tvText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
