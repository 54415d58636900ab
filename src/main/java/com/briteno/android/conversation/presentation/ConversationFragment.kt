/*
 * Runs the video-chat screen through its search, connection, conversation and reconnection
 * layouts, driven by LiveData from ConversationViewModel, ComplainViewModel, SwipeViewModel and
 * the inherited profileViewModel. It also implements RtcInterface so a OneRtc call can attach its
 * renderers and report connection, signalling and log events back here. A new session creates
 * OneRtc and its views; new-peer, offer and answer events feed SDP into it, and ortcConnected
 * switches to the conversation layout. When a session closes, onSessionChanged either starts a new
 * search, leaves the screen, or routes to the balance or sign-in screen. Session id, restore flag
 * and audio settings are shared through RtcSupportObject, which onPause and onResume use to show a
 * reconnection state on return.
 */
package com.briteno.android.conversation.presentation

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.Shader
import android.media.ThumbnailUtils
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Scene
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.briteno.android.R
import com.briteno.android.app.App
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.analytics.AnalyticsParamPlace
import com.briteno.android.app.analytics.AnalyticsParamStateChatEnded
import com.briteno.android.app.analytics.AnalyticsParamStatePaymentScreen
import com.briteno.android.app.analytics.AnalyticsParamTypeVideoChat
import com.briteno.android.app.analytics.AnalyticsTimeManager
import com.briteno.android.app.baseActivity
import com.briteno.android.app.common.api.socket.ComplainReason
import com.briteno.android.app.common.api.socket.FineInfoResponse
import com.briteno.android.app.common.api.socket.ReactionType
import com.briteno.android.app.common.domain.model.ActiveSession
import com.briteno.android.app.common.domain.model.ChatMessage
import com.briteno.android.app.common.domain.model.Gift
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.common.domain.model.StateEnum
import com.briteno.android.app.common.domain.model.TypeSessionEnum
import com.briteno.android.app.common.domain.model.UserInfo
import com.briteno.android.app.common.domain.model.UserInterlocutorInfo
import com.briteno.android.app.common.domain.model.getBalanceDiamond
import com.briteno.android.app.common.domain.model.isAuthorized
import com.briteno.android.app.common.domain.model.isPremium
import com.briteno.android.app.common.domain.model.isWoman
import com.briteno.android.app.disableTemp
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.app.navigation.ScreenPool.ApplicationScreen
import com.briteno.android.app.navigation.ScreenPool.AuthScreen
import com.briteno.android.app.setDrawableSize
import com.briteno.android.app.showToast
import com.briteno.android.app.utils.ImageUtils
import com.briteno.android.conversation.presentation.ConversationViewModel.ToastInfo
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.conversation.presentation.dialog.GiftSelectDialogFragment
import com.briteno.android.conversation.presentation.ortc.CustomSdpObserver
import com.briteno.android.conversation.presentation.ortc.IceServerService
import com.briteno.android.conversation.presentation.ortc.OneRtc
import com.briteno.android.conversation.presentation.ortc.RtcInterface
import com.briteno.android.conversation.presentation.ortc.RtcSupportObject
import com.briteno.android.conversation.presentation.ortc.TextureViewRenderer
import com.briteno.android.conversation.presentation.view.TypingComposable
import com.briteno.android.databinding.FragmentConversationNewBinding
import com.bumptech.glide.Glide
import com.example.onertc.ActionEnum
import com.example.onertc.NewPeerResponse
import com.example.onertc.PeerSignalResponse
import com.example.onertc.Request
import com.example.onertc.Request.LOGRequest
import com.example.onertc.Request.PeerConnectedRequest
import com.example.onertc.Request.WebrtcSignalRequest
import com.example.onertc.ServerError
import com.google.gson.Gson
import com.raldenor.android.core.utils.DateUtils
import com.raldenor.android.core.utils.args
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getColorCompat
import com.raldenor.android.core.utils.getDisplayHeight
import com.raldenor.android.core.utils.getDisplayWidth
import com.raldenor.android.core.utils.getDrawableCompat
import com.raldenor.android.core.utils.gone
import com.raldenor.android.core.utils.hideKeyboard
import com.raldenor.android.core.utils.invisible
import com.raldenor.android.core.utils.runOnUiThread
import com.raldenor.android.core.utils.show
import com.raldenor.android.core.utils.showIf
import com.raldenor.android.core.utils.withArgs
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.SessionDescription

/**
 * Phone-number piece of the message filter: an optional plus, ones and dash, then an optional
 * three-digit area code in optional parentheses, three digits, an optional dash and four digits,
 * so "555-123-4567" and "(555)1234567" match. The extra + signs make those quantifiers possessive,
 * so a part once matched is never given back to the rest of the pattern.
 */
private const val phoneRegex = "([+]?1+[-]?)?+([(]?+([0-9]{3})?+[)]?)?+[-]?+[0-9]{3}+[-]?+[0-9]{4}"

// Matches messages that contain links, phone numbers, e-mails or mentions of other services
val ignoredMessageTextPattern =
    ".*(${Patterns.WEB_URL}|$phoneRegex|${Patterns.EMAIL_ADDRESS}|Кумит|куми|лакикраш|coomeet|luckycrush|whatsapp|snapchat|instagram|инста|inst).*".toRegex(
        RegexOption.IGNORE_CASE
    )

/**
 * The suppressed lint check covers text built by concatenation, as in userInfoObserver where a
 * colon is appended to a string resource.
 */
@SuppressLint("SetTextI18n")
class ConversationFragment: BaseFragment(), RtcInterface {

    private val LOG_ORTC: String = "_log_ortc_ConvFrag"

    companion object {
        private const val GIRL_ID_KEY = "GIRL_ID_KEY"
        private const val ACTIVE_SESSION_KEY = "ACTIVE_SESSION_KEY"
        /**
         * How long the next-conversation button stays disabled and shows its passive icon after a
         * conversation appears; read only by lockNextWithButtonDuration.
         */
        private const val SEARCH_TIME_OUT_MILLIS = 5000L

        /**
         * Both arguments may be null and are read back through the args delegates below; a
         * non-null girlId makes showConversation report the chat as private instead of random, and
         * a non-null activeSession is rejoined once in onResume.
         */
        fun create(girlId: Int?, activeSession: ActiveSession?) = ConversationFragment().withArgs(
                GIRL_ID_KEY to girlId,
                ACTIVE_SESSION_KEY to activeSession
        )
    }

    private val girlId: Int? by args(GIRL_ID_KEY)
    private val activeSession: ActiveSession? by args(ACTIVE_SESSION_KEY)

    // Set in onCreateView and cleared in onDestroyView; most code reads it through _binding?. so
    // callbacks that arrive after the view is gone do nothing instead of throwing.
    var _binding: FragmentConversationNewBinding? = null

    // currentRtc holds this single value once an ortc session starts and stays null before that,
    // so the when blocks in the complaint and frame-sampling code do nothing until a call exists.
    enum class RtcType {
        onertc
    }

    // Activity-scoped, so session and socket state survive this fragment; complainViewModel below
    // is scoped to the fragment itself.
    val viewModel by sharedViewModel<ConversationViewModel>()
    private val complainViewModel: ComplainViewModel by viewModel()
    private val swipeViewModel: SwipeViewModel by sharedViewModel()
    private val analyticsTimeManager: AnalyticsTimeManager by inject()
    private val gson: Gson by inject()

    // True from showConversation until onStop; only while it is set does the keyboard inset
    // listener hide and restore the session buttons, so the search and connection screens keep
    // their own visibility.
    private var fixDisplayButtonsForRecoveryConnection = false

    private val chatAdapter = ChatAdapter()
    // First lambda handles a tapped hint: it runs the same filter as typed text and, on a match,
    // shows the not-allowed notice locally as the user's own message instead of sending. The
    // second lambda gets the hint row's visibility; once the row is hidden, isClosedHints is set
    // and a right swipe no longer brings it back.
    private val hintsAdapter = HintsAdapter({
        profileViewModel.trackEvent(AnalyticsEvent.video_chat_send_auto_m)
        if (it.isNotEmpty()) {
            if (ignoredMessageTextPattern.matches(it)) {
                chatAdapter.addMessage(
                    ChatMessage(message = getString(R.string.videoChatVC_messageNotAllowed)),
                    true
                )
            } else {
                RtcSupportObject.sessionId?.let { sessionId -> viewModel.sendMessage(it, sessionId) }
            }
        }
    }, {
        _binding?.rvHints?.visibility = if (it) View.VISIBLE else View.GONE
        if (!it) isClosedHints = true
    })
    // Unread counter shown on mailView while the controls are swiped away; cleared on a right
    // swipe or when a message arrives with the controls visible.
    private var messageCount: Int = 0

    private var isClosedHints: Boolean = false
    // Updated by the messageInputLayout inset listener; checkHideSafeVideo uses it to decide
    // whether a tap closes the keyboard or removes the blur.
    private var isKeyboardVisib: Boolean = false
    // Raised for 2 s after a tap on next; onSessionChanged reads it to log the closed chat as
    // ended_next_myself instead of dont_end_myself.
    private var isNextClicked: Boolean = false

    private var isPrem = false
    // Set when the user confirms the exit dialog; makes onSessionChanged leave the screen instead
    // of searching again and stops ortcNotConnected from showing the reconnection overlay.
    private var isAfterExitDialog = false
    // Set when a purchase flow opened from this screen reports back; onResume clears it and
    // rejoins the current session once.
    private var isAfterGooglePayments = false
    // This flag and the next one make the search and connection-screen analytics events fire once
    // per session; onSessionChanged resets both.
    private var isAnalyticsSearchEventSent = false
    private var isAnalyticsConnectionEventSent = false
    // Copy of the activeSession argument, consumed and set back to null in the first onResume so
    // the rejoin happens only once.
    private var currentActiveSession: ActiveSession? = null
    // Remembered visibility of the favorite icons and gifts panel, saved before the keyboard or a
    // left swipe hides them and used to restore exactly what was showing.
    private var ivFavoriteVisible: Boolean = false
    private var ivRemoveFavoriteVisible: Boolean = false
    private var giftsLayoutVisible: Boolean = false

    private var handler = Handler(Looper.getMainLooper())
    // Kept apart from handler so the delayed avatar reveal can be cleared with
    // removeCallbacksAndMessages(null) without dropping other pending posts.
    private var handlerStatus: Handler = Handler(Looper.getMainLooper())
    private var onRepeatStreamReceivedDisposable: Disposable? = null

    private var oneRtc: OneRtc? = null

    val imageUtils = ImageUtils()

    private var timer: Timer = Timer(false)

    private var shouldRecreateStream = false

    // Read once when the fragment is constructed; handleOrtcSession stretches the remote video
    // container to these sizes before the first frame arrives.
    private val mDisplayHeight = App.INSTANCE.resources.displayMetrics.heightPixels
    private val mDisplayWidth = App.INSTANCE.resources.displayMetrics.widthPixels

    // Created once per fragment and filled with gifts by initGiftSelectDialogFragment whenever the
    // gift list updates.
    private val giftSelectDialog = GiftSelectDialogFragment.create()

    // Holds the frame-processing subscriptions; removeBlackLinesFromBitmap clears it before each
    // run so only the latest frame's result reaches the views, and onDestroy clears it for good.
    private val compositeDisposable = CompositeDisposable()

