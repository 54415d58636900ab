/*
 * Wraps a layout whose root is itself a TextView, so the one public field, tvChatStatus, is the
 * same object that getRoot returns, and no child lookups are done.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briteno.android.R;

public final class ViewChatStatusBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvChatStatus;

  private ViewChatStatusBinding(@NonNull TextView rootView, @NonNull TextView tvChatStatus) {
    this.rootView = rootView;
    this.tvChatStatus = tvChatStatus;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a null parent fails at addView; otherwise the inflater uses parent
   * only for layout params.
   */
  @NonNull
  public static ViewChatStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chat_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Instead of ID lookups, this checks rootView for null explicitly and then casts it. A null
   * argument gives NullPointerException("rootView"), and a root that is not a TextView gives
   * ClassCastException.
   */
  @NonNull
  public static ViewChatStatusBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as tvChatStatus rather than searched for, so there is no missing-ID path
    // here.
    TextView tvChatStatus = (TextView) rootView;

    return new ViewChatStatusBinding((TextView) rootView, tvChatStatus);
  }
}
