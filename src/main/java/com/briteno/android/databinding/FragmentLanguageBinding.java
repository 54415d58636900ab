/*
 * Binds the fragment_language layout: a LinearLayout root holding a RecyclerView and an included
 * layout that is wrapped in its own ViewToolbarBinding. inflate builds the layout and calls bind,
 * which finds both children by ID. bind throws on the first one absent, then passes the included
 * view to ViewToolbarBinding.bind, so views inside it are resolved by that class.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView languageRecyclerView;

  /**
   * The same object as rootView, obtained by casting the root in bind, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * A nested binding rather than a view: reach the included layout's root and children through
   * this object.
   */
  @NonNull
  public final ViewToolbarBinding wToolbar;

  private FragmentLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView languageRecyclerView, @NonNull LinearLayout rootLayout,
      @NonNull ViewToolbarBinding wToolbar) {
    this.rootView = rootView;
    this.languageRecyclerView = languageRecyclerView;
    this.rootLayout = rootLayout;
    this.wToolbar = wToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not the parent, is returned; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.languageRecyclerView;
      RecyclerView languageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (languageRecyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.wToolbar;
      View wToolbar = ViewBindings.findChildViewById(rootView, id);
      if (wToolbar == null) {
        break missingId;
      }
      // Runs only after the included view was found, and any exception thrown inside
      // ViewToolbarBinding.bind passes straight out of this method, since nothing here catches it.
      ViewToolbarBinding binding_wToolbar = ViewToolbarBinding.bind(wToolbar);

      return new FragmentLanguageBinding((LinearLayout) rootView, languageRecyclerView, rootLayout,
          binding_wToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