    // Paired with waveAmpl for VibrationEffect.createWaveform: segment i lasts waveTime[i] ms at
    // waveAmpl[i], giving a 0 ms silent start and two 90 ms segments at default strength, 180 ms
    // of buzz played once because the repeat index is -1.
    private val waveTime = longArrayOf(0, 90, 90)
    private val waveAmpl = intArrayOf(0, VibrationEffect.DEFAULT_AMPLITUDE, VibrationEffect.DEFAULT_AMPLITUDE)
    private var vibrator: Vibrator? = null

    // Set in onPause when the screen is left before any session existed; the next onResume then
    // exits instead of resuming.
    private var closedFromSearch: Boolean = false

    private var currentRtc: RtcType? = null

    // Stretches the remote video container to the full display before the first frame, after which
    // onFrameResolutionChanged fits its height to the video. If the reconnection overlay is
    // already showing, it is kept and the connection screen is not shown.
    private fun handleOrtcSession() {
        _binding?.apply {
            val params = subscriberContainer.layoutParams
            params?.height = mDisplayHeight
            params?.width = mDisplayWidth
            subscriberContainer.layoutParams = params
            if (reconnectionLayout.isVisible)
                return
            showConnection()
        }
    }

    // Stops the server session when an id is known, cancels any running search and tears down the
    // peer call; each step is null-guarded, so with no session it only cancels the search.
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

    // Periodic frame-sampling timer created by startBGTimer; closeBGTimer cancels it and sets it
    // back to null.
    private var timerBg: CountDownTimer? = null
    @Volatile
    private var isBlurringLocked = false

    private var blurringHandler: Handler = Handler(Looper.getMainLooper())

    // Time of the last background-blur refresh; onFrameResolutionChanged refreshes at most once a
    // minute, and onFirstFrameRendered resets this to 0 so the next resolution change refreshes at
    // once.
    private var lastTimeBgUpdate: Long = 0L

    // Scaled height of the remote video and the remaining screen space below it, written both by
    // onFrameResolutionChanged and by the frame scan in removeBlackLinesFromBitmap.
    private var mVideoHeight = 0
    private var mCountBlackLines = 0

