package com.briteno.android.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.briteno.android.R
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.analytics.AnalyticsParamStatePaymentScreen
import com.briteno.android.app.analytics.AnalyticsParamStateTabBar
import com.briteno.android.app.common.api.ErrorType
import com.briteno.android.app.common.api.socket.ReceivedGiftNotification
import com.briteno.android.app.common.data.NotificationType
import com.briteno.android.app.common.data.OpenAppData
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.ActiveSession
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.common.domain.model.UserInterlocutorInfo
import com.briteno.android.app.common.domain.model.balanceToBalanceCoin
import com.briteno.android.app.common.domain.model.getBalanceString
import com.briteno.android.app.dialog.RateAppDialogFragment
import com.briteno.android.app.dialog.UpdateDialogFragment
import com.briteno.android.app.navigation.ScreenPool
import com.github.terrakok.cicerone.Screen
import com.briteno.android.auth.presentation.AuthFragment
import com.briteno.android.auth.presentation.BanSupportObject
import com.briteno.android.conversation.presentation.ConversationFragment
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.conversation.presentation.dialog.GiftDialogFragment
import com.briteno.android.conversation.presentation.dialog.SympathyDialogFragment
import com.briteno.android.databinding.ActivityAppBinding
import com.briteno.android.messenger.MessDialogFragment
import com.briteno.android.messenger.MessengerViewModel
import com.briteno.android.profile.ProfileViewModel
import com.raldenor.android.core.utils.getColorCompat
import eightbitlab.com.blurview.RenderScriptBlur
import kotlin.reflect.KProperty
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The main screen: a bottom menu with four tabs (video chat, catalog, messenger, profile) whose
 * screens open in the fragment container, and the app-wide blur and bad-connection dialog.
 */
class AppActivity : BaseActivity() {

    /**
     * How the app looks for an update: OLD reads the update flags the server sends with the user.
     */
    enum class AppUpdateVariant {
        OLD
    }

    /**
     * The same keys write the extras in createIntent and read them through the arg delegates, so a
     * renamed key must change in both places.
     */
    companion object {
        private const val ARG_ROLE = "role"
        private const val ARG_OPEN_APP_DATA = "openAppData"
        private const val ARG_ACTIVE_SESSION = "activeSession"
        private const val ARG_WITH_END_BALANCE_DIALOG = "isWithShowEndBalanceDialog"
        private const val ARG_INTERLOCUTOR_INFO = "interlocutorInfo"
        private const val ARG_IS_PREMIUM = "isPremium"
        private const val ARG_MESS_INTERLOCUTOR_ID = "messInterlocutorId"
        private const val ARG_IS_SIGN_UP = "isSignUp"

        /** Runs of the main screen until the rating is offered again after the user declined it. */
        private const val RATE_APP_RUNS_STEP = 5

        /**
         * A null argument puts no extra at all, so the reading side gets whatever its delegate
         * yields for a missing key.
         */
        fun createIntent(
            context: Context,
            role: Role,
            openAppData: OpenAppData?,
            activeSession: ActiveSession?,
            isWithShowEndBalanceDialog: Boolean?,
            interlocutorInfo: UserInterlocutorInfo?,
            isPremium: Boolean?,
            messInterlocutorId: Int?,
            isSignUp: Boolean?
        ): Intent = Intent(context, AppActivity::class.java).apply {
            // The main screen replaces whatever was open before it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(ARG_ROLE, role)
            openAppData?.let { putExtra(ARG_OPEN_APP_DATA, it) }
            activeSession?.let { putExtra(ARG_ACTIVE_SESSION, it) }
            isWithShowEndBalanceDialog?.let { putExtra(ARG_WITH_END_BALANCE_DIALOG, it) }
            interlocutorInfo?.let { putExtra(ARG_INTERLOCUTOR_INFO, it) }
            isPremium?.let { putExtra(ARG_IS_PREMIUM, it) }
            messInterlocutorId?.let { putExtra(ARG_MESS_INTERLOCUTOR_ID, it) }
            isSignUp?.let { putExtra(ARG_IS_SIGN_UP, it) }
        }
    }

