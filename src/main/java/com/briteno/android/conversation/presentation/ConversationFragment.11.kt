package com.briteno.android.conversation.presentation

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.transition.Scene
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.example.onertc.ActionEnum
import com.example.onertc.Request
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.baseActivity
import com.briteno.android.app.common.api.socket.FineInfoResponse
import com.briteno.android.app.common.domain.model.ActiveSession
import com.briteno.android.app.setDrawableSize
import com.briteno.android.app.showToast
import com.briteno.android.conversation.presentation.dialog.GiftSelectDialogFragment
import com.briteno.android.conversation.presentation.ortc.OneRtc
import com.briteno.android.conversation.presentation.ortc.RtcInterface
import com.briteno.android.conversation.presentation.ortc.RtcSupportObject
import com.briteno.android.databinding.FragmentConversationNewBinding
import com.raldenor.android.core.utils.DateUtils
import com.raldenor.android.core.utils.runOnUiThread
import com.raldenor.android.core.utils.showIf
import com.raldenor.android.core.utils.withArgs
import io.reactivex.disposables.CompositeDisposable
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ConversationFragment : BaseFragment(), RtcInterface {

    enum class RtcType {
        onertc
    }

    private var currentActiveSession: ActiveSession? = null

    companion object {
        fun create(girlId: Int?, activeSession: ActiveSession?) =
            ConversationFragment()
                .withArgs(
                    "GIRL_ID_KEY" to girlId,
                    "ACTIVE_SESSION_KEY" to activeSession
                )
    }

    private lateinit var handler: Handler
    private lateinit var timer: Timer
    private val compositeDisposable = CompositeDisposable()
    private val giftSelectDialog: GiftSelectDialogFragment = initGiftSelectDialogFragment()
    private var _binding: FragmentConversationNewBinding? = null
    private var vibrator: Vibrator? = null
    private var closedFromSearch = false
    private var fixDisplayButtonsForRecoveryConnection = false
    private var isAfterGooglePayments = false
    private var currentRtc: RtcType? = null
    private var oneRtc: OneRtc? = null

    private lateinit var handlerStatus: Handler

    /**
     * Written from the handler callback and read elsewhere, so it is volatile for cross-thread
     * visibility.
     */
    @Volatile
    private var isBlurringLocked = false
    private lateinit var blurringHandler: android.os.Handler
    /**
     * While enabled, reschedules itself every 400 ms so the blur image keeps tracking the latest
     * remote frame; passing false stops the loop.
     */
    private fun startVideoBlurring(isEnabled: Boolean) {
        try {
            if (isEnabled) {
                isBlurringLocked = true
                // Drops any pending tick first so repeated calls never stack several parallel
                // refresh loops on the handler.
                blurringHandler.removeCallbacksAndMessages(null)
                blurringHandler.postDelayed({
                    isBlurringLocked = false
                    startVideoBlurring(true)
                }, 400)

                try {
                    // Cancels any frame grab still running from the previous tick before launching
                    // a new one. Once the scope's job is cancelled, later launches in it start
                    // already cancelled, so the scope has to be replaced before blurring can
                    // resume.
                    scope.coroutineContext.cancel()

                    scope.launch(Dispatchers.Default) {
                        oneRtc?.getBitmap { frameBitmap ->
                            if (frameBitmap != null) {
                                // The bitmap callback may arrive off the main thread, so the view
                                // update is posted to Main.
                                scope.launch(Dispatchers.Main) {
                                    // The binding may already be null if the view was destroyed
                                    // while the frame was being grabbed.
                                    _binding?.blurImage?.setImageBitmap(frameBitmap)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Stop order matters: remove the pending tick, cancel in-flight grabs, then clear
                // the image, so no late frame repaints it.
                blurringHandler.removeCallbacksAndMessages(null)
                scope.coroutineContext.cancel()

                isBlurringLocked = false
                _binding?.blurImage?.setImageDrawable(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    data class ScreenInfo(
        val bitmap: Bitmap,
        val width: Int,
        val height: Int,
        val countBlackLines: Int,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.apply {
            currentActiveSession = activeSession
            viewModel.setCurrentGirlId(girlId)
            initInsets()
            initKeyboardListener()
            initClickListeners()
            initRecycler()
            initHintsRecycler()
            initObservers()
            cardView.clipToOutline = true
            balanceTextView.setDrawableSize(20)
        }
    }

    internal lateinit var scope: CoroutineScope

    override fun onPause() {
        // Stops the blur refresh loop before the RTC object is paused and released below.
        blurringHandler.removeCallbacksAndMessages(null)
        setBlurViewEnabled(false)
        vibrator?.cancel()
        vibrator = null
        // Marks the call as restorable so onResume shows the reconnection UI instead of starting a
        // new search.
        RtcSupportObject.isRestore = true
        viewModel.disableInConversationListeners()
        profileViewModel.enableOutOfConversationListeners()
        handlerStatus.removeCallbacksAndMessages(null)
        // OneRtc is released on pause and set to null, so every later oneRtc call is a no-op until
        // a new instance is made.
        if(currentRtc == RtcType.onertc) {
            oneRtc?.onPause()
            oneRtc = null
        }
        analyticsTimeManager.clearSearchTime()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // With no session id the call never got past searching, so leaving the screen ends it;
        // onResume then navigates back instead of reconnecting.
        if(RtcSupportObject.sessionId == null) {
            closedFromSearch = true
            endConversation()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Set in onPause when the fragment left while still searching; the screen is popped rather
        // than restored.
        if(closedFromSearch) {
            appRouter.back()
            return
        }
        profileViewModel.disableOutOfConversationListeners()
        viewModel.enableInConversationListeners()
        if(RtcSupportObject.isRestore) {
            if(currentRtc == RtcType.onertc) {
                showReconnectionOrtc()
            } else {
                showReconnection()
            }
        } else {
            showSearch()
        }
        // A session passed in through the arguments is used only once: it is handed to the view
        // model and then cleared, so later resumes take the normal restore path.
        if(currentActiveSession != null) {
            RtcSupportObject.isRestore = true
            showConnection()
            currentActiveSession?.id
            RtcSupportObject.sessionId = currentActiveSession?.id
            viewModel.setCurrentActiveSession(currentActiveSession!!)
            currentActiveSession = null
            viewModel.checkSocketForActiveSession()
        }
        // Rejoins the current session after returning from a payment flow; the flag is cleared
        // first so it runs once.
        if(isAfterGooglePayments) {
            isAfterGooglePayments = false
            RtcSupportObject.sessionId?.let { sessionId ->
                viewModel.rtcJoinSession(sessionId) {}
            }
        }
        // The keep-screen-on flag is set here and cleared in onPause, so it only applies while the
        // call screen is in the foreground.
        val attributes = requireActivity().window.attributes
        attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        requireActivity().window.attributes = attributes
    }

    override fun onStart() {
        super.onStart()
        // Checks the socket only for a fresh conversation; a restore is handled by the
        // reconnection flow in onResume.
        if(!RtcSupportObject.isRestore)
            viewModel.checkSocketConnect()
    }

    override fun onStop() {
        super.onStop()
        fixDisplayButtonsForRecoveryConnection = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Resets the shared RtcSupportObject state so a later conversation starts without restore or
     * session flags.
     */
    override fun onDestroy() {
        RtcSupportObject.conversationOn = false
        RtcSupportObject.isRestore = false
        RtcSupportObject.onDestroy()
        oneRtc?.onDestroy()
        oneRtc = null
        handler.removeCallbacksAndMessages(null)
        viewModel.setClosedJoin(false)
        // Purge drops cancelled tasks and cancel stops the timer; a cancelled Timer cannot be
        // scheduled again.
        timer.purge()
        timer.cancel()
        closeBGTimer()
        swipeViewModel.swipeListener.send(ConversationViewModel.SwipeEnum.RIGHT)
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RtcSupportObject.conversationOn = true
        viewModel.getHints()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = FragmentConversationNewBinding.inflate(inflater, container, false)
        _binding = view

        return _binding?.root
    }

    override fun onBackPressed(): Boolean {
        showExitVideoCallDialog()
        return true
    }

    /**
     * A fine ends the call immediately and leaves the screen.
     */
    override fun callFine(fineInfo: FineInfoResponse) {
        endConversation()
        appRouter.back()
    }

    private fun toggleGiftsVisibility() {
        if (profileViewModel.gifts.value != null) {
            // Showing a dialog after the activity is finishing or the fragment is detached would
            // throw, so it is skipped.
            if (!requireActivity().isFinishing && isAdded) {
                baseActivity().showBlur()
                giftSelectDialog.show(childFragmentManager, null)
            }
        } else {
            showToast(getString(R.string.error))
        }

    }

    private fun toggleManBalanceLayout() {
        _binding?.run {
            // Picks the interpolator from the current visibility: accelerate when sliding out,
            // decelerate when sliding in.
            val scene = Scene(manBalanceLayout)
            val transition = Slide(Gravity.RIGHT).apply {
                duration = 300
                interpolator =
                    if (manBalanceLayout.isShown)
                        AccelerateInterpolator()
                    else
                        DecelerateInterpolator()
            }
            TransitionManager.beginDelayedTransition(manBalanceLayout)
            TransitionManager.go(scene, transition)
            manBalanceLayout.showIf(!manBalanceLayout.isShown)
        }
    }

    private fun togglePublishAudio() {
        // Logs the new mic state, unmute or mute, only when a session id exists.
        oneRtc?.togglePublishAudio { isEnable ->
            RtcSupportObject.sessionId?.let { session ->
                viewModel.rtcSendLog(
                    Request.LOGRequest(
                        session,
                        if(isEnable) ActionEnum.unmute else ActionEnum.mute,
                        date = DateUtils.getDateZeroZone()
                    )
                )
            }
        }
    }

    private fun toggleSubscribeToAudio() {
        oneRtc?.toggleSubscribeToAudio()
    }

    override fun onAddLocalView(view: View) {
        _binding?.publisherContainer?.addView(view)
    }

    override fun onAddRemoteView(view: View) {
        _binding?.subscriberContainer?.addView(view)
    }

    override fun onRemoveLocalView() {
        _binding?.publisherContainer?.removeAllViews()
    }

    override fun onRemoveRemoteView() {
        _binding?.subscriberContainer?.removeAllViews()
    }

    override fun onSetAudioEnabled(isEnabled: Boolean) {
        // The close overlay is shown when audio is disabled, so the visibility is the inverse of
        // isEnabled.
        _binding?.shareButtonClose?.visibility = if (!isEnabled) View.VISIBLE else View.GONE
    }

    override fun onSetMicEnabled(isEnabled: Boolean) {
        _binding?.micButtonClose?.visibility = if (!isEnabled) View.VISIBLE else View.GONE
    }

    override fun ortcNotConnected(id: String) {
        // RTC callbacks may come from non-UI threads, so toasts and view model calls are posted to
        // the UI thread.
        runOnUiThread {
            showToast(id)
        }
    }

    override fun ortcConnected(id: String) {
        runOnUiThread {
            showToast(id)
            viewModel.rtcSendLog(
                Request.LOGRequest(
                    RtcSupportObject.sessionId ?: "",
                    ActionEnum.connection,
                    date = DateUtils.getDateZeroZone()
                )
            )
        }
    }

    override fun ortcSendSignal(webrtcSignalRequest: Request.WebrtcSignalRequest) {
        webrtcSignalRequest.toString()
        runOnUiThread {
            viewModel.rtcSendWebrtcSignal(webrtcSignalRequest)
        }
    }

    override fun ortcSendLog(logRequest: Request.LOGRequest) {
        runOnUiThread {
            viewModel.rtcSendLog(logRequest)
        }
    }

}
