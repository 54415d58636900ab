/*
 * Binds the views of the fragment_start layout, whose root is a ConstraintLayout, to typed final
 * fields. Either inflate method builds the tree and calls bind. bind searches for eight IDs in a
 * fixed order and passes the results to the private constructor. It throws a NullPointerException
 * naming the first missing ID, so a returned instance has no null field.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.briteno.android.R;

public final class FragmentStartBinding implements ViewBinding {
   /**
    * Root of the tree, returned by getRoot; it is set from the view that bind received.
    */
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * A Guideline is looked up and cast like any other view, so a missing one fails bind just as a
    * missing button does.
    */
   @NonNull
   public final Guideline centerLine;

   @NonNull
   public final MaterialButton manButton;

   @NonNull
   public final FrameLayout manClickableArea;

   @NonNull
   public final AppCompatImageView manImageView;

   @NonNull
   public final AppCompatTextView whoAreYouLabel;

   @NonNull
   public final MaterialButton womanButton;

   @NonNull
   public final FrameLayout womanClickableArea;

   @NonNull
   public final AppCompatImageView womanImageView;

   /**
    * Private and reached only from bind, which has already checked every argument for null.
    */
   private FragmentStartBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Guideline centerLine,
      @NonNull MaterialButton manButton,
      @NonNull FrameLayout manClickableArea,
      @NonNull AppCompatImageView manImageView,
      @NonNull AppCompatTextView whoAreYouLabel,
      @NonNull MaterialButton womanButton,
      @NonNull FrameLayout womanClickableArea,
      @NonNull AppCompatImageView womanImageView
   ) {
      this.rootView = rootView;
      this.centerLine = centerLine;
      this.manButton = manButton;
      this.manClickableArea = manClickableArea;
      this.manImageView = manImageView;
      this.whoAreYouLabel = whoAreYouLabel;
      this.womanButton = womanButton;
      this.womanClickableArea = womanClickableArea;
      this.womanImageView = womanImageView;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static FragmentStartBinding bind(@NonNull View rootView) {
      // id is set before each search, so a failed search leaves it naming the missing view for the
      // report after the nested ifs.
      int id = R.id.centerLine;
      // Returns null when no view below the root has this ID; a view of another type at the ID
      // makes the cast throw ClassCastException.
      Guideline centerLine = (Guideline)ViewBindings.findChildViewById(rootView, R.id.centerLine);
      if (centerLine != null) {
         id = R.id.manButton;
         MaterialButton manButton = (MaterialButton)ViewBindings.findChildViewById(rootView, R.id.manButton);
         if (manButton != null) {
            id = R.id.manClickableArea;
            FrameLayout manClickableArea = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.manClickableArea);
            if (manClickableArea != null) {
               id = R.id.manImageView;
               AppCompatImageView manImageView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.manImageView);
               if (manImageView != null) {
                  id = R.id.whoAreYouLabel;
                  AppCompatTextView whoAreYouLabel = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.whoAreYouLabel);
                  if (whoAreYouLabel != null) {
                     id = R.id.womanButton;
                     MaterialButton womanButton = (MaterialButton)ViewBindings.findChildViewById(rootView, R.id.womanButton);
                     if (womanButton != null) {
                        id = R.id.womanClickableArea;
                        FrameLayout womanClickableArea = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.womanClickableArea);
                        if (womanClickableArea != null) {
                           id = R.id.womanImageView;
                           AppCompatImageView womanImageView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.womanImageView);
                           if (womanImageView != null) {
                              // Unlike the other layouts, the root is cast only here, after all
                              // eight lookups succeed. A root that is not a ConstraintLayout
                              // therefore fails only when every child is present.
                              return new FragmentStartBinding(
                                 (ConstraintLayout)rootView,
                                 centerLine,
                                 manButton,
                                 manClickableArea,
                                 manImageView,
                                 whoAreYouLabel,
                                 womanButton,
                                 womanClickableArea,
                                 womanImageView
                              );
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Example: if centerLine and manButton are found but manClickableArea is not, id holds
      // R.id.manClickableArea and the message ends with its resource name.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates without a parent, so the root gets no layout parameters from any container.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Never lets the inflater attach, so the view passed to bind is always this layout's root. A
      // non-null parent still supplies the root's layout parameters.
      View root = inflater.inflate(R.layout.fragment_start, parent, false);
      if (attachToParent) {
         // Needs a non-null parent when attachToParent is true, or this line throws
         // NullPointerException.
         parent.addView(root);
      }

      return bind(root);
   }
}