    private val role: Role? by RoleArgDelegate(ARG_ROLE, Role.UNKNOWN)
    private val openAppData: OpenAppData? by OpenAppDataArgDelegate(ARG_OPEN_APP_DATA, null)
    private val activeSession: ActiveSession? by ActiveSessionArgDelegate(ARG_ACTIVE_SESSION, null)
    private val isWithShowEndBalanceDialog: Boolean? by BooleanArgDelegate1(ARG_WITH_END_BALANCE_DIALOG, false)
    private val interlocutorInfo: UserInterlocutorInfo? by UserInterlocutorInfoArgDelegate(ARG_INTERLOCUTOR_INFO, null)
    private val isSignUp: Boolean? by BooleanArgDelegate3(ARG_IS_SIGN_UP, false)
    private val messInterlocutorId: Int? by IntArgDelegate(ARG_MESS_INTERLOCUTOR_ID, null)

    private val profileViewModel: ProfileViewModel by viewModel()
    private val messengerViewModel: MessengerViewModel by viewModel()
    private val preferences: PreferencesRepository by inject()

    private lateinit var binding: ActivityAppBinding
    private var badConnectionDialog: BritenoDialogFragment? = null
    private var updateManager: UpdateManager? = null

    /**
     * Lazy because binding exists only after onCreate. The index in this list is compared with
     * selectedTabPosition, which openTab sets to an AnalyticsParamStateTabBar ordinal, so the
     * order here must follow those ordinals.
     */
    private val tabs by lazy {
        listOf(binding.tabSearch, binding.tabCatalog, binding.tabMessenger, binding.tabProfile)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.llMenu, AppActivityMenuInsetsListener())

        initBlur()
        initMenu()

        profileViewModel.enableOutOfConversationListeners()
        initNoticeObservers()
        messengerViewModel.messengerBadgeCounter.observe(this) { count ->
            binding.messengerBadge.isVisible = count > 0
            binding.messengerBadge.setCounter(count)
        }

        updateManager = UpdateManager(this).apply {
            // The store's answer leads to the update dialog, shown from the user's update flags.
            setUpdateDialogListener { result, _ ->
                if (result == UpdateManager.UpdateResultEnum.UPDATE_OLD) checkAppUpdate()
            }
        }

