package com.briteno.android.conversation.presentation

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.briteno.android.R
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.baseActivity
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.common.api.socket.ComplainReason
import com.briteno.android.app.common.domain.model.Gift
import com.briteno.android.app.common.domain.model.isWoman
import com.briteno.android.conversation.presentation.dialog.GiftSelectDialogFragment
import com.briteno.android.conversation.presentation.ortc.RtcInterface
import com.briteno.android.databinding.FragmentConversationNewBinding
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getColorCompat
import com.raldenor.android.core.utils.getDrawableCompat
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConversationFragment : BaseFragment(), RtcInterface {

    internal var _binding: FragmentConversationNewBinding? = null

    private val swipeViewModel: SwipeViewModel by sharedViewModel()

    private val complainViewModel: ComplainViewModel by viewModel()

    private val giftSelectDialog: GiftSelectDialogFragment = GiftSelectDialogFragment()

    /**
     * Built during field initialisation, so the id passed in is whatever profileViewModel holds
     * when the fragment is constructed, or 0 if the user info is not loaded yet.
     */
    private val chatAdapter: ChatAdapter = ChatAdapter(
        profileViewModel.userInfo.value?.id ?: 0,
        hasGiftsAccess = {
            activity?.let { act ->
                userHasAccess(act, NonPayingUserRestrictions.send_gift)
            } ?: false
        },
        onGiftSelected = { giftMessage ->
            _binding?.apply {
                // Input is unlocked before the gift is sent.
                userInputsLocked(false)
                viewModel.sendGift(giftMessage, chatRecyclerView, chatSwipeRefresh)
            }
        })

    private val hintsAdapter: HintsAdapter = HintsAdapter(onHintClicked = { hintMessage ->
        viewModel.putDraftText(hintMessage)
    })

    private var isKeyboardVisib = false
    private var isMailVisib = false
    private var isBalanceVisib = false
    private var isPremiumVisib = false

    private var fixDisplayButtonsForRecoveryConnection = false
    private var ivFavoriteVisible = false
    private var ivRemoveFavoriteVisible = false

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        // The whole root is made invisible in picture-in-picture so only the video window shows;
        // INVISIBLE keeps the layout measured so it comes back unchanged.
        if (isInPictureInPictureMode) {
            _binding?.clRoot?.visibility = View.INVISIBLE
        } else {
            _binding?.clRoot?.visibility = View.VISIBLE
        }
    }

    private fun sendBlockComplaint(userId: Int?, chatId: String, ortcSubscribeId: String, messageId: String) {
        // Every complaint path checks isAdded both before sending and again in the callback,
        // because the fragment may be detached by the time the request finishes.
        if (isAdded) {
            complainViewModel.sendComplain(
                ComplainReason.block,
                userId,
                chatId = chatId,
                ortcSubscribeId = ortcSubscribeId,
                messageId = messageId,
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

    private fun sendReasonComplaint(complainReason: ComplainReason, userId: Int?, chatId: String, ortcSubscribeId: String, messageId: String) {
        if (isAdded) {
            complainViewModel.sendComplain(
                complainReason,
                userId,
                chatId = chatId,
                ortcSubscribeId = ortcSubscribeId,
                messageId = messageId,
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

    /**
     * Block always asks for confirmation; women's complaints are sent directly; other users get an
     * extra dialog only when the interlocutor is a favorite (isFavorite == 1).
     */
    private fun handleComplainReason(complainReason: ComplainReason) {
        if (isAdded) {
            // A null id is passed through to sendComplain unchanged and is tracked as the text
            // "null".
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

    private fun initGiftSelectDialogFragment() {
        // Nothing is wired up when the gift list has not loaded yet, so the dialog then has no
        // items and no listeners.
        profileViewModel.gifts.value?.let { gifts ->
            giftSelectDialog.addItems(gifts)
            giftSelectDialog.setOnCancelListener {
                if (isAdded) {
                    baseActivity().hideBlur()
                }
            }
            // The cast throws if the dialog hands back something other than a Gift.
            giftSelectDialog.setSelectListener { onGiftSelected(it as Gift) }
        }
    }

    private fun onGiftSelected(gift: Gift) {
        if (isAdded) {
            // The selection dialog is dismissed before the confirmation dialog opens so the two do
            // not overlap.
            giftSelectDialog.dismiss()
            showSendGiftDialog(gift)
        }
    }

    private fun initHintsRecycler() {
        _binding?.apply {
            rvHints.apply {
                // Hints scroll horizontally in a single row.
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
            ViewCompat.setOnApplyWindowInsetsListener(messageInputLayout) { v, insets ->
                val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val keyboardInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                // Any non-zero IME bottom inset counts as the keyboard being shown; this flag
                // drives every branch below and is stored for the rest of the fragment.
                val keyboardVisible = keyboardInsets.bottom > 0
                this@ConversationFragment.isKeyboardVisib = keyboardVisible
                // Swiping is disabled while the keyboard is open so typing cannot trigger a swipe
                // gesture.
                swipeViewModel.setEnabled(!keyboardVisible)
                // The button toggling below runs only while this flag is set; otherwise visibility
                // is left to whatever else sets it.
                if (fixDisplayButtonsForRecoveryConnection) {
                    nextConversationButton.visibility =
                        if (!keyboardVisible) View.VISIBLE else View.GONE
                    ivFire.visibility = if (!keyboardVisible) View.VISIBLE else View.GONE
                    ivComplaint.visibility = if (!keyboardVisible) View.VISIBLE else View.GONE
                    endConversationButton.visibility =
                        if (!keyboardVisible) View.VISIBLE else View.GONE
                    val keyboardHeight = keyboardInsets.bottom
                    if (keyboardHeight > 0) {
                        // The favorite icons' visibility is saved before hiding them so it can be
                        // restored when the keyboard closes; if insets arrive twice with the
                        // keyboard open, the second pass saves GONE and the icons stay hidden
                        // afterwards.
                        ivFavoriteVisible = ivFavorite.visibility == View.VISIBLE
                        ivFavorite.visibility = View.GONE
                        ivRemoveFavoriteVisible = ivRemoveFavorite.visibility == View.VISIBLE
                        ivRemoveFavorite.visibility = View.GONE
                        // Scrolls to itemCount, one past the last index, which brings the newest
                        // message into view above the keyboard.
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


                // Start and end margins drop to 0 with the keyboard open, so the input spans the
                // full width; closed, it leaves 72dp at the start and 16dp at the end.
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

                // Only the start, end and bottom margins are applied; topMargin, initialTopMargin
                // and initialBottomMargin are computed but never written to any layout params.
                val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart = startMargin
                layoutParams.marginEnd = endMargin
                // With the keyboard open the bottom margin equals the IME inset, otherwise the
                // system bar inset, so the input row sits just above whichever is on screen.
                layoutParams.bottomMargin = if (keyboardVisible) {
                    keyboardInsets.bottom
                } else {
                    navBarInsets.bottom
                }

                v.layoutParams = layoutParams

                val layoutParams2 =
                    subscriberContainer.layoutParams as ConstraintLayout.LayoutParams
                // Bias 0 pins the subscriber container to the top while typing; 0.5 centres it
                // again. The params object is changed in place without being reassigned to the
                // view.
                layoutParams2.verticalBias = if (keyboardVisible) 0f else 0.5f

                // Insets are returned unconsumed so the other listeners set up here still receive
                // them.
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
            // Focusing the subscriber video or tapping the blur overlay both run the same
            // safe-video check.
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

    private inner class InterlocutorStatusInsetsListener : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            v: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                if (viewModel.session.value?.domain == ConversationDomain.Promo
                    || viewModel.session.value?.domain == ConversationDomain.Conversation
                ) {
                    (insets.displayCutout?.safeInsetLeft ?: 72) + 72.dpToPx()
                } else {
                    (insets.displayCutout?.safeInsetLeft ?: 72) + 24.dpToPx()
                },
                params.topMargin,
                params.rightMargin,
                params.bottomMargin
            )
            v.layoutParams = params
            return insets
        }
    }


    private inner class ManBalanceLayoutInsetsListener : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            v: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                params.leftMargin,
                if (viewModel.session.value?.domain == ConversationDomain.Promo
                    || viewModel.session.value?.domain == ConversationDomain.Conversation
                ) {
                    // Promo and Conversation sessions ignore the cutout and use a fixed 88dp top
                    // margin; other domains use the cutout's safe top inset (or 72px) plus 24dp.
                    64.dpToPx() + 24.dpToPx()
                } else {
                    (insets.displayCutout?.safeInsetTop ?: 72) + 24.dpToPx()
                },
                params.rightMargin,
                params.bottomMargin
            )
            v.layoutParams = params
            return insets
        }
    }


    private inner class PremiumLayoutInsetsListener : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            v: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                params.leftMargin,
                if (viewModel.session.value?.domain == ConversationDomain.Promo
                    || viewModel.session.value?.domain == ConversationDomain.Conversation
                ) {
                    // Placed 56dp below the balance layouts, whose top margin uses the same
                    // formula without the extra 56dp.
                    64.dpToPx() + 24.dpToPx() + 56.dpToPx()
                } else {
                    (insets.displayCutout?.safeInsetTop ?: 72) + 24.dpToPx() + 56.dpToPx()
                },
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
                params.leftMargin, if (viewModel.session.value?.domain == ConversationDomain.Promo
                    || viewModel.session.value?.domain == ConversationDomain.Conversation
                ) {
                    64.dpToPx() + 24.dpToPx()
                } else {
                    (insets.displayCutout?.safeInsetTop ?: 72) + 24.dpToPx()
                }, params.rightMargin, params.bottomMargin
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
                params.leftMargin, if (viewModel.session.value?.domain == ConversationDomain.Promo
                    || viewModel.session.value?.domain == ConversationDomain.Conversation
                ) {
                    64.dpToPx() + 24.dpToPx()
                } else {
                    (insets.displayCutout?.safeInsetTop ?: 72) + 24.dpToPx()
                }, params.rightMargin, params.bottomMargin
            )
            v.layoutParams = params
            return insets
        }
    }

    private inner class EndConversationButtonInsetsListener : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            v: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                params.leftMargin, if (viewModel.session.value?.domain == ConversationDomain.Promo
                    || viewModel.session.value?.domain == ConversationDomain.Conversation
                ) {
                    64.dpToPx() + 24.dpToPx()
                } else {
                    // Unlike the sibling listeners, the non-Promo branch adds no 24dp, so the
                    // button sits right at the safe top inset (or 72px).
                    insets.displayCutout?.safeInsetTop ?: 72
                }, params.rightMargin, params.bottomMargin
            )
            v.layoutParams = params
            return insets
        }
    }


}
