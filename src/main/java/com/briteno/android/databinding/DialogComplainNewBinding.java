/*
 * Binds the complaint dialog's layout to typed fields so callers can reach its views without
 * repeated id lookups. inflate builds the view tree from dialog_complain_new and can attach it to
 * a parent, then hands the root to bind. bind looks up each required child in a fixed order and
 * either builds the immutable holder or throws, naming the first id it could not find. getRoot
 * returns the top-level FrameLayout, and the public fields give direct access to the buttons,
 * icons, labels and separators beneath it.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class DialogComplainNewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the supplied root to FrameLayout, so
   * a layout whose top element is another type fails there.
   */
  private final FrameLayout rootView;

  public final LinearLayout btnAbsent;

  public final LinearLayout btnBadConnection;

  public final LinearLayout btnBlock;

  /**
   * Unlike the other buttons this one is typed as ConstraintLayout, so bind's cast requires the
   * layout to declare it as one.
   */
  public final ConstraintLayout btnCancel;

  public final LinearLayout btnChild;

  public final LinearLayout btnFraud;

  public final LinearLayout btnNudity;

  public final LinearLayout btnObjContent;

  public final LinearLayout btnSpam;

  public final AppCompatImageView ivAbsent;

  public final AppCompatImageView ivBadConnection;

  public final AppCompatImageView ivChild;

  public final AppCompatImageView ivFraud;

  public final AppCompatImageView ivNudity;

  public final AppCompatImageView ivObjContent;

  public final AppCompatImageView ivSpam;

  public final LinearLayout llHeader;

  public final View separator;

  public final View separator0;

  public final View separator1;

  public final View separator2;

  public final View separator3;

  public final View separator4;

  public final View separator5;

  public final TextView tvAbsent;

  public final TextView tvBadConnection;

  public final TextView tvBlock;

  public final TextView tvChild;

  public final TextView tvFraud;

  public final TextView tvHeader;

  public final TextView tvNudity;

  public final TextView tvObjContent;

  public final TextView tvSpam;

  /**
   * Private, and called only from bind after all 33 lookups have returned views, so every public
   * field is non-null once an instance exists.
   */
  private DialogComplainNewBinding(FrameLayout rootView, LinearLayout btnAbsent,
      LinearLayout btnBadConnection, LinearLayout btnBlock, ConstraintLayout btnCancel,
      LinearLayout btnChild, LinearLayout btnFraud, LinearLayout btnNudity,
      LinearLayout btnObjContent, LinearLayout btnSpam, AppCompatImageView ivAbsent,
      AppCompatImageView ivBadConnection, AppCompatImageView ivChild, AppCompatImageView ivFraud,
      AppCompatImageView ivNudity, AppCompatImageView ivObjContent, AppCompatImageView ivSpam,
      LinearLayout llHeader, View separator, View separator0, View separator1, View separator2,
      View separator3, View separator4, View separator5, TextView tvAbsent, TextView tvBadConnection,
      TextView tvBlock, TextView tvChild, TextView tvFraud, TextView tvHeader, TextView tvNudity,
      TextView tvObjContent, TextView tvSpam) {
    this.rootView = rootView;
    this.btnAbsent = btnAbsent;
    this.btnBadConnection = btnBadConnection;
    this.btnBlock = btnBlock;
    this.btnCancel = btnCancel;
    this.btnChild = btnChild;
    this.btnFraud = btnFraud;
    this.btnNudity = btnNudity;
    this.btnObjContent = btnObjContent;
    this.btnSpam = btnSpam;
    this.ivAbsent = ivAbsent;
    this.ivBadConnection = ivBadConnection;
    this.ivChild = ivChild;
    this.ivFraud = ivFraud;
    this.ivNudity = ivNudity;
    this.ivObjContent = ivObjContent;
    this.ivSpam = ivSpam;
    this.llHeader = llHeader;
    this.separator = separator;
    this.separator0 = separator0;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
    this.separator5 = separator5;
    this.tvAbsent = tvAbsent;
    this.tvBadConnection = tvBadConnection;
    this.tvBlock = tvBlock;
    this.tvChild = tvChild;
    this.tvFraud = tvFraud;
    this.tvHeader = tvHeader;
    this.tvNudity = tvNudity;
    this.tvObjContent = tvObjContent;
    this.tvSpam = tvSpam;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the tree detached, so the root's layout params are not
   * resolved against any container.
   */
  public static DialogComplainNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogComplainNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only to supply layout params, with attachToRoot false. Attaching here
    // would make inflate return the parent instead of the layout root, and bind would then receive
    // the wrong view.
    View root = inflater.inflate(R.layout.dialog_complain_new, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated view, for example one from a dialog's content or from the inflate
   * overloads, and returns a holder or throws. Nothing is cached, so each call repeats every
   * lookup.
   */
  public static DialogComplainNewBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break leaves the labelled block, skips the constructor and falls through to the throw
    // below. Lookups run in a fixed order, so if both btnAbsent and tvSpam are absent, only
    // btnAbsent is reported.
    missingId: {
      id = R.id.btnAbsent;
      // A view that exists but has a different class fails this cast with ClassCastException
      // rather than the missing-view message below.
      LinearLayout btnAbsent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnAbsent == null) {
        break missingId;
      }

      id = R.id.btnBadConnection;
      LinearLayout btnBadConnection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnBadConnection == null) {
        break missingId;
      }

      // btnBlock has a text view, tvBlock, but no matching image view is looked up for it.
      id = R.id.btnBlock;
      LinearLayout btnBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ConstraintLayout btnCancel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnChild;
      LinearLayout btnChild = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnChild == null) {
        break missingId;
      }

      id = R.id.btnFraud;
      LinearLayout btnFraud = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnFraud == null) {
        break missingId;
      }

      id = R.id.btnNudity;
      LinearLayout btnNudity = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnNudity == null) {
        break missingId;
      }

      id = R.id.btnObjContent;
      LinearLayout btnObjContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnObjContent == null) {
        break missingId;
      }

      id = R.id.btnSpam;
      LinearLayout btnSpam = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSpam == null) {
        break missingId;
      }

      id = R.id.ivAbsent;
      AppCompatImageView ivAbsent = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAbsent == null) {
        break missingId;
      }

      id = R.id.ivBadConnection;
      AppCompatImageView ivBadConnection = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBadConnection == null) {
        break missingId;
      }

      id = R.id.ivChild;
      AppCompatImageView ivChild = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChild == null) {
        break missingId;
      }

      id = R.id.ivFraud;
      AppCompatImageView ivFraud = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFraud == null) {
        break missingId;
      }

      id = R.id.ivNudity;
      AppCompatImageView ivNudity = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNudity == null) {
        break missingId;
      }

      id = R.id.ivObjContent;
      AppCompatImageView ivObjContent = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivObjContent == null) {
        break missingId;
      }

      id = R.id.ivSpam;
      AppCompatImageView ivSpam = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSpam == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.separator;
      // The separators are declared as plain View, so they need no cast and fail only when the id
      // is absent.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator0;
      View separator0 = ViewBindings.findChildViewById(rootView, id);
      if (separator0 == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.separator4;
      View separator4 = ViewBindings.findChildViewById(rootView, id);
      if (separator4 == null) {
        break missingId;
      }

      id = R.id.separator5;
      View separator5 = ViewBindings.findChildViewById(rootView, id);
      if (separator5 == null) {
        break missingId;
      }

      id = R.id.tvAbsent;
      TextView tvAbsent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAbsent == null) {
        break missingId;
      }

      id = R.id.tvBadConnection;
      TextView tvBadConnection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBadConnection == null) {
        break missingId;
      }

      id = R.id.tvBlock;
      TextView tvBlock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tvChild;
      TextView tvChild = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChild == null) {
        break missingId;
      }

      id = R.id.tvFraud;
      TextView tvFraud = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFraud == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvNudity;
      TextView tvNudity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNudity == null) {
        break missingId;
      }

      id = R.id.tvObjContent;
      TextView tvObjContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvObjContent == null) {
        break missingId;
      }

      id = R.id.tvSpam;
      TextView tvSpam = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpam == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new DialogComplainNewBinding((FrameLayout) rootView, btnAbsent, btnBadConnection,
          btnBlock, btnCancel, btnChild, btnFraud, btnNudity, btnObjContent, btnSpam, ivAbsent,
          ivBadConnection, ivChild, ivFraud, ivNudity, ivObjContent, ivSpam, llHeader, separator,
          separator0, separator1, separator2, separator3, separator4, separator5, tvAbsent,
          tvBadConnection, tvBlock, tvChild, tvFraud, tvHeader, tvNudity, tvObjContent, tvSpam);
    }
    // Here id still holds the lookup that returned null. getResourceName renders it in
    // package:type/entry form, e.g. "com.briteno.android:id/btnCancel" when btnCancel is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a holder with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