        // Only on a fresh start: after recreation the fragment manager restores the open screen,
        // and the run count and rating offer must not repeat on a rotation.
        if (savedInstanceState == null) {
            openFirstScreen()
            countRunAndOfferRating()
        }
        hideLockingScreenshotView(binding)
    }

    override fun onResume() {
        super.onResume()
        updateManager?.onResume()
        profileViewModel.connect()
        // A socket still signed in is asked now; else the count is asked once it has connected.
        if (profileViewModel.isMainSocketConnected()) messengerViewModel.getDialogMessagesCount()
    }

    /**
     * Cleared before super so a late onResume or onActivityResult finds no manager and does
     * nothing.
     */
    override fun onDestroy() {
        updateManager?.onDestroy()
        updateManager = null
        super.onDestroy()
    }

    @Deprecated("The in-app update flow answers through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        updateManager?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * What the server tells the user wherever they are in the app: a received gift, a ban, a
     * sympathy, a sign-in elsewhere, a changed balance, an error and a lost connection.
     */
    private fun initNoticeObservers() {
        // Null values are ignored.
        profileViewModel.gotGift.observe(this) { gift -> gift?.let { showGotGiftDialog(it) } }
        profileViewModel.gotBan.observe(this) { ban ->
            // Signed out; the start screen shows the ban with its reason and unban time.
            if (ban != null) {
                // Stored before logout so it is in place when the sign-out reaches the start
                // screen.
                BanSupportObject.banResponse = ban
                profileViewModel.logout()
            }
        }
        profileViewModel.sympathy.observe(this) { interlocutor ->
            if (interlocutor is UserInterlocutorInfo) showSympathyDialog(interlocutor)
        }
        profileViewModel.secondLogin.observe(this) { event -> if (event != null) showSecondLoginDialog() }
        // Signed out: the sockets close, so the next start signs in afresh.
        profileViewModel.logout.observe(this) { loggedOut -> if (loggedOut == true) profileViewModel.disconnect() }
        profileViewModel.newBalanceInfo.observe(this) { info -> info?.newBalance?.let { showNewBalanceDialog(it) } }
        profileViewModel.error.observe(this) { error ->
            // A lost connection has its own dialog; the server's errors are told in a toast, but
            // for those the open screen tells itself: the sign-in form under its fields, the
            // messenger dialog that is not found yet (it creates it), the call's search.
            val type = error?.type ?: return@observe
            val toldByScreen = when (currentFragment()) {
                is AuthFragment -> true
                is MessDialogFragment -> type == ErrorType.DIALOG_NOT_FOUND
                is ConversationFragment -> type == ErrorType.NOT_BALANCE || type == ErrorType.ALREADY_IN_SEARCH
                else -> false
            }
            if (type != ErrorType.CONNECTION_ERROR && !toldByScreen) Toast.makeText(this, type.errorMessageRes, Toast.LENGTH_SHORT).show()
        }
        profileViewModel.internetBad.observe(this) { bad ->
            if (bad == true) tryShowBadConnectionDialog { profileViewModel.reconnect() }
        }
        profileViewModel.mainSocketState.observe(this) { connected ->
            if (connected == true) {
                tryHideBadConnectionDialog()
                // Sent after the socket's automatic sign-in, which goes out first on connect.
                messengerViewModel.getDialogMessagesCount()
            }
        }
    }

    /**
     * Showing a dialog after the state is saved throws IllegalStateException, so the notice is
     * dropped then; the blur is turned on only when the dialog will really show.
     */
    private fun showNotice(dialog: DialogFragment) {
        if (isFinishing || supportFragmentManager.isStateSaved) return
        showBlur()
        dialog.show(supportFragmentManager, null)
    }

    /**
     * A received gift: who gave it, which gift and what it earned; the button opens the received
     * gifts.
     */
    private fun showGotGiftDialog(gift: ReceivedGiftNotification) {
        val dialog = GiftDialogFragment.create()
        dialog.setName("${getString(R.string.myPresent_from)} ${gift.fromNick}")
        gift.icon?.let {
            dialog.setIconResId(it.iconResId)
            dialog.setGiftName(getString(it.giftNameId))
        }
        gift.image?.let { dialog.setImageUrl(it) }
        // The reward is turned into coins at the stored coin rate.
        dialog.setPrice(balanceToBalanceCoin(gift.reward, preferences.rateCoin))
        dialog.setButton(getString(R.string.messagePopup_gifts_title)) {
            hideBlur()
            openReceivedGifts()
        }
        dialog.setOnCancelListener { hideBlur() }
        showNotice(dialog)
    }

    /**
     * The profile tab becomes the root first, so leaving the received gifts goes back to the
     * profile.
     */
    private fun openReceivedGifts() {
        openProfileTab()
        appRouter.navigateTo(ScreenPool.ReceivedGiftsScreen)
    }

    private fun showSympathyDialog(interlocutor: UserInterlocutorInfo) {
        val dialog = SympathyDialogFragment.create()
        dialog.setOnSympathyListener {
            hideBlur()
            // Sends a sympathy back to the same interlocutor.
            profileViewModel.sendSympathy(interlocutor.id)
        }
        dialog.setOnCancelListener { hideBlur() }
        showNotice(dialog)
    }

    /**
     * The server dropped this socket because the account signed in elsewhere: this device signs
     * out once the user has read why.
     */
    private fun showSecondLoginDialog() {
        val dialog = BritenoDialogFragment.create()
        dialog.setDescription(getString(R.string.messagePopup_secondLogin_title))
        // Both the button and a cancel sign out, so there is no way to leave this dialog still
        // signed in.
        dialog.setButton(getString(R.string.ok)) {
            hideBlur()
            profileViewModel.logout()
        }
        dialog.setOnCancelListener {
            hideBlur()
            profileViewModel.logout()
        }
        showNotice(dialog)
    }

    /**
     * The server changed the balance: the new one is shown, and the server told it was seen.
     */
    private fun showNewBalanceDialog(newBalance: Double) {
        // The new balance goes into a copy of the stored user only to format it; the stored user
        // keeps its old balance.
        val balance = preferences.user?.copy(balanceInSeconds = newBalance.toFloat()).getBalanceString(preferences.rateCoin)
        val dialog = BritenoDialogFragment.create()
        dialog.setTitle(getString(R.string.messagePopup_newBalance_title))
        dialog.setDescriptionWithImage(
            getString(R.string.balance_label),
            " $balance",
            R.drawable.ic_crystal,
            BritenoDialogFragment.SpanInto.DESCRIPTION_ADDITIONAL,
            BritenoDialogFragment.SpanPosition.END
        )
        dialog.setButton(getString(R.string.ok)) { hideBlur() }
        dialog.setOnCancelListener { hideBlur() }
        showNotice(dialog)
        profileViewModel.sendNewBalanceInfoGot()
    }

    /**
     * Counts the runs of the main screen and offers the rating when the count reaches the barrier,
     * until the app is rated; declining moves the barrier on.
     */
    private fun countRunAndOfferRating() {
        // Counted before the check, so the first run counts as 1. With a barrier of 5, declining
        // on run 5 moves it to 10, and the rating is offered again on run 10.
        preferences.runCounter += 1
        if (preferences.getIsRated() || preferences.runCounter < preferences.barrierForShowRateAppDialog) return
        val dialog = RateAppDialogFragment.create()
        // Once rated, the first check returns on every later run.
        dialog.setSuccessRatedListener { preferences.setIsRated(true) }
        dialog.setCancelRatedListener {
            preferences.barrierForShowRateAppDialog = preferences.runCounter + RATE_APP_RUNS_STEP
        }
        // The dismiss listener covers every way out, so the blur always goes.
        dialog.setDismissListener { hideBlur() }
        showNotice(dialog)
    }

    /**
     * Leaves the socket while the app is in the background, unless a screen that sends the user
     * out of the app for a while (such as the store's payment sheet) turned this off.
     */
    override fun onPause() {
        super.onPause()
        if (profileViewModel.needDisconnectInOnPause) {
            profileViewModel.disconnect()
        }
    }

    override fun onStop() {
        super.onStop()
        tryHideBadConnectionDialog()
    }

    /**
     * Screens that send the user out of the app call this with false before leaving and with true
     * after coming back.
     */
    fun setNeedDisconnectInOnPause(isNeed: Boolean) {
        profileViewModel.needDisconnectInOnPause = isNeed
    }

    /**
     * A restored call comes first; then the screen a push, a dialog or a recovery link asked for;
     * else the first tab (the profile tab right after a sign-up).
     */
    private fun openFirstScreen() {
        // Copied to locals because delegated properties cannot be smart cast to non-null.
        val session = activeSession
        val data = openAppData
        // An explicit messInterlocutorId wins over a push; a push sender id that is not a whole
        // number opens no dialog.
        val dialogInterlocutorId = messInterlocutorId ?: data
            ?.takeIf { it.notificationType == NotificationType.messenger_new_message }
            ?.senderId?.toIntOrNull()
        when {
            session != null -> {
                // The tab is opened first so the call screen lies on top of the tab's root and
                // going back returns to it.
                openStartTab()
                appRouter.navigateTo(ScreenPool.ConversationScreen(activeSession = session))
            }
            dialogInterlocutorId != null -> {
                openMessengerTab()
                appRouter.navigateTo(ScreenPool.MessDialogScreen(dialogInterlocutorId))
            }
            data?.notificationType == NotificationType.got_gift -> openReceivedGifts()
            data?.recoveryCode != null -> {
                openProfileTab()
                appRouter.navigateTo(ScreenPool.RecoveryPasswordScreen(data.recoveryCode))
            }
            isSignUp == true -> openProfileTab()
            else -> openStartTab()
        }
        val interlocutor = interlocutorInfo
        if (isWithShowEndBalanceDialog == true && interlocutor != null) {
            // Posted so it runs after the current main-thread work, when the screen opened above
            // is in the container; with no BaseFragment there nothing is shown.
            binding.fragmentContainer.post {
                currentFragment()?.showEndBalanceMessagesDialog(
                    interlocutor,
                    analyticsParamStatePaymentScreen = AnalyticsParamStatePaymentScreen.not_enough_for_message
                )
            }
        }
    }

    private fun initMenu() {
        binding.tabSearch.setOnClickListener { onTabClick(AnalyticsParamStateTabBar.search) { openStartTab() } }
        binding.tabCatalog.setOnClickListener { onTabClick(AnalyticsParamStateTabBar.catalog) { openCatalogTab() } }
        binding.tabMessenger.setOnClickListener { onTabClick(AnalyticsParamStateTabBar.messenger) { openMessengerTab() } }
        binding.tabProfile.setOnClickListener { onTabClick(AnalyticsParamStateTabBar.personal_account) { openProfileTab() } }
    }

    private fun onTabClick(tab: AnalyticsParamStateTabBar, open: () -> Unit) {
        // A tap on the tab that is already open does not reopen its screen.
        if (profileViewModel.selectedTabPosition == tab.ordinal && currentFragment() != null) return
        // Only taps that really open a tab are tracked.
        profileViewModel.trackEvent(AnalyticsEvent.tab_bar, mapOf("state" to tab.name))
        open()
    }

    /**
     * The position is set before the sync so the right tab is marked; newRootScreen drops the
     * screens opened on top.
     */
    private fun openTab(position: Int, screen: Screen) {
        profileViewModel.selectedTabPosition = position
        appRouter.newRootScreen(screen)
        trySyncMenuWithFragment()
    }

    override fun openStartTab() = openTab(AnalyticsParamStateTabBar.search.ordinal, ScreenPool.StartConversationScreen)

    override fun openCatalogTab() = openTab(AnalyticsParamStateTabBar.catalog.ordinal, ScreenPool.CatalogGirlsScreen)

    override fun openMessengerTab() = openTab(AnalyticsParamStateTabBar.messenger.ordinal, ScreenPool.MessengerScreen)

    override fun openProfileTab() = openTab(AnalyticsParamStateTabBar.personal_account.ordinal, ScreenPool.ProfileScreen)

    /**
     * Marks the tab of the screen that is open now as selected.
     */
    fun trySyncMenuWithFragment() {
        tabs.forEachIndexed { index, tab -> tab.isSelected = index == profileViewModel.selectedTabPosition }
    }

    /**
     * The menu shows on a tab's own screen and hides on the screens opened on top of it.
     */
    override fun checkMenuState() {
        if (supportFragmentManager.backStackEntryCount == 0) showNavBar() else hideNavBar()
    }

    /**
     * Tells the screens how much room the bottom menu takes, once it has been laid out.
     */
    fun initBottomMenuHeightInfo() {
        // Posted because the height is 0 until the menu has been laid out.
        binding.llMenu.post { profileViewModel.setBottomMenuHeight(binding.llMenu.height) }
    }

    override fun showNavBar() {
        binding.llMenu.visibility = View.VISIBLE
    }

    override fun hideNavBar() {
        binding.llMenu.visibility = View.GONE
    }

    /**
     * Offers the update when the server marked the user's app version as needing one.
     */
    fun checkAppUpdate() {
        // With no stored user no update is offered.
        val user = preferences.user ?: return
        if (!user.isNeedUpdate && !user.isForceUpdate) return
        // The same saved-state rule as showNotice; the blur is turned on only if the dialog is
        // shown.
        if (isFinishing || supportFragmentManager.isStateSaved) return
        val dialog = UpdateDialogFragment.create()
        dialog.setOnButtonClickListener { goToGooglePlay() }
        dialog.setOnDismissListener { hideBlur() }
        showBlur()
        dialog.show(supportFragmentManager, null)
    }

    // Below API 31 the blur is drawn by the BlurView overlay instead of a RenderEffect
    private fun initBlur() {
        if (Build.VERSION.SDK_INT < 31) try {
            // The window background clears each frame before the blur is drawn.
            window.decorView.background.let { windowBackground ->
                binding.blurOverlay
                    .setupWith(binding.root)
                    .setFrameClearDrawable(windowBackground)
                    .setOverlayColor(getColorCompat(R.color.blackTransparent10))
                    .setBlurAlgorithm(RenderScriptBlur(this))
                    .setBlurRadius(App.BLUR_RADIUS)
                    .setHasFixedTransformationMatrix(false)
            }
        } catch (e: Exception) {
            // A failed setup is only printed; the app still runs.
            e.printStackTrace()
        }
    }

    override fun showBlur() {
        if (Build.VERSION.SDK_INT >= 31) try {
            // A 20-pixel radius on both axes; CLAMP repeats the edge pixels so the borders do not
            // darken.
            binding.root.setRenderEffect(RenderEffect.createBlurEffect(20F, 20F, Shader.TileMode.CLAMP))
        } catch (e: Exception) {
            e.printStackTrace()
        } else try {
            binding.blurOverlay.isVisible = true
            binding.blurOverlay.setBlurEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hideBlur() {
        if (Build.VERSION.SDK_INT >= 31) try {
            binding.root.setRenderEffect(null)
        } catch (e: Exception) {
            e.printStackTrace()
        } else try {
            binding.blurOverlay.isVisible = false
            binding.blurOverlay.setBlurEnabled(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun tryShowBadConnectionDialog(callback: (() -> Unit)?) {
        try {
            // Tracked on every report, even while a dialog is already up.
            profileViewModel.trackEvent(AnalyticsEvent.break_internet)
            // One dialog at a time, shown over the screen that is open now.
            if (null == badConnectionDialog) {
                // With no screen open nothing is shown, and the next report tries again.
                val fragment = currentFragment() ?: return
                // Inside apply the activity's getString and isResumed are named, not the dialog's.
                badConnectionDialog = BritenoDialogFragment.create().apply {
                    setCheckInternet(true)
                    setDescription(this@AppActivity.getString(R.string.messagePopup_noInternet_title))
                    setButton(this@AppActivity.getString(R.string.ok)) {
                        if (!this@AppActivity.isResumed()) return@setButton
                        hideBlur()
                        callback?.invoke()
                    }
                    setOnCancelListener { if (this@AppActivity.isResumed()) hideBlur() }
                    setOnDismissListener {
                        // Gone, by its button or a reconnect: the next loss shows a new one.
                        badConnectionDialog = null
                        if (this@AppActivity.isResumed()) hideBlur()
                    }
                }
                // A dialog that cannot be shown now is dropped, so the next report builds a new
                // one.
                if (!isFinishing && isResumed()) {
                    showBlur()
                    // Shown through the open screen's child fragment manager, so it belongs to
                    // that screen.
                    badConnectionDialog?.show(fragment.childFragmentManager, null)
                } else {
                    badConnectionDialog = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun tryHideBadConnectionDialog() {
        try {
            if (!isResumed()) return
            // Covers both no dialog and a dialog that was never added.
            if (true != badConnectionDialog?.isAdded) return
            badConnectionDialog?.dismiss()
            badConnectionDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null when the container holds nothing or a fragment that is not a BaseFragment.
     */
    private fun currentFragment(): BaseFragment? =
        supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? BaseFragment
}

/**
 * Reads an intent extra through one of the arg delegates (RoleArgDelegate and the others).
 */
@Suppress("UNCHECKED_CAST")
private operator fun <T> ((Activity, KProperty<*>) -> Any?).getValue(thisRef: Activity, property: KProperty<*>): T =
    invoke(thisRef, property) as T
