/*
 * Binds the fragment_image_original layout, holding its ConstraintLayout root and seven child
 * views: three floating action buttons, two text views, a RecyclerView and a ViewPager2. inflate
 * builds the layout and passes the root to bind. bind finds each view by ID and throws a
 * NullPointerException naming the first one absent. All references are final and set once by the
 * private constructor.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentImageOriginalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnBack;

  @NonNull
  public final FloatingActionButton btnLike;

  @NonNull
  public final FloatingActionButton btnReport;

  @NonNull
  public final TextView pageCounter;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvLikeCounter;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentImageOriginalBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnBack, @NonNull FloatingActionButton btnLike,
      @NonNull FloatingActionButton btnReport, @NonNull TextView pageCounter,
      @NonNull RecyclerView rvList, @NonNull TextView tvLikeCounter, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLike = btnLike;
    this.btnReport = btnReport;
    this.pageCounter = pageCounter;
    this.rvList = rvList;
    this.tvLikeCounter = tvLikeCounter;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageOriginalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout attributes cannot become
    // layout params, and placing the root in a hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageOriginalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflater returns the layout root itself. Attaching
    // is then done by hand only when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_image_original, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageOriginalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in field order: btnBack first, viewPager last. The break leaves id set to
    // the first one that returned null; when, say, both rvList and viewPager are absent, only
    // rvList is reported.
    missingId: {
      id = R.id.btnBack;
      FloatingActionButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnLike;
      FloatingActionButton btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnReport;
      FloatingActionButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.pageCounter;
      TextView pageCounter = ViewBindings.findChildViewById(rootView, id);
      if (pageCounter == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvLikeCounter;
      TextView tvLikeCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCounter == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout; any other root type
      // throws ClassCastException here, after all the ID checks have passed.
      return new FragmentImageOriginalBinding((ConstraintLayout) rootView, btnBack, btnLike,
          btnReport, pageCounter, rvList, tvLikeCounter, viewPager);
    }
    // Converts the missing numeric ID into its package:id/entry name for the exception message,
    // for example one ending in id/pageCounter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