    // Used only by the pre-Android 12 blur loop in startVideoBlurring, which cancels the scope's
    // children on every tick and when blurring stops.
    var scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    // Shows the interlocutor's avatar once stateUpTime seconds have passed since createTime.
    private fun checkStatusTimer(stateUpTime: Int, createTime: String) {
        try {
            // The pattern carries a zone offset (Z), so createTime parses to an absolute instant
            // that can be compared with the UTC "now" below; a string that does not fit throws and
            // is only printed.
            val dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ssZ")
            val dateTime = DateTime.parse(createTime, dateFormatter)
            val now = DateTime.now(DateTimeZone.UTC).millis
            val due = dateTime.millis
            // Example: stateUpTime 10 and a session created 4 s ago give now - due = 4000 < 10000,
            // so the avatar is revealed after 10000 - 4000 = 6000 ms; created 12 s ago, it is
            // shown at once in the else branch.
            if (now - due < stateUpTime * 1000) {
                // Drops any reveal still pending from an earlier session so only the latest timer
                // can fire.
                handlerStatus.removeCallbacksAndMessages(null)
                handlerStatus.postDelayed({
                    val user = viewModel.session.value
                    val firstAvatar =
                        user?.userInfo
                    val ava = firstAvatar?.avatar

                    // Prefers userInfo.avatar, then userInfo.avatarUrl, then an empty string; it
                    // is read when the post runs, so it reflects the session current at that
                    // moment.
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

    // Nulling the field after cancel is what lets startBGTimer build a new timer.
    private fun closeBGTimer() {
        timerBg?.cancel()
        timerBg = null
    }

    // Compares the user's balance in seconds with the gift's cost; an unknown user counts as 0, so
    // only gifts costing 0 or less pass. Example: balance 30.5 against cost 30 gives true.
    private fun checkBalanceGift(gift: Gift): Boolean {
        val userBalance = profileViewModel.userInfo.value?.balanceInSeconds ?: 0f
        return userBalance >= gift.costInSeconds
    }

    // Stops the reaction animation and rewinds it to frame 0 so the next playAnimation starts from
    // the beginning.
    private fun cancelAnimation() {
        _binding?.apply {
            lavReaction.cancelAnimation()
            lavReaction.clearAnimation()
            lavReaction.frame = 0
        }
    }

    // With the keyboard open, a tap on the video only closes the keyboard; with it closed, the
    // same tap removes the safeVideo blur.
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

    private var isMailVisib = false
    private var isBalanceVisib = false
    private var isPremiumVisib = false
    private var isConfirmDisconnect: Boolean = false
    private val binding: FragmentConversationNewBinding
        get() = requireNotNull(_binding)

    private fun initClickListeners() {
        _binding?.run {
            // Ending from the search screen leaves at once, without the confirmation dialog that
            // endConversationButton shows.
            endSearchButton.setOnClickListener {
                endSearchButton.disableTemp(handler)
                endConversation()
                appRouter.exit()
            }

            endConversationButton.setOnClickListener {
                endConversationButton.disableTemp(handler)
                showExitVideoCallDialog()
            }

            mEndConversationButton.setOnClickListener {
                mEndConversationButton.disableTemp(handler)
                profileViewModel.trackEvent(AnalyticsEvent.chatroulette_searching_ended)
                endConversation()
                appRouter.exit()
            }

            // isNextClicked is raised for 2 s so the session close caused by nextConversation is
            // logged as the user's own skip; without a session id only the flag is set.
            nextConversationButton.setOnClickListener {
                nextConversationButton.disableTemp(handler)
                isNextClicked = true
                handler.postDelayed({
                    isNextClicked = false
                }, 2000)
                RtcSupportObject.sessionId?.let {
                    viewModel.nextConversation(it)
                }
            }

            micButton.setOnClickListener {
                micButton.disableTemp(handler)
                togglePublishAudio()
            }

            shareButton.setOnClickListener {
                shareButton.disableTemp(handler)
                toggleSubscribeToAudio()
            }

            // Filtered text is never sent: the not-allowed notice is added locally as the user's
            // own message. The typing indicator is switched off before a real send, and the field
            // is cleared in both cases.
            sendMessageButton.setOnClickListener {
                val message = messageEditText.text

                if (message.isNullOrEmpty().not()) {
                    if (ignoredMessageTextPattern.matches(message)) {
                        val messageStr = getString(R.string.videoChatVC_messageNotAllowed)
                        chatAdapter.addMessage(ChatMessage(message = messageStr), true)
                    } else {
                        RtcSupportObject.sessionId?.let {
                            viewModel.sendTyping(false)
                            viewModel.sendMessage(
                                message.toString(),
                                it
                            )
                        }
                    }
                    messageEditText.setText("")
                }
            }

            messageEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?, p1: Int, p2: Int, p3: Int
                ) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                // Women get a disabled send icon while the field is empty and never the gift
                // button; men see the gift button only with an empty field and a premium account.
                // The real send button appears as soon as there is text, and each change may send
                // a typing ping, rate-limited by observeTyping.
                override fun afterTextChanged(s: Editable?) {
                    if (profileViewModel.userInfo.value.isWoman()) {
                        giftButton.isVisible = false
                        sendMessageButtonDisabled.isVisible = s.isNullOrEmpty()
                    } else {
                        giftButton.isVisible = s.isNullOrEmpty() && profileViewModel.isPremium()
                    }

                    observeTyping()
                    sendMessageButton.isVisible = s.isNullOrEmpty().not()

                }
            })

            // Keyboard Done follows the send-button path without the sendTyping(false) call;
            // returning true consumes the action so the default Done handling does not run, and
            // any other action is left to the system.
            messageEditText.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (messageEditText.text != null) {
                        val message = messageEditText.text
                        if (message.isNullOrEmpty().not()) {
                            if (ignoredMessageTextPattern.matches(message)) {
                                val messageStr = getString(R.string.videoChatVC_messageNotAllowed)
                                chatAdapter.addMessage(ChatMessage(message = messageStr), true)
                            } else {
                                RtcSupportObject.sessionId?.let {
                                    viewModel.sendMessage(
                                        message.toString(),
                                        it
                                    )
                                }
                            }
                            messageEditText.setText("")
                        }
                    }

                    true
                } else {
                    false
                }
            }

            // Adds the partner to favorites and, when a nick is known, shows the toast strip with
            // the nick plus a gendered phrase; gender "F" picks the feminine text and anything
            // else, null included, the masculine one.
            ivFavorite.setOnClickListener {
                ivFavorite.disableTemp(handler)
                viewModel.session.value?.userInfo?.id?.let {
                    viewModel.addToFavorite(it)
                }
                val nick = viewModel.session.value?.userInfo?.nick
                nick?.let {
                    val gender = viewModel.session.value?.userInfo?.gender?.let {
                        if (it == "F") Role.WOMAN else Role.MAN
                    }
                    val string = if (gender == Role.WOMAN) {
                        getString(R.string.addListFavorite_text)
                    } else {
                        getString(R.string.addListFavorite_text_m)
                    }
                    val toastInfo =
                        ConversationViewModel.ToastInfo(
                            textToast = "${it} $string",
                            isAddBtnVisible = false,
                            isStarVisible = false,
                            paddingTextEndDp = 46,
                        )
                    viewModel.showAddedToFavoritesInterVisible(toastInfo)
                }
            }

            ivRemoveFavorite.setOnClickListener {
                removeFavorite(ivRemoveFavorite)
            }

            // Premium users open the gift picker; everyone else gets the present dialog, whose
            // action leads to the premium info dialog and then the purchase flow with the current
            // user's id, or an empty string, as partnerId.
            giftButton.setOnClickListener {
                giftButton.disableTemp(handler)
                if (profileViewModel.isPremium()) {
                    toggleGiftsVisibility()
                } else {
                    showPresentDialogFragment {
                        showPremiumInfoDialog({
                            val source = AnalyticsParamStatePaymentScreen.need_premium_for_give_present
                            val partnerId = profileViewModel.userInfo.value?.id?.toString() ?: ""
                            checkProductsToBuyDialog(source, partnerId)
                        }, null)
                    }
                }
            }

            premiumLayout.setOnClickListener {
                toggleManBalanceLayout()
            }

            // Closes or opens the balance panel and starts the purchase flow; its callback sets
            // isAfterGooglePayments so the next onResume rejoins the session.
            icPlus.setOnClickListener {
                toggleManBalanceLayout()

                checkProductsToBuyDialog(AnalyticsParamStatePaymentScreen.tap_balance, "") {
                    isAfterGooglePayments = true
                }
            }

            refreshButton.setOnClickListener {
                refreshButton.disableTemp(handler)
                cycleCamera()
            }

            // Sends the reaction only inside a session and plays the animation locally without
            // waiting for the server.
            ivFire.setOnClickListener {
                ivFire.disableTemp(handler)
                RtcSupportObject.sessionId?.let {
                    viewModel.sendReaction(it, ReactionType.fire)
                    showAnimateFireReaction()
                }
            }

            // Posting RIGHT runs the RIGHT branch of swipeObserver, which brings the controls back
            // and clears the unread count.
            mailView.setOnClickListener {
                swipeViewModel.swipeListener.postValue(ConversationViewModel.SwipeEnum.RIGHT)
            }

            // Grabs the partner's frame and then the user's own frame and encodes both to base64
            // JPEG one after the other before asking for a reason. Block goes through a
            // confirmation; women send at once; men complaining about a favorite confirm first;
            // others send at once. If either frame is missing, the reason dialog still appears and
            // handleComplainReason sends without photos or session id.
            ivComplaint.setOnClickListener {
                ivComplaint.disableTemp(handler)
                when (currentRtc) {
                    RtcType.onertc -> {
                        oneRtc?.getBitmap { bitmap ->
                            oneRtc?.getMyBitmap { myBitmap ->
                                if (myBitmap != null && bitmap != null) {
                                    // Both screenshots are encoded before the complaint dialog is shown
                                    ImageUtils().encodeJpegBase64Async(requireContext(), myBitmap) { myEnc ->
                                        if (isAdded) {
                                            // isAdded is checked after each asynchronous step
                                            // because requireContext and showing dialogs throw
                                            // once the fragment is detached.
                                            ImageUtils().encodeJpegBase64Async(requireContext(), bitmap) { interEnc ->
                                                if (isAdded) {
                                                    val nick = viewModel.session.value?.userInfo?.nick ?: ""
                                                    showComplainDialog(nick) { reason ->
                                                        if (isAdded) {
                                                            val userId = viewModel.session.value?.userInfo?.id
                                                            val sessionId = viewModel.session.value?.id
                                                            if (reason == ComplainReason.block) {
                                                                showConfirmationDialog {
                                                                    sendBlockComplaint(userId, sessionId, myEnc, interEnc)
                                                                }
                                                            } else if (profileViewModel.userInfo.value.isWoman()) {
                                                                complainViewModel.sendComplain(
                                                                    reason,
                                                                    userId,
                                                                    sessionId = sessionId,
                                                                    complainerPhoto = myEnc,
                                                                    defendantPhoto = interEnc
                                                                ) {
                                                                    trackComplaint(userId)
                                                                }
                                                            } else if (viewModel.session.value?.userInfo?.isFavorite == 1) {
                                                                showComplainFavoriteDialog {
                                                                    sendReasonComplaint(reason, userId, sessionId, myEnc, interEnc)
                                                                }
                                                            } else {
                                                                complainViewModel.sendComplain(
                                                                    reason,
                                                                    userId,
                                                                    sessionId = sessionId,
                                                                    complainerPhoto = myEnc,
                                                                    defendantPhoto = interEnc
                                                                ) {
                                                                    trackComplaint(userId)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    val nick = viewModel.session.value?.userInfo?.nick ?: ""
                                    showComplainDialog(nick) { reason ->
                                        handleComplainReason(reason)
                                    }
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    // The whole layout is hidden while the activity is in picture-in-picture mode and shown again
    // when it returns.
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        if (isInPictureInPictureMode) {
            _binding?.root?.visibility = View.INVISIBLE
        } else {
            _binding?.root?.visibility = View.VISIBLE
        }
    }

    // The blocked analytics event is logged only from onSuccess, and only if the fragment is still
    // attached at that point.
    private fun sendBlockComplaint(userId: Int?, sessionId: String?, myImage: String, interlocutorImage: String) {
        if (isAdded) {
            complainViewModel.sendComplain(
                ComplainReason.block,
                userId,
                sessionId = sessionId,
                complainerPhoto = myImage,
                defendantPhoto = interlocutorImage,
                onSuccess = {
                    if (isAdded) {
                        profileViewModel.trackEvent(
                            AnalyticsEvent.blocked,
                            mapOf(
                                "place" to "video_chat",
                                "companion" to "$userId"
                            )
                        )
                    }
                }
            )
        }
    }

    // Logs the complaint event with the partner id, which shows as "null" in the map when unknown.
    private fun trackComplaint(userId: Int?) {
        if (isAdded) {
            profileViewModel.trackEvent(
                AnalyticsEvent.complaint,
                mapOf(
                    "place" to "video_chat",
                    "companion" to "$userId"
                )
            )
        }
    }

    // Same success-only logging as sendBlockComplaint, under the complaint event and for any
    // reason.
    private fun sendReasonComplaint(complainReason: ComplainReason, userId: Int?, sessionId: String?, myImage: String, interlocutorImage: String) {
        if (isAdded) {
            complainViewModel.sendComplain(
                complainReason,
                userId,
                sessionId = sessionId,
                complainerPhoto = myImage,
                defendantPhoto = interlocutorImage,
                onSuccess = {
                    if (isAdded) {
                        profileViewModel.trackEvent(
                            AnalyticsEvent.complaint,
                            mapOf(
                                "place" to "video_chat",
                                "companion" to "$userId"
                            )
                        )
                    }
                }
            )
        }
    }

    // Photo-less counterpart of the screenshot path: the same branches (block confirmed first,
    // women send at once, a favorite partner confirmed first, others send at once), without
    // session id or pictures.
    private fun handleComplainReason(complainReason: ComplainReason) {
        if (isAdded) {
            val userId: Int? = viewModel.session.value?.userInfo?.id
            if (complainReason == ComplainReason.block) {
                showConfirmationDialog {
                    if (isAdded) {
                        complainViewModel.sendComplain(
                            ComplainReason.block,
                            userId,
                            onSuccess = {
                                if (isAdded) {
                                    profileViewModel.trackEvent(
                                        AnalyticsEvent.blocked,
                                        mapOf(
                                            "place" to "video_chat",
                                            "companion" to "$userId"
                                        )
                                    )
                                }
                            }
                        )
                    }
                }
            } else if (profileViewModel.userInfo.value.isWoman()) {
                complainViewModel.sendComplain(
                    complainReason,
                    userId,
                    onSuccess = {
                        if (isAdded) {
                            profileViewModel.trackEvent(
                                AnalyticsEvent.complaint,
                                mapOf(
                                    "place" to "video_chat",
                                    "companion" to "$userId"
                                )
                            )
                        }
                    })
            } else {
                // Complaining about a favorite interlocutor needs an extra confirmation
                if (viewModel.session.value?.userInfo?.isFavorite == 1) {
                    showComplainFavoriteDialog {
                        if (isAdded) {
                            complainViewModel.sendComplain(
                                complainReason,
                                userId,
                                onSuccess = {
                                    if (isAdded) {
                                        profileViewModel.trackEvent(
                                            AnalyticsEvent.complaint,
                                            mapOf(
                                                "place" to "video_chat",
                                                "companion" to "$userId"
                                            )
                                        )
                                    }
                                }
                            )
                        }
                    }
                } else {
                    complainViewModel.sendComplain(
                        complainReason,
                        userId,
                        onSuccess = {
                            if (isAdded) {
                                profileViewModel.trackEvent(
                                    AnalyticsEvent.complaint,
                                    mapOf(
                                        "place" to "video_chat",
                                        "companion" to "$userId"
                                    )
                                )
                            }
                        }
                    )
                }
            }
        }
    }

    // Runs on every gifts update and does nothing until a list exists; only the Gift elements of
    // the mixed list are passed to the picker, and closing the picker removes the activity blur.
    private fun initGiftSelectDialogFragment() {
        profileViewModel.gifts.value?.let { gifts ->
            giftSelectDialog.addItems(gifts.filterIsInstance<Gift>())
            giftSelectDialog.setOnCancelListener {
                if (isAdded) {
                    baseActivity().hideBlur()
                }
            }
            giftSelectDialog.setSelectListener { onGiftSelected(it as Gift) }
        }
    }

    // The picker is dismissed first, then either the send flow or the not-enough-balance dialog
    // follows.
    private fun onGiftSelected(gift: Gift) {
        if (isAdded) {
            giftSelectDialog.dismiss()
            showSendGiftDialog(gift)
        }
    }

    private fun initHintsRecycler() {
        _binding?.apply {
            rvHints.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = hintsAdapter
            }
        }
    }

    private fun initInsets() {
        _binding?.apply {
            ViewCompat.setOnApplyWindowInsetsListener(
                interlocutorStatus,
                InterlocutorStatusInsetsListener()
            )
            ViewCompat.setOnApplyWindowInsetsListener(
                flManBalanceLayout,
                ManBalanceLayoutInsetsListener()
            )
            ViewCompat.setOnApplyWindowInsetsListener(
                premiumLayout,
                PremiumLayoutInsetsListener()
            )
            ViewCompat.setOnApplyWindowInsetsListener(
                balanceLayout,
                BalanceLayoutInsetsListener()
            )
            ViewCompat.setOnApplyWindowInsetsListener(
                mailView,
                MailViewInsetsListener()
            )
            // Keyboard visibility is taken from an IME bottom inset above 0. While it is shown,
            // swiping is turned off, the input sits on the keyboard (bottom margin equals the IME
            // inset, otherwise the nav-bar inset), its side margins drop from 72/16 dp to 0, and
            // the remote video is pinned to the top (bias 0) instead of centered (0.5).
            ViewCompat.setOnApplyWindowInsetsListener(messageInputLayout) { v, insets ->
                val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val keyboardInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                val keyboardVisible = keyboardInsets.bottom > 0
                this@ConversationFragment.isKeyboardVisib = keyboardVisible
                swipeViewModel.isEnabled = !keyboardVisible
                if (fixDisplayButtonsForRecoveryConnection) {
                    nextConversationButton.visibility =
                        if (!keyboardVisible) View.VISIBLE else View.GONE
                    ivFire.visibility = if (!keyboardVisible) View.VISIBLE else View.GONE
                    ivComplaint.visibility = if (!keyboardVisible) View.VISIBLE else View.GONE
                    endConversationButton.visibility =
                        if (!keyboardVisible) View.VISIBLE else View.GONE
                    val keyboardHeight = keyboardInsets.bottom
                    if (keyboardHeight > 0) {
                        // Visibility is recorded before hiding so the keyboard-closed branch
                        // restores only the favorite icon that was showing.
                        ivFavoriteVisible = ivFavorite.visibility == View.VISIBLE
                        ivFavorite.visibility = View.GONE
                        ivRemoveFavoriteVisible = ivRemoveFavorite.visibility == View.VISIBLE
                        ivRemoveFavorite.visibility = View.GONE
                        chatRecyclerView.smoothScrollToPosition(chatAdapter.itemCount)
                    } else {
                        ivFavorite.visibility = if (ivFavoriteVisible) View.VISIBLE else View.GONE
                        ivRemoveFavorite.visibility =
                            if (ivRemoveFavoriteVisible) View.VISIBLE else View.GONE
                    }
                }


                if (!keyboardVisible) {
                    messageInputLayout.background =
                        messageInputLayout.context.getDrawableCompat(R.drawable.bg_white_rounded)
                } else {
                    messageInputLayout.setBackgroundColor(
                        messageInputLayout.context.getColorCompat(
                            R.color.white
                        )
                    )
                }


                val startMargin = if (keyboardVisible) {
                    0.dpToPx()
                } else {
                    72.dpToPx()
                }

                val topMargin = if (keyboardVisible) {
                    72.dpToPx()
                } else {
                    0.dpToPx()
                }

                val endMargin = if (keyboardVisible) {
                    0.dpToPx()
                } else {
                    16.dpToPx()
                }

                val bottomMargin = if (keyboardVisible) {
                    16.dpToPx()
                } else {
                    0.dpToPx()
                }

                val initialTopMargin = if (keyboardVisible) {
                    0.dpToPx()
                } else {
                    16.dpToPx()
                }

                val initialBottomMargin = if (keyboardVisible) {
                    16.dpToPx()
                } else {
                    0.dpToPx()
                }

                val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart = startMargin
                layoutParams.marginEnd = endMargin
                layoutParams.bottomMargin = if (keyboardVisible) {
                    keyboardInsets.bottom
                } else {
                    navBarInsets.bottom
                }

                v.layoutParams = layoutParams

                val layoutParams2 =
                    subscriberContainer.layoutParams as ConstraintLayout.LayoutParams
                layoutParams2.verticalBias = if (keyboardVisible) 0f else 0.5f

                insets
            }

            ViewCompat.setOnApplyWindowInsetsListener(
                endConversationButton,
                EndConversationButtonInsetsListener()
            )
        }
    }

    private fun initKeyboardListener() {
        _binding?.apply {
            // Focus on the video and taps on the blur overlay both go through checkHideSafeVideo.
            subscriberContainer.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    checkHideSafeVideo()
                }
            }
            clBlur.setOnClickListener {
                checkHideSafeVideo()
            }
        }
    }

    // Left margin is the cutout's safe left inset plus 24 dp, or 72 plus 24 dp when no cutout is
    // reported; for example a 80 px inset at density 2 gives 80 + 48 = 128 px.
    private inner class InterlocutorStatusInsetsListener : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            v: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                (insets.displayCutout?.safeInsetLeft ?: 72) + 24.dpToPx(),
                params.topMargin,
                params.rightMargin,
                params.bottomMargin
            )
            v.layoutParams = params
            return insets
        }
    }


    // Top margin is the cutout's safe top inset plus 24 dp, or 72 plus 24 dp without a cutout; the
    // other margins are kept.
    private inner class ManBalanceLayoutInsetsListener : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            v: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                params.leftMargin,
                (insets.displayCutout?.safeInsetTop ?: 72) + 24.dpToPx(),
                params.rightMargin,
                params.bottomMargin
            )
            v.layoutParams = params
            return insets
        }
    }


    // Uses the same base as the balance layouts plus another 56 dp, so it sits below them; with a
    // 0 px top inset at density 3 the margin is 0 + 72 + 168 = 240 px.
    private inner class PremiumLayoutInsetsListener : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            v: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                params.leftMargin,
                (insets.displayCutout?.safeInsetTop ?: 72) + 24.dpToPx() + 56.dpToPx(),
                params.rightMargin,
                params.bottomMargin
            )
            v.layoutParams = params
            return insets
        }
    }

    private inner class BalanceLayoutInsetsListener : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            v: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                params.leftMargin, (insets.displayCutout?.safeInsetTop ?: 72) + 24.dpToPx(), params.rightMargin, params.bottomMargin
            )
            v.layoutParams = params
            return insets
        }
    }

