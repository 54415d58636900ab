/*
 * Wraps the fragment_notifications layout: a ScrollView root with two SwitchMaterial views, a
 * TextView and an included toolbar. bind looks up each child in field order and throws naming the
 * first missing id. The root is cast rather than looked up, so getRoot and rootLayout return the
 * same ScrollView. The toolbar is exposed not as a view but as a nested ViewToolbarBinding built
 * from the view found under wToolbar.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentNotificationsBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchMaterial emailNotificationsSwitch;

  @NonNull
  public final TextView notificationsDescription;

  @NonNull
  public final SwitchMaterial pushNotificationsSwitch;

  @NonNull
  public final ScrollView rootLayout;

  /**
   * A binding rather than a view; callers reach the toolbar's own views through it.
   */
  @NonNull
  public final ViewToolbarBinding wToolbar;

  private FragmentNotificationsBinding(@NonNull ScrollView rootView,
      @NonNull SwitchMaterial emailNotificationsSwitch, @NonNull TextView notificationsDescription,
      @NonNull SwitchMaterial pushNotificationsSwitch, @NonNull ScrollView rootLayout,
      @NonNull ViewToolbarBinding wToolbar) {
    this.rootView = rootView;
    this.emailNotificationsSwitch = emailNotificationsSwitch;
    this.notificationsDescription = notificationsDescription;
    this.pushNotificationsSwitch = pushNotificationsSwitch;
    this.rootLayout = rootLayout;
    this.wToolbar = wToolbar;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.emailNotificationsSwitch;
      SwitchMaterial emailNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emailNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.notificationsDescription;
      TextView notificationsDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationsDescription == null) {
        break missingId;
      }

      id = R.id.pushNotificationsSwitch;
      SwitchMaterial pushNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsSwitch == null) {
        break missingId;
      }

      // The root's own id is not searched for, because the lookup covers only views below the
      // root; the cast throws ClassCastException if rootView is not a ScrollView.
      ScrollView rootLayout = (ScrollView) rootView;

      id = R.id.wToolbar;
      // Looked up as a plain View, since only the nested binding needs its concrete type.
      View wToolbar = ViewBindings.findChildViewById(rootView, id);
      if (wToolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so ViewToolbarBinding.bind always receives a found view.
      ViewToolbarBinding binding_wToolbar = ViewToolbarBinding.bind(wToolbar);

      return new FragmentNotificationsBinding((ScrollView) rootView, emailNotificationsSwitch,
          notificationsDescription, pushNotificationsSwitch, rootLayout, binding_wToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With both switches absent, only emailNotificationsSwitch is named, since the block is left
    // at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
