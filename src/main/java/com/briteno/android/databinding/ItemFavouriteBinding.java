/*
 * Holds typed references to the views of the item_favourite layout, whose root is a SwipeLayout.
 * Both inflate overloads build the layout and pass its root to bind. bind looks up eleven child
 * views by id and returns an instance only when every one of them is found. Otherwise it throws,
 * naming the resource of the first id that was not found. All fields are final and set once in the
 * private constructor, so each instance stays tied to the one view tree that was passed to bind.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.briteno.android.R;
import com.briteno.android.catalog.SquareRelativeLayout;
import com.zerobranch.layout.SwipeLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemFavouriteBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is the same object as swipeLayout, because bind fills both from
   * the root view.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final LinearLayout clDragItem;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivFlag;

  @NonNull
  public final AppCompatImageView ivMessenger;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ivState;

  @NonNull
  public final AppCompatImageView ivVideoCall;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final SquareRelativeLayout srlSwipeBtn;

  /**
   * Not looked up by id. bind fills it with the root view itself.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ItemFavouriteBinding(@NonNull SwipeLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull LinearLayout clDragItem,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivFlag,
      @NonNull AppCompatImageView ivMessenger, @NonNull View ivState,
      @NonNull AppCompatImageView ivVideoCall, @NonNull LinearLayout llButtons,
      @NonNull SquareRelativeLayout srlSwipeBtn, @NonNull SwipeLayout swipeLayout,
      @NonNull TextView tvCountry, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clDragItem = clDragItem;
    this.ivAvatar = ivAvatar;
    this.ivFlag = ivFlag;
    this.ivMessenger = ivMessenger;
    this.ivState = ivState;
    this.ivVideoCall = ivVideoCall;
    this.llButtons = llButtons;
    this.srlSwipeBtn = srlSwipeBtn;
    this.swipeLayout = swipeLayout;
    this.tvCountry = tvCountry;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent the inflater has no parent
   * to build layout params for the root from.
   */
  @NonNull
  public static ItemFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here and
    // attaching is done by hand below. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_favourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. A missing view therefore still throws, with the root already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemFavouriteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    // Example: if clContainer and clDragItem are found but ivAvatar is not, id holds R.id.ivAvatar
    // at the break. The message then names that resource, in the form package:id/ivAvatar.
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, R.id.clContainer);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.clDragItem;
      LinearLayout clDragItem = ViewBindings.findChildViewById(rootView, R.id.clDragItem);
      if (clDragItem == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      AppCompatImageView ivFlag = ViewBindings.findChildViewById(rootView, R.id.ivFlag);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.ivMessenger;
      AppCompatImageView ivMessenger = ViewBindings.findChildViewById(rootView, R.id.ivMessenger);
      if (ivMessenger == null) {
        break missingId;
      }

      id = R.id.ivState;
      View ivState = ViewBindings.findChildViewById(rootView, R.id.ivState);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ivVideoCall;
      AppCompatImageView ivVideoCall = ViewBindings.findChildViewById(rootView, R.id.ivVideoCall);
      if (ivVideoCall == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, R.id.llButtons);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.srlSwipeBtn;
      SquareRelativeLayout srlSwipeBtn = ViewBindings.findChildViewById(rootView, R.id.srlSwipeBtn);
      if (srlSwipeBtn == null) {
        break missingId;
      }

      // The root itself serves as swipeLayout. The cast throws ClassCastException if the inflated
      // root is not a SwipeLayout, and this happens before tvCountry and tvName are checked.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, R.id.tvCountry);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as swipeLayout, so getRoot() and swipeLayout
      // return the same view.
      return new ItemFavouriteBinding((SwipeLayout) rootView, clContainer, clDragItem, ivAvatar,
          ivFlag, ivMessenger, ivState, ivVideoCall, llButtons, srlSwipeBtn, swipeLayout,
          tvCountry, tvName);
    }
    // Reached only through a break, so id holds the id whose lookup just failed. getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
