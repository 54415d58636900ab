/*
 * Binds the fragment_check_camera layout, whose ConstraintLayout root holds seven required
 * children: a floating back button, two LinearLayouts, a TextView, a CardView, a CameraX
 * PreviewView and a MaterialButton. inflate builds the view tree and delegates to bind. bind
 * resolves the children in declaration order and either returns a complete binding or throws,
 * naming the first id it could not find.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briteno.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCheckCameraBinding implements ViewBinding {
  /**
   * Never looked up by id; bind only casts the view it was given, so it can be absent only if the
   * caller passes null.
   */
  private final ConstraintLayout rootView;

  public final FloatingActionButton backButton;

  public final LinearLayout balanceLayout;

  public final TextView balanceTextView;

  public final CardView cameraLayout;

  public final PreviewView cameraPreviewView;

  public final LinearLayout premiumLayout;

  public final MaterialButton startConversationButton;

  /**
   * Stores the references as given, with no checks of its own; bind guarantees that each child
   * argument is non-null.
   */
  private FragmentCheckCameraBinding(ConstraintLayout rootView,
      FloatingActionButton backButton, LinearLayout balanceLayout,
      TextView balanceTextView, CardView cameraLayout,
      PreviewView cameraPreviewView, LinearLayout premiumLayout,
      MaterialButton startConversationButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.balanceLayout = balanceLayout;
    this.balanceTextView = balanceTextView;
    this.cameraLayout = cameraLayout;
    this.cameraPreviewView = cameraPreviewView;
    this.premiumLayout = premiumLayout;
    this.startConversationButton = startConversationButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentCheckCameraBinding inflate(LayoutInflater inflater) {
    // Leaves the root without parent layout params and unattached, which suits callers that attach
    // it themselves.
    return inflate(inflater, null, false);
  }

  public static FragmentCheckCameraBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_check_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCheckCameraBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup jumps past the return with id still set. For example, if backButton,
    // balanceLayout and balanceTextView are found but cameraLayout is not, the later lookups are
    // skipped and the message names R.id.cameraLayout.
    missingId: {
      id = R.id.backButton;
      FloatingActionButton backButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.balanceLayout;
      LinearLayout balanceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.balanceTextView;
      TextView balanceTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceTextView == null) {
        break missingId;
      }

      id = R.id.cameraLayout;
      CardView cameraLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.cameraPreviewView;
      PreviewView cameraPreviewView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewView == null) {
        break missingId;
      }

      id = R.id.premiumLayout;
      LinearLayout premiumLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (premiumLayout == null) {
        break missingId;
      }

      id = R.id.startConversationButton;
      MaterialButton startConversationButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (startConversationButton == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups succeed; a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new FragmentCheckCameraBinding((ConstraintLayout) rootView, backButton, balanceLayout,
          balanceTextView, cameraLayout, cameraPreviewView, premiumLayout, startConversationButton);
    }
    // Runs only after a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
