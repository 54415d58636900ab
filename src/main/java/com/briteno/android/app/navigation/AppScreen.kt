/*
 * Collects the app's navigation destinations as types nested in the sealed AppScreen. Each
 * destination turns the arguments it holds into either an Intent or a Fragment. Activity
 * destinations implement ActivityScreen and delegate to the target activity's createIntent.
 * Fragment destinations implement FragmentScreen and delegate to the fragment's static create.
 * Destinations without arguments are objects, and those with arguments are data classes that
 * forward their fields in declaration order. No state is shared between destinations, and nothing
 * is built until createIntent or createFragment is called.
 */
package com.briteno.android.app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.briteno.android.about.AboutUsFragment
import com.briteno.android.agreement.AgreementFragment
import com.briteno.android.app.AppActivity
import com.briteno.android.app.common.data.OpenAppData
import com.briteno.android.app.common.domain.model.ActiveSession
import com.briteno.android.app.common.domain.model.Girl
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.common.domain.model.UserInterlocutorInfo
import com.briteno.android.auth.presentation.AuthFragment
import com.briteno.android.catalog.CatalogGirlsFragment
import com.briteno.android.conversation.presentation.CheckCameraFragment
import com.briteno.android.conversation.presentation.ConversationFragment
import com.briteno.android.conversation.presentation.StartConversationFragment
import com.briteno.android.favorite_girls.FavoriteGirlsFragment
import com.briteno.android.fullscreen_photo.FullscreenPhotoFragment
import com.briteno.android.girls.info_new.GirlInfoNewFragment
import com.briteno.android.girls.info_new.ImageOriginalFragment
import com.briteno.android.language.LanguageFragment
import com.briteno.android.make_photo.CropImageFragment
import com.briteno.android.make_photo.MakePhotoFragment
import com.briteno.android.messenger.MessDialogFragment
import com.briteno.android.messenger.MessengerFragment
import com.briteno.android.payments_info.ReferralInfoFragment
import com.briteno.android.profile.ImageOriginalNewFragment
import com.briteno.android.profile.ProfileFragment
import com.briteno.android.received_gifts.ReceivedGiftsFragment
import com.briteno.android.recovery_password.ForgotPasswordFragment
import com.briteno.android.recovery_password.RecoveryPasswordFragment
import com.briteno.android.register_girl.GirlFormFragment
import com.briteno.android.register_girl.ModerationWaitFragment
import com.briteno.android.register_girl.RegisterGirlFragment
import com.briteno.android.settings.SettingsFragment
import com.briteno.android.splash.presentation.SplashActivity
import com.briteno.android.start.presentation.StartActivity
import com.briteno.android.start.presentation.StartFragment
import g6.Screen
import h6.ActivityScreen
import h6.FragmentScreen

/**
 * The showWithAnimations flag defaults to false. The nested destinations implement ActivityScreen
 * or FragmentScreen directly rather than extending AppScreen, so callers reach them by name, as
 * AppScreen.SplashScreen for example, and they do not carry this flag.
 */
sealed class AppScreen(val showWithAnimations: Boolean = false) : Screen {

    /**
     * SplashScreen is a single shared instance. SplashActivity.createIntent decides whatever the
     * returned intent carries.
     */
    object SplashScreen : ActivityScreen {
        override fun createIntent(context: Context): Intent {
            return SplashActivity.createIntent(context)
        }
    }

    object StartScreen : ActivityScreen {
        override fun createIntent(context: Context): Intent {
            return StartActivity.createIntent(context)
        }
    }

    /**
     * The defaults differ on purpose in type only. isWithShowEndBalanceDialog defaults to null,
     * while isPremium and isSignUp default to false. So ApplicationScreen(role) forwards role,
     * null, null, null, null, false, null, false. As a data class, two instances with equal fields
     * compare equal.
     */
    data class ApplicationScreen(
        private val role: Role,
        private val openAppData: OpenAppData? = null,
        private val activeSession: ActiveSession? = null,
        private val isWithShowEndBalanceDialog: Boolean? = null,
        private val interlocutorInfo: UserInterlocutorInfo? = null,
        private val isPremium: Boolean? = false,
        private val messInterlocutorId: Int? = null,
        private val isSignUp: Boolean? = false
    ) : ActivityScreen {

        /**
         * Arguments go to AppActivity.createIntent by position. Three of them are Boolean? values,
         * so reordering either list would still compile but would swap their meanings.
         */
        override fun createIntent(context: Context): Intent {
            return AppActivity.createIntent(
                context,
                role,
                openAppData,
                activeSession,
                isWithShowEndBalanceDialog,
                interlocutorInfo,
                isPremium,
                messInterlocutorId,
                isSignUp,
            )
        }
    }

