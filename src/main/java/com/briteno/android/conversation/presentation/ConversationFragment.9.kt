package com.briteno.android.conversation.presentation

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.analytics.AnalyticsParamStatePaymentScreen
import com.briteno.android.app.analytics.AnalyticsParamTypeVideoChat
import com.briteno.android.app.baseActivity
import com.briteno.android.app.common.domain.model.ActiveSession
import com.briteno.android.app.common.domain.model.Gift
import com.briteno.android.app.common.domain.model.StateEnum
import com.briteno.android.app.common.domain.model.isPremium
import com.briteno.android.app.common.domain.model.isWoman
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.conversation.presentation.ortc.RtcInterface
import com.briteno.android.databinding.FragmentConversationNewBinding
import com.raldenor.android.core.utils.gone
import com.raldenor.android.core.utils.hideKeyboard
import com.raldenor.android.core.utils.invisible
import com.raldenor.android.core.utils.show
import com.raldenor.android.core.utils.showIf
import com.raldenor.android.core.utils.withArgs
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConversationFragment : BaseFragment(), RtcInterface {
    private val viewModel: ConversationViewModel by viewModel()

    private var isConfirmDisconnect: Boolean = false
    private var isAfterExitDialog = false
    private var isAfterGooglePayments = false


    private val swipeViewModel: SwipeViewModel by viewModel()
    private var _binding: FragmentConversationNewBinding? = null
    private val binding: FragmentConversationNewBinding
        get() = requireNotNull(_binding)
    private var isAnalyticsConnectionEventSent = false
    private var ivFavoriteVisible = false
    private var ivRemoveFavoriteVisible = false
    private val analyticsTimeManager by lazy { AnalyticsTimeManager(analytics) }
    private var fixDisplayButtonsForRecoveryConnection: Boolean = false
    val lockNextWithButton:Boolean
        get() {
            // Read from remote config on every access and logged each time, so a changed value
            // takes effect without recreating the fragment.
            return remoteConfig.getBoolean("lock_next_with_button").also {
                Log.i("REMOTE_CONFIG", "lock_next_with_button: $it")
            }
        }
    private val lockNextWithButtonDuration:Int
        get() {
            return remoteConfig.getNumber("lock_next_with_button_duration").also {
                Log.i("REMOTE_CONFIG", "lock_next_with_button_duration: $it")
            }.toInt()
        }

    private lateinit var handler: Handler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handler = Handler(Looper.getMainLooper())
        lifecycleScope.launch {
            viewModel.session
                .collect { status ->
                    isAlreadyHaveConnection = false
                    statusChanged(status, true)
                }
        }
        viewModel.favoriteFlow
            .filterNotNull()
            .onEach { favoriteValue ->
                if (profileViewModel.userInfo.value.isPremium()
                    || preferences.user.isWoman()
                ) {
                    // The add button shows when the interlocutor is not yet a favourite and the
                    // remove button when it is; the two visibility flags mirror the views so other
                    // code can read them back.
                    val visible = favoriteValue.not()
                    binding.ivFavorite.showIf(visible)
                    ivFavoriteVisible = visible
                    binding.ivRemoveFavorite.showIf(visible.not())
                    ivRemoveFavoriteVisible = visible.not()
                }
            }
            .launchIn(lifecycleScope)
        lifecycleScope.launch {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // repeatOnLifecycle cancels this block when the fragment drops below RESUMED
                    // and restarts it on each resume, so the camera, permission and premium checks
                    // run again every time the screen comes back, for example after the permission
                    // prompt closes.
                    withContext(dispatcherProvider.main) {
                        // An unavailable camera shows the alert only while the
                        // "camera_unavailable_dialog" remote flag is false; with the flag true the
                        // check falls through to the permission branch.
                        if (this@ConversationFragment.baseActivity()
                                .isCameraUnavailable()
                            && remoteConfig.getBoolean("camera_unavailable_dialog").not()
                        ) {
                            showCameraNotAvailableAlertDialog()
                        } else if (this@ConversationFragment.baseActivity()
                                .getCameraPermission()
                            && this@ConversationFragment.baseActivity()
                                .getAudioPermission()
                        ) {
                            if (this@ConversationFragment.baseActivity()
                                    .needToActivatePremium()
                            ) {
                                showNeedToActivatePremiumDialog()
                            } else {
                                // With no session yet the swipe flow is asked for the next chat;
                                // with one, the existing call is watched again instead of starting
                                // a new search.
                                viewModel.session.value?.let {
                                    watchVideoCall(it)
                                } ?: run {
                                    swipeViewModel.setNextChatFlow()
                                }
                            }
                        } else {
                            // The next-chat flow is set before permissions are requested, so the
                            // search state is already in place when the user answers the prompt.
                            swipeViewModel.setNextChatFlow()
                            this@ConversationFragment.baseActivity()
                                .requestPermissions()
                        }
                    }
                }
            }
        }

    }



    private fun cancelAnimation() {
        binding.lavLoader.pauseAnimation()
    }

    private fun closeBGTimer() {
        // Uses _binding rather than binding because this may run after the view is destroyed, when
        // binding would throw.
        _binding?.let { binding ->
            binding.tvTimer.visibility = View.GONE
            binding.tvTimerBg.visibility = View.GONE
            // Clearing the bitmap drops the reference to the timer background image along with
            // hiding it.
            binding.tvTimerBg.setImageBitmap(null)
        }
    }

    private fun showAnimateFireReaction() {
        _binding?.let { binding ->
            binding.ivFire.isEnabled = false
            binding.lavReaction.apply {
                pauseAnimation()
                // A new listener is added on every call and none is removed, so earlier listeners
                // also run on later animation ends.
                addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit
                    override fun onAnimationEnd(animation: Animator) {
                        binding.lavReaction.isVisible = false
                        binding.ivFire.isEnabled = true
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit
                })
                playAnimation()
            }
        }
    }

    private var isAnalyticsSetAttributePremium: Boolean = false

    private fun showConnection() {
        _binding?.let { binding ->
            binding.composeView.gone()
            viewModel.session.value?.userInfo?.let { interlocutorInfo ->
                interlocutorInfo.id.also { interlocutorId ->
                    if (isAnalyticsConnectionEventSent.not()) {
                        isAnalyticsConnectionEventSent = true
                        profileViewModel.trackEvent(
                            AnalyticsEvent.connection_screen,
                            mapOf(
                                "companion" to interlocutorId.toString(),
                            )
                        )



                    }
                    analyticsTimeManager.startConnectionTime(interlocutorId)

                }
            }



            analyticsTimeManager.endSearchTime()
            if (preferences.enabledVibration) setVibrate(true)
            binding.reconnectionLayout.gone()
            cancelAnimation()
            binding.subsBg.setImageBitmap(null)
            // Swiping is off while connecting and turned back on once the conversation is shown.
            swipeViewModel.isEnabled = false
            binding.searchLoaderView.gone()
            binding.searchLayout.gone()
            binding.sessionLayout.show()
            binding.connectionLayout.show()
            // invisible rather than gone keeps the card's space in the layout so the surrounding
            // views do not shift.
            binding.cardView.invisible()
            binding.selfActionsLayout.gone()
            binding.ivFavorite.gone()
            binding.ivRemoveFavorite.gone()
            binding.messageInputLayout.gone()
            binding.lavArrowLeft.gone()
            binding.lavArrowRight.gone()
            binding.chatRecyclerView.gone()
            binding.ivComplaint.gone()
            binding.ivFire.gone()
            binding.rvHints.gone()
            binding.nextConversationButton.gone()
            binding.endConversationButton.gone()
            binding.actionsLayout.show()
            closeBGTimer()
            setInterlocutorStatus(null)


        }
    }

    private fun showConversation(activeSession: ActiveSession) {
        _binding?.let { binding ->
            binding.composeView.show()
            analyticsTimeManager.endSearchTime()
            analyticsTimeManager.endConnectionTime()
            activeSession.userInfo?.let {
                // A null girlId marks a random video chat; any girlId marks a private one.
                val type = if (girlId == null) {
                    AnalyticsParamTypeVideoChat.random
                } else AnalyticsParamTypeVideoChat.private_
                profileViewModel.trackEvent(
                    AnalyticsEvent.start_video_chat,
                    mapOf(
                        "type" to type.name,
                        "companion" to it.id.toString(),
                    )
                )



            }

            analyticsTimeManager.startChatTime()


            binding.reconnectionLayout.gone()
            binding.searchLayout.gone()
            binding.sessionLayout.show()
            binding.searchLoaderView.gone()
            cancelAnimation()
            // Set only once a conversation has been shown; nothing here resets it.
            fixDisplayButtonsForRecoveryConnection = true
            swipeViewModel.isEnabled = true



            binding.chatRecyclerView.show()
            binding.messageInputLayout.show()
            binding.connectionLayout.gone()
            binding.cardView.show()
            binding.selfActionsLayout.show()
            binding.subscriberContainer.show()
            binding.ivComplaint.show()
            binding.endConversationButton.isVisible = true
            binding.actionsLayout.gone()
            // Anyone not reported as a woman, including a missing user, is treated as a man here.
            val isMan = profileViewModel.userInfo.value.isWoman().not()
            // The premium badge applies only when the local user is a woman and the interlocutor's
            // premium value equals 1.
            binding.interlocutorStatus.isPrem = isMan.not() && activeSession.userInfo?.isPremium() == 1
            if (isMan) {
                // Men see the gift button only with premium; women get the disabled send-message
                // button instead.
                binding.giftButton.isVisible = profileViewModel.isPremium()
            } else {
                binding.sendMessageButtonDisabled.visibility = View.VISIBLE
            }

            viewModel.favorite.value?.let { isFavorite ->
                if (profileViewModel.userInfo.value.isPremium()
                    || preferences.user.isWoman()
                ) {
                    binding.ivFavorite.showIf(isFavorite.not())
                    ivFavoriteVisible = isFavorite.not()
                    binding.ivRemoveFavorite.showIf(isFavorite)
                    ivRemoveFavoriteVisible = isFavorite
                }
            }

            // Re-emits the current hints, or an empty list when there are none, so the hint list
            // redraws for the new session.
            viewModel.hints.m(viewModel.hints.value ?: emptyList())
            binding.rvHints.show()
            binding.ivFire.show()

            binding.nextConversationButton.isVisible = true


            // The favourite state is taken from the interlocutor info, with a missing value
            // counting as not favourite.
            viewModel.favorite.m(activeSession.userInfo?.isFavorite() == 1)
            if (activeSession.userInfo?.isFavorite() == 1) {

            } else {

            }

            // The left-arrow hint shows only until the left swipe state is recorded.
            if (preferences.leftSwipeState.not()) {
                binding.lavArrowLeft.isVisible = true
            }
            lockNextWithButtonDuration()
            setInterlocutorStatus(
                interlocutorInfo = activeSession.userInfo,
                isPrivate = activeSession.state == StateEnum.private_,
                stateUpTime = activeSession.stateUpTime,
                createTime = activeSession.createTime

            )


        }
    }

    private fun showExitVideoCallDialog() {
        BritenoDialogFragment.create().also { dialog ->
            dialog.setTitle(getString(R.string.bottomPopup_endChat_description_title))
            dialog.setButton(getString(R.string.bottomPopupButtonType_endChat_title)) {
                // Button callbacks can fire after the fragment is detached, so each checks isAdded
                // before touching the activity.
                if (!isAdded) return@setButton
                isAfterExitDialog = true
                endConversation()
                baseActivity().hideBlur()
                // Navigation is delayed 500 ms after ending the conversation and is skipped if the
                // fragment is gone by then; the handler runs on the main looper.
                handler.postDelayed({
                    if (isAdded) appRouter.d()
                }, 500)
            }
            dialog.setPassiveButton(getString(R.string.cancel)) {
                if (isAdded) {
                    baseActivity().hideBlur()
                }
            }
            dialog.setOnCancelListener {
                if (isAdded)
                    baseActivity().hideBlur()
            }
            // The blur is shown only after both checks pass, so a dialog that is never shown
            // cannot leave the blur stuck on.
            if (requireActivity().isFinishing) return
            if (!isAdded) return
            baseActivity().showBlur()
            dialog.show(childFragmentManager, null)
        }
    }

    private fun showGiftSentSuccessDialog(gift: Gift) {
        baseShowGiftSentSuccessDialog(handler, gift)
    }

    private fun showNotEnoughBalanceGiftDialog(gift: Gift) {
        baseShowNotEnoughBalanceGiftDialog(gift) {
            if (!isAdded) return@baseShowNotEnoughBalanceGiftDialog
            baseActivity().hideBlur()
            checkProductsToBuyDialog(
                AnalyticsParamStatePaymentScreen.not_enough_for_gift,
                viewModel.session.value?.id ?: "",
                buttonNextClickListener = {
                    isAfterGooglePayments = true
                }
            )
        }
    }



    private fun showReconnection() {
        _binding?.let { binding ->
            binding.composeView.gone()
            analyticsTimeManager.endSearchTime()
            analyticsTimeManager.endConnectionTime()
            binding.reconnectionLayout.gone()
            cancelAnimation()
            binding.subsBg.setImageBitmap(null)
            swipeViewModel.isEnabled = false
            binding.subscriberContainer.gone()
            // The keyboard is hidden before the message input is removed, so it does not stay open
            // over the reconnection screen.
            binding.messageEditText.hideKeyboard()
            binding.chatRecyclerView.gone()
            binding.messageInputLayout.gone()
            binding.connectionLayout.show()
            binding.cardView.invisible()
            binding.selfActionsLayout.gone()
            binding.ivFavorite.gone()
            binding.ivRemoveFavorite.gone()
            binding.ivFire.gone()
            binding.ivComplaint.gone()
            binding.giftsLayout.gone()
            binding.isManPremiumLayout.gone()
            binding.rvHints.gone()
            binding.nextConversationButton.gone()
            // Unlike showConnection, gifts and the man-premium layout are also hidden here, and
            // the end button is hidden by visibility rather than gone().
            binding.endConversationButton.isVisible = false
            binding.actionsLayout.show()
            closeBGTimer()
            setInterlocutorStatus(null)


        }
    }

    companion object {

        private const val GIRL_ID_KEY = "GIRL_ID_KEY"

        private const val ACTIVE_SESSION_KEY = "ACTIVE_SESSION_KEY"

        /**
         * Either argument may be null; a null girlId later marks the chat as random.
         */
        fun create(girlId: Int?, activeSession: ActiveSession?): ConversationFragment {
            return ConversationFragment().withArgs(
                GIRL_ID_KEY to girlId,
                ACTIVE_SESSION_KEY to activeSession
            )
        }

    }
}
