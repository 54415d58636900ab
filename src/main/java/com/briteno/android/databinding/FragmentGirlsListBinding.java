/*
 * Wraps the fragment_girls_list layout, whose root is a ConstraintLayout, and exposes its views as
 * final fields. Both inflate overloads call bind, which looks up each child by id in field order
 * and throws naming the first missing one. The root is taken by cast rather than by lookup, so
 * getRoot and girlsListRootLayout refer to the same object. The bound views include a BlurView, a
 * RecyclerView, nested ConstraintLayouts and a FrameLayout held in the field loading.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

import eightbitlab.com.blurview.BlurView;

public final class FragmentGirlsListBinding {
  /**
   * Private, reached only through getRoot, and the same ConstraintLayout object as
   * girlsListRootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as BlurView, so the view under blurOverlay must be of that class or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final BlurView blurOverlay;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout girlsListRootLayout;

  @NonNull
  public final RecyclerView girlsRecyclerView;

  @NonNull
  public final FloatingActionButton helpButton;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final MaterialButton needAuthorizationButton;

  @NonNull
  public final ConstraintLayout needAuthorizationLayout;

  @NonNull
  public final TextView needAuthorizationText;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private; only bind calls it, once every looked-up view is known to be non-null.
   */
  private FragmentGirlsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurView blurOverlay, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout girlsListRootLayout, @NonNull RecyclerView girlsRecyclerView,
      @NonNull FloatingActionButton helpButton, @NonNull LinearLayout helpLayout,
      @NonNull FrameLayout loading, @NonNull MaterialButton needAuthorizationButton,
      @NonNull ConstraintLayout needAuthorizationLayout, @NonNull TextView needAuthorizationText,
      @NonNull LinearLayout toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.blurOverlay = blurOverlay;
    this.contentLayout = contentLayout;
    this.girlsListRootLayout = girlsListRootLayout;
    this.girlsRecyclerView = girlsRecyclerView;
    this.helpButton = helpButton;
    this.helpLayout = helpLayout;
    this.loading = loading;
    this.needAuthorizationButton = needAuthorizationButton;
    this.needAuthorizationLayout = needAuthorizationLayout;
    this.needAuthorizationText = needAuthorizationText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGirlsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGirlsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root rather than the parent, while the
    // parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_girls_list, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run blurOverlay, then contentLayout, then the rest in field order; the first absent id
   * ends the search and is the one named in the exception, even if later ids are missing too.
   */
  @NonNull
  public static FragmentGirlsListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.blurOverlay;
      BlurView blurOverlay = ViewBindings.findChildViewById(rootView, id);
      if (blurOverlay == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Cast between lookups: if rootView is not a ConstraintLayout, this throws
      // ClassCastException once blurOverlay and contentLayout were found, before the later ids are
      // checked.
      ConstraintLayout girlsListRootLayout = (ConstraintLayout) rootView;

      id = R.id.girlsRecyclerView;
      RecyclerView girlsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (girlsRecyclerView == null) {
        break missingId;
      }

      id = R.id.helpButton;
      FloatingActionButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.helpLayout;
      LinearLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.needAuthorizationButton;
      MaterialButton needAuthorizationButton = ViewBindings.findChildViewById(rootView, id);
      if (needAuthorizationButton == null) {
        break missingId;
      }

      id = R.id.needAuthorizationLayout;
      ConstraintLayout needAuthorizationLayout = ViewBindings.findChildViewById(rootView, id);
      if (needAuthorizationLayout == null) {
        break missingId;
      }

      id = R.id.needAuthorizationText;
      TextView needAuthorizationText = ViewBindings.findChildViewById(rootView, id);
      if (needAuthorizationText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so both root fields point to one
      // object.
      return new FragmentGirlsListBinding((ConstraintLayout) rootView, blurOverlay, contentLayout,
          girlsListRootLayout, girlsRecyclerView, helpButton, helpLayout, loading,
          needAuthorizationButton, needAuthorizationLayout, needAuthorizationText, toolbar,
          toolbarTitle);
    }
    // For a missing toolbarTitle, for example, the message ends in the package-qualified name
    // com.briteno.android:id/toolbarTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
