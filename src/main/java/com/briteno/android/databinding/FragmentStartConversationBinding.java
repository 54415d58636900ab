/*
 * Binds the views of the fragment_start_conversation layout, whose root is a ConstraintLayout, to
 * typed final fields. Either inflate method builds the tree and calls bind. bind searches for
 * twenty-three IDs in a fixed order, takes one more reference by casting the root itself, and
 * passes all of them to the private constructor. The first missing ID stops the search and is
 * reported by a NullPointerException that names that resource, so a returned instance never has a
 * null field. Nothing here changes after construction; callers read the fields and getRoot.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.briteno.android.R;

public final class FragmentStartConversationBinding implements ViewBinding {
   /**
    * Root of the tree and the value getRoot returns; bind also stores this same object in
    * startConversationLayout.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final LinearLayout balanceLayout;

   @NonNull
   public final TextView balanceTextView;

   @NonNull
   public final ConstraintLayout buttonsLayout;

   @NonNull
   public final ConstraintLayout clPlaceholder;

   /**
    * Declared as a ConstraintLayout, so the view at this ID must be a ConstraintLayout or a
    * subclass, or the cast in bind throws ClassCastException.
    */
   @NonNull
   public final ConstraintLayout getPremiumButton;

   @NonNull
   public final AppCompatImageView ivAvatar;

   @NonNull
   public final AppCompatImageView ivBackground;

   @NonNull
   public final AppCompatImageView ivCrystal;

   /**
    * Typed as a plain ImageView, unlike the other image fields. The cast in bind therefore accepts
    * any ImageView subclass, AppCompatImageView included.
    */
   @NonNull
   public final ImageView ivPlaceholder;

   @NonNull
   public final AppCompatImageView ivPlus;

   @NonNull
   public final ConstraintLayout manBalanceLayoutNew;

   @NonNull
   public final TextView nickTextViewNew;

   @NonNull
   public final MaterialButton premiumAddButtonNew;

   @NonNull
   public final MaterialButton premiumButtonNew;

   @NonNull
   public final AppCompatImageView premiumImageView;

   @NonNull
   public final MaterialButton startConversationAuthButton;

   @NonNull
   public final MaterialButton startConversationButton;

   @NonNull
   public final TextView startConversationDescriptionTextView;

   @NonNull
   public final AppCompatImageView startConversationImageView;

   /**
    * Set by casting the root rather than by a child lookup, so it is identical to getRoot().
    */
   @NonNull
   public final ConstraintLayout startConversationLayout;

   @NonNull
   public final TextView startConversationTextView;

   @NonNull
   public final TextView tvBalance;

   /**
    * Needs an AppCompatTextView or a subclass at its ID; a plain TextView there fails the cast in
    * bind.
    */
   @NonNull
   public final AppCompatTextView tvBtnBuy;

   @NonNull
   public final TextView tvPlaceholderText;

   /**
    * Private, so bind is the only caller. It copies all twenty-five references as given and checks
    * none, because bind passes them only after every lookup has succeeded.
    */
   private FragmentStartConversationBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull LinearLayout balanceLayout,
      @NonNull TextView balanceTextView,
      @NonNull ConstraintLayout buttonsLayout,
      @NonNull ConstraintLayout clPlaceholder,
      @NonNull ConstraintLayout getPremiumButton,
      @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivBackground,
      @NonNull AppCompatImageView ivCrystal,
      @NonNull ImageView ivPlaceholder,
      @NonNull AppCompatImageView ivPlus,
      @NonNull ConstraintLayout manBalanceLayoutNew,
      @NonNull TextView nickTextViewNew,
      @NonNull MaterialButton premiumAddButtonNew,
      @NonNull MaterialButton premiumButtonNew,
      @NonNull AppCompatImageView premiumImageView,
      @NonNull MaterialButton startConversationAuthButton,
      @NonNull MaterialButton startConversationButton,
      @NonNull TextView startConversationDescriptionTextView,
      @NonNull AppCompatImageView startConversationImageView,
      @NonNull ConstraintLayout startConversationLayout,
      @NonNull TextView startConversationTextView,
      @NonNull TextView tvBalance,
      @NonNull AppCompatTextView tvBtnBuy,
      @NonNull TextView tvPlaceholderText
   ) {
      this.rootView = rootView;
      this.balanceLayout = balanceLayout;
      this.balanceTextView = balanceTextView;
      this.buttonsLayout = buttonsLayout;
      this.clPlaceholder = clPlaceholder;
      this.getPremiumButton = getPremiumButton;
      this.ivAvatar = ivAvatar;
      this.ivBackground = ivBackground;
      this.ivCrystal = ivCrystal;
      this.ivPlaceholder = ivPlaceholder;
      this.ivPlus = ivPlus;
      this.manBalanceLayoutNew = manBalanceLayoutNew;
      this.nickTextViewNew = nickTextViewNew;
      this.premiumAddButtonNew = premiumAddButtonNew;
      this.premiumButtonNew = premiumButtonNew;
      this.premiumImageView = premiumImageView;
      this.startConversationAuthButton = startConversationAuthButton;
      this.startConversationButton = startConversationButton;
      this.startConversationDescriptionTextView = startConversationDescriptionTextView;
      this.startConversationImageView = startConversationImageView;
      this.startConversationLayout = startConversationLayout;
      this.startConversationTextView = startConversationTextView;
      this.tvBalance = tvBalance;
      this.tvBtnBuy = tvBtnBuy;
      this.tvPlaceholderText = tvPlaceholderText;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      // Returns the root passed to bind, already typed as ConstraintLayout by the cast made there.
      return this.rootView;
   }

   @NonNull
   public static FragmentStartConversationBinding bind(@NonNull View rootView) {
      // id tracks the lookup in progress. Because it is set before each search, a null result
      // leaves it naming the view that was missing when the nested ifs fall through to the report
      // at the end.
      int id = R.id.balanceLayout;
      // findChildViewById returns null when no view below the root has this ID. A view with the ID
      // but of another type makes the cast throw ClassCastException instead of being treated as
      // missing.
      LinearLayout balanceLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.balanceLayout);
      if (balanceLayout != null) {
         id = R.id.balanceTextView;
         TextView balanceTextView = (TextView)ViewBindings.findChildViewById(rootView, R.id.balanceTextView);
         if (balanceTextView != null) {
            id = R.id.buttonsLayout;
            // Each later step runs only if every earlier one found its view, so the order of these
            // lookups decides which missing ID is reported when several are absent.
            ConstraintLayout buttonsLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.buttonsLayout);
            if (buttonsLayout != null) {
               id = R.id.clPlaceholder;
               ConstraintLayout clPlaceholder = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.clPlaceholder);
               if (clPlaceholder != null) {
                  id = R.id.getPremiumButton;
                  ConstraintLayout getPremiumButton = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.getPremiumButton);
                  if (getPremiumButton != null) {
                     id = R.id.ivAvatar;
                     AppCompatImageView ivAvatar = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.ivAvatar);
                     if (ivAvatar != null) {
                        id = R.id.ivBackground;
                        AppCompatImageView ivBackground = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.ivBackground);
                        if (ivBackground != null) {
                           id = R.id.ivCrystal;
                           AppCompatImageView ivCrystal = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.ivCrystal);
                           if (ivCrystal != null) {
                              id = R.id.ivPlaceholder;
                              // Cast to ImageView to match its field, so either an ImageView or an
                              // AppCompatImageView here passes.
                              ImageView ivPlaceholder = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivPlaceholder);
                              if (ivPlaceholder != null) {
                                 id = R.id.ivPlus;
                                 AppCompatImageView ivPlus = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.ivPlus);
                                 if (ivPlus != null) {
                                    id = R.id.manBalanceLayoutNew;
                                    ConstraintLayout manBalanceLayoutNew = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.manBalanceLayoutNew);
                                    if (manBalanceLayoutNew != null) {
                                       id = R.id.nickTextViewNew;
                                       TextView nickTextViewNew = (TextView)ViewBindings.findChildViewById(rootView, R.id.nickTextViewNew);
                                       if (nickTextViewNew != null) {
                                          id = R.id.premiumAddButtonNew;
                                          // The cast needs a MaterialButton or a subclass; a plain
                                          // Button at this ID fails with ClassCastException.
                                          MaterialButton premiumAddButtonNew = (MaterialButton)ViewBindings.findChildViewById(rootView, R.id.premiumAddButtonNew);
                                          if (premiumAddButtonNew != null) {
                                             id = R.id.premiumButtonNew;
                                             MaterialButton premiumButtonNew = (MaterialButton)ViewBindings.findChildViewById(rootView, R.id.premiumButtonNew);
                                             if (premiumButtonNew != null) {
                                                id = R.id.premiumImageView;
                                                AppCompatImageView premiumImageView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.premiumImageView);
                                                if (premiumImageView != null) {
                                                   id = R.id.startConversationAuthButton;
                                                   MaterialButton startConversationAuthButton = (MaterialButton)ViewBindings.findChildViewById(rootView, R.id.startConversationAuthButton);
                                                   if (startConversationAuthButton != null) {
                                                      id = R.id.startConversationButton;
                                                      MaterialButton startConversationButton = (MaterialButton)ViewBindings.findChildViewById(rootView, R.id.startConversationButton);
                                                      if (startConversationButton != null) {
                                                         id = R.id.startConversationDescriptionTextView;
                                                         TextView startConversationDescriptionTextView = (TextView)ViewBindings.findChildViewById(rootView, R.id.startConversationDescriptionTextView);
                                                         if (startConversationDescriptionTextView != null) {
                                                            id = R.id.startConversationImageView;
                                                            AppCompatImageView startConversationImageView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.startConversationImageView);
                                                            if (startConversationImageView != null) {
                                                               // The root is cast here, partway through the chain.
                                                               // A root that is not a ConstraintLayout throws
                                                               // ClassCastException at this point, before
                                                               // startConversationTextView and the later views are
                                                               // searched.
                                                               ConstraintLayout startConversationLayout = (ConstraintLayout)rootView;
                                                               id = R.id.startConversationTextView;
                                                               TextView startConversationTextView = (TextView)ViewBindings.findChildViewById(rootView, R.id.startConversationTextView);
                                                               if (startConversationTextView != null) {
                                                                  id = R.id.tvBalance;
                                                                  TextView tvBalance = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvBalance);
                                                                  if (tvBalance != null) {
                                                                     id = R.id.tvBtnBuy;
                                                                     // Cast to AppCompatTextView to match its field; this
                                                                     // is the only text lookup that needs that narrower
                                                                     // type.
                                                                     AppCompatTextView tvBtnBuy = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.tvBtnBuy);
                                                                     if (tvBtnBuy != null) {
                                                                        id = R.id.tvPlaceholderText;
                                                                        TextView tvPlaceholderText = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvPlaceholderText);
                                                                        if (tvPlaceholderText != null) {
                                                                           // Reached only when all twenty-three lookups
                                                                           // returned views. The root is cast again for the
                                                                           // rootView argument, so rootView and
                                                                           // startConversationLayout are the same object.
                                                                           return new FragmentStartConversationBinding(
                                                                              (ConstraintLayout)rootView,
                                                                              balanceLayout,
                                                                              balanceTextView,
                                                                              buttonsLayout,
                                                                              clPlaceholder,
                                                                              getPremiumButton,
                                                                              ivAvatar,
                                                                              ivBackground,
                                                                              ivCrystal,
                                                                              ivPlaceholder,
                                                                              ivPlus,
                                                                              manBalanceLayoutNew,
                                                                              nickTextViewNew,
                                                                              premiumAddButtonNew,
                                                                              premiumButtonNew,
                                                                              premiumImageView,
                                                                              startConversationAuthButton,
                                                                              startConversationButton,
                                                                              startConversationDescriptionTextView,
                                                                              startConversationImageView,
                                                                              startConversationLayout,
                                                                              startConversationTextView,
                                                                              tvBalance,
                                                                              tvBtnBuy,
                                                                              tvPlaceholderText
                                                                           );
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only after some lookup returned null. Example: with the first five views present
      // and ivAvatar absent, id holds R.id.ivAvatar, nothing after it is searched, and
      // getResourceName gives a full name of the form package:id/ivAvatar.
      String resourceName = rootView.getResources().getResourceName(id);
      // Throws rather than returning null, so callers never hold a binding with an empty field.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static FragmentStartConversationBinding inflate(@NonNull LayoutInflater inflater) {
      // Uses no parent and no attaching, so the root gets no layout parameters from any container.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentStartConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false, so the inflater returns this layout's root rather than the
      // parent, and that root is what bind needs. A non-null parent still supplies the root's
      // layout parameters.
      View root = inflater.inflate(R.layout.fragment_start_conversation, parent, false);
      if (attachToParent) {
         // Attaching is done here by hand. It needs a non-null parent whenever attachToParent is
         // true, or this call throws NullPointerException.
         parent.addView(root);
      }

      // bind's checks run here as well, so a layout missing any required ID fails at inflation,
      // and nothing returns a half-built binding.
      return bind(root);
   }
}
