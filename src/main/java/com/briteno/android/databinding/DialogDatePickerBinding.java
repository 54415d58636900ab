/*
 * Holds typed references to the date picker dialog's views: a DatePicker, a confirm button, a
 * divider line and a title. It is built either by inflating dialog_date_picker or by binding an
 * existing root, and bind throws if any of the four views is missing.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class DialogDatePickerBinding {
  private final FrameLayout rootView;

  public final DatePicker datePicker;

  public final MaterialButton dialogButton;

  public final View dialogLine;

  public final TextView tvTitle;

  private DialogDatePickerBinding(FrameLayout rootView, DatePicker datePicker,
      MaterialButton dialogButton, View dialogLine, TextView tvTitle) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.dialogButton = dialogButton;
    this.dialogLine = dialogLine;
    this.tvTitle = tvTitle;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogDatePickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogDatePickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately so bind receives the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDatePickerBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in the order datePicker, dialogButton, dialogLine, tvTitle. The first null
    // breaks out to the throw with its id, so only one missing view is reported per call.
    missingId: {
      id = R.id.datePicker;
      DatePicker datePicker = (DatePicker) ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.dialogButton;
      MaterialButton dialogButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.dialogLine;
      View dialogLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogLine == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all four views were found; the cast assumes the layout's top element is a
      // FrameLayout.
      return new DialogDatePickerBinding((FrameLayout) rootView, datePicker, dialogButton,
          dialogLine, tvTitle);
    }
    // For example, if dialogButton is absent, id is R.id.dialogButton and the message ends with
    // "com.briteno.android:id/dialogButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
