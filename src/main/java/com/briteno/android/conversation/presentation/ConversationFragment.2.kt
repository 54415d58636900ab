package com.briteno.android.conversation.presentation

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.View
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.briteno.android.R
import com.briteno.android.app.App
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.analytics.AnalyticsTimeManager
import com.briteno.android.app.common.domain.model.ActiveSession
import com.briteno.android.app.common.domain.model.ChatMessage
import com.briteno.android.app.common.domain.model.Gift
import com.briteno.android.app.utils.ImageUtils
import com.briteno.android.conversation.presentation.dialog.GiftSelectDialogFragment
import com.briteno.android.conversation.presentation.ortc.OneRtc
import com.briteno.android.conversation.presentation.ortc.RtcInterface
import com.briteno.android.conversation.presentation.ortc.RtcSupportObject
import com.briteno.android.databinding.FragmentConversationNewBinding
import com.raldenor.android.core.utils.args
import com.raldenor.android.core.utils.hideKeyboard
import com.raldenor.android.core.utils.withArgs
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Timer
import nf.i0_2
import nf.j0_2
import nf.v0_2
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConversationFragment: BaseFragment(), RtcInterface {

    private val LOG_ORTC: String = "_log_ortc_ConvFrag"

    companion object {

        private const val GIRL_ID_KEY = "GIRL_ID_KEY"
        private const val ACTIVE_SESSION_KEY = "ACTIVE_SESSION_KEY"

        /**
         * Both arguments may be null and are stored in the fragment arguments, so they survive
         * fragment recreation.
         */
        fun create(girlId: Int?, activeSession: ActiveSession?): ConversationFragment {
            return ConversationFragment().withArgs(GIRL_ID_KEY to girlId, ACTIVE_SESSION_KEY to activeSession)
        }
    }

    private val girlId: Int? by args(GIRL_ID_KEY)
    private val activeSession: ActiveSession? by args(ACTIVE_SESSION_KEY)

    var _binding: FragmentConversationNewBinding? = null

    enum class RtcType {
        onertc
    }

    val viewModel: ConversationViewModel by viewModel()
    private val complainViewModel: ComplainViewModel by viewModel()
    private val swipeViewModel: SwipeViewModel by sharedViewModel()
    private val analyticsTimeManager: AnalyticsTimeManager by inject()
    private val gson: Gson by inject()

    private var fixDisplayButtonsForRecoveryConnection = false

    private val chatAdapter = ChatAdapter()
    private val hintsAdapter = HintsAdapter({
        profileViewModel.trackEvent(AnalyticsEvent.video_chat_send_auto_m)
        if (it.isNotEmpty()) {
            // Blocked hint text is not sent. A local notice is added to the chat instead.
            if (ignoredMessageTextPattern.c(it)) {
                chatAdapter.addMessage(
                    ChatMessage(messageText = getString(R.string.videoChatVC_messageNotAllowed)),
                    true
                )
            } else {
                // Nothing is sent when there is no active RTC session id.
                RtcSupportObject.sessionId?.let { sessionId -> viewModel.sendMessage(it, sessionId) }
            }
        }
    }, {
        _binding?.rvHints?.visibility = if (it) View.VISIBLE else View.GONE
        // Once the hints are hidden, isClosedHints stays true. It is never reset here.
        if (!it) isClosedHints = true
    })
    private var messageCount: Int = 0

    private var isClosedHints: Boolean = false
    private var isKeyboardVisib: Boolean = false
    private var isNextClicked: Boolean = false

    private var isPrem = false
    private var isAfterExitDialog = false
    private var isAfterGooglePayments = false
    private var isAnalyticsSearchEventSent = false
    private var isAnalyticsConnectionEventSent = false
    private var currentActiveSession: ActiveSession? = null
    private var ivFavoriteVisible: Boolean = false
    private var ivRemoveFavoriteVisible: Boolean = false
    private var giftsLayoutVisible: Boolean = false

    private var handler: Handler? = Handler(Looper.getMainLooper())
    private var handlerStatus: Handler = Handler(Looper.getMainLooper())
    private var onRepeatStreamReceivedDisposable: Disposable? = null

    private var oneRtc: OneRtc? = null

    val imageUtils = ImageUtils()

    private var timer: Timer? = Timer(false)

    private var shouldRecreateStream = false

    private val mDisplayHeight = App.INSTANCE.resources.displayMetrics.heightPixels
    private val mDisplayWidth = App.INSTANCE.resources.displayMetrics.widthPixels

    private val giftSelectDialog = GiftSelectDialogFragment.create()

    private val compositeDisposable = CompositeDisposable()

    private val powerTime = 50L
    private val powerAmpl = 125
    /**
     * Five pulses. Each is 0 ms off and then 50 ms on at amplitude 125, so the pattern runs 250 ms
     * in total.
     */
    private val waveTime = longArrayOf(0, powerTime, 0, powerTime, 0, powerTime, 0, powerTime, 0, powerTime)
    private val waveAmpl = intArrayOf(0, powerAmpl, 0, powerAmpl, 0, powerAmpl, 0, powerAmpl, 0, powerAmpl)
    private var vibrator: Vibrator? = null

    private var closedFromSearch: Boolean = false

    private var currentRtc: RtcType = RtcType.onertc

    private fun handleOrtcSession() {
        _binding?.apply {
            // The subscriber view is stretched to the display size read once when the fragment was
            // built, so a later rotation does not change it.
            val params = subscriberContainer.layoutParams
            params?.height = mDisplayHeight
            params?.width = mDisplayWidth
            subscriberContainer.layoutParams = params
            // Connection UI is not shown while the reconnection layout is visible. The container
            // is still resized to full screen first.
            if (reconnectionLayout.isVisible)
                return
            showConnection()
        }
    }

    /**
     * Stops the server session only when a session id exists, but always cancels any search in
     * progress and ends the RTC call.
     */
    private fun endConversation() {
        RtcSupportObject.sessionId
        RtcSupportObject.sessionId?.let {
            viewModel.stopConversation(it)
        }
        viewModel.cancelSearch()
        oneRtc?.endConversation()
    }

    private fun cycleCamera() {
        oneRtc?.cycleCamera()
    }

    private var timerBg: CountDownTimer? = null
    /**
     * Volatile so a change made on one thread is seen by reads on any other thread.
     */
    @Volatile
    private var isBlurringLocked = false

    private var blurringHandler: Handler? = Handler(Looper.getMainLooper())

    private var lastTimeBgUpdate: Long = 0L

    private var mVideoHeight = 0
    private var mCountBlackLines = 0

    var scope: i0_2 = j0_2.a(v0_2.b())

    // Shows the interlocutor's avatar once stateUpTime seconds have passed since createTime.
    private fun checkStatusTimer(stateUpTime: Int, createTime: String) {
        try {
            // The trailing Z parses the zone offset, so the result compares directly with the UTC
            // millis taken below.
            val dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ssZ")
            val dateTime = DateTime.parse(createTime, dateFormatter)
            val now = DateTime.now(DateTimeZone.UTC).millis
            val due = dateTime.millis
            // Shows the avatar only after stateUpTime seconds have passed since createTime.
            // Example: stateUpTime 30 and createTime 10 s ago give a post delayed by 30000 - 10000
            // = 20000 ms. If the time has already passed, the avatar is set at once.
            if (now - due < stateUpTime * 1000) {
                // Clears any pending avatar post so a repeated call leaves only one scheduled
                // update.
                handlerStatus.removeCallbacksAndMessages(null)
                handlerStatus.postDelayed({
                    val user = viewModel.session.value
                    val firstAvatar =
                        user?.userInfo
                    val ava = firstAvatar?.avatar

                    // Uses userInfo.avatar when present, otherwise avatarUrl, and an empty string
                    // when both are absent.
                    val avatar = if (user == null || firstAvatar == null || ava == null) viewModel.session.value?.userInfo?.avatarUrl ?: "" else ava

                    _binding?.interlocutorStatus?.setAvatar(avatar, true)
                }, stateUpTime * 1000 - (now - due))
            } else {
                handlerStatus.removeCallbacksAndMessages(null)
                val user = viewModel.session.value
                val firstAvatar =
                    user?.userInfo
                val ava = firstAvatar?.avatar

                val avatar = if (user == null || firstAvatar == null || ava == null) viewModel.session.value?.userInfo?.avatarUrl ?: "" else ava

                _binding?.interlocutorStatus?.setAvatar(avatar, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Nulls the timer after cancelling so a later start does not reuse a cancelled instance.
     */
    private fun closeBGTimer() {
        timerBg?.cancel()
        timerBg = null
    }

    private fun checkBalanceGift(gift: Gift): Boolean {
        // A missing user info counts as a zero balance, so a gift with any positive cost is
        // refused.
        val userBalance = profileViewModel.userInfo.value?.balanceInSeconds ?: 0f
        return userBalance >= gift.costInSeconds
    }

    private fun cancelAnimation() {
        _binding?.apply {
            // Stops the reaction animation and rewinds it to frame 0, so the next play starts from
            // the beginning.
            lavReaction.i()
            lavReaction.clearAnimation()
            lavReaction.frame = 0
        }
    }

    /**
     * If the keyboard is open, only the keyboard is hidden and the blur is left as it is. The blur
     * is turned off only when the keyboard is already closed.
     */
    private fun checkHideSafeVideo() {
        try {
            if (isKeyboardVisib) {
                _binding?.messageInputLayout?.let {
                    hideKeyboard(it)
                }
            } else {
                    setBlurViewEnabled(false)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
