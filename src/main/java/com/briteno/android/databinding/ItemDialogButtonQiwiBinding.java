/*
 * Binds the item_dialog_button_qiwi layout, whose root is a MaterialButton, into a binding that
 * exposes that button twice: as getRoot and as btn. The inflate overloads inflate this layout and
 * pass the root on to bind. No ids are searched; bind only checks the root for null and casts it.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.briteno.android.R;

public final class ItemDialogButtonQiwiBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton btn;

  private ItemDialogButtonQiwiBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton btn) {
    this.rootView = rootView;
    this.btn = btn;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogButtonQiwiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogButtonQiwiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the button itself comes back; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_dialog_button_qiwi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogButtonQiwiBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the cast and yield null fields, so it is rejected here with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    MaterialButton btn = (MaterialButton) rootView;

    return new ItemDialogButtonQiwiBinding((MaterialButton) rootView, btn);
  }
}
