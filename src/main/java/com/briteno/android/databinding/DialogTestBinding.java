/*
 * Gives typed access to the views of the dialog_test layout: five buttons, four text fields and a
 * container under a FrameLayout root. Each inflate method inflates the layout and then calls bind.
 * bind resolves all ten children in a fixed order, and the constructor receives them only if none
 * is missing. Any absent ID makes bind throw with that ID's resource name, so a returned instance
 * never holds a null field.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class DialogTestBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnGiftOffer;

  @NonNull
  public final Button btnLiking;

  @NonNull
  public final Button btnMessage;

  @NonNull
  public final Button btnQuota3;

  @NonNull
  public final Button btnSymph;

  @NonNull
  public final EditText etDialogId;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final EditText etRecipId;

  @NonNull
  public final EditText etSenderId;

  @NonNull
  public final ConstraintLayout llContainer;

  /**
   * Only bind calls this private constructor, after every lookup succeeded, so all fields are
   * non-null once it returns.
   */
  private DialogTestBinding(@NonNull FrameLayout rootView, @NonNull Button btnGiftOffer,
      @NonNull Button btnLiking, @NonNull Button btnMessage, @NonNull Button btnQuota3,
      @NonNull Button btnSymph, @NonNull EditText etDialogId, @NonNull EditText etMessage,
      @NonNull EditText etRecipId, @NonNull EditText etSenderId,
      @NonNull ConstraintLayout llContainer) {
    this.rootView = rootView;
    this.btnGiftOffer = btnGiftOffer;
    this.btnLiking = btnLiking;
    this.btnMessage = btnMessage;
    this.btnQuota3 = btnQuota3;
    this.btnSymph = btnSymph;
    this.etDialogId = etDialogId;
    this.etMessage = etMessage;
    this.etRecipId = etRecipId;
    this.etSenderId = etSenderId;
    this.llContainer = llContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching; the detached root must be placed by the caller.
   */
  @NonNull
  public static DialogTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true the root is added to
    // parent right after, which requires parent to be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btnGiftOffer;
      // The generic lookup takes its type from this variable, so a view with this ID that is not a
      // Button throws ClassCastException rather than being treated as missing.
      Button btnGiftOffer = ViewBindings.findChildViewById(rootView,
          R.id.btnGiftOffer);
      if (btnGiftOffer == null) {
        break missingId;
      }

      id = R.id.btnLiking;
      Button btnLiking = ViewBindings.findChildViewById(rootView,
          R.id.btnLiking);
      if (btnLiking == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      Button btnMessage = ViewBindings.findChildViewById(rootView,
          R.id.btnMessage);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnQuota3;
      Button btnQuota3 = ViewBindings.findChildViewById(rootView,
          R.id.btnQuota3);
      if (btnQuota3 == null) {
        break missingId;
      }

      id = R.id.btnSymph;
      Button btnSymph = ViewBindings.findChildViewById(rootView,
          R.id.btnSymph);
      if (btnSymph == null) {
        break missingId;
      }

      id = R.id.etDialogId;
      // EditText is checked the same way, so each of the four fields must be declared as an
      // EditText or a subclass in the layout.
      EditText etDialogId = ViewBindings.findChildViewById(rootView,
          R.id.etDialogId);
      if (etDialogId == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView,
          R.id.etMessage);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.etRecipId;
      EditText etRecipId = ViewBindings.findChildViewById(rootView,
          R.id.etRecipId);
      if (etRecipId == null) {
        break missingId;
      }

      id = R.id.etSenderId;
      EditText etSenderId = ViewBindings.findChildViewById(rootView,
          R.id.etSenderId);
      if (etSenderId == null) {
        break missingId;
      }

      id = R.id.llContainer;
      ConstraintLayout llContainer = ViewBindings.findChildViewById(rootView,
          R.id.llContainer);
      if (llContainer == null) {
        break missingId;
      }

      // The FrameLayout cast happens last, so a root of another type causes ClassCastException
      // only after all ten children were found.
      return new DialogTestBinding((FrameLayout) rootView, btnGiftOffer, btnLiking, btnMessage,
          btnQuota3, btnSymph, etDialogId, etMessage, etRecipId, etSenderId, llContainer);
    }
    // Only a break reaches here, and id holds the failing lookup, for example R.id.etRecipId when
    // etRecipId is null; its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
