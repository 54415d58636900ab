/*
 * Builds the start screen for a camera-and-microphone conversation, with an avatar, balance and
 * start buttons that change with the user profile observed from profileViewModel. onViewCreated
 * fixes the order of setup: window insets, then click listeners, then observers, then the button
 * text, then optional push and nudity prompts. A tap on a start button passes through a chain of
 * callback gates (avatar check, daily memo, optional nudity and content warnings), and each gate
 * calls the next only when it lets the user through. The last gate asks for microphone and camera
 * permissions through Dexter and navigates to the camera check screen once both are granted.
 * _binding holds the view only between onCreateView and onDestroyView, and handler messages are
 * cleared at the same point.
 */
package com.briteno.android.conversation.presentation

import android.Manifest
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.briteno.android.R
import com.briteno.android.app.AppActivity
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.appActivity
import com.briteno.android.app.baseActivity
import com.briteno.android.app.disableTemp
import com.briteno.android.app.doOnApplyWindowInsets
import com.briteno.android.app.openSettings
import com.briteno.android.app.setDrawableSize
import com.briteno.android.app.setFullScreenEnabled
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.analytics.AnalyticsParamPlace
import com.briteno.android.app.analytics.AnalyticsParamStatePaymentScreen
import com.briteno.android.app.common.domain.model.getBalanceDiamond
import com.briteno.android.app.common.domain.model.isAuthorized
import com.briteno.android.app.common.domain.model.isPremium
import com.briteno.android.app.common.domain.model.isWoman
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.databinding.FragmentStartConversationBinding
import com.briteno.android.girl.dialog.MemoGirlDialogFragment
import com.briteno.android.girl.dialog.NeedAvatarGirlDialogFragment
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.gone
import com.raldenor.android.core.utils.getColor
import com.raldenor.android.core.utils.getDrawable
import com.raldenor.android.core.utils.runOnUiThread
import com.raldenor.android.core.utils.show
import com.raldenor.android.core.utils.showIf

class StartConversationFragment : BaseFragment() {

