package com.briteno.android.conversation.presentation

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.onertc.ActionEnum
import com.example.onertc.NewPeerResponse
import com.example.onertc.PeerSignalResponse
import com.example.onertc.Request
import com.example.onertc.ServerError
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.analytics.AnalyticsParamPlace
import com.briteno.android.app.analytics.AnalyticsParamStateChatEnded
import com.briteno.android.app.common.domain.model.ActiveSession
import com.briteno.android.app.common.domain.model.ChatMessage
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.common.domain.model.TypeSessionEnum
import com.briteno.android.app.common.domain.model.isAuthorized
import com.briteno.android.app.common.domain.model.isPremium
import com.briteno.android.app.common.domain.model.isWoman
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.conversation.presentation.ortc.CustomSdpObserver
import com.briteno.android.conversation.presentation.ortc.IceServerService
import com.briteno.android.conversation.presentation.ortc.OneRtc
import com.briteno.android.conversation.presentation.ortc.RtcInterface
import com.briteno.android.conversation.presentation.ortc.RtcSupportObject
import com.briteno.android.databinding.FragmentConversationNewBinding
import com.raldenor.android.core.utils.DateUtils
import com.raldenor.android.core.utils.getDrawableCompat
import com.raldenor.android.core.utils.show
import com.raldenor.android.core.utils.showIf
import com.raldenor.android.core.utils.withArgs
import org.webrtc.SessionDescription

class ConversationFragment() : BaseFragment(), RtcInterface {

    companion object {
        private const val GIRL_ID_KEY = "GIRL_ID_KEY"
        private const val ACTIVE_SESSION_KEY = "ACTIVE_SESSION_KEY"
        /**
         * Delay in milliseconds before the Next button unlocks; 5000 ms is 5 s.
         */
        private const val SEARCH_TIME_OUT_MILLIS = 5000L

        fun create(girlId: Int?, activeSession: ActiveSession?) = ConversationFragment().withArgs(
                GIRL_ID_KEY to girlId,
                ACTIVE_SESSION_KEY to activeSession
        )
    }
    private var oneRtc: OneRtc? = null
    private var ivFavoriteVisible = false
    private var ivRemoveFavoriteVisible = false

    private val hintsAdapter = HintsAdapter()
    private val chatAdapter = ChatAdapter()
    private var messageCount: Int = 0

    private var _binding: FragmentConversationNewBinding? = null

    // ONERTC
    private var handler = Handler(Looper.getMainLooper())
    private var isPrem = false
    private var isNextClicked = false
    private var currentRtc: RtcType? = null
    private var isAnalyticsSearchEventSent = false
    private var isAnalyticsConnectionEventSent = false
    private var isAfterExitDialog = false

