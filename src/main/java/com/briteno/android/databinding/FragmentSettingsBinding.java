/*
 * Holds typed references to the views of the fragment_settings layout, whose root is a ScrollView,
 * so callers can reach each view without repeated lookups. Either inflate method builds the view
 * tree from that layout and passes its root to bind. bind looks up every required child by ID,
 * wraps the included toolbar in its own binding, and hands all references to the private
 * constructor. If any required view is absent, bind throws instead of returning a partly filled
 * object, so every public field of a returned instance is non-null. An instance holds nothing but
 * these references, which are fixed once it is built.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briteno.android.R;

public final class FragmentSettingsBinding implements ViewBinding {
   /**
    * Root of the bound tree and the value getRoot returns; bind stores the same object in
    * rootLayout.
    */
   @NonNull
   private final ScrollView rootView;

   @NonNull
   public final TextView changePasswordLabel;

   @NonNull
   public final TextView emailTextView;

   @NonNull
   public final LinearLayout llChangePass;

   @NonNull
   public final LinearLayout llContainer;

   @NonNull
   public final LinearLayout llEmail;

   @NonNull
   public final LinearLayout llSafeVideo;

   @NonNull
   public final LinearLayout llScale;

   @NonNull
   public final LinearLayout llVibration;

   @NonNull
   public final TextView notificationsDescription;

   @NonNull
   public final TextInputEditText passwordEditText;

   @NonNull
   public final TextInputLayout passwordLayout;

   @NonNull
   public final SwitchMaterial pushNotificationsSwitch;

   @NonNull
   public final TextInputEditText repeatPasswordEditText;

   @NonNull
   public final TextInputLayout repeatPasswordLayout;

   /**
    * Not found by a child lookup: bind sets it by casting the root view, so it and getRoot() are
    * one ScrollView.
    */
   @NonNull
   public final ScrollView rootLayout;

   @NonNull
   public final MaterialButton saveButton;

   @NonNull
   public final SwitchMaterial swSafeVideo;

   @NonNull
   public final SwitchMaterial swScale;

   @NonNull
   public final SwitchMaterial swVibration;

   /**
    * Holds the binding built by ViewToolbarBinding.bind from the view found under toolbarInc, not
    * that raw view itself.
    */
   @NonNull
   public final ViewToolbarBinding toolbarInc;

   /**
    * Private, so bind is the only way to get an instance. It stores each reference as given and
    * checks none of them, relying on bind to have rejected nulls first.
    */
   private FragmentSettingsBinding(
      @NonNull ScrollView rootView,
      @NonNull TextView changePasswordLabel,
      @NonNull TextView emailTextView,
      @NonNull LinearLayout llChangePass,
      @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llEmail,
      @NonNull LinearLayout llSafeVideo,
      @NonNull LinearLayout llScale,
      @NonNull LinearLayout llVibration,
      @NonNull TextView notificationsDescription,
      @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordLayout,
      @NonNull SwitchMaterial pushNotificationsSwitch,
      @NonNull TextInputEditText repeatPasswordEditText,
      @NonNull TextInputLayout repeatPasswordLayout,
      @NonNull ScrollView rootLayout,
      @NonNull MaterialButton saveButton,
      @NonNull SwitchMaterial swSafeVideo,
      @NonNull SwitchMaterial swScale,
      @NonNull SwitchMaterial swVibration,
      @NonNull ViewToolbarBinding toolbarInc
   ) {
      this.rootView = rootView;
      this.changePasswordLabel = changePasswordLabel;
      this.emailTextView = emailTextView;
      this.llChangePass = llChangePass;
      this.llContainer = llContainer;
      this.llEmail = llEmail;
      this.llSafeVideo = llSafeVideo;
      this.llScale = llScale;
      this.llVibration = llVibration;
      this.notificationsDescription = notificationsDescription;
      this.passwordEditText = passwordEditText;
      this.passwordLayout = passwordLayout;
      this.pushNotificationsSwitch = pushNotificationsSwitch;
      this.repeatPasswordEditText = repeatPasswordEditText;
      this.repeatPasswordLayout = repeatPasswordLayout;
      this.rootLayout = rootLayout;
      this.saveButton = saveButton;
      this.swSafeVideo = swSafeVideo;
      this.swScale = swScale;
      this.swVibration = swVibration;
      this.toolbarInc = toolbarInc;
   }

   @Override
   @NonNull
   public ScrollView getRoot() {
      // Gives the ScrollView that bind received, so callers such as a fragment can return it as
      // their content view.
      return this.rootView;
   }

   @NonNull
   public static FragmentSettingsBinding bind(@NonNull View rootView) {
      // id is set before each lookup, so when a lookup returns null the nested ifs fall through
      // with id naming the first missing view, and the code after them reports it. Lookups run in
      // this fixed order, and no view after the first missing one is searched.
      int id = R.id.changePasswordLabel;
      // findChildViewById returns null when no view below the root has this ID. If a view with the
      // ID exists but is not a TextView, the cast throws ClassCastException instead.
      TextView changePasswordLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.changePasswordLabel);
      if (changePasswordLabel != null) {
         id = R.id.emailTextView;
         TextView emailTextView = (TextView)ViewBindings.findChildViewById(rootView, R.id.emailTextView);
         if (emailTextView != null) {
            id = R.id.llChangePass;
            LinearLayout llChangePass = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llChangePass);
            if (llChangePass != null) {
               id = R.id.llContainer;
               LinearLayout llContainer = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llContainer);
               if (llContainer != null) {
                  id = R.id.llEmail;
                  LinearLayout llEmail = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llEmail);
                  if (llEmail != null) {
                     id = R.id.llSafeVideo;
                     LinearLayout llSafeVideo = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llSafeVideo);
                     if (llSafeVideo != null) {
                        id = R.id.llScale;
                        LinearLayout llScale = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llScale);
                        if (llScale != null) {
                           id = R.id.llVibration;
                           LinearLayout llVibration = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llVibration);
                           if (llVibration != null) {
                              id = R.id.notificationsDescription;
                              TextView notificationsDescription = (TextView)ViewBindings.findChildViewById(rootView, R.id.notificationsDescription);
                              if (notificationsDescription != null) {
                                 id = R.id.passwordEditText;
                                 // The cast needs a TextInputEditText or a subclass at this ID; a
                                 // plain EditText there fails the cast.
                                 TextInputEditText passwordEditText = (TextInputEditText)ViewBindings.findChildViewById(rootView, R.id.passwordEditText);
                                 if (passwordEditText != null) {
                                    id = R.id.passwordLayout;
                                    TextInputLayout passwordLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, R.id.passwordLayout);
                                    if (passwordLayout != null) {
                                       id = R.id.pushNotificationsSwitch;
                                       SwitchMaterial pushNotificationsSwitch = (SwitchMaterial)ViewBindings.findChildViewById(rootView, R.id.pushNotificationsSwitch);
                                       if (pushNotificationsSwitch != null) {
                                          id = R.id.repeatPasswordEditText;
                                          TextInputEditText repeatPasswordEditText = (TextInputEditText)ViewBindings.findChildViewById(rootView, R.id.repeatPasswordEditText);
                                          if (repeatPasswordEditText != null) {
                                             id = R.id.repeatPasswordLayout;
                                             TextInputLayout repeatPasswordLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, R.id.repeatPasswordLayout);
                                             if (repeatPasswordLayout != null) {
                                                // The root is cast here, in the middle of the chain,
                                                // so a root that is not a ScrollView throws
                                                // ClassCastException at this point, before
                                                // saveButton and the later views are searched.
                                                ScrollView rootLayout = (ScrollView)rootView;
                                                id = R.id.saveButton;
                                                MaterialButton saveButton = (MaterialButton)ViewBindings.findChildViewById(rootView, R.id.saveButton);
                                                if (saveButton != null) {
                                                   id = R.id.swSafeVideo;
                                                   SwitchMaterial swSafeVideo = (SwitchMaterial)ViewBindings.findChildViewById(rootView, R.id.swSafeVideo);
                                                   if (swSafeVideo != null) {
                                                      id = R.id.swScale;
                                                      SwitchMaterial swScale = (SwitchMaterial)ViewBindings.findChildViewById(rootView, R.id.swScale);
                                                      if (swScale != null) {
                                                         id = R.id.swVibration;
                                                         SwitchMaterial swVibration = (SwitchMaterial)ViewBindings.findChildViewById(rootView, R.id.swVibration);
                                                         if (swVibration != null) {
                                                            id = R.id.toolbarInc;
                                                            // Kept as a plain View because it is only handed to
                                                            // ViewToolbarBinding.bind, whose result is what the
                                                            // field stores.
                                                            View toolbarInc = ViewBindings.findChildViewById(rootView, R.id.toolbarInc);
                                                            if (toolbarInc != null) {
                                                               ViewToolbarBinding toolbarIncBinding = ViewToolbarBinding.bind(toolbarInc);
                                                               // Reached only when all nineteen lookups returned
                                                               // views. The root is cast once more for the rootView
                                                               // argument, so rootView and rootLayout end up as the
                                                               // same object.
                                                               return new FragmentSettingsBinding(
                                                                  (ScrollView)rootView,
                                                                  changePasswordLabel,
                                                                  emailTextView,
                                                                  llChangePass,
                                                                  llContainer,
                                                                  llEmail,
                                                                  llSafeVideo,
                                                                  llScale,
                                                                  llVibration,
                                                                  notificationsDescription,
                                                                  passwordEditText,
                                                                  passwordLayout,
                                                                  pushNotificationsSwitch,
                                                                  repeatPasswordEditText,
                                                                  repeatPasswordLayout,
                                                                  rootLayout,
                                                                  saveButton,
                                                                  swSafeVideo,
                                                                  swScale,
                                                                  swVibration,
                                                                  toolbarIncBinding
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

      // Reached only after some lookup returned null. Example: if changePasswordLabel and
      // emailTextView are found but llChangePass is not, id still holds R.id.llChangePass, and
      // getResourceName turns it into a full name of the form package:id/llChangePass.
      String resourceName = rootView.getResources().getResourceName(id);
      // Throws rather than returning null, so no caller ever receives a binding with an empty
      // field.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
      // Uses no parent and no attaching, so the root gets no layout parameters from any container.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false here. A non-null parent still lets the inflater build layout
      // parameters for the root. Attaching is done by hand on the next lines, so the value passed
      // to bind is the inflated root, not the parent.
      View root = inflater.inflate(R.layout.fragment_settings, parent, false);
      if (attachToParent) {
         // attachToParent true needs a non-null parent; with a null parent this call throws
         // NullPointerException.
         parent.addView(root);
      }

      // bind's missing-view check runs here too, so a layout lacking a required ID fails at
      // inflation time.
      return bind(root);
   }
}
