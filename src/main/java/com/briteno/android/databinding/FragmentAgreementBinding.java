/*
 * Holds typed references to the views of the agreement layout: an accept button, a circular
 * progress indicator, a web view, a view named webStub, and a nested binding for the included
 * toolbar. inflate builds the tree and passes its root to bind. bind resolves each child by id and
 * throws, naming the first that is missing. The root is exposed twice, once through getRoot and
 * once as rootLayout.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAgreementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final CircularProgressIndicator progress;

  /**
   * The same object as rootView; bind sets both from the one root.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ViewToolbarBinding wToolbar;

  @NonNull
  public final View webStub;

  @NonNull
  public final WebView webView;

  private FragmentAgreementBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton acceptButton, @NonNull CircularProgressIndicator progress,
      @NonNull FrameLayout rootLayout, @NonNull ViewToolbarBinding wToolbar, @NonNull View webStub,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.progress = progress;
    this.rootLayout = rootLayout;
    this.wToolbar = wToolbar;
    this.webStub = webStub;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgreementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.acceptButton;
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Taken from the root by cast instead of by lookup, because findChildViewById does not match
      // the view it starts from and so could never return the root.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.wToolbar;
      View wToolbar = ViewBindings.findChildViewById(rootView, id);
      if (wToolbar == null) {
        break missingId;
      }
      // Builds the nested binding from the include's root found just above, before the later
      // lookups run.
      ViewToolbarBinding binding_wToolbar = ViewToolbarBinding.bind(wToolbar);

      id = R.id.webStub;
      // Only the existence of webStub is checked; it is kept as a plain View with no narrower
      // type.
      View webStub = ViewBindings.findChildViewById(rootView, id);
      if (webStub == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through rootLayout, as a field, so both casts
      // need a FrameLayout root.
      return new FragmentAgreementBinding((FrameLayout) rootView, acceptButton, progress,
          rootLayout, binding_wToolbar, webStub, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView below rather than by the inflater, so bind gets the layout
    // root. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