    private inner class MailViewInsetsListener : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            v: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                params.leftMargin, (insets.displayCutout?.safeInsetTop ?: 72) + 24.dpToPx(), params.rightMargin, params.bottomMargin
            )
            v.layoutParams = params
            return insets
        }
    }

    // Top margin is just the cutout's safe top inset, or 72 without a cutout, with no extra dp
    // spacing.
    private inner class EndConversationButtonInsetsListener : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            v: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                params.leftMargin, insets.displayCutout?.safeInsetTop ?: 72, params.rightMargin, params.bottomMargin
            )
            v.layoutParams = params
            return insets
        }
    }

    // Every observer is tied to viewLifecycleOwner, so callbacks stop when the view is destroyed;
    // nothing is registered if the binding does not exist yet.
    private fun initObservers() = with(_binding) {
        if (this == null) return@with

        composeView.setContent {
            typingContent()
        }

        profileViewModel.userInfo.observe(viewLifecycleOwner) { info ->
            userInfoObserver(info)
        }
        viewModel.balance.observe(viewLifecycleOwner) { balance ->
            balanceObserver(balance)
        }
        // closeSession ends a session and onSessionChanged decides what happens next, while
        // session below starts one through onSessionStarted.
        viewModel.closeSession.observe(viewLifecycleOwner, ::onSessionChanged)
        viewModel.favorite.observe(viewLifecycleOwner) { favorite ->
            onFavoriteStateChanged(this, favorite)
        }
        profileViewModel.gifts.observe(viewLifecycleOwner, ::onGiftsLoaded)

        viewModel.chatMessage.observe(viewLifecycleOwner) { message ->
            onChatMessageReceived(this, message)
        }

        viewModel.startSearch.observe(viewLifecycleOwner, ::onSearchRequested)

        viewModel.errorOrtc.observe(viewLifecycleOwner) { error ->
            onServerError(error)
        }
        profileViewModel.internetBad.observe(viewLifecycleOwner) { bad ->
            onPauseRequested(bad)
        }
        viewModel.session.observe(viewLifecycleOwner) { session ->
            onSessionStarted(session)
        }
        viewModel.ortcInfo.observe(viewLifecycleOwner) { state ->
            onNewPeer(state)
        }
        viewModel.ortcSignalAnswer.observe(viewLifecycleOwner) { signalAnswer ->
            onAnswerReceived(signalAnswer)
        }
        viewModel.ortcSignalOffer.observe(viewLifecycleOwner) { signalOffer ->
            onOfferReceived(signalOffer)
        }
        viewModel.userLeave.observe(viewLifecycleOwner, ::onRemoteHangup)
        viewModel.newAuthDevice.observe(viewLifecycleOwner, ::onDestroyRequested)

        viewModel.progress.observe(viewLifecycleOwner) { progress ->
            onSearchProgress(this, progress)
        }

        viewModel.hints.observe(viewLifecycleOwner) { hints ->
            onHintsLoaded(hints)
        }

        viewModel.reaction.observe(viewLifecycleOwner) { isOk ->
            onFireReactionRequested(isOk)
        }

        // A non-null id means a complaint succeeded; onNextConversation then skips to the next
        // partner.
        complainViewModel.complainedGirlId.observe(viewLifecycleOwner) { isComplained ->
            onNextConversation(isComplained)
        }

        viewModel.addedToFavoritesInterVisible.observe(viewLifecycleOwner) { info ->
            bindToastInfo(info)
        }

        swipeViewModel.swipeListener.observe(viewLifecycleOwner) { type ->
            swipeObserver(type)
        }
    }

    // Non-null info shows the toast strip. Elevation decides what draws on top: when the partner
    // is already a favorite or there is no add button, the favorite icons sit at 5 over the strip
    // at 0; otherwise the strip is raised to 5 and shows its add button. Null hides the strip and
    // sets all three back to 0.
    private fun FragmentConversationNewBinding.bindToastInfo(
        info: ToastInfo?
    ) {
        when {
            info != null -> {
                tvAddedToFavoritesInter.text = info.textToast
                llAddedToFavoritesInter.isVisible = true
                tvAddedToFavoritesInter.setPadding(
                    4.dpToPx(),
                    0,
                    info.paddingTextEndDp
                        .dpToPx(),
                    0
                )
                when (viewModel.favorite.value == true) {
                    true -> {
                        ViewCompat.setElevation(llAddedToFavoritesInter, 0F)
                        ViewCompat.setElevation(ivRemoveFavorite, 5F)
                        ViewCompat.setElevation(ivFavorite, 5F)
                        addButton.isVisible = false
                    }

                    else -> {
                        ViewCompat.setElevation(
                            llAddedToFavoritesInter,
                            if (info.isAddBtnVisible.not()) 0F else 5F
                        )
                        ViewCompat.setElevation(
                            ivRemoveFavorite,
                            if (info.isAddBtnVisible.not()) 5F else 0F
                        )
                        ViewCompat.setElevation(
                            ivFavorite,
                            if (info.isAddBtnVisible.not()) 5F else 0F
                        )
                        addButton.isVisible = info.isAddBtnVisible
                        // The add button adds the partner and replaces the toast with a
                        // confirmation that has no add button, using the same gender rule as the
                        // favorite icon.
                        addButton.setOnClickListener {
                            viewModel.session.value?.userInfo?.id?.let { id ->
                                viewModel.addToFavorite(id)
                                val nick = viewModel.session.value?.userInfo?.nick
                                if (nick != null) {
                                    val stringRes = when (
                                        viewModel.session.value?.userInfo?.gender?.let { if (it == "F") Role.WOMAN else Role.MAN }
                                    ) {
                                        Role.WOMAN -> R.string.addListFavorite_text
                                        else -> R.string.addListFavorite_text_m
                                    }
                                    viewModel.showAddedToFavoritesInterVisible(
                                        ToastInfo(
                                            textToast = nick + " " + getString(
                                                stringRes
                                            ),
                                            isAddBtnVisible = false,
                                            isStarVisible = false,
                                            paddingTextEndDp = 46
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                llAddedToFavoritesInter.isVisible = false
                ViewCompat.setElevation(llAddedToFavoritesInter, 0F)
                ViewCompat.setElevation(ivRemoveFavorite, 0F)
                ViewCompat.setElevation(ivFavorite, 0F)
            }
        }
    }

    // Left swipe slides the session controls off screen, right swipe brings them back
    private fun FragmentConversationNewBinding.swipeObserver(se: ConversationViewModel.SwipeEnum?) {
        when (se) {
            ConversationViewModel.SwipeEnum.LEFT -> {
                // First-run hint: the first left swipe stores leftSwipeState, hides the left arrow
                // and shows the right-arrow hint; once a right swipe has been stored, the arrows
                // are no longer changed here.
                if (!preferences.rightSwipeState) {
                    if (!preferences.leftSwipeState) {
                        preferences.leftSwipeState = true
                        lavArrowLeft.isVisible = false
                    }
                    if (preferences.leftSwipeState) {
                        lavArrowRight.isVisible = true
                    }
                }
                
                // Raw gravity values: 80 is Gravity.BOTTOM, 5 Gravity.RIGHT and 3 Gravity.LEFT, so
                // bottom controls slide down, side buttons slide right and the chat list slides
                // left.
                val sessionScene = Scene(sessionLayout)
                val endConversationFade = Slide(80).addTarget(endConversationButton)
                val messageInputFade = Slide(80).addTarget(messageInputLayout)
                val rvHintsFade = Slide(80).addTarget(rvHints)
                val nextConversationFade = Slide(5).addTarget(nextConversationButton)
                val ivFireFade = Slide(5).addTarget(ivFire)
                val ivComplaintFade = Slide(5).addTarget(ivComplaint)
                val llAddedFade = Slide(5).addTarget(llAddedToFavoritesInter)
                val ivFavoriteFade = Slide(5).addTarget(ivFavorite)
                val ivRemoveFavoriteFade = Slide(5).addTarget(ivRemoveFavorite)
                val giftsLayoutFade = Slide(80).addTarget(giftsLayout)
                val chatRecyclerViewFade = Slide(3).addTarget(chatRecyclerView)
                
                val transitionSet = TransitionSet().apply {
                    setDuration(400)
                    setInterpolator(AccelerateInterpolator())
                    addTransition(endConversationFade)
                    addTransition(messageInputFade)
                    addTransition(rvHintsFade)
                    addTransition(nextConversationFade)
                    addTransition(ivFireFade)
                    addTransition(llAddedFade)
                    addTransition(ivComplaintFade)
                    addTransition(ivFavoriteFade)
                    addTransition(ivRemoveFavoriteFade)
                    addTransition(giftsLayoutFade)
                    addTransition(chatRecyclerViewFade)
                }
                
                // A swipe animation still running is finished first, so a quick left-right-left
                // does not leave views mid-slide; the visibility changes right after go are what
                // the slides animate.
                TransitionManager.endTransitions(sessionLayout)
                TransitionManager.go(sessionScene, transitionSet)
                
                endConversationButton.isVisible = false
                messageInputLayout.isVisible = false
                rvHints.isVisible = false
                // Gifts and favorite visibility are saved before hiding so the RIGHT branch
                // restores only what was showing.
                giftsLayoutVisible = giftsLayout.isVisible
                giftsLayout.isVisible = false
                nextConversationButton.isVisible = false
                ivFire.isVisible = false
                ivComplaint.isVisible = false
                llAddedToFavoritesInter.isVisible = false
                ivFavoriteVisible = ivFavorite.isVisible
                ivFavorite.isVisible = false
                ivRemoveFavoriteVisible = ivRemoveFavorite.isVisible
                ivRemoveFavorite.isVisible = false
                chatRecyclerView.isVisible = false
                
                
                // Full display height on a left swipe; the right swipe sets three quarters by
                // integer division, for example 2400 px gives 2400 / 4 * 3 = 1800.
                swipeViewModel.yPosition = App.INSTANCE.resources.displayMetrics.heightPixels
            }
            // Mirrors the left swipe with a decelerating slide-in; the favorite toast strip is not
            // brought back.
            ConversationViewModel.SwipeEnum.RIGHT -> {
                if (preferences.leftSwipeState && !preferences.rightSwipeState) {
                    preferences.rightSwipeState = true
                    lavArrowRight.isVisible = false
                }
                val sessionScene = Scene(sessionLayout)
                val endConversationFade = Slide(80).addTarget(endConversationButton)
                val messageInputFade = Slide(80).addTarget(messageInputLayout)
                val rvHintsFade = Slide(80).addTarget(rvHints)
                val nextConversationFade = Slide(5).addTarget(nextConversationButton)
                val ivFireFade = Slide(5).addTarget(ivFire)
                val ivComplaintFade = Slide(5).addTarget(ivComplaint)
                val ivFavoriteFade = Slide(5).addTarget(ivFavorite)
                val ivRemoveFavoriteFade = Slide(5).addTarget(ivRemoveFavorite)
                val giftsLayoutFade = Slide(80).addTarget(giftsLayout)
                val chatRecyclerViewFade = Slide(3).addTarget(chatRecyclerView)
                
                val transitionSet = TransitionSet().apply {
                    setDuration(400)
                    setInterpolator(DecelerateInterpolator())
                    addTransition(endConversationFade)
                    addTransition(messageInputFade)
                    addTransition(rvHintsFade)
                    addTransition(nextConversationFade)
                    addTransition(ivFireFade)
                    addTransition(ivComplaintFade)
                    addTransition(ivFavoriteFade)
                    addTransition(ivRemoveFavoriteFade)
                    addTransition(giftsLayoutFade)
                    addTransition(chatRecyclerViewFade)
                }
                
                TransitionManager.endTransitions(sessionLayout)
                TransitionManager.go(sessionScene, transitionSet)
                
                endConversationButton.isVisible = true
                messageInputLayout.isVisible = true
                // The hint row returns only if the user has not closed it and there are hints to
                // show.
                if (!isClosedHints)
                    rvHints.visibility = if (hintsAdapter.isEmpty()) View.GONE else View.VISIBLE
                giftsLayout.visibility = if (giftsLayoutVisible) View.VISIBLE else View.GONE
                nextConversationButton.isVisible = true
                ivFire.isVisible = true
                ivComplaint.isVisible = true
                ivFavorite.visibility = if (ivFavoriteVisible) View.VISIBLE else View.GONE
                ivRemoveFavorite.visibility = if (ivRemoveFavoriteVisible) View.VISIBLE else View.GONE
                chatRecyclerView.isVisible = true
                // Controls are visible again, so the unread badge is reset and hidden.
                messageCount = 0
                setMailVisible(false)
                swipeViewModel.yPosition = App.INSTANCE.resources.displayMetrics.heightPixels / 4 * 3
                
            }
            else -> {
            
            }
        }
    }
    
    // Composable set on composeView in initObservers; it renders TypingComposable from the view
    // model's typingVisibleFlow.
    @Composable
    private fun typingContent() {
        TypingComposable(viewModel.typingVisibleFlow)
    }
    
    // The premium strip is shown to premium users and the balance row to women, with the balance
    // text built from preferences.rateCoin; a null user shows "0" and gets chat user id 0.
    private fun FragmentConversationNewBinding.userInfoObserver(info: UserInfo?) {
        chatAdapter.setWoman(info.isWoman())
        chatAdapter.setUserId(info?.id ?: 0)
        premiumLayout.showIf(info.isPremium())
        balanceLayout.showIf(info.isWoman())
        if (info.isWoman()) {
            balanceTextView.text = info?.balanceString(preferences.rateCoin) ?: "0"
        }
        searchTextView.setText(if (info.isWoman()) R.string.searchFemale_title else R.string.searchMale_title)
        manBalanceTextView.text = getString(R.string.femaleProfile_wallet_balance)  + ":"
        tvBalance.text = info.getBalanceDiamond().toString()
    }
    
    // Negative balances show as 0 in tvBalance and others are truncated, so 12.7 shows as 12 there
    // while balanceTextView shows the raw 12.7.
    private fun FragmentConversationNewBinding.balanceObserver(f: Float) {
        balanceTextView.text = f.toString()
        
        manBalanceTextView.text = getString(R.string.femaleProfile_wallet_balance)
        tvBalance.text = (if (f<0) 0 else f.toInt()).toString()
    }
    
    // Ends the call, then sends authorized users to a new root application screen and everyone
    // else to the sign-in screen with the end-of-balance notice.
    private fun authObserver(b: Boolean) {
        endConversation()
        if (profileViewModel.userInfo.value.isAuthorized()) {
            appRouter.newRootScreen(
                ApplicationScreen(
                    role = profileViewModel.userInfo.value?.role ?: Role.UNKNOWN,
                    interlocutorInfo = viewModel.session.value?.userInfo,
                    isPremium = profileViewModel.userInfo.value?.isPremium()
                )
            )
        } else {
            appRouter.replaceScreen(
                AuthScreen(
                    showEndBalance = true,
                    isFromConversation = true,
                    analyticsParamPlace = AnalyticsParamPlace.free_time_ended
                )
            )
        }
    }

    // Runs when a session closes. Resets the per-session analytics flags and drops the peer call,
    // then: a requested next conversation searches again; women leave after a server break or a
    // confirmed exit and otherwise search again; men whose balance ran out are routed to the app
    // root with the end-balance dialog, or to sign-in if anonymous; other men log how the chat
    // ended and either leave or search again.
    private fun onSessionChanged(session: ActiveSession) {
        analyticsTimeManager.clearSearchTime()
        isAnalyticsSearchEventSent = false
        isAnalyticsConnectionEventSent = false
        if (session.typeSession == TypeSessionEnum.ortc) {
            oneRtc?.handleRemoteHangup()
            oneRtc?.onDestroy()
            oneRtc = null
        }
        val isWoman = profileViewModel.userInfo.value.isWoman()
        // The flag is consumed here, so only this one close restarts the search.
        if (viewModel.isNextConversation) {
            viewModel.isNextConversation = false
            viewModel.startSearch()
            showSearch()
        } else if (isWoman) {
            RtcSupportObject.clear()
            if (session.breakSearch || isAfterExitDialog) {
                handler.removeCallbacksAndMessages(null)
                appRouter.exit()
            } else {
                // isShown keeps a search from starting while the screen is not displayed and
                // isSearchRunning prevents a second one; showSearch runs in both cases.
                if (requireView().isShown && !viewModel.isSearchRunning) viewModel.startSearch()
                showSearch()
            }
        } else if (session.refillBalance) {
            endConversation()
            RtcSupportObject.clear()
            if (profileViewModel.userInfo.value.isAuthorized()) {
                // Premium users ran out of paid balance and others out of the free quota, which
                // selects the analytics event and the ended state.
                if (profileViewModel.isPremium()) {
                    profileViewModel.trackEvent(AnalyticsEvent.diamonds_ended)
                    session.userInfo?.id?.let { girlId ->
                        analyticsTimeManager.trackEventVideoChatEnd(
                                girlId = girlId,
                                countGirlsMessages = chatAdapter.getMessagesCount(false),
                                countMyMessages = chatAdapter.getMessagesCount(true),
                                chatterId = girlId,
                                stateEnded = AnalyticsParamStateChatEnded.diamonds_ended
                        )
                    }
                } else {
                    profileViewModel.trackEvent(AnalyticsEvent.user_free_quota_ended)
                    session.userInfo?.id?.let { girlId ->
                        analyticsTimeManager.trackEventVideoChatEnd(
                                girlId = girlId,
                                countGirlsMessages = chatAdapter.getMessagesCount(false),
                                countMyMessages = chatAdapter.getMessagesCount(true),
                                chatterId = girlId,
                                stateEnded = AnalyticsParamStateChatEnded.user_free_quota_ended
                        )
                    }
                }
                appRouter.newRootScreen(ScreenPool.ApplicationScreen(role = profileViewModel.userInfo.value?.role
                        ?: Role.UNKNOWN,
                        isWithShowEndBalanceDialog = true,
                        interlocutorInfo = viewModel.session.value?.userInfo,
                        isPremium = profileViewModel.userInfo.value?.isPremium()))
            } else {
                profileViewModel.trackEvent(AnalyticsEvent.anonym_quota_ended)
                session.userInfo?.id?.let { girlId ->
                    analyticsTimeManager.trackEventVideoChatEnd(
                            girlId = girlId,
                            countGirlsMessages = chatAdapter.getMessagesCount(false),
                            countMyMessages = chatAdapter.getMessagesCount(true),
                            chatterId = girlId,
                            stateEnded = AnalyticsParamStateChatEnded.anonym_quota_ended
                    )
                }
                appRouter.replaceScreen(ScreenPool.AuthScreen(showEndBalance = true, isFromConversation = true, analyticsParamPlace = AnalyticsParamPlace.free_time_ended))
            }
        } else {
            RtcSupportObject.clear()
            if (session.breakSearch || isAfterExitDialog) {
                session.userInfo?.id?.let { girlId ->
                    analyticsTimeManager.trackEventVideoChatEnd(
                            girlId = girlId,
                            countGirlsMessages = chatAdapter.getMessagesCount(false),
                            countMyMessages = chatAdapter.getMessagesCount(true),
                            chatterId = girlId,
                            stateEnded = AnalyticsParamStateChatEnded.ended_myself
                    )
                }
                handler.removeCallbacksAndMessages(null)
                appRouter.exit()
            } else {
                // A close within 2 s of tapping next is logged as the user's own skip; any other
                // close on this path as not ended by the user.
                if (isNextClicked) {
                    session.userInfo?.id?.let { girlId ->
                        analyticsTimeManager.trackEventVideoChatEnd(
                                girlId = girlId,
                                countGirlsMessages = chatAdapter.getMessagesCount(false),
                                countMyMessages = chatAdapter.getMessagesCount(true),
                                chatterId = girlId,
                                stateEnded = AnalyticsParamStateChatEnded.ended_next_myself
                        )
                    }
                } else {
                    session.userInfo?.id?.let { girlId ->
                        analyticsTimeManager.trackEventVideoChatEnd(
                                girlId = girlId,
                                countGirlsMessages = chatAdapter.getMessagesCount(false),
                                countMyMessages = chatAdapter.getMessagesCount(true),
                                chatterId = girlId,
                                stateEnded = AnalyticsParamStateChatEnded.dont_end_myself
                        )
                    }
                }
                if (requireView().isShown && !viewModel.isSearchRunning) viewModel.startSearch()
                showSearch()
            }
        }
    }

    // Only premium users and women see the favorite icons; gifts are requested when the container
    // is empty, and the state is also stored so keyboard and swipe hiding can restore it.
    private fun onFavoriteStateChanged(binding: FragmentConversationNewBinding, it: Boolean) {
        if (profileViewModel.userInfo.value.isPremium() || profileViewModel.userInfo.value.isWoman()) {
            if (binding.giftsContainer.childCount == 0) {
                profileViewModel.checkGifts()
            }
            binding.ivFavorite.showIf(!it)
            ivFavoriteVisible = !it
            binding.ivRemoveFavorite.showIf(it)
            ivRemoveFavoriteVisible = it
        }
    }

    private fun onGiftsLoaded(it: List<Any>?) {
        initGiftSelectDialogFragment()
    }

    // A message counts as the user's own when its sender id matches the profile id. While the
    // controls are swiped left, each message bumps the badge instead, so three messages in that
    // state show 3.
    private fun onChatMessageReceived(binding: FragmentConversationNewBinding, it: ChatMessage) {
        chatAdapter.addMessage(message = it, isMine = profileViewModel.userInfo.value?.id == it.senderId)
        if (chatAdapter.itemCount > 0) {
            binding.chatRecyclerView.scrollToPosition(chatAdapter.itemCount - 1)
        }
        if (swipeViewModel.swipeListener.value == ConversationViewModel.SwipeEnum.LEFT) {
            setMailCount(++messageCount)
            setMailVisible(true)
        } else {
            messageCount = 0
            setMailVisible(false)
            binding.chatRecyclerView.show()
        }
    }

    private fun onSearchRequested(it: Any?) {
        showSearch()
    }

    // Any server error during a call clears the shared session state and goes back to searching.
    private fun onServerError(it: ServerError?) {
        RtcSupportObject.clear()
        if (requireView().isShown && !viewModel.isSearchRunning) viewModel.startSearch()
        showSearch()
    }

    // On a bad-connection signal, the call is paused only once an ortc session exists.
    private fun onPauseRequested(it: Boolean?) {
        if (it == true && currentRtc == RtcType.onertc) oneRtc?.onPause()
    }

    // The session id goes into RtcSupportObject first because sending, reactions and complaints
    // read it from there. An ortc session then gets a fresh OneRtc, chatOpenAt is stamped for the
    // later connect-duration reports, chat_open is logged, and the renderers and container are set
    // up.
    private fun onSessionStarted(it: ActiveSession) {
        RtcSupportObject.sessionId = it.id
        isPrem = it.userInfo?.isPremium == 1
        if (it.typeSession == TypeSessionEnum.ortc) {
            oneRtc?.onDestroy()
            oneRtc = null
            oneRtc = OneRtc(requireContext(), this)
            RtcSupportObject.chatOpenAt = System.currentTimeMillis()
            it.id?.let {
                viewModel.rtcSendLog(Request.LOGRequest(it, ActionEnum.chat_open, clientTime = DateUtils.dateZeroZone))
            }
            currentRtc = RtcType.onertc
            showRtcViews()
            handleOrtcSession()
        }
    }

    // The server has paired a partner: OneRtc is rebuilt (skipped if the fragment is detached),
    // marked channel-ready with the initiator role from the response, and the ICE and relay
    // settings are stored before getUserMedia is called.
    private fun onNewPeer(it: NewPeerResponse) {
        oneRtc?.onDestroy()
        oneRtc = null
        context?.let {
            oneRtc = OneRtc(it, this)
        }
        showRtcViews()
        oneRtc?.isChannelReady = true
        oneRtc?.isInitiator = it.isInitiator
        IceServerService.setIceServers(it.stunUrl, it.turnParams)
        IceServerService.setRelay(it.relay)
        oneRtc?.getUserMedia()
    }

    // The payload is turned back into JSON text with toString and parsed as AnswOffPayload; the
    // answer is applied only to a call that has started and is dropped otherwise.
    private fun onAnswerReceived(it: PeerSignalResponse) {
        it.payload?.let {
            try {
                val jsonPayload = gson.fromJson(it.toString(), Request.AnswOffPayload::class.java)
                if (oneRtc?.isStarted == true) {
                    oneRtc?.setRemoteDescription(CustomSdpObserver(), SessionDescription(SessionDescription.Type.ANSWER, jsonPayload.sdp))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Callee side: the call is started if not yet running, then the remote offer is applied before
    // sendAnswer, because an answer can only be created once the offer is set; all calls are
    // null-safe when oneRtc is missing.
    private fun onOfferReceived(it: PeerSignalResponse) {
        it.payload?.let {
            try {
                val jsonPayload = gson.fromJson(it.toString(), Request.AnswOffPayload::class.java)
                if ((oneRtc?.isStarted?.not() ?: true)) oneRtc?.initiateCall()
                oneRtc?.setRemoteDescription(CustomSdpObserver(), SessionDescription(SessionDescription.Type.OFFER, jsonPayload.sdp))
                oneRtc?.sendAnswer()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // The partner left: the reconnection overlay is shown before the call handles the hangup.
    private fun onRemoteHangup(it: Any?) {
        showReconnectionOrtc()
        oneRtc?.handleRemoteHangup()
    }

    // Triggered by newAuthDevice; drops the current call.
    private fun onDestroyRequested(it: Any?) {
        oneRtc?.onDestroy()
        oneRtc = null
    }

    private fun onSearchProgress(binding: FragmentConversationNewBinding, it: Int) {
        binding.searchLoaderView.setProgress(it)
    }

    private fun onHintsLoaded(list: List<String>?) {
        list?.let { list_ ->
            hintsAdapter.addItems(list_)
        }
    }

    private fun onFireReactionRequested(it: Boolean) {
        showAnimateFireReaction()
    }

    // Skips to the next partner after a successful complaint, then resets the id to null so the
    // same complaint does not trigger it again.
    private fun onNextConversation(it: Int?) {
        it?.let {
            viewModel.session.value?.id?.let {
                viewModel.nextConversation(it)
            }
            complainViewModel.setComplainedGirlId(null)
        }
    }

    private fun initRecycler() {
        _binding?.let { binding ->
            binding.chatRecyclerView.layoutManager = LinearLayoutManager(binding.chatRecyclerView.context)
            binding.chatRecyclerView.adapter = chatAdapter
        }
    }

    // Disables the next button with its passive icon and re-enables it with the active icon after
    // SEARCH_TIME_OUT_MILLIS, 5 s.
    private fun lockNextWithButtonDuration() {
        _binding?.run {
            nextConversationButton.isEnabled = false
            nextConversationButton.setImageDrawable(getDrawableCompat(nextConversationButton.context, R.drawable.ic_next_conversation_passive))
            handler.postDelayed({
                nextConversationButton.setImageDrawable(getDrawableCompat(nextConversationButton.context, R.drawable.ic_next_conversation_active))
                nextConversationButton.isEnabled = true
            }, SEARCH_TIME_OUT_MILLIS)
        }
    }

    // Sends typing(true) at most once every 2 s: after a ping at 10.0 s, a keystroke at 11.5 s
    // sends nothing and one at 12.1 s sends again. Blank text never sends.
    private fun observeTyping() {
        _binding?.let { binding ->
            binding.messageEditText.text?.let { text ->
                if (text.isBlank()) return

                if (System.currentTimeMillis() - viewModel.userTypingTime > 2000L) {
                    viewModel.userTypingTime = System.currentTimeMillis()
                    viewModel.sendTyping(true)
                }
            }
        }
    }

    // The vibrator is fetched once and cached: through VibratorManager on Android 12+, otherwise
    // the vibrator service. On Android 8+ it plays the waveform, on older versions a fixed-length
    // buzz; false cancels any vibration.
    private fun setVibrate(isVibrate: Boolean, timeMillis: Long = 250) {
        try {
            if (vibrator == null)
                vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val vibratorManager = requireActivity().getSystemService(
                        Context.VIBRATOR_MANAGER_SERVICE
                    ) as VibratorManager
                    vibratorManager.defaultVibrator
                } else {
                    requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }

            if (isVibrate) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator?.vibrate(VibrationEffect.createWaveform(waveTime, waveAmpl, -1))
                } else {
                    vibrator?.vibrate(timeMillis)
                }
            } else vibrator?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Off the main thread it counts black pixels in column 0, anywhere down the frame, as black
    // lines and emits a square center crop with side min(width, height - count). For example a
    // 1080x1920 frame with 420 such pixels gives a visible height of 1500 and a 1080x1080 crop. On
    // the main thread it resizes the remote container and sets a blurred copy as the background.
    private fun removeBlackLinesFromBitmap(bitmap: Bitmap) {
        _binding?.let {
            compositeDisposable.size()
            // Disposes the previous frame job so only the newest frame's result reaches the views.
            compositeDisposable.clear()
            val screenInfo = Single.create<ScreenInfo> { emitter ->
                // copy keeps the source's mutability
                val mBitmap: Bitmap = bitmap.copy(bitmap.config ?: return@create, bitmap.isMutable)

                var firstBlackLine = 0

                for (i in 0 until mBitmap.height) {
                    try {
                        // get a pixel
                        // color is int and always in Hex AARRGGBB format
                        if (mBitmap.getPixel(0, i) == Color.parseColor("#ff000000"))
                            firstBlackLine++
                    } catch (t: Exception) {
                        t.printStackTrace()
                    }
                }

                val countBlackLines: Int = firstBlackLine

                val dimension: Int = Math.min(mBitmap.width, mBitmap.height - countBlackLines)
                val scaledBitmap =
                    ThumbnailUtils.extractThumbnail(mBitmap, dimension, dimension)

                emitter.onSuccess(
                    ScreenInfo(
                        scaledBitmap,
                        mBitmap.width,
                        mBitmap.height - countBlackLines,
                        countBlackLines
                    )
                )
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

            compositeDisposable.add(
                screenInfo.subscribe({ screenInfo ->
                    if (!isAdded) {
                        return@subscribe
                    } else {
                        // Only a partial black band, neither none nor the whole frame, restarts
                        // the sampling timer, which ticks every 60 s.
                        if (screenInfo.countBlackLines != bitmap.height && screenInfo.countBlackLines != 0) {
                            screenInfo.countBlackLines
                            mCountBlackLines = screenInfo.countBlackLines
                            startBGTimer(500000, 60)
                        }
                        mVideoHeight = screenInfo.height
                        val params = it.subscriberContainer.layoutParams
                        params?.height = screenInfo.height
                        params?.width = screenInfo.width
                        it.subscriberContainer.layoutParams = params
                        // The blur is emitted only when convertToBlur returns a bitmap; otherwise
                        // the background stays unchanged.
                        val blurredBitmap = Single.create<Bitmap> {
                            val blurBitmap = imageUtils.convertToBlur(screenInfo.bitmap, 0.1f, 3)
                            if (blurBitmap != null) {
                                it.onSuccess(blurBitmap)
                            }
                        }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())

                        compositeDisposable.add(
                            blurredBitmap.subscribe({ bitmap ->
                                if (!isAdded) {
                                    return@subscribe
                                } else {
                                    Glide.with(it.subsBg).load(bitmap).centerCrop()
                                        .into(it.subsBg)
                                }
                            }, {
                                it.printStackTrace()
                            }))
                    }
                }, {
                    it.printStackTrace()
                })
            )
        }
    }

    // Removes the partner from favorites and shows a gendered removal toast when a nick is known;
    // with no partner in the session it returns after re-enabling logic is started by disableTemp.
    private fun removeFavorite(view: View) {
        view.disableTemp(handler)
        val user = viewModel.session.value?.userInfo ?: return

        viewModel.removeFromFavorite(user.id)
        val gender = viewModel.session.value?.userInfo?.gender
        val genderText =
            if ((if (gender == "F") Role.WOMAN else Role.MAN) == Role.WOMAN) {
                getString(R.string.removeListFavorite_text)
            } else getString(R.string.removeListFavorite_text_m)
        val nick = viewModel.session.value?.userInfo?.nick
        if (nick != null) {
            viewModel.showAddedToFavoritesInterVisible(
                ConversationViewModel.ToastInfo("$nick $genderText", false, false, 46)
            )
        }
    }

    private fun setMailVisible(isVisible: Boolean) {
        _binding?.mailView?.let {
            it.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun setMailCount(count: Int) {
        _binding?.mailView?.setCount(count)
    }

    // Null info hides the status view and clears its name and avatar. Without a nick it shows a
    // generic label for the opposite sex (women see the male label), prefers avatar over
    // avatarUrl, and schedules the timed reveal only for non-private sessions that have both
    // times.
    private fun setInterlocutorStatus(
        interlocutorInfo: UserInterlocutorInfo? = null,
        isPrivate: Boolean = false,
        stateUpTime: Int? = null,
        createTime: String? = null
    ) {
        _binding?.let { it ->
            it.interlocutorStatus.isVisible = interlocutorInfo != null
            if (interlocutorInfo != null) {
                if (isPrivate) profileViewModel.trackEvent(AnalyticsEvent.changed_state_videochat)
                it.interlocutorStatus.setName(
                    if (!interlocutorInfo.nick.isNullOrEmpty()) interlocutorInfo.nick
                    else getString(
                        if (profileViewModel.userInfo.value.isWoman()) R.string.sexСheck_male else R.string.sexСheck_female
                    )
                )
                it.interlocutorStatus.setAvatar(
                    interlocutorInfo.avatar
                        ?: interlocutorInfo.avatarUrl.orEmpty(), isPrivate
                )
                if (!isPrivate && stateUpTime != null && createTime != null) {
                    checkStatusTimer(stateUpTime, createTime)
                }
            } else {
                it.interlocutorStatus.setName("")
                it.interlocutorStatus.setAvatar("", false)
            }
        }
    }

    // Called by OneRtc, with the work posted through runOnUiThread. Reapplies the stored mic and
    // speaker settings to the new call, reports the connect time in ms since chatOpenAt, and
    // switches to the conversation layout for the current session.
    override fun ortcConnected(roomName: String) {
        runOnUiThread {
            oneRtc?.setPublishAudio(
                RtcSupportObject.publishAudio
            )
            oneRtc?.setSubscribeToAudio(
                RtcSupportObject.subscribeToAudio
            )
            val peerConnectedRequest = PeerConnectedRequest(
                roomName,
                (System.currentTimeMillis() - RtcSupportObject.chatOpenAt),
                DateUtils.getDateZeroZone()
            )
            viewModel.rtcPeerConnected(
                peerConnectedRequest
            )
            viewModel.session.value?.let {
                it.toString()
                showConversation(it)
            }
        }
    }

    // Reports the failed connection and a peer_close log with the same elapsed ms; the
    // reconnection overlay appears only when restoring, not after a confirmed exit, not on the
    // connection screen and not while skipping to the next partner.
    override fun ortcNotConnected(roomName: String) {
        runOnUiThread {
            _binding?.let {
                val elapsed = System.currentTimeMillis() - RtcSupportObject.chatOpenAt
                val peerNotConnectedRequest = PeerConnectedRequest(
                    roomName,
                    elapsed,
                    DateUtils.getDateZeroZone()
                )
                viewModel.rtcPeerNotConnected(
                    peerNotConnectedRequest
                )
                val logRequest = LOGRequest(
                    roomName, ActionEnum.peer_close,
                    elapsed,
                    DateUtils.getDateZeroZone()
                )
                viewModel.rtcSendLog(
                    logRequest
                )
                if (!isAfterExitDialog)
                    if (it.connectionLayout.isVisible.not() && !viewModel.isNextConversation && RtcSupportObject.isRestore) {
                        showReconnectionOrtc()
                    }
            }
        }
    }

    override fun ortcSendLog(logRequest: LOGRequest) {
        runOnUiThread {
            viewModel.rtcSendLog(logRequest)
        }
    }

    // The empty lambda ignores the send result.
    override fun ortcSendSignal(signalRequest: WebrtcSignalRequest) {
        runOnUiThread {
            viewModel.rtcSendSignal(signalRequest) {}
        }
    }

    // Takes one remote frame and hands it to subscribeBackgroundChanges to become the blurred
    // background.
    private fun setBgBlur() {
        _binding?.let { binding ->
            try {
                oneRtc?.getBitmap {
                    if (it != null) {
                        subscribeBackgroundChanges(binding, it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Crops a square from the frame's center with side min(width, height), blurs it off the main
    // thread and shows it with center-crop in subsBg; a missing config emits nothing, and a failed
    // blur goes to the error handler.
    private fun subscribeBackgroundChanges(binding: FragmentConversationNewBinding, it: Bitmap) {
        val declinedWindowObservable = Single.create<Bitmap> { emitter ->
            val configBitmap = it.config
            if (configBitmap != null) {
                val mBitmap: Bitmap = it.copy(
                    configBitmap,
                    it.isMutable
                )

                val dimension = Math.min(
                    mBitmap.width,
                    mBitmap.height
                )
                val thumbImage = ThumbnailUtils.extractThumbnail(
                    mBitmap,
                    dimension,
                    dimension
                )
                val blurredBitmap = imageUtils.convertToBlur(thumbImage, 0.1f, 3)
                if (blurredBitmap != null) {
                    emitter.onSuccess(blurredBitmap)
                } else emitter.onError(Throwable("blurBitmap is null"))
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        compositeDisposable.add(
            declinedWindowObservable.subscribe(
                { it1 ->
                    if (isAdded) {
                        Glide.with(binding.subsBg).load(it1).centerCrop()
                            .into(binding.subsBg)
                    }
                },
                {
                    it.printStackTrace()
                }
            )
        )
    }

    // On Android 12+ a 20 px RenderEffect blur is applied to the remote container; older versions
    // fall back to the repeating frame-blur loop in startVideoBlurring. Disabling undoes whichever
    // was used.
    private fun setBlurViewEnabled(isEnabled: Boolean) {
        _binding?.let {
            if (isEnabled) {
                it.clBlur.isVisible = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val blur = RenderEffect.createBlurEffect(20F, 20F, Shader.TileMode.CLAMP)
                    it.subscriberContainer.setRenderEffect(blur)
                } else startVideoBlurring(true)
            } else {
                it.clBlur.isVisible = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    it.subscriberContainer.setRenderEffect(null)
                } else startVideoBlurring(false)
            }
        }
    }

    // The fire button stays disabled until the animation ends.
    private fun showAnimateFireReaction() {
        _binding?.let { binding ->
            binding.ivFire.isEnabled = false
            binding.lavReaction.apply {
                pauseAnimation()
                addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit
                    override fun onAnimationEnd(animation: Animator) {
                        binding.lavReaction.isVisible = false
                        binding.ivFire.isEnabled = true
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit
                })
                // The end listener hid it after the last play, and a hidden view never plays.
                isVisible = true
                playAnimation()
            }
        }
    }

    private var isAnalyticsSetAttributePremium: Boolean = false

    // Connection screen between pairing and the first connected frame: sends the connection_screen
    // event once per session, starts the connection timer, ends the search timer, buzzes if
    // enabled, and hides every chat control behind the connection and actions layouts.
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
            swipeViewModel.isEnabled = false
            binding.searchLoaderView.gone()
            binding.searchLayout.gone()
            binding.sessionLayout.show()
            binding.connectionLayout.show()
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
            // A swipe transition still running from before (the first swipe state, then the
            // restore's connection screen) would hide the controls again when it ends.
            TransitionManager.endTransitions(binding.sessionLayout)
            binding.composeView.show()
            analyticsTimeManager.endSearchTime()
            analyticsTimeManager.endConnectionTime()
            activeSession.userInfo?.let {
                val type = if (girlId == null) {
                    AnalyticsParamTypeVideoChat.random
                } else AnalyticsParamTypeVideoChat.`private`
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
            // From here until onStop the keyboard listener is allowed to hide and restore the
            // session buttons.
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
            // Premium status is shown in the status view only to women, for a premium partner; men
            // get the gift button only with their own premium account.
            val isMan = profileViewModel.userInfo.value.isWoman().not()
            binding.interlocutorStatus.setPrem(isMan.not() && activeSession.userInfo?.isPremium == 1)
            if (isMan) {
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

            // Re-posting the current hints list makes its observer deliver it to the adapter again
            // for the new partner.
            viewModel.hints.postValue(viewModel.hints.value ?: emptyList())
            binding.rvHints.show()
            binding.ivFire.show()

            binding.nextConversationButton.isVisible = true


            // The favorite state is reset from the new partner's data, which also drives the icons
            // through onFavoriteStateChanged.
            viewModel.favorite.postValue(activeSession.userInfo?.isFavorite == 1)
            if (activeSession.userInfo?.isFavorite == 1) {

            } else {

            }

            if (preferences.leftSwipeState.not()) {
                binding.lavArrowLeft.isVisible = true
            }
            lockNextWithButtonDuration()
            setInterlocutorStatus(
                interlocutorInfo = activeSession.userInfo,
                isPrivate = activeSession.state == StateEnum.`private`,
                stateUpTime = activeSession.stateUpTime,
                createTime = activeSession.createTime

            )


        }
    }

    // Confirming sets isAfterExitDialog, ends the call and exits 500 ms later if still attached;
    // cancel and dismiss only remove the blur. The early returns skip showBlur too, so blur and
    // dialog appear together or not at all.
    private fun showExitVideoCallDialog() {
        BritenoDialogFragment.create().also { dialog ->
            dialog.setTitle(getString(R.string.bottomPopup_endChat_description_title))
            dialog.setButton(getString(R.string.bottomPopupButtonType_endChat_title)) {
                if (!isAdded) return@setButton
                isAfterExitDialog = true
                endConversation()
                baseActivity().hideBlur()
                handler.postDelayed({
                    if (isAdded) appRouter.exit()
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
            if (requireActivity().isFinishing) return
            if (!isAdded) return
            baseActivity().showBlur()
            dialog.show(childFragmentManager, null)
        }
    }

    private fun showGiftSentSuccessDialog(gift: Gift) {
        baseShowGiftSentSuccessDialog(handler, gift)
    }

    // From the not-enough-balance dialog the purchase flow opens with the session id, and a return
    // from purchase triggers the rejoin in onResume.
    private fun showNotEnoughBalanceGiftDialog(gift: Gift) {
        baseShowNotEnoughBalanceGiftDialog(gift) {
            if (!isAdded) return@baseShowNotEnoughBalanceGiftDialog
            baseActivity().hideBlur()
            checkProductsToBuyDialog(
                AnalyticsParamStatePaymentScreen.not_enough_for_gift,
                viewModel.session.value?.id ?: "",
                onRestoreListener = {
                    isAfterGooglePayments = true
                }
            )
        }
    }



    // Reconnection state used by onResume for non-ortc restores: hides the video and every chat
    // control and shows the connection and actions layouts.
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
            binding.endConversationButton.isVisible = false
            binding.actionsLayout.show()
            closeBGTimer()
            setInterlocutorStatus(null)


        }
    }

    // Overlay-only reconnection view: it leaves the chat in place, hides the self preview and
    // starts a blinking animation on the label.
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

    // Runs once per OneRtc, guarded by isInitOrtcViews: builds a fresh EGL context, attaches the
    // mirrored local renderer to publisherContainer and the unmirrored remote renderer to
    // subscriberContainer, each replacing whatever view was there.
    private fun showRtcViews() {
        _binding?.let {
            val fragmentVisible = isVisible
            oneRtc?.let { onertc ->
                if (onertc.isInitOrtcViews.not()) {
                    onertc.eglBase?.releaseSurface()
                    onertc.eglBase?.release()
                    onertc.eglBase = null
                    onertc.eglBase = EglBase.create()
                    if (onertc.localSurfaceViewRenderer == null) {
                        onertc.localSurfaceViewRenderer = TextureViewRenderer(requireContext())
                    }
                    onertc.localSurfaceViewRenderer?.init(onertc.eglBase?.eglBaseContext, null)
                    onertc.localSurfaceViewRenderer?.setMirror(true)
                    onertc.localSurfaceViewRenderer?.let { localRender ->
                        onRemoveLocalView()
                        onAddLocalView(localRender)
                    }
                    if (onertc.surfaceViewRenderer == null) {
                        onertc.surfaceViewRenderer = TextureViewRenderer(requireContext())
                    }
                    onertc.surfaceViewRenderer?.init(onertc.eglBase?.eglBaseContext, object : RendererCommon.RendererEvents {
                        // Logs video_run with ms since chatOpenAt; women with safeVideo enabled
                        // get the blur right away, and lastTimeBgUpdate is reset so the next
                        // resolution change refreshes the background.
                        override fun onFirstFrameRendered() {
                            runOnUiThread {
                                val sessionId = RtcSupportObject.sessionId
                                if (sessionId != null) {
                                    val duration = System.currentTimeMillis() - RtcSupportObject.chatOpenAt
                                    viewModel.rtcSendLog(LOGRequest(sessionId, ActionEnum.video_run, duration, DateUtils.dateZeroZone))
                                    if (profileViewModel.userInfo.value.isWoman() && preferences.safeVideo) {
                                        setBlurViewEnabled(true)
                                    }
                                    lastTimeBgUpdate = 0
                                } else {
                                    showToast("video_run, sessionId = null")
                                }
                            }
                        }

                        // Fits the container to the display width: a 640x480 frame with rotation 0
                        // on a 1080 px wide display gives a factor of 1080 / 640 = 1.6875 and a
                        // height of 810. The remaining space is kept as mCountBlackLines (2400 -
                        // 810 = 1590 on a 2400 px display), and 400 ms later the background blur
                        // refreshes if the last one is over a minute old.
                        override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
                            handler.post {
                                val videoWidthFloat = videoWidth.toFloat()
                                val videoHeightFloat = videoHeight.toFloat()
                                val displayWidth = getDisplayWidth().toFloat()
                                val displayHeight = getDisplayWidth().toFloat()
                                val videoWidthScaleFactor = displayWidth / videoWidthFloat
                                val videoHeightScaleFactor = displayHeight / videoHeightFloat
                                var videoHeightCalculated = videoWidthScaleFactor * videoHeightFloat
                                var videoWidthCalculated = videoWidthFloat * videoHeightScaleFactor
                                val lp = it.subscriberContainer.layoutParams
                                if (rotation == 0 || rotation == 180) {
                                    lp?.height = videoHeightCalculated.toInt()
                                    mVideoHeight = videoHeightCalculated.toInt()
                                } else {
                                    lp?.height = videoWidthCalculated.toInt()
                                    mVideoHeight = videoWidthCalculated.toInt()
                                }
                                mCountBlackLines = getDisplayHeight() - mVideoHeight
                                it.subscriberContainer.layoutParams = lp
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

    // Women get the full-screen loader, whose back action leaves; men get the search layout. Chat,
    // hints and input are cleared so nothing from the previous partner remains, and the search
    // event is sent once per session.
    private fun showSearch() {
        _binding?.apply {
            composeView.gone()
            if (!isAnalyticsSearchEventSent) {
                isAnalyticsSearchEventSent = true
                profileViewModel.trackEvent(AnalyticsEvent.chatroulette_searching)
            }
            analyticsTimeManager.startSearchTime()
            analyticsTimeManager.endConnectionTime()
            reconnectionLayout.gone()
            cancelAnimation()
            subsBg.setImageBitmap(null)
            swipeViewModel.isEnabled = false
            if (profileViewModel.userInfo.value?.isWoman() == true) {
                searchLoaderView.show()
                searchLoaderView.setBackPressedListener {
                    appRouter.exit()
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
            closeBGTimer()
            setInterlocutorStatus(null)
        }
    }

    // The balance is checked locally; the success dialog follows that check, whether or not a
    // partner id was available for sending.
    private fun showSendGiftDialog(gift: Gift) {
        baseActivity().hideBlur()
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

    // Both arguments are in seconds; (500000, 60) ticks every minute for about 5.8 days, with the
    // first tick at start. Each tick samples a frame with non-zero size and rescans it for black
    // lines.
    private fun startBGTimer(periodSec: Int, intervalSec: Int ) {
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

    // Enabled, it re-arms itself every 400 ms; each tick cancels the previous frame job, grabs a
    // frame on the Default dispatcher, blurs it and sets it on blurImage from Main. Disabled, it
    // stops the loop, cancels the pending job and clears the image.
    private fun startVideoBlurring(isEnabled: Boolean) {
        try {
            if (isEnabled) {
                isBlurringLocked = true
                blurringHandler.removeCallbacksAndMessages(null)
                blurringHandler.postDelayed({
                    isBlurringLocked = false
                    startVideoBlurring(true)
                }, 400)

                try {
                    // Cancels any frame grab still running from the previous tick before launching
                    // a new one; the scope itself stays active for the next tick.
                    scope.coroutineContext.cancelChildren()

                    scope.launch(Dispatchers.Default) {
                        oneRtc?.getBitmap { frameBitmap ->
                            if (frameBitmap != null) {
                                val myBlur = imageUtils.convertToBlur(frameBitmap, 0.1f, 3)
                                scope.launch(Dispatchers.Main) {
                                    _binding?.blurImage?.setImageBitmap(myBlur)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                blurringHandler.removeCallbacksAndMessages(null)
                scope.coroutineContext.cancelChildren()

                isBlurringLocked = false
                _binding?.blurImage?.setImageDrawable(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Result of a frame scan: the square crop to blur, the frame width, the height without the
    // black lines, and the black-line count.
    data class ScreenInfo(
        val bitmap: Bitmap,
        val width: Int,
        val height: Int,
        val countBlackLines: Int,
    )

    // Insets, listeners and both recyclers are set up before the observers so the first LiveData
    // deliveries find the adapters attached.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.apply {
            currentActiveSession = activeSession
            viewModel.currentGirlId = girlId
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

    // Sets isRestore so onResume shows a reconnection view and onStart skips the socket check,
    // swaps to the out-of-conversation listeners, and pauses and drops the call. With no session
    // yet the search is ended and closedFromSearch makes onResume leave.
    override fun onPause() {
        blurringHandler.removeCallbacksAndMessages(null)
        setBlurViewEnabled(false)
        vibrator?.cancel()
        vibrator = null
        RtcSupportObject.isRestore = true
        viewModel.disableInConversationListeners()
        profileViewModel.enableOutOfConversationListeners()
        handlerStatus.removeCallbacksAndMessages(null)
        if(currentRtc == RtcType.onertc) {
            oneRtc?.onPause()
            oneRtc = null
        }
        analyticsTimeManager.clearSearchTime()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if(RtcSupportObject.sessionId == null) {
            closedFromSearch = true
            endConversation()
        }
        super.onPause()
    }

    // closedFromSearch is checked first so a screen left during search exits without touching the
    // listeners. A session passed as argument is shown as connecting, its id is restored and the
    // socket is asked for it; the keep-screen-on flag added at the end is cleared in onPause.
    override fun onResume() {
        super.onResume()
        if(closedFromSearch) {
            appRouter.exit()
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
        if(currentActiveSession != null) {
            RtcSupportObject.isRestore = true
            showConnection()
            currentActiveSession?.id
            RtcSupportObject.sessionId = currentActiveSession?.id
            viewModel.setCurrentActiveSession(currentActiveSession!!)
            currentActiveSession = null
            viewModel.checkSocketForActiveSession()
        }
        if(isAfterGooglePayments) {
            isAfterGooglePayments = false
            RtcSupportObject.sessionId?.let { sessionId ->
                viewModel.rtcJoinSession(sessionId) {}
            }
        }
        val attributes = requireActivity().window.attributes
        attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        requireActivity().window.attributes = attributes
    }

    // The socket is checked only on a fresh start, not when returning to an interrupted call.
    override fun onStart() {
        super.onStart()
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

    // Resets the shared RtcSupportObject state and posts RIGHT to the activity-scoped swipe model,
    // so the next conversation screen starts with its controls visible.
    override fun onDestroy() {
        RtcSupportObject.conversationOn = false
        RtcSupportObject.isRestore = false
        RtcSupportObject.onDestroy()
        oneRtc?.onDestroy()
        oneRtc = null
        handler.removeCallbacksAndMessages(null)
        viewModel.isClosedJoin = false
        timer.purge()
        timer.cancel()
        closeBGTimer()
        swipeViewModel.swipeListener.postValue(ConversationViewModel.SwipeEnum.RIGHT)
        compositeDisposable.clear()
        super.onDestroy()
    }

    // Marks a conversation as open in RtcSupportObject and loads hints before the view exists.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RtcSupportObject.conversationOn = true
        viewModel.loadHints()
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

    // Back always opens the exit confirmation and is reported as handled.
    override fun onBackPressed(): Boolean {
        showExitVideoCallDialog()
        return true
    }

    // A fine ends the call and leaves the screen.
    override fun callFine(fineInfo: FineInfoResponse) {
        endConversation()
        appRouter.exit()
    }

    // Opens the picker only once gifts are loaded and the activity is not finishing; otherwise an
    // error toast appears.
    private fun toggleGiftsVisibility() {
        if (profileViewModel.gifts.value != null) {
            if (!requireActivity().isFinishing && isAdded) {
                baseActivity().showBlur()
                giftSelectDialog.show(childFragmentManager, null)
            }
        } else {
            showToast(getString(R.string.error))
        }

    }

    // Slides the balance panel from the right, accelerating when hiding and decelerating when
    // showing, and flips its visibility.
    private fun toggleManBalanceLayout() {
        _binding?.run {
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

    // Logs mute or unmute for the current session with the state reported by the toggle.
    private fun togglePublishAudio() {
        oneRtc?.togglePublishAudio { isEnable ->
            RtcSupportObject.sessionId?.let { session ->
                viewModel.rtcSendLog(
                    Request.LOGRequest(
                        session,
                        if(isEnable) ActionEnum.unmute else ActionEnum.mute,
                        clientTime = DateUtils.getDateZeroZone()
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

    // The crossed-out icon shows while the audio is off, and the same rule applies to the mic
    // below.
    override fun onSetAudioEnabled(isEnabled: Boolean) {
        _binding?.shareButtonClose?.visibility = if (!isEnabled) View.VISIBLE else View.GONE
    }

    override fun onSetMicEnabled(isEnabled: Boolean) {
        _binding?.micButtonClose?.visibility = if (!isEnabled) View.VISIBLE else View.GONE
    }
}