    private fun onSessionChanged(fragment: ConversationFragment, session: ActiveSession) {
        fragment.analyticsTimeManager.clearSearchTime()
        fragment.isAnalyticsSearchEventSent = false
        fragment.isAnalyticsConnectionEventSent = false
        // For an ortc session the old peer is hung up and destroyed before anything else runs, so
        // no media from the previous chatter survives into the next search or screen.
        if (session.typeSession == TypeSessionEnum.ortc) {
            fragment.oneRtc?.handleRemoteHangup()
            fragment.oneRtc?.onDestroy()
            fragment.oneRtc = null
        }
        val isWoman = isWoman(fragment.getProfileViewModel().userInfo.value)
        // The "next conversation" flag takes priority over every role and balance branch; it is
        // cleared first so that the following session change takes the normal path.
        if (fragment.viewModel.isNextConversation()) {
            fragment.viewModel.setNextConversation(false)
            viewModel.startSearch()
            fragment.showSearch()
        } else if (isWoman) {
            RtcSupportObject.clear()
            if (session.breakSearch || fragment.isAfterExitDialog) {
                // Woman path: once the session was broken off or the exit dialog was confirmed,
                // pending delayed callbacks (such as the Next-button unlock) are dropped before
                // leaving, so none of them fires against a view that is being torn down.
                handler.removeCallbacksAndMessages(null)
                getAppRouter().back()
            } else {
                // A search is started only while the view is on screen and no search is already
                // running, so a repeated session change does not start a second, overlapping
                // search.
                if (requireView().isShown && !viewModel.isSearchRunning()) viewModel.startSearch()
                showSearch()
            }
        } else if (session.refillBalance) {
            endConversation()
            RtcSupportObject.clear()
            if (isAuthorized(getProfileViewModel().userInfo.value)) {
                if (getProfileViewModel().isPremium()) {
                    getProfileViewModel().trackEvent(AnalyticsEvent.diamonds_ended)
                    // The end-of-chat event is sent only when the session carries a chatter id;
                    // otherwise only the plain quota event above is tracked.
                    session.userInfo?.id?.let { girlId ->
                        analyticsTimeManager.trackEventVideoChatEnd(
                                girlId = fragment.girlId,
                                countGirlsMessages = chatAdapter.getMessagesCount(false),
                                countMyMessages = chatAdapter.getMessagesCount(true),
                                chatterId = girlId,
                                stateEnded = AnalyticsParamStateChatEnded.diamonds_ended
                        )
                    }
                } else {
                    getProfileViewModel().trackEvent(AnalyticsEvent.user_free_quota_ended)
                    session.userInfo?.id?.let { girlId ->
                        analyticsTimeManager.trackEventVideoChatEnd(
                                girlId = fragment.girlId,
                                countGirlsMessages = chatAdapter.getMessagesCount(false),
                                countMyMessages = chatAdapter.getMessagesCount(true),
                                chatterId = girlId,
                                stateEnded = AnalyticsParamStateChatEnded.user_free_quota_ended
                        )
                    }
                }
                // Role falls back to UNKNOWN when no profile is loaded, so the screen can still be
                // built.
                getAppRouter().openScreen(ScreenPool.ApplicationScreen(role = getProfileViewModel().userInfo.value?.role
                        ?: Role.UNKNOWN,
                        needOpenBuyAfter = true,
                        chatterInfo = viewModel.session.value?.userInfo,
                        isPremium = getProfileViewModel().userInfo.value?.isPremium()))
            } else {
                getProfileViewModel().trackEvent(AnalyticsEvent.anonym_quota_ended)
                session.userInfo?.id?.let { girlId ->
                    analyticsTimeManager.trackEventVideoChatEnd(
                            girlId = fragment.girlId,
                            countGirlsMessages = chatAdapter.getMessagesCount(false),
                            countMyMessages = chatAdapter.getMessagesCount(true),
                            chatterId = girlId,
                            stateEnded = AnalyticsParamStateChatEnded.anonym_quota_ended
                    )
                }
                getAppRouter().openAuthScreen(ScreenPool.AuthScreen(fromConversation = true, isNeedFreeTimeEndedText = true, place = AnalyticsParamPlace.free_time_ended))
            }
        } else {
            RtcSupportObject.clear()
            if (session.breakSearch || fragment.isAfterExitDialog) {
                session.userInfo?.id?.let { girlId ->
                    analyticsTimeManager.trackEventVideoChatEnd(
                            girlId = fragment.girlId,
                            countGirlsMessages = chatAdapter.getMessagesCount(false),
                            countMyMessages = chatAdapter.getMessagesCount(true),
                            chatterId = girlId,
                            stateEnded = AnalyticsParamStateChatEnded.ended_myself
                    )
                }
                handler.removeCallbacksAndMessages(null)
                getAppRouter().back()
            } else {
                // The end reason depends on whether the user pressed Next: a pressed Next is
                // reported as ended by the user, otherwise the chat is reported as not ended by
                // the user.
                if (fragment.isNextClicked) {
                    session.userInfo?.id?.let { girlId ->
                        analyticsTimeManager.trackEventVideoChatEnd(
                                girlId = fragment.girlId,
                                countGirlsMessages = chatAdapter.getMessagesCount(false),
                                countMyMessages = chatAdapter.getMessagesCount(true),
                                chatterId = girlId,
                                stateEnded = AnalyticsParamStateChatEnded.ended_next_myself
                        )
                    }
                } else {
                    session.userInfo?.id?.let { girlId ->
                        analyticsTimeManager.trackEventVideoChatEnd(
                                girlId = fragment.girlId,
                                countGirlsMessages = chatAdapter.getMessagesCount(false),
                                countMyMessages = chatAdapter.getMessagesCount(true),
                                chatterId = girlId,
                                stateEnded = AnalyticsParamStateChatEnded.dont_end_myself
                        )
                    }
                }
                if (requireView().isShown && !viewModel.isSearchRunning()) viewModel.startSearch()
                showSearch()
            }
        }
    }

