/*
 * Holds the app's navigation destinations as nested types. Each destination turns its stored
 * values into either an Activity Intent, through createIntent with a Context, or a Fragment,
 * through createFragment with a FragmentFactory. Every implementation only forwards its
 * constructor values to the target screen's own create function, so names, order and types here
 * must match those functions. Screens without arguments are singleton objects. Screens with
 * arguments are data classes, which gives them value equality and a generated copy.
 */
package com.briteno.android.app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.briteno.android.about.AboutUsFragment
import com.briteno.android.agreement.AgreementFragment
import com.briteno.android.app.AppActivity
import com.briteno.android.app.analytics.AnalyticsParamPlace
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
import com.briteno.android.favourites_girl.FavouritesGirlFragment
import com.briteno.android.girl.GirlInfoNewFragment
import com.briteno.android.girl.ImageOriginalFragment
import com.briteno.android.language.LanguageFragment
import com.briteno.android.make_photo.CropImageFragment
import com.briteno.android.make_photo.MakePhotoFragment
import com.briteno.android.messenger.MessDialogFragment
import com.briteno.android.messenger.MessengerFragment
import com.briteno.android.notifications.NotificationsFragment
import com.briteno.android.profile.FullscreenPhotoFragment
import com.briteno.android.profile.ImageOriginalNewFragment
import com.briteno.android.profile.ProfileFragment
import com.briteno.android.received_gifts.ReceivedGiftsFragment
import com.briteno.android.recovery_password.ForgotPasswordFragment
import com.briteno.android.recovery_password.RecoveryPasswordFragment
import com.briteno.android.referral.ReferralInfoFragment
import com.briteno.android.register_girl.GirlFormFragment
import com.briteno.android.register_girl.ModerationWaitFragment
import com.briteno.android.register_girl.RegisterGirlFragment
import com.briteno.android.settings.SettingsFragment
import com.briteno.android.splash.SplashActivity
import com.briteno.android.start.StartActivity
import com.briteno.android.start.StartFragment

import app.navigation.FragmentDestination
import app.navigation.ScreenDestination

import com.github.terrakok.cicerone.Screen

/**
 * Sealed base implementing the Cicerone Screen type, with a showWithAnimations flag that defaults
 * to false. The nested destinations implement ScreenDestination or FragmentDestination directly
 * rather than extending this class. It therefore acts as their enclosing namespace, so callers
 * refer to them as ScreenPool.Name.
 */