    /**
     * The result is StartFragment from its create(), with no arguments.
     */
    object SelectSexScreen : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return StartFragment.create()
        }
    }

    /**
     * All four flags default to false, so AuthScreen() passes false four times. They are public
     * vals, so callers can read them, unlike the private fields of most other destinations.
     */
    data class AuthScreen(
        val showEndBalance: Boolean = false,
        val isGirl: Boolean = false,
        val isFromConversation: Boolean = false,
        val isFromMessenger: Boolean = false
    ) : FragmentScreen {

        /**
         * These are four Booleans passed by position. Their order must match AuthFragment.create,
         * or the flags silently trade places.
         */
        override fun createFragment(factory: FragmentFactory): Fragment {
            return AuthFragment.create(
                showEndBalance,
                isGirl,
                isFromConversation,
                isFromMessenger
            )
        }
    }

    /**
     * recoveryCode is optional, so RecoveryPasswordScreen() forwards null to the fragment.
     */
    data class RecoveryPasswordScreen(val recoveryCode: String? = null) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return RecoveryPasswordFragment.create(
                recoveryCode
            )
        }
    }

    /**
     * Destinations without arguments are objects. Each createFragment call goes to the fragment's
     * own create().
     */
    object ForgotPasswordScreen : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return ForgotPasswordFragment.create()
        }
    }

    object CatalogGirlsScreen : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return CatalogGirlsFragment.create()
        }
    }

    object FavoriteListScreen : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return FavoriteGirlsFragment.create()
        }
    }

    object ProfileScreen : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return ProfileFragment.create()
        }
    }

    object SettingsScreen : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return SettingsFragment.create()
        }
    }

    object MessengerScreen : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return MessengerFragment.create()
        }
    }

    object RegisterGirlScreen : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return RegisterGirlFragment.create()
        }
    }

    /**
     * email is required and non-null. It is the only value forwarded, the same as for
     * ModerationWaitScreen below.
     */
    data class GirlFormScreen(
        val email: String
    ) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return GirlFormFragment.create(email)
        }
    }

    data class ModerationWaitScreen(
        val email: String
    ) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return ModerationWaitFragment.create(email)
        }
    }

    object LanguageScreen : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return LanguageFragment.create()
        }
    }

    object AboutUsScreen : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return AboutUsFragment.create()
        }
    }

    object ReferralInfoScreen : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return ReferralInfoFragment.create()
        }
    }

    /**
     * The whole Girl object is handed to the fragment. isFromMessenger is false unless the caller
     * sets it.
     */
    data class GirlInfoNewScreen(
        private val girl: Girl,
        private val isFromMessenger: Boolean = false
    ) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return GirlInfoNewFragment.create(girl, isFromMessenger)
        }
    }

    /**
     * Both Booleans are required and passed by position, so isFirstRun must stay ahead of
     * isTermsOfUse.
     */
    data class AgreementScreen(
        private val isFirstRun: Boolean,
        private val isTermsOfUse: Boolean
    ) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return AgreementFragment.create(isFirstRun, isTermsOfUse)
        }
    }

    /**
     * dialogId and interlocutorId default to null, but isWoman after them has no default. Skipping
     * the optional ids therefore needs a named argument, for example MakePhotoScreen(true, type,
     * isWoman = false), which forwards null for both ids.
     */
    data class MakePhotoScreen(
        private val updateAvatar: Boolean,
        private val photoType: MakePhotoFragment.PhotoTypeEnum,
        private val dialogId: Int? = null,
        private val interlocutorId: Int? = null,
        private val isWoman: Boolean
    ) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return MakePhotoFragment.create(
                updateAvatar,
                photoType,
                dialogId,
                interlocutorId,
                isWoman
            )
        }
    }

    /**
     * This repeats MakePhotoScreen's fields after imageUri, in the same order, but without
     * defaults. Callers must pass dialogId and interlocutorId explicitly, even when they are null.
     */
    data class CropImageScreen(
        private val imageUri: Uri,
        private val updateAvatar: Boolean,
        private val photoType: MakePhotoFragment.PhotoTypeEnum,
        private val dialogId: Int?,
        private val interlocutorId: Int?,
        private val isWoman: Boolean
    ) : FragmentScreen {
        /**
         * dialogId and interlocutorId are both Int?. If they were passed in the wrong order it
         * would still compile, so the order must match CropImageFragment.create.
         */
        override fun createFragment(factory: FragmentFactory): Fragment {
            return CropImageFragment.create(
                imageUri,
                updateAvatar,
                photoType,
                dialogId,
                interlocutorId,
                isWoman
            )
        }
    }

    /**
     * girlId is optional, so CheckCameraScreen() forwards null.
     */
    data class CheckCameraScreen(private val girlId: Int? = null) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return CheckCameraFragment.create(girlId)
        }
    }

    object ReceivedGiftsScreen : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return ReceivedGiftsFragment.create()
        }
    }

    /**
     * interlocutorId is non-null here, unlike in the photo destinations. isFromGirlInfo defaults
     * to false.
     */
    data class MessDialogScreen(
        val interlocutorId: Int,
        val isFromGirlInfo: Boolean = false
    ) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return MessDialogFragment.create(interlocutorId, isFromGirlInfo)
        }
    }

    /**
     * The photo URL string is forwarded unchanged.
     */
    data class FullscreenPhotoScreen(
        private val photoUrl: String
    ) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return FullscreenPhotoFragment.create(photoUrl)
        }
    }

    /**
     * This takes no arguments. ImageOriginalNewScreen below is built the same way but uses a
     * fragment from the profile package.
     */
    object ImageOriginalScreen : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return ImageOriginalFragment.create()
        }
    }

    object ImageOriginalNewScreen : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return ImageOriginalNewFragment.create()
        }
    }

    /**
     * Both fields are optional, so ConversationScreen() forwards null for girlId and
     * activeSession.
     */
    data class ConversationScreen(
        private val girlId: Int? = null,
        private val activeSession: ActiveSession? = null
    ) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment {
            return ConversationFragment.create(
                girlId,
                activeSession,
            )
        }
    }

    /**
     * This takes no arguments and delegates to StartConversationFragment.create().
     */
    object StartConversationScreen : FragmentScreen {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return StartConversationFragment.create()
        }
    }
}