    private fun onFavoriteStateChanged(fragment: ConversationFragment, binding: FragmentConversationNewBinding, it: Boolean) {
        if (getProfileViewModel().userInfo.value.isPremium() || isWoman(getProfileViewModel().userInfo.value)) {
            // Gifts are requested only while the container is empty, so toggling favorite does not
            // reload them each time.
            if (binding.giftsContainer.childCount == 0) {
                getProfileViewModel().checkGifts()
            }
            // The two favorite icons are kept mutually exclusive, and the flags mirror their
            // visibility; nothing changes for users who are neither premium nor women.
            binding.ivFavorite.showIf(!it)
            ivFavoriteVisible = !it
            binding.ivRemoveFavorite.showIf(it)
            ivRemoveFavoriteVisible = it
        }
    }

    private fun onGiftsLoaded(fragment: ConversationFragment, it: List<Gift>) {
        fragment.initGiftSelectDialogFragment()
    }

    private fun onChatMessageReceived(fragment: ConversationFragment, binding: FragmentConversationNewBinding, it: ChatMessage) {
        chatAdapter.addMessage(message = it, isMine = getProfileViewModel().userInfo.value?.id == it.senderId)
        // This guard keeps the scroll target from becoming -1.
        if (chatAdapter.itemCount > 0) {
            binding.chatRecyclerView.scrollToPosition(chatAdapter.itemCount - 1)
        }
        // While the chat is swiped away to the left, incoming messages are counted into the mail
        // badge; any other swipe state resets the count and shows the chat list again.
        if (swipeViewModel.swipeListener.value == ConversationViewModel.SwipeEnum.LEFT) {
            setMailCount(++messageCount)
            setMailVisible(true)
        } else {
            messageCount = 0
            setMailVisible(false)
            binding.chatRecyclerView.show()
        }
    }

    private fun onSearchRequested(fragment: ConversationFragment, it: Any?) {
        fragment.showSearch()
    }

    private fun onServerError(fragment: ConversationFragment, it: ServerError?) {
        // After a server error the shared RTC state is cleared and a new search starts, under the
        // same on-screen and not-already-searching rule as after a session change.
        RtcSupportObject.clear()
        if (requireView().isShown && !viewModel.isSearchRunning()) viewModel.startSearch()
        fragment.showSearch()
    }

    private fun onPauseRequested(fragment: ConversationFragment, it: Boolean) {
        // Only a true value pauses, and only while the active RTC type is onertc.
        if (it && fragment.currentRtc == RtcType.onertc) fragment.oneRtc?.onPause()
    }

    private fun onSessionStarted(fragment: ConversationFragment, it: ActiveSession) {
        RtcSupportObject.sessionId = it.id
        // isPremium() returns an Int here; only the value 1 counts as premium.
        fragment.isPrem = it.userInfo?.isPremium() == 1
        if (it.typeSession == TypeSessionEnum.ortc) {
            // Any previous OneRtc is destroyed before a new one is created, so only one instance
            // holds the camera and peer connection at a time.
            oneRtc?.onDestroy()
            oneRtc = null
            oneRtc = OneRtc(requireContext(), this)
            RtcSupportObject.chatOpenAt = System.currentTimeMillis()
            it.id?.let {
                fragment.viewModel.rtcSendLog(Request.LOGRequest(it, ActionEnum.chat_open, date = DateUtils.dateZeroZone))
            }
            currentRtc = RtcType.onertc
            showRtcViews()
            handleOrtcSession()
        }
    }

