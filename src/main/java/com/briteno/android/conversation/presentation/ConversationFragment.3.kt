package com.briteno.android.conversation.presentation

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.disableTemp
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.analytics.AnalyticsParamStatePaymentScreen
import com.briteno.android.app.common.api.socket.ComplainReason
import com.briteno.android.app.common.api.socket.ReactionType
import com.briteno.android.app.common.domain.model.ChatMessage
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.common.domain.model.isWoman
import com.briteno.android.app.utils.ImageUtils
import com.briteno.android.conversation.presentation.ortc.OneRtc
import com.briteno.android.conversation.presentation.ortc.RtcInterface
import com.briteno.android.conversation.presentation.ortc.RtcSupportObject
import com.briteno.android.databinding.FragmentConversationNewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Fragment for a live conversation: it wires the call controls, chat input, favorites, gifts and
 * complaints to the shared view models and the RTC session.
 */
class ConversationFragment : BaseFragment(), RtcInterface {
    enum class RtcType {
        onertc
    }

    val viewModel by sharedViewModel<ConversationViewModel>()

    private val complainViewModel by sharedViewModel<ComplainViewModel>()

    private val swipeViewModel by sharedViewModel<SwipeViewModel>()

    private var oneRtc: OneRtc? = null

    private var currentRtc : RtcType? = null

    private var _binding: FragmentConversationNewBinding? = null

    private var isNextClicked: Boolean = false
    private var isAfterGooglePayments: Boolean = false

    private val chatAdapter: ChatAdapter = ChatAdapter()

    private lateinit var handler: Handler

    private fun initClickListeners() {
        _binding?.run {
            endSearchButton.setOnClickListener {
                // Most buttons are briefly disabled through the handler so rapid repeated taps do
                // not fire the action twice.
                endSearchButton.disableTemp(handler)
                endConversation()
                appRouter.d()
            }

            endConversationButton.setOnClickListener {
                endConversationButton.disableTemp(handler)
                showExitVideoCallDialog()
            }

            mEndConversationButton.setOnClickListener {
                mEndConversationButton.disableTemp(handler)
                profileViewModel.trackEvent(AnalyticsEvent.chatroulette_searching_ended)
                endConversation()
                appRouter.d()
            }

            nextConversationButton.setOnClickListener {
                nextConversationButton.disableTemp(handler)
                // isNextClicked stays true for 2000 ms after a tap and is then reset by the
                // handler, marking the window just after "next" was requested.
                isNextClicked = true
                handler.postDelayed({
                    isNextClicked = false
                }, 2000)
                // With no session id the tap does nothing beyond the disable and the flag.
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

            sendMessageButton.setOnClickListener {
                val message = messageEditText.text

                // Empty input is ignored; text matching ignoredMessageTextPattern is not sent but
                // shown locally as a "not allowed" notice, and in both cases the field is cleared.
                if (message.isNullOrEmpty().not()) {
                    if (ignoredMessageTextPattern.c(message)) {
                        val messageStr = getString(R.string.videoChatVC_messageNotAllowed)
                        chatAdapter.addMessage(ChatMessage(message = messageStr), true)
                    } else {
                        RtcSupportObject.sessionId?.let {
                            // Typing is reported as stopped before sending so the partner's typing
                            // indicator ends with the message.
                            viewModel.sendTyping(false)
                            viewModel.sendMessage(
                                message.toString(),
                                it
                            )
                        }
                    }
                    // Clearing the field triggers afterTextChanged with empty text, which resets
                    // the button visibility below.
                    messageEditText.setText("")
                }
            }

            messageEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?, p1: Int, p2: Int, p3: Int
                ) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                // For women the gift button is always hidden and a disabled send button stands in
                // while the field is empty; for men the gift button shows only on empty input and
                // with premium. The send button shows whenever there is text.
                override fun afterTextChanged(s: Editable?) {
                    if (profileViewModel.userInfo.f().isWoman) {
                        giftButton.isVisible = false
                        sendMessageButtonDisabled.isVisible = s.isNullOrEmpty()
                    } else {
                        giftButton.isVisible = s.isNullOrEmpty() && profileViewModel.isPremium()
                    }

                    observeTyping()
                    sendMessageButton.isVisible = s.isNullOrEmpty().not()

                }
            })

