package com.briteno.android.conversation.presentation

import android.os.CountDownTimer
import android.os.Handler
import android.view.animation.AnimationUtils
import com.example.onertc.ActionEnum
import com.example.onertc.Request.LOGRequest
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.baseActivity
import com.briteno.android.app.common.domain.model.Gift
import com.briteno.android.app.common.domain.model.isWoman
import com.briteno.android.app.showToast
import com.briteno.android.conversation.presentation.ortc.OneRtc
import com.briteno.android.conversation.presentation.ortc.RtcInterface
import com.briteno.android.conversation.presentation.ortc.RtcSupportObject
import com.briteno.android.conversation.presentation.ortc.TextureViewRenderer
import com.briteno.android.databinding.FragmentConversationNewBinding
import com.raldenor.android.core.utils.DateUtils
import com.raldenor.android.core.utils.gone
import com.raldenor.android.core.utils.getDisplayHeight
import com.raldenor.android.core.utils.getDisplayWidth
import com.raldenor.android.core.utils.hideKeyboard
import com.raldenor.android.core.utils.invisible
import com.raldenor.android.core.utils.runOnUiThread
import com.raldenor.android.core.utils.show
import org.webrtc.EglBase
import org.webrtc.RendererCommon

class ConversationFragment : BaseFragment(), RtcInterface {
    private var _binding: FragmentConversationNewBinding? = null

    private lateinit var LOG_ORTC: String

    private val chatAdapter = ChatAdapter()
    private val hintsAdapter = HintsAdapter()

    private var lastTimeBgUpdate = 0L
    private lateinit var handler: Handler
    private var timerBg: CountDownTimer? = null
    private var isAnalyticsSearchEventSent: Boolean = false
    private var mVideoHeight: Int = 0
    private var mCountBlackLines: Int = 0

    private var currentRtc: RtcType? = null
    private var oneRtc: OneRtc? = null