    private fun onNewPeer(fragment: ConversationFragment, it: NewPeerResponse) {
        // A new peer always gets a fresh OneRtc. If the fragment is detached (context is null),
        // oneRtc stays null and every later call here does nothing.
        oneRtc?.onDestroy()
        oneRtc = null
        context?.let {
            oneRtc = OneRtc(it, this)
        }
        showRtcViews()
        oneRtc?.channelReady = true
        oneRtc?.isInitiator = it.isInitiator()
        // ICE servers and the relay setting must be in place before getUserMedia starts the call
        // setup that uses them.
        IceServerService.setIceServers(it.stunUrl, it.turnParams)
        IceServerService.setRelay(it.relay)
        oneRtc?.getUserMedia()
    }

    private fun onAnswerReceived(fragment: ConversationFragment, it: PeerSignalResponse) {
        it.payload?.let {
            // A malformed payload is logged and dropped; the session carries on.
            try {
                val jsonPayload = gson.fromJson(it.toString(), Request.AnswOffPayload::class.java)
                // An answer is applied only to a call that has already started; answers that
                // arrive before that are ignored.
                if (oneRtc?.isStarted() == true) {
                    oneRtc?.setRemoteDescription(CustomSdpObserver(), SessionDescription(SessionDescription.Type.ANSWER, jsonPayload.sdp))
                }
            } catch (e: Exception) {
                // The exception is only printed, so a bad answer leaves the connection as it was.
                e.printStackTrace()
            }
        }
    }

    private fun onOfferReceived(fragment: ConversationFragment, it: PeerSignalResponse) {
        it.payload?.let {
            try {
                val jsonPayload = gson.fromJson(it.toString(), Request.AnswOffPayload::class.java)
                // An offer can arrive before a local call exists; the call is started first (also
                // when oneRtc is null, where the safe calls then do nothing), then the remote
                // offer is set and the answer is sent.
                if ((oneRtc?.isStarted()?.not() ?: true)) oneRtc?.initiateCall()
                oneRtc?.setRemoteDescription(CustomSdpObserver(), SessionDescription(SessionDescription.Type.OFFER, jsonPayload.sdp))
                oneRtc?.sendAnswer()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onRemoteHangup(fragment: ConversationFragment, it: Any?) {
        // The reconnection view is shown before hangup handling runs.
        showReconnectionOrtc()
        oneRtc?.handleRemoteHangup()
    }

    private fun onDestroyRequested(fragment: ConversationFragment, it: Any?) {
        oneRtc?.onDestroy()
        oneRtc = null
    }

    private fun onSearchProgress(binding: FragmentConversationNewBinding, it: Int) {
        binding.searchLoaderView.setProgress(it)
    }

    private fun onHintsLoaded(fragment: ConversationFragment, list: List<HintItem>?) {
        list?.let { list_ ->
            hintsAdapter.addItems(list_)
        }
    }

    private fun onFireReactionRequested(fragment: ConversationFragment, it: Boolean) {
        fragment.showAnimateFireReaction()
    }

    private fun onNextConversation(fragment: ConversationFragment, it: Int?) {
        // Nothing happens on a null value. The complained id is cleared even when no session id is
        // available.
        it?.let {
            viewModel.session.value?.id?.let {
                fragment.viewModel.nextConversation(it)
            }
            fragment.complainViewModel.setComplainedGirlId(null)
        }
    }

    private fun initRecycler() {
        _binding?.let { binding ->
            binding.chatRecyclerView.layoutManager = LinearLayoutManager(binding.chatRecyclerView.context)
            binding.chatRecyclerView.adapter = chatAdapter
        }
    }

    enum class RtcType {
        onertc
    }

    /**
     * The Next button stays disabled and shows its passive icon for SEARCH_TIME_OUT_MILLIS (5000
     * ms = 5 s), then is re-enabled on the main looper.
     */
    private fun lockNextWithButtonDuration() {
        _binding?.run {
            nextConversationButton.isEnabled = false
            nextConversationButton.setImageDrawable(getDrawableCompat(nextConversationButton.context, R.drawable.ic_next_conversation_passive))
            // The callback runs on the shared handler, so removeCallbacksAndMessages(null) on exit
            // cancels it.
            handler.postDelayed({
                nextConversationButton.setImageDrawable(getDrawableCompat(nextConversationButton.context, R.drawable.ic_next_conversation_active))
                nextConversationButton.isEnabled = true
            }, SEARCH_TIME_OUT_MILLIS)
        }
    }

}