            // Only IME_ACTION_DONE is consumed (returns true); other actions fall through to the
            // system. Unlike the send button, this path does not call sendTyping(false).
            messageEditText.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (messageEditText.text != null) {
                        val message = messageEditText.text
                        if (message.isNullOrEmpty().not()) {
                            if (ignoredMessageTextPattern.c(message)) {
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

            ivFavorite.setOnClickListener {
                ivFavorite.disableTemp(handler)
                viewModel.session.f()?.userInfo?.id?.let {
                    viewModel.addToFavorite(it)
                }
                val nick = viewModel.session.f()?.userInfo?.nick
                nick?.let {
                    // Gender "F" maps to WOMAN; any other value maps to MAN, and a missing gender
                    // leaves null, which selects the masculine text.
                    val gender = viewModel.session.f()?.userInfo?.gender?.let {
                        if (it == "F") Role.WOMAN else Role.MAN
                    }
                    val string = if (gender == Role.WOMAN) {
                        getString(R.string.addListFavorite_text)
                    } else {
                        getString(R.string.addListFavorite_text_m)
                    }
                    // The toast text is the partner's nick followed by the gendered phrase; no
                    // toast appears when the nick is null.
                    val toastInfo =
                        ConversationViewModel.ToastInfo(
                            message = "${it} $string",
                            isPinned = false,
                            hasPause = true,
                        )
                    viewModel.showAddedToFavoritesInterVisible(toastInfo)
                }
            }

            ivRemoveFavorite.setOnClickListener {
                removeFavorite(ivRemoveFavorite)
            }

            giftButton.setOnClickListener {
                giftButton.disableTemp(handler)
                // Gifts are only for premium users; others see the present dialog, which leads to
                // the premium offer and then the products to buy.
                if (profileViewModel.isPremium()) {
                    toggleGiftsVisibility()
                } else {
                    showPresentDialogFragment {
                        showPremiumInfoDialog({
                            val source = AnalyticsParamStatePaymentScreen.need_premium_for_give_present
                            // An empty string is passed when the own user id is unknown.
                            val partnerId = profileViewModel.userInfo.f()?.id?.toString() ?: ""
                            checkProductsToBuyDialog(source, partnerId)
                        }, null)
                    }
                }
            }

            premiumLayout.setOnClickListener {
                toggleManBalanceLayout()
            }

            icPlus.setOnClickListener {
                toggleManBalanceLayout()

                // The callback marks that a store purchase was started from the balance screen,
                // which isAfterGooglePayments records.
                checkProductsToBuyDialog(AnalyticsParamStatePaymentScreen.tap_balance, "") {
                    isAfterGooglePayments = true
                }
            }

            refreshButton.setOnClickListener {
                refreshButton.disableTemp(handler)
                cycleCamera()
            }

            ivFire.setOnClickListener {
                ivFire.disableTemp(handler)
                // The fire animation plays only when a reaction could actually be sent for a
                // session.
                RtcSupportObject.sessionId?.let {
                    viewModel.sendReaction(it, ReactionType.fire)
                    showAnimateFireReaction()
                }
            }

            mailView.setOnClickListener {
                swipeViewModel.swipeListener.m(ConversationViewModel.SwipeEnum.RIGHT)
            }

            ivComplaint.setOnClickListener {
                ivComplaint.disableTemp(handler)
                // Complaints work only for the onertc type; with no current RTC the tap just
                // disables the button.
                when (currentRtc) {
                    RtcType.onertc -> {
                        // The complaint screenshots need both frames; the partner's frame is
                        // fetched first, then the local one inside its callback, so both are known
                        // before anything is encoded.
                        oneRtc?.getBitmap { bitmap ->
                            oneRtc?.getMyBitmap { myBitmap ->
                                if (myBitmap != null && bitmap != null) {
                                    // Both screenshots are encoded before the complaint dialog is shown
                                    ImageUtils().encodeJpegBase64Async(requireContext(), myBitmap) { myEnc ->
                                        if (isAdded) {
                                            ImageUtils().encodeJpegBase64Async(requireContext(), bitmap) { interEnc ->
                                                if (isAdded) {
                                                    val nick = viewModel.session.f()?.userInfo?.nick ?: ""
                                                    // The session is read again inside the reason
                                                    // callback rather than captured earlier, so the user
                                                    // and session ids reflect the session current when
                                                    // the reason is picked.
                                                    showComplainDialog(nick) { reason ->
                                                        if (isAdded) {
                                                            val userId = viewModel.session.f()?.userInfo?.id
                                                            val sessionId = viewModel.session.f()?.id
                                                            // Blocking always asks for confirmation first,
                                                            // whatever the role or favorite state.
                                                            if (reason == ComplainReason.block) {
                                                                showConfirmationDialog {
                                                                    blockInterlocutor(this@ConversationFragment, userId, sessionId, myEnc, interEnc)
                                                                }
                                                            } else if (profileViewModel.userInfo.f().isWoman) {
                                                                complainViewModel.sendComplain(
                                                                    reason,
                                                                    userId,
                                                                    sessionId = sessionId,
                                                                    myImage = myEnc,
                                                                    interlocutorImage = interEnc
                                                                ) {
                                                                    onComplaintSubmitted(this@ConversationFragment, userId)
                                                                }
                                                            } else if (viewModel.session.f()?.userInfo?.isFavorite == 1) {
                                                                showComplainFavoriteDialog {
                                                                    confirmFavoriteComplaint(this@ConversationFragment, reason, userId, sessionId, myEnc, interEnc)
                                                                }
                                                            } else {
                                                                complainViewModel.sendComplain(
                                                                    reason,
                                                                    userId,
                                                                    sessionId = sessionId,
                                                                    myImage = myEnc,
                                                                    interlocutorImage = interEnc
                                                                ) {
                                                                    onFavoriteComplaintSubmitted(this@ConversationFragment, userId)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Without both frames the complaint dialog still opens, with
                                    // no screenshots, and the reason goes to
                                    // onComplainReasonChosen instead.
                                    val nick = viewModel.session.f()?.userInfo?.nick ?: ""
                                    showComplainDialog(nick) { reason ->
                                        onComplainReasonChosen(this@ConversationFragment, reason)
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

}