    private fun showReconnectionOrtc() {
        _binding?.let {
            it.composeView.gone()
            it.cardView.invisible()
            it.selfActionsLayout.gone()
            it.reconnectionLayout.show()
            val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_blink)
            it.tvReconnection.animation = animation
        }
    }

    private fun showRtcViews() {
        _binding?.let {
            val fragmentVisible = isVisible
            oneRtc?.let { onertc ->
                if (onertc.isInitOrtcViews.not()) {
                    // The old EGL context is released before a new one is made, so renderers are
                    // always initialised against the fresh context.
                    onertc.eglBase?.releaseSurface()
                    onertc.eglBase?.release()
                    onertc.eglBase = null
                    onertc.eglBase = EglBase.create()
                    if (onertc.localSurfaceViewRenderer == null) {
                        onertc.localSurfaceViewRenderer = TextureViewRenderer(requireContext())
                    }
                    onertc.localSurfaceViewRenderer?.init(onertc.eglBase?.eglBaseContext, null)
                    onertc.localSurfaceViewRenderer?.setMirror(true)
                    // The existing local view is removed first so the container never holds the
                    // renderer twice.
                    onertc.localSurfaceViewRenderer?.let { localRender ->
                        onRemoveLocalView()
                        onAddLocalView(localRender)
                    }
                    if (onertc.surfaceViewRenderer == null) {
                        onertc.surfaceViewRenderer = TextureViewRenderer(requireContext())
                    }
                    onertc.surfaceViewRenderer?.init(onertc.eglBase?.eglBaseContext, object : RendererCommon.RendererEvents {
                        override fun onFirstFrameRendered() {
                            // The callback arrives off the main thread; logging and blur changes
                            // are moved to the UI thread.
                            runOnUiThread {
                                val sessionId = RtcSupportObject.sessionId
                                if (sessionId != null) {
                                    // Time from chat opening to the first rendered remote frame,
                                    // sent as the video_run log entry.
                                    val duration = System.currentTimeMillis() - RtcSupportObject.chatOpenAt
                                    viewModel.rtcSendLog(LOGRequest(sessionId, ActionEnum.video_run, duration, DateUtils.dateZeroZone))
                                    if (profileViewModel.userInfo.value.isWoman() && preferences.safeVideo) {
                                        setBlurViewEnabled(true)
                                    }
                                    // Resetting to zero makes the next resolution change refresh
                                    // the background at once, since the one-minute check then
                                    // passes.
                                    lastTimeBgUpdate = 0
                                } else {
                                    showToast("video_run, sessionId = null")
                                }
                            }
                        }

                        // Runs on the renderer's thread; the layout work is posted to the handler
                        // so view params are only changed there. Only the height of the subscriber
                        // container is set, and mVideoHeight mirrors it.
                        override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
                            handler.post {
                                val videoWidthFloat = videoWidth.toFloat()
                                val videoHeightFloat = videoHeight.toFloat()
                                val displayWidth = getDisplayWidth().toFloat()
                                val displayHeight = getDisplayWidth().toFloat()
                                // Both scale factors use the display width, so a 640x480 frame on
                                // a 1080-wide screen gives 1080/640 = 1.6875 for width and
                                // 1080/480 = 2.25 for height.
                                val videoWidthScaleFactor = displayWidth / videoWidthFloat
                                val videoHeightScaleFactor = displayHeight / videoHeightFloat
                                var videoHeightCalculated = videoWidthScaleFactor * videoHeightFloat
                                var videoWidthCalculated = videoWidthFloat * videoHeightScaleFactor
                                val lp = it.subscriberContainer.layoutParams
                                // For 0 or 180 the frame is upright and the height is video height
                                // times the width factor (480 * 1.6875 = 810); for 90 or 270 the
                                // sides swap, so video width times the height factor is used (640
                                // * 2.25 = 1440).
                                if (rotation == 0 || rotation == 180) {
                                    lp?.height = videoHeightCalculated.toInt()
                                    mVideoHeight = videoHeightCalculated.toInt()
                                } else {
                                    lp?.height = videoWidthCalculated.toInt()
                                    mVideoHeight = videoWidthCalculated.toInt()
                                }
                                // The remainder of the screen height not covered by the video,
                                // used when black bars are cut from captured bitmaps.
                                mCountBlackLines = getDisplayHeight() - mVideoHeight
                                it.subscriberContainer.layoutParams = lp
                                // The 400 ms delay lets the new layout settle before the blurred
                                // background is taken; the background is refreshed at most once a
                                // minute (1 * 60 * 1000 ms).
                                handler.postDelayed({
                                    if (System.currentTimeMillis() - lastTimeBgUpdate > 1 * 60 * 1000) {
                                        setBgBlur()
                                        lastTimeBgUpdate = System.currentTimeMillis()
                                    }
                                }, 400)
                            }
                        }
                    })
                    onertc.surfaceViewRenderer?.setMirror(false)
                    onertc.surfaceViewRenderer?.let {  remoteRender ->
                        onRemoveRemoteView()
                        onAddRemoteView(remoteRender)
                    }
                    onertc.isInitOrtcViews = true
                }
            }
        }
    }

    private fun showSearch() {
        _binding?.apply {
            composeView.gone()
            // The searching event is tracked only once per fragment instance, though this screen
            // can be shown many times.
            if (!isAnalyticsSearchEventSent) {
                isAnalyticsSearchEventSent = true
                profileViewModel.trackEvent(AnalyticsEvent.chatroulette_searching)
            }
            analyticsTimeManager.startSearchTime()
            analyticsTimeManager.endConnectionTime()
            reconnectionLayout.gone()
            cancelAnimation()
            // Clears the previous partner's blurred background so it never shows during a new
            // search.
            subsBg.setImageBitmap(null)
            swipeViewModel.setEnabled(false)
            if (profileViewModel.userInfo.value?.isWoman() == true) {
                searchLoaderView.show()
                searchLoaderView.setBackPressedListener {
                    appRouter.navigateBack()
                }
            } else {
                searchLayout.show()
            }
            sessionLayout.gone()
            connectionLayout.gone()
            cardView.invisible()
            selfActionsLayout.gone()
            ivFavorite.gone()
            ivRemoveFavorite.gone()
            ivComplaint.gone()
            ivFire.gone()
            messageInputLayout.gone()
            chatRecyclerView.gone()
            messageEditText.hideKeyboard()
            messageEditText.setText("")
            giftsLayout.gone()
            isManPremiumLayout.gone()
            rvHints.gone()
            hintsAdapter.clear()
            nextConversationButton.gone()
            chatAdapter.clear()
            endConversationButton.gone()
            actionsLayout.gone()
            // The background timer is stopped so no frames are captured while no call is shown.
            closeBGTimer()
            setInterlocutorStatus(null)
        }
    }

    private fun showSendGiftDialog(gift: Gift) {
        baseActivity(this).hideBlur()
        // The gift dialog is shown after a balance check even when no session partner id is known;
        // in that case no gift request is sent.
        if (checkBalanceGift(gift)) {
            val id = viewModel.session.value?.userInfo?.id
            if (id != null) viewModel.sendGift(
                gift.id,
                id
            )
            showGiftSentSuccessDialog(gift)
        } else {
            showNotEnoughBalanceGiftDialog(gift)
        }
    }

    /**
     * periodSec is the total run time and intervalSec the spacing of ticks, both in seconds; 60
     * and 5 give about 12 captures.
     */
    private fun startBGTimer(periodSec: Int, intervalSec: Int ) {
        // Any running timer is cancelled first, so only one timer captures at a time.
        closeBGTimer()
        if (timerBg == null) {
            timerBg = object : CountDownTimer(1000L * periodSec, 1000L * intervalSec) {
                override fun onTick(millisUntilFinished: Long) {
                    try {
                        when (currentRtc) {
                            RtcType.onertc -> {
                                oneRtc?.getBitmap {
                                    it?.let { bitmap ->
                                        if (bitmap.width > 0 && bitmap.height > 0) {
                                            removeBlackLinesFromBitmap(bitmap)
                                        }
                                    }
                                }
                            }
                            null -> {}
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFinish() {
                    closeBGTimer()
                }
            }
            timerBg?.start()
        }
    }


    enum class RtcType {
        onertc
    }
}
