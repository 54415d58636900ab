/*
 * Inflates R.layout.notification_small, or wraps an existing view, into a holder of typed
 * references to its root FrameLayout and seven child views. Each path ends in bind, which checks
 * the children in declaration order and throws a NullPointerException naming the first ID it
 * cannot find. A root that is not a FrameLayout fails the cast instead.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class NotificationSmallBinding {
  /**
   * Same object as rootLayout; both come from the single view given to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconApp;

  @NonNull
  public final ImageView iconSmall;

  @NonNull
  public final FrameLayout icons;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after confirming that each view is non-null.
   */
  private NotificationSmallBinding(@NonNull FrameLayout rootView, @NonNull ImageView background,
      @NonNull ImageView icon, @NonNull ImageView iconApp, @NonNull ImageView iconSmall,
      @NonNull FrameLayout icons, @NonNull FrameLayout rootLayout, @NonNull TextView tvBody,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.background = background;
    this.icon = icon;
    this.iconApp = iconApp;
    this.iconSmall = iconSmall;
    this.icons = icons;
    this.rootLayout = rootLayout;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at addView. The inflater is always told
   * not to attach, so that adding the root happens here in one place.
   */
  @NonNull
  public static NotificationSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup searches from rootView, so a view is found at any depth below the root, not only
   * among its direct children.
   */
  @NonNull
  public static NotificationSmallBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the error path reports the right ID.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconApp;
      ImageView iconApp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconApp == null) {
        break missingId;
      }

      id = R.id.iconSmall;
      ImageView iconSmall = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSmall == null) {
        break missingId;
      }

      id = R.id.icons;
      FrameLayout icons = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      // Unlike the other fields, this one needs no lookup. When the root is some other type, the
      // cast fails with ClassCastException, not with the missing-ID error.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.tvBody;
      TextView tvBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new NotificationSmallBinding((FrameLayout) rootView, background, icon, iconApp,
          iconSmall, icons, rootLayout, tvBody, tvTitle);
    }
    // Reached only through a break. Resolves the last assigned ID to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