    /**
     * Factory with no arguments, so each instance starts with no saved state of its own.
     */
    companion object {
        fun create(): StartConversationFragment {
            return StartConversationFragment()
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?.apply, so
     * calls made after the view is destroyed do nothing.
     */
    private var _binding: FragmentStartConversationBinding? = null

    /**
     * Main-looper handler passed to disableTemp for the plus button; its queue is emptied in
     * onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentStartConversationBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops every message still queued on handler before the binding is released, so no queued
        // task reaches a destroyed view.
        handler.removeCallbacksAndMessages(null)
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setFullScreenEnabled(true)
    }

    override fun onStart() {
        super.onStart()
        // The auth callback is only registered when the host is AppActivity, because the OLD
        // update variant calls AppActivity.checkAppUpdate; onStop sets the callback back to null,
        // so it runs only while the fragment is started.
        if (requireActivity() is AppActivity) {
            profileViewModel.subAuthCallback {
                when (profileViewModel.appUpdateVariant) {
                    AppActivity.AppUpdateVariant.OLD -> appActivity()?.checkAppUpdate()
                    else -> Unit
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()

        profileViewModel.subAuthCallback(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resets the shared tab position to 0 every time this view is created, before the base
        // class handles onViewCreated.
        profileViewModel.selectedTabPosition = 0

        super.onViewCreated(view, savedInstanceState)
        _binding?.apply {

            // Order matters: insets are set before listeners and observers, and
            // initDiffSizeButtonText runs after the binding exists because it writes into
            // tvBtnBuy.
            appActivity()?.trySyncMenuWithFragment()

            initInsets()

            initClickListeners()

            initObservers()

            balanceTextView.setDrawableSize(20)

            initDiffSizeButtonText()

            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
            // devices are never asked; the request also waits until
            // preferences.pushPermissionShowed is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!preferences.pushPermissionShowed) {
                    requestPushPermission()
                }
            }

            // The first-run nudity warning is only offered when nude dialogs are enabled for this
            // user.
            if (profileViewModel.isWithNudeDialogs) {
                checkNudityWarningFirstRunApp()
            }
        }

    }

    private fun initInsets() {
        _binding?.apply {
            // The top margin is assigned, not added, so repeated inset passes don't stack; for
            // example a 72 px status bar with 56 dp at density 3 (168 px) gives 240 px. Returning
            // insets unchanged lets other views still receive them.
            balanceLayout.doOnApplyWindowInsets { v, insets, padding ->
                val bound = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = bound.top + 56.dpToPx()
                }

                insets
            }

            // Bottom padding = navigation bar bottom inset + 16 dp + bottom menu height, which
            // keeps the buttons above both the system bar and the app's bottom menu; for example
            // 63 px + 48 px (density 3) + 168 px gives 279 px.
            buttonsLayout.doOnApplyWindowInsets { v, insets, padding ->
                val mainNavHeight = profileViewModel.getBottomMenuHeight()
                val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom

                val bottomOffset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

                var endOffset: Int
                if (profileViewModel.userInfo.value.isWoman()) {
                    endOffset = 16.dpToPx()
                } else {
                    endOffset = if (profileViewModel.userInfo.value.isPremium()) {
                        16.dpToPx()
                    } else if (profileViewModel.userInfo.value.isAuthorized()) {
                        16.dpToPx()
                    } else {
                        16.dpToPx()
                    }
                }
                // The bottom menu height is read each time insets arrive, so the padding follows
                // its current value.
                endOffset += mainNavHeight
                v.updatePadding(
                    bottom = bottomOffset + endOffset
                )

                insets
            }

            // Asks for an inset pass now, so the bottom padding is applied even if insets were
            // already dispatched before the listener was set.
            buttonsLayout.requestApplyInsets()
        }
    }

    private fun initObservers() {
        _binding?.apply {
            profileViewModel.balance.observe(viewLifecycleOwner) {
                // A null balance shows as 0; toInt truncates toward zero, so 12.9 becomes "12".
                balanceTextView.text = (it ?: 0F).toInt().toString()
            }

            // Runs on every userInfo change and rebuilds the whole screen state from it: image,
            // texts, buttons, badge, balances and avatar.
            profileViewModel.userInfo.observe(viewLifecycleOwner) { userInfo ->
                startConversationImageView.setImageResource(
                    if (userInfo.isWoman()) R.drawable.p_conversation_start_girl
                    else R.drawable.p_conversation_start
                )

                // The balance layout is visible only for women, and only then is its text replaced
                // by balanceString at the preference rate, falling back to "0" when userInfo is
                // null.
                balanceLayout.showIf(userInfo.isWoman())
                if (userInfo.isWoman()) {
                    balanceTextView.text = userInfo?.balanceString(preferences.rateCoin) ?: "0"
                }

                // Authorized users get the premium title and all others get the plain male title,
                // whatever the gender.
                startConversationTextView.setText(
                    if (userInfo.isAuthorized()) {
                        R.string.mainPremiumMale_title
                    } else {
                        R.string.mainMale_title
                    }
                )
                startConversationDescriptionTextView.setText(
                    if (userInfo.isWoman()) {
                        R.string.mainFemale_subTitle
                    } else {
                        if (userInfo.isAuthorized()) {
                            R.string.mainMale_subTitle
                        } else {
                            R.string.mainMale_subTitle
                        }
                    }
                )

                premiumImageView.showIf(userInfo.isPremium())

                // Exactly one start button is visible at any time: authorized, non-premium men get
                // the auth start button plus the premium button, and every other user gets the
                // plain start button.
                if (userInfo.isAuthorized() && !userInfo.isPremium() && !userInfo.isWoman()) {
                    startConversationButton.gone()
                    startConversationAuthButton.show()
                    getPremiumButton.show()

                } else {
                    startConversationButton.show()
                    startConversationAuthButton.gone()
                    getPremiumButton.gone()

                }

                tvBalance.text = userInfo.getBalanceDiamond().toString()

                // The avatar field wins over avatarUrl; whichever is picked becomes the Glide
                // model.
                val any = (userInfo?.avatar
                    ?: userInfo?.avatarUrl)
                // The loading placeholder and its 20% black tint are reset before each load,
                // because this observer can run many times on the same views.
                clPlaceholder.visibility = View.VISIBLE
                ivPlaceholder.setImageDrawable(getDrawable(this@StartConversationFragment, R.drawable.ic_loading_placeholder))
                ivPlaceholder.setColorFilter( getColor(this@StartConversationFragment, R.color.blackTransparent20))
                tvPlaceholderText.text = getString(R.string.loading)
                Glide.with(ivAvatar)
                    .load(any)
                    .circleCrop()
                    .listener(object :
                        RequestListener<Drawable> {
                        // Switches the placeholder to the no-photos text with an untinted crystal
                        // image. Returning false means the failure is not marked as handled, so
                        // Glide still updates the target as usual.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The isAdded check skips the view updates once the fragment is no
                            // longer attached to its activity.
                            runOnUiThread {
                                if (isAdded) {
                                    clPlaceholder.visibility = View.VISIBLE
                                    tvPlaceholderText.text = getString(R.string.noPhotos)
                                    ivPlaceholder.clearColorFilter()
                                    Glide.with(ivPlaceholder.context)
                                        .load(R.drawable.ic_crystal_no_image)
                                        .into(ivPlaceholder)
                                }
                            }
                            return false
                        }

                        // Hides the placeholder once the avatar is ready; returning false lets
                        // Glide set the circle-cropped drawable into ivAvatar itself.
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {

                            runOnUiThread {
                                if (isAdded) {
                                    clPlaceholder.visibility = View.GONE
                                    tvPlaceholderText.text = ""
                                }
                            }
                            return false
                        }
                    })
                    .into(ivAvatar)
            }
        }
    }

    /**
     * Builds two-line button text: the first string in 18 dp bold, a newline, then the second
     * string in 14 dp. AbsoluteSizeSpan with an int takes pixels, which is why both sizes go
     * through dpToPx.
     */
    private fun initDiffSizeButtonText() {
        _binding?.apply {
            try {
                val size18 = 18.dpToPx()
                val size14 = 14.dpToPx()

                val text1 = getText(R.string.mainPremiumMale_balanceTitle_first)
                val text2 = getText(R.string.mainPremiumMale_balanceTitle_sec)

                val span1 = SpannableString(text1)
                // Both spans cover the whole first string, from 0 to its length, so all of it is
                // large and bold.
                span1.setSpan(
                    AbsoluteSizeSpan(size18),
                    0,
                    text1.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                span1.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    text1.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )

                val span2 = SpannableString(text2)
                span2.setSpan(
                    AbsoluteSizeSpan(size14),
                    0,
                    text2.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )

                // TextUtils.concat keeps the spans of each piece at its new offsets, so the two
                // sizes survive the join.
                val finalText = TextUtils.concat(span1, "\n", span2)
                tvBtnBuy.text = finalText
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initClickListeners() {
        _binding?.apply {
            // One dialog instance is created per view and shared by every start path.
            // onStartConversationClick later replaces its button and cancel listener, so the
            // hideBlur-only cancel listener set here holds only until the rationale path runs.
            val permissionsRequestDialog = BritenoDialogFragment.create()
            permissionsRequestDialog.setTitle(getString(R.string.main_ButtonStart))
            permissionsRequestDialog.setDescription(getString(R.string.modalAccessSetting_text))
            permissionsRequestDialog.addIcon(R.drawable.ic_mic)
            permissionsRequestDialog.addIcon(R.drawable.ic_camera)
            permissionsRequestDialog.setOnCancelListener {
                if (isAdded) baseActivity().hideBlur()
            }
            permissionsRequestDialog.setOnDismissListener {
                if (isAdded) baseActivity().hideBlur()
            }

            // Women pass the avatar check, then the daily memo, then the optional warnings. Men
            // need authorization or a positive free quota, otherwise they go to the auth screen;
            // an unauthorized man whose freeQuota is null counts as 0f and is routed to auth.
            startConversationButton.setOnClickListener {

                profileViewModel.trackEvent(
                    AnalyticsEvent.start_chatroulette,
                    mapOf("place" to "main")
                )

                // Each check takes the rest of the chain as its callback and calls it only when it
                // lets the user through; a dialog branch may end the chain.
                if (profileViewModel.userInfo.value.isWoman()) {
                    checkNeedAvatarGirl {
                        checkMemoLastTime {
                            if (profileViewModel.isWithNudeDialogs) {
                                checkNudityWarningDialogShow {
                                    checkUserContentWarningDialogShow {
                                        onStartConversationClick(
                                            permissionsRequestDialog
                                        )
                                    }
                                }
                            } else {
                                onStartConversationClick(permissionsRequestDialog)
                            }
                        }

                    }
                } else {
                    val freeQuota = profileViewModel.userInfo.value?.freeQuota ?: 0f
                    if (profileViewModel.userInfo.value.isAuthorized() || freeQuota > 0f) {
                        if (profileViewModel.isWithNudeDialogs) {
                            checkNudityWarningDialogShow {
                                checkUserContentWarningDialogShow {
                                    onStartConversationClick(
                                        permissionsRequestDialog
                                    )
                                }
                            }
                        } else {
                            onStartConversationClick(permissionsRequestDialog)
                        }
                    } else {
                        appRouter.navigateTo(ScreenPool.AuthScreen(false, false, true, false, AnalyticsParamPlace.roulette))
                    }
                }
            }

            // This button is only shown to authorized, non-premium men. checkNeedAvatarGirl and
            // checkMemoLastTime still run, but each calls straight through unless its own data
            // source reports a woman.
            startConversationAuthButton.setOnClickListener {

                profileViewModel.trackEvent(
                    AnalyticsEvent.start_chatroulette,
                    mapOf("place" to "main")
                )

                checkNeedAvatarGirl {
                    checkMemoLastTime {
                        if (profileViewModel.isWithNudeDialogs) {
                            checkNudityWarningDialogShow {
                                checkUserContentWarningDialogShow {
                                    onStartConversationClick(
                                        permissionsRequestDialog
                                    )
                                }
                            }
                        } else {
                            onStartConversationClick(permissionsRequestDialog)
                        }
                    }
                }
            }

            // The first lambda opens the products dialog from the premium info dialog; the second
            // argument is passed as null.
            getPremiumButton.setOnClickListener {
                showPremiumInfoDialog({
                    checkProductsToBuyDialog(
                        AnalyticsParamStatePaymentScreen.tap_balance, ""
                    )
                }, null)
            }

            // Swaps the background image on press and release; returning false leaves the event
            // unconsumed, so the click listener above still fires.
            getPremiumButton.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> ivBackground.setImageResource(R.drawable.bg_btn_prem_press_)

                    MotionEvent.ACTION_UP -> ivBackground.setImageResource(R.drawable.bg_btn_prem_unpress_)
                }
                false
            }

            // A tap on the women's balance opens the profile tab.
            balanceLayout.setOnClickListener {
                baseActivity().openProfileTab()
            }

            // The premium badge only flips the men's balance panel and opens no dialog.
            premiumImageView.setOnClickListener {
                toggleBalanceLayout()
            }

            // Flips the balance panel and then opens the same premium info and products path as
            // getPremiumButton.
            premiumButtonNew.setOnClickListener {
                toggleBalanceLayout()
                showPremiumInfoDialog({
                    checkProductsToBuyDialog(
                        AnalyticsParamStatePaymentScreen.tap_balance, ""
                    )
                }, null)
            }

            premiumAddButtonNew.setOnClickListener {
                toggleBalanceLayout()

                showPremiumInfoDialog({
                    checkProductsToBuyDialog(
                        AnalyticsParamStatePaymentScreen.tap_balance, ""
                    )
                }, null)
            }

            // disableTemp gets the fragment's handler and 3000 before the products dialog opens,
            // and that handler's queue is cleared in onDestroyView.
            ivPlus.setOnClickListener {
                it.disableTemp(handler, 3000)
                checkProductsToBuyDialog(
                    AnalyticsParamStatePaymentScreen.tap_balance, ""
                )
            }
        }

    }

    /**
     * Asks for microphone and camera together. If both are granted, the blur and nav bar are
     * hidden and the app navigates to CheckCameraScreen. If any is permanently denied, the shared
     * dialog offers settings. Each result also sends one analytics event per permission.
     */
    private fun onStartConversationClick(permissionsRequestDialog: BritenoDialogFragment) {
        val list = arrayListOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
        )

        val listener = object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                // Dexter calls back asynchronously, so all UI work is skipped if the fragment has
                // been detached meanwhile.
                if (isAdded) {
                    if (report.areAllPermissionsGranted()) {
                        baseActivity().hideBlur()
                        baseActivity().hideNavBar()
                        appRouter.navigateTo(ScreenPool.CheckCameraScreen())
                    } else if (report.isAnyPermissionPermanentlyDenied) {
                        // This replaces any OK action set earlier by the rationale path, so the
                        // same dialog now opens the app settings.
                        permissionsRequestDialog.setButton(getString(R.string.generalProfile_setting_title)) {
                            openSettings()
                        }
                        // The dialog is shown only while the activity is not finishing, since
                        // showing it on a finishing activity would fail.
                        if (!requireActivity().isFinishing && isAdded) {
                            permissionsRequestDialog.show(childFragmentManager, null)
                            baseActivity().showBlur()
                        }
                    }
                    // Events are sent per response; for example, a granted microphone and a denied
                    // camera send microphone_request with allowed and camera_request with denied.
                    val grantedPermissionResponses = report.grantedPermissionResponses
                    if (!grantedPermissionResponses.isNullOrEmpty()) {
                        grantedPermissionResponses.forEach {
                            when (it.permissionName) {
                                Manifest.permission.RECORD_AUDIO -> {
                                    profileViewModel.trackEvent(
                                        AnalyticsEvent.microphone_request,
                                        mapOf("state" to "allowed")
                                    )
                                }

                                Manifest.permission.CAMERA -> {
                                    profileViewModel.trackEvent(
                                        AnalyticsEvent.camera_request,
                                        mapOf("state" to "allowed")
                                    )
                                }
                            }
                        }
                    }
                    val deniedPermissionResponses = report.deniedPermissionResponses
                    if (!deniedPermissionResponses.isNullOrEmpty()) {
                        deniedPermissionResponses.forEach {
                            when (it.permissionName) {
                                Manifest.permission.RECORD_AUDIO -> {
                                    profileViewModel.trackEvent(
                                        AnalyticsEvent.microphone_request,
                                        mapOf("state" to "denied")
                                    )
                                }

                                Manifest.permission.CAMERA ->
                                    profileViewModel.trackEvent(
                                        AnalyticsEvent.camera_request,
                                        mapOf("state" to "denied")
                                    )
                            }
                        }
                    }
                }
            }

            // Shows the shared dialog before the system prompt: OK continues the pending request
            // and cancel aborts it. Both hide the blur, and this cancel listener replaces the one
            // from initClickListeners.
            override fun onPermissionRationaleShouldBeShown(
                permissions: List<PermissionRequest>,
                token: PermissionToken
            ) {
                permissionsRequestDialog.setOnCancelListener {
                    if (isAdded) {
                        token.cancelPermissionRequest()
                        baseActivity().hideBlur()
                    }
                }
                permissionsRequestDialog.setButton(getString(R.string.ok)) {
                    if (isAdded) {
                        token.continuePermissionRequest()
                        baseActivity().hideBlur()
                    }
                }
                if (!requireActivity().isFinishing && isAdded) {
                    baseActivity().showBlur()
                    permissionsRequestDialog.show(childFragmentManager, null)
                }
            }
        }
        Dexter.withContext(requireContext())
            .withPermissions(list)
            .withListener(listener)
            .check()
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so a panel with a
     * hidden parent counts as hidden and gets shown.
     */
    private fun toggleBalanceLayout() {
        _binding?.apply {
            manBalanceLayoutNew.showIf(!manBalanceLayoutNew.isShown)
        }
    }

    /**
     * Women whose memo was last accepted more than 24 hours ago (86,400,000 ms) see the memo
     * first; at 25 hours diff is 90,000,000, so the dialog shows, while exactly 24 hours is not
     * greater and goes straight on. The gender here comes from preferences.user, not from
     * profileViewModel.
     */
    private fun checkMemoLastTime(callback: () -> Unit) {
        if (preferences.user?.isWoman() == true) {
            val diff = System.currentTimeMillis() - preferences.memoLastTime
            if (diff > 24 * 60 * 60 * 1000) {
                showMemoGirlDialog(callback)
            } else {
                callback()
            }
        } else {
            callback()
        }

    }

    /**
     * Only OK stores the current time and continues the chain. Cancel just hides the blur, so the
     * start is dropped and the memo appears again on the next tap.
     */
    private fun showMemoGirlDialog(callback: () -> Unit) {
        val memoGirlDialog = MemoGirlDialogFragment.create()
        memoGirlDialog.setOnOkListener {
            if (isAdded) {
                baseActivity().hideBlur()
                preferences.memoLastTime = System.currentTimeMillis()
                memoGirlDialog.dismiss()
                callback()
            }
        }
        memoGirlDialog.setOnCancelListener {
            if (isAdded) baseActivity().hideBlur()
        }
        // If the activity is finishing, the dialog is not shown and the callback never runs.
        if (!requireActivity().isFinishing && isAdded) {
            baseActivity().showBlur()
            memoGirlDialog.show(childFragmentManager, null)
        }
    }

    /**
     * The gate blocks only when all three avatar fields are null or empty and the user is a woman.
     * The dialog path never calls callback, so starting stays blocked until an avatar exists.
     */
    private fun checkNeedAvatarGirl(callback: () -> Unit) {
        if (profileViewModel.userInfo.value?.avatar.isNullOrEmpty()
            && profileViewModel.userInfo.value?.avatarUrl.isNullOrEmpty()
            && profileViewModel.userInfo.value?.info?.avatarUrl.isNullOrEmpty()
            && profileViewModel.userInfo.value.isWoman()
        ) {
            showNeedAvatarGirlDialog()
        } else {
            callback()
        }
    }

    /**
     * Shows the nudity warning with an empty continuation. The flag is cleared right after the
     * request, not when the dialog closes, so this runs at most once while the view model keeps
     * the flag false.
     */
    private fun checkNudityWarningFirstRunApp() {
        if (profileViewModel.isNudityFirstRunApp) {
            checkNudityWarningDialogShow {}
            profileViewModel.isNudityFirstRunApp = false
        }
    }

    /**
     * Upload sets isNeedAvatarGirl on the view model, closes the dialog and opens the profile tab;
     * cancel only removes the blur.
     */
    private fun showNeedAvatarGirlDialog() {
        val needAvatarDialog = NeedAvatarGirlDialogFragment.create()
        needAvatarDialog.setOnUploadListener {
            if (isAdded) {
                baseActivity().hideBlur()
                profileViewModel.apply { isNeedAvatarGirl = true }
                needAvatarDialog.dismiss()
                baseActivity().openProfileTab()
            }
        }
        needAvatarDialog.setOnCancelListener {
            if (isAdded) baseActivity().hideBlur()
        }

        if (!requireActivity().isFinishing && isAdded) {
            baseActivity().showBlur()
            needAvatarDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Asks for the notification permission. A permanent denial shows the push dialog with a
     * settings action, and a rationale request shows it with continue and cancel actions bound to
     * Dexter's token.
     */
    private fun requestPushPermission() {
        val listener: MultiplePermissionsListener = object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                // The report is nullable in this listener's signature, so a null report does
                // nothing.
                report?.let { report ->

                    if (report.areAllPermissionsGranted()) {
                    } else if (report.isAnyPermissionPermanentlyDenied && isAdded) {
                        baseShowPushPermissionDialog(
                            { openSettings() },
                            { }
                        )
                    }
                    val grantedPermissionResponses = report.grantedPermissionResponses
                    if (!grantedPermissionResponses.isNullOrEmpty()) {
                        grantedPermissionResponses.forEach { response ->
                            when (response.permissionName) {
                                Manifest.permission.POST_NOTIFICATIONS -> {
                                }
                            }
                        }
                    }
                    val deniedPermissionResponses = report.deniedPermissionResponses
                    if (!deniedPermissionResponses.isNullOrEmpty()) {
                        deniedPermissionResponses.forEach { response ->
                            when (response.permissionName) {
                                Manifest.permission.POST_NOTIFICATIONS -> {
                                }
                            }
                        }
                    }
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissions: List<PermissionRequest>?,
                token: PermissionToken?
            ) {
                // Token calls use ?., so a null token makes both dialog actions do nothing.
                if (isAdded) {
                    baseShowPushPermissionDialog(
                        { token?.continuePermissionRequest() },
                        { token?.cancelPermissionRequest() }
                    )
                }
            }
        }
        Dexter.withContext(requireContext())
            .withPermissions(arrayListOf(Manifest.permission.POST_NOTIFICATIONS))
            .withListener(listener)
            .check()
    }

}
