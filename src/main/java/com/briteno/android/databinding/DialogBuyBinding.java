/*
 * Holds typed references to the views of the dialog_buy layout, so callers can reach them without
 * repeated lookups. Either inflate overload inflates the layout and passes the root to bind. bind
 * finds each required child by id in a fixed order, then either builds the binding or throws
 * naming the first id it could not find. The root must be a FrameLayout, and it is kept twice: as
 * the private root returned by getRoot and as the public rootDialogLayout. Every field is final
 * and set once in the private constructor, so a binding never changes which views it points to.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briteno.android.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private
 * and bind is its only caller.
 */
public final class DialogBuyBinding implements ViewBinding {
  /**
   * Same object as rootDialogLayout; getRoot returns it to meet the ViewBinding interface.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContentLayout;

  @NonNull
  public final View dialogLine;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivDiamondsBalls;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llContainerA;

  @NonNull
  public final LinearLayout llContainerB;

  @NonNull
  public final LinearLayout llContainerC;

  @NonNull
  public final LinearLayout llContainerSec;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout rootDialogLayout;

  /**
   * Typed as a NestedScrollView, so if the layout puts a different widget class under this id,
   * bind fails with a ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final NestedScrollView rvItems;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvDebugInfo;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabelSec;

  @NonNull
  public final WebView webView;

  private DialogBuyBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout dialogContentLayout, @NonNull View dialogLine,
      @NonNull ImageView ivBackground, @NonNull ImageView ivDiamondsBalls,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llContainerA,
      @NonNull LinearLayout llContainerB, @NonNull LinearLayout llContainerC,
      @NonNull LinearLayout llContainerSec, @NonNull FrameLayout rootDialogLayout,
      @NonNull NestedScrollView rvItems, @NonNull TextView tvBalance, @NonNull TextView tvDebugInfo,
      @NonNull TextView tvLabel, @NonNull TextView tvLabelSec, @NonNull WebView webView) {
    this.rootView = rootView;
    this.dialogContentLayout = dialogContentLayout;
    this.dialogLine = dialogLine;
    this.ivBackground = ivBackground;
    this.ivDiamondsBalls = ivDiamondsBalls;
    this.llContainer = llContainer;
    this.llContainerA = llContainerA;
    this.llContainerB = llContainerB;
    this.llContainerC = llContainerC;
    this.llContainerSec = llContainerSec;
    this.rootDialogLayout = rootDialogLayout;
    this.rvItems = rvItems;
    this.tvBalance = tvBalance;
    this.tvDebugInfo = tvDebugInfo;
    this.tvLabel = tvLabel;
    this.tvLabelSec = tvLabelSec;
    this.webView = webView;
  }

  /**
   * Returns the very view that bind received, not a wrapper or copy.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays unattached.
   */
  @NonNull
  public static DialogBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the root can take layout params from it, since
   * attachToRoot is forced to false. When attachToParent is true, the view is added by hand below,
   * which needs a non-null parent or addView throws.
   */
  @NonNull
  public static DialogBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each required id and fails fast on the first one absent.
   */
  @NonNull
  public static DialogBuyBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is written before every lookup, so after a break it holds exactly the id that was not
      // found. The order of these blocks therefore decides which name is reported when several
      // views are absent.
      id = R.id.dialogContentLayout;
      ConstraintLayout dialogContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentLayout == null) {
        break missingId;
      }

      id = R.id.dialogLine;
      View dialogLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogLine == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivDiamondsBalls;
      ImageView ivDiamondsBalls = ViewBindings.findChildViewById(rootView, id);
      if (ivDiamondsBalls == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llContainerA;
      LinearLayout llContainerA = ViewBindings.findChildViewById(rootView, id);
      if (llContainerA == null) {
        break missingId;
      }

      id = R.id.llContainerB;
      LinearLayout llContainerB = ViewBindings.findChildViewById(rootView, id);
      if (llContainerB == null) {
        break missingId;
      }

      id = R.id.llContainerC;
      LinearLayout llContainerC = ViewBindings.findChildViewById(rootView, id);
      if (llContainerC == null) {
        break missingId;
      }

      id = R.id.llContainerSec;
      LinearLayout llContainerSec = ViewBindings.findChildViewById(rootView, id);
      if (llContainerSec == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-view exception, if the root is not a
      // FrameLayout. It runs only after the nine lookups above have succeeded.
      FrameLayout rootDialogLayout = (FrameLayout) rootView;

      id = R.id.rvItems;
      NestedScrollView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvDebugInfo;
      TextView tvDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugInfo == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelSec;
      TextView tvLabelSec = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSec == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so no constructor argument is null here.
      return new DialogBuyBinding((FrameLayout) rootView, dialogContentLayout, dialogLine,
          ivBackground, ivDiamondsBalls, llContainer, llContainerA, llContainerB, llContainerC,
          llContainerSec, rootDialogLayout, rvItems, tvBalance, tvDebugInfo, tvLabel, tvLabelSec,
          webView);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/webView, so
    // the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly bound dialog with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