sealed class ScreenPool(
    val showWithAnimations: Boolean = false
) : Screen {

    /**
     * Singleton because the splash Activity takes no arguments; each createIntent call builds a
     * fresh Intent from whatever Context it is given.
     */
    object SplashScreen : ScreenDestination {
        override fun createIntent(context: Context): Intent =
            SplashActivity.createIntent(context)
    }

    /**
     * Same pattern as SplashScreen, delegating Intent construction to StartActivity.
     */
    object StartScreen : ScreenDestination {
        override fun createIntent(context: Context): Intent =
            StartActivity.createIntent(context)
    }

    /**
     * Only role is required, and every other value passes straight through to
     * AppActivity.createIntent. The defaults are not uniform: isPremium and isSignUp default to
     * false, while isWithShowEndBalanceDialog defaults to null. So ApplicationScreen(role)
     * forwards false, false and null for those three, and the activity receives those distinct
     * values.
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
    ) : ScreenDestination {
        /**
         * Each field maps by name to the parameter of the same name, so a new field here also
         * needs a matching parameter in AppActivity.createIntent.
         */
        override fun createIntent(context: Context): Intent =
            AppActivity.createIntent(
                context = context, role = role, openAppData = openAppData,
                activeSession =activeSession, isWithShowEndBalanceDialog = isWithShowEndBalanceDialog,
                interlocutorInfo = interlocutorInfo, isPremium = isPremium, messInterlocutorId = messInterlocutorId,
                isSignUp = isSignUp
            )
    }

    /**
     * The destination name differs from its target: this opens StartFragment.
     */
    object SelectSexScreen : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            StartFragment.create()
    }

    /**
     * recoveryCode defaults to null. RecoveryPasswordScreen() therefore opens the fragment without
     * a code, while RecoveryPasswordScreen(code) hands one in.
     */
    data class RecoveryPasswordScreen(
        val recoveryCode: String? = null
    ) : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            RecoveryPasswordFragment.create(recoveryCode)
    }

    /**
     * email is required and public; because this is a data class, two instances with the same
     * email compare equal.
     */
    data class GirlFormScreen(
        val email: String
    ) : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            GirlFormFragment.create(email)
    }

    /**
     * Takes the same single email argument as GirlFormScreen and forwards it unchanged to
     * ModerationWaitFragment.
     */
    data class ModerationWaitScreen(
        val email: String
    ) : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            ModerationWaitFragment.create(email)
    }

    /**
     * Both flags are required and forwarded by name, so their relative order in
     * AgreementFragment.create does not matter here.
     */
    data class AgreementScreen(
        private val isFirstRun: Boolean,
        private val isTermsOfUse: Boolean
    ) : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            AgreementFragment.create(
                isFirstRun = isFirstRun,
                isTermsOfUse = isTermsOfUse
            )
    }

    /**
     * analyticsParamPlace has no default and follows four defaulted flags, so a caller that skips
     * any flag must name it. For example, AuthScreen(isGirl = true, analyticsParamPlace = place)
     * leaves showEndBalance, isFromConversation and isFromMessenger false.
     */
    data class AuthScreen(
        val showEndBalance: Boolean = false,
        val isGirl: Boolean = false,
        val isFromConversation: Boolean = false,
        val isFromMessenger: Boolean = false,
        val analyticsParamPlace: AnalyticsParamPlace
    ) : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            AuthFragment.create(
                showEndBalance = showEndBalance, isGirl = isGirl,
                isFromConversation = isFromConversation, isFromMessenger = isFromMessenger,
                analyticsParamPlace = analyticsParamPlace
            )
    }

    /**
     * Argument-free screens like this one are objects, so every reference is the same instance
     * while the fragment is created anew on each createFragment call.
     */
    object LanguageScreen : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            LanguageFragment.create()
    }

    object AboutUsScreen : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            AboutUsFragment.create()
    }

    object ForgotPasswordScreen : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            ForgotPasswordFragment.create()
    }

    object CatalogGirlsScreen : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            CatalogGirlsFragment.create()
    }

    object SettingsScreen : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            SettingsFragment.create()
    }

    object NotificationsScreen : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            NotificationsFragment.create()
    }

    /**
     * girl is passed through as given. isFromMessenger defaults to false, so
     * GirlInfoNewScreen(girl) forwards isFromMessenger = false.
     */
    data class GirlInfoNewScreen(
        private val girl: Girl,
        private val isFromMessenger: Boolean = false
    ) : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            GirlInfoNewFragment.create(
                girl = girl,
                isFromMessenger = isFromMessenger
            )
    }

    object ProfileScreen : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            ProfileFragment.create()
    }

    /**
     * Despite the similar name, this opens ImageOriginalNewFragment from the profile package,
     * whereas ImageOriginalScreen opens ImageOriginalFragment from the girl package.
     */
    object ImageOriginalNewScreen : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            ImageOriginalNewFragment.create()
    }

    object ImageOriginalScreen : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            ImageOriginalFragment.create()
    }

    object FavouritesGirlScreen : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            FavouritesGirlFragment.create()
    }

    object MessengerScreen : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            MessengerFragment.create()
    }

    /**
     * Both values are passed positionally to MessDialogFragment.create, so that function's
     * parameter order must stay interlocutorId then isFromGirlInfo. For example,
     * MessDialogScreen(42) forwards (42, false).
     */
    data class MessDialogScreen(
        val interlocutorId: Int,
        val isFromGirlInfo: Boolean = false
    ) : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            MessDialogFragment.create(interlocutorId, isFromGirlInfo)
    }

    object StartConversationScreen : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            StartConversationFragment.create()
    }

    /**
     * updateAvatar, photoType and isWoman must be given, while dialogId and interlocutorId default
     * to null. The same five values reappear in CropImageScreen.
     */
    data class MakePhotoScreen(
        private val updateAvatar: Boolean,
        private val photoType: MakePhotoFragment.PhotoTypeEnum,
        private val dialogId: Int? = null,
        private val interlocutorId: Int? = null,
        private val isWoman: Boolean
    ) : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            MakePhotoFragment.create(
                updateAvatar = updateAvatar,
                photoType = photoType,
                dialogId = dialogId,
                interlocutorId = interlocutorId,
                isWoman = isWoman
            )
    }

    /**
     * Repeats MakePhotoScreen's five values plus imageUri. Here dialogId and interlocutorId have
     * no defaults, so every caller must pass them, even as explicit nulls.
     */
    data class CropImageScreen(
        private val imageUri: Uri,
        private val updateAvatar: Boolean,
        private val photoType: MakePhotoFragment.PhotoTypeEnum,
        private val dialogId: Int?,
        private val interlocutorId: Int?,
        private val isWoman: Boolean
    ) : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            CropImageFragment.create(
                imageUri = imageUri,
                updateAvatar = updateAvatar,
                photoType = photoType,
                dialogId = dialogId,
                interlocutorId = interlocutorId,
                isWoman = isWoman
            )
    }

    /**
     * Both values are optional, so ConversationScreen() forwards girlId = null and activeSession =
     * null to ConversationFragment.
     */
    data class ConversationScreen(
        private val girlId: Int? = null,
        private val activeSession: ActiveSession? = null
    ) : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            ConversationFragment.create(
                girlId = girlId, activeSession = activeSession
            )
    }

    /**
     * girlId defaults to null and is forwarded by name to CheckCameraFragment.
     */
    data class CheckCameraScreen(
        private val girlId: Int? = null
    ) : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            CheckCameraFragment.create(
                girlId = girlId
            )
    }

    object RegisterGirlScreen : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            RegisterGirlFragment.create()
    }

    /**
     * photoUrl is required and passed unchanged to FullscreenPhotoFragment.
     */
    data class FullscreenPhotoScreen(
        private val photoUrl: String
    ) : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            FullscreenPhotoFragment.create(
                photoUrl = photoUrl
            )
    }

    /**
     * Like the other object destinations, this takes no arguments and builds a new fragment on
     * every createFragment call.
     */
    object ReceivedGiftsScreen : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            ReceivedGiftsFragment.create()
    }

    /**
     * Final destination in the pool; it also has no arguments and delegates to
     * ReferralInfoFragment.create.
     */
    object ReferralInfoScreen : FragmentDestination {
        override fun createFragment(factory: FragmentFactory): Fragment =
            ReferralInfoFragment.create()
    }

}
