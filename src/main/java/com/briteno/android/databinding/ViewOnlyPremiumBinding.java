/*
 * Inflates or wraps the view_only_premium layout. Its root doubles as btnPremHolder, and the icon
 * and text children are looked up by ID. The inflate overloads route to bind, which throws with
 * the resource name of the first missing child.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class ViewOnlyPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child view: bind assigns the root itself here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout btnPremHolder;

  @NonNull
  public final AppCompatImageView ivPremIcon;

  @NonNull
  public final TextView ivPremText;

  private ViewOnlyPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnPremHolder, @NonNull AppCompatImageView ivPremIcon,
      @NonNull TextView ivPremText) {
    this.rootView = rootView;
    this.btnPremHolder = btnPremHolder;
    this.ivPremIcon = ivPremIcon;
    this.ivPremText = ivPremText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOnlyPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOnlyPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if given. With attachToParent true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.view_only_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOnlyPremiumBinding bind(@NonNull View rootView) {
    // Receives its first value at the ivPremIcon lookup. The error path is reachable only from the
    // two checks that follow, so it is always assigned when read.
    int id;
    // Leaves the block with the ID of the first view that could not be found.
    missingId: {
      // Runs before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child is checked.
      ConstraintLayout btnPremHolder = (ConstraintLayout) rootView;

      id = R.id.ivPremIcon;
      AppCompatImageView ivPremIcon = ViewBindings.findChildViewById(rootView, R.id.ivPremIcon);
      if (ivPremIcon == null) {
        break missingId;
      }

      id = R.id.ivPremText;
      TextView ivPremText = ViewBindings.findChildViewById(rootView, R.id.ivPremText);
      if (ivPremText == null) {
        break missingId;
      }

      return new ViewOnlyPremiumBinding((ConstraintLayout) rootView, btnPremHolder, ivPremIcon,
          ivPremText);
    }
    // Only ivPremIcon or ivPremText can be reported here, since the root is never searched for by
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
