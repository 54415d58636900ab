/*
 * Wraps the dialog_test_list layout, a FrameLayout root holding llContainer and tvTest. inflate
 * builds the tree and bind looks both views up by ID, returning a binding only when both exist and
 * otherwise throwing an exception with the missing view's name.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class DialogTestListBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout llContainer;

  public final TextView tvTest;

  private DialogTestListBinding(FrameLayout rootView, LinearLayout llContainer, TextView tvTest) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvTest = tvTest;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTestListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below, not by the inflater, so bind receives the layout's root;
    // with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_test_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTestListBinding bind(@NonNull View rootView) {
    int id;
    // A missing llContainer breaks out before tvTest is checked, so only the first absent ID
    // reaches the message.
    missingId: {
      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tvTest;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new DialogTestListBinding((FrameLayout) rootView, llContainer, tvTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
