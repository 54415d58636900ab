package com.briteno.android.conversation.presentation

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.conversation.presentation.ConversationViewModel.ToastInfo
import com.briteno.android.conversation.presentation.ortc.RtcInterface
import com.briteno.android.databinding.FragmentConversationNewBinding
import com.raldenor.android.core.utils.dpToPx
import w3.f0_2

@SuppressLint("SetTextI18n")
class ConversationFragment : BaseFragment(), RtcInterface {

    private var _binding: FragmentConversationNewBinding? = null

    /**
     * Returns early when the binding is null, so no observer is registered after the view is gone.
     */
    private fun initObservers() = with(_binding) {
        if (this == null) return@with

        composeView.setContent {
            BritenoTheme(
                darkTheme = true
            ) {
                OverlayContent(
                    onHideDialogClick = {
                        requireActivity().finish()
                    }
                )
            }
        }

        profileViewModel.userInfo.observe(viewLifecycleOwner) { info ->
            profGirlPager.adapter?.also { if (it.itemCount == 0) it.addGirlFromSession(viewModel.session.value) }
            // A null userInfo skips the name and age update but still lets the pager seed its
            // first page from the session.
            tvGirlName.applyUserInfo(info ?: return@observe, viewModel.session.value?.chatRoom)
            tvGirlAge.applyUserAge(info)
        }
        viewModel.balance.observe(viewLifecycleOwner, ::onBalance)
        viewModel.endBalance.observe(viewLifecycleOwner) { errorEnd ->
            layoutTop.ivSymbolPrice.setColorFilterTo(errorEnd, R.color.red, R.color.white)
        }
        viewModel.closeSession.observe(viewLifecycleOwner, ::onCloseSession)
        viewModel.favorite.observe(viewLifecycleOwner, ::onFavorite)
        profileViewModel.gifts.observe(viewLifecycleOwner, ::onGifts)

        viewModel.chatMessage.observe(viewLifecycleOwner, ::onChatMessage)

        viewModel.startSearch.observe(viewLifecycleOwner, ::observeStartSearch)

        viewModel.errorOrtc.observe(viewLifecycleOwner) { error ->
            onErrorOrtc(error)
        }
        profileViewModel.internetBad.observe(viewLifecycleOwner) { bad ->
            onInternetBad(bad)
        }
        viewModel.session.observe(viewLifecycleOwner) { session ->
            onSession(session)
        }
        viewModel.ortcInfo.observe(viewLifecycleOwner) { state ->
            onOrtcInfo(state)
        }
        viewModel.ortcSignalAnswer.observe(viewLifecycleOwner) { signalAnswer ->
            onSignalAnswer(signalAnswer)
        }
        viewModel.ortcSignalOffer.observe(viewLifecycleOwner) { signalOffer ->
            onOrtcSignalOffer(signalOffer)
        }
        viewModel.userLeave.observe(viewLifecycleOwner, ::observeUserLeave)
        viewModel.newAuthDevice.observe(viewLifecycleOwner, ::observeNewAuthDevice)

        viewModel.progress.observe(viewLifecycleOwner) { progress ->
            onProgress(progress)
        }

        viewModel.hints.observe(viewLifecycleOwner) { hints ->
            onHints(hints)
        }

        viewModel.reaction.observe(viewLifecycleOwner) { isOk ->
            onReaction(isOk)
        }

        complainViewModel.complainedGirlId.observe(viewLifecycleOwner) { isComplained ->
            onComplainedGirlId(isComplained)
        }

        viewModel.addedToFavoritesInterVisible.observe(viewLifecycleOwner) { info ->
            bindToastInfo(info)
        }

        swipeViewModel.swipeListener.observe(viewLifecycleOwner) { type ->
            onSwipe(type)
        }
    }

    /**
     * Driven by addedToFavoritesInterVisible; each emission fully rewrites visibility, padding and
     * elevation of the toast row and favorite icons.
     */
    private fun FragmentConversationNewBinding.bindToastInfo(
        info: ToastInfo?
    ) {
        when {
            info != null -> {
                tvAddedToFavoritesInter.text = info.textToast
                llAddedToFavoritesInter.isVisible = true
                // Start padding is fixed at 4dp; end padding comes from the toast info, for
                // example paddingTextEndDp = 8 gives 8.dpToPx() pixels.
                tvAddedToFavoritesInter.setPadding(
                    4.dpToPx(),
                    0,
                    info.paddingTextEndDp
                        .dpToPx(),
                    0
                )
                // When the session user is already a favorite, the add button is hidden and both
                // favorite icons get 5F regardless of info.isAddBtnVisible; a null favorite value
                // counts as not favorite.
                when (viewModel.favorite.value == true) {
                    true -> {
                        f0_2.A0(llAddedToFavoritesInter, 0F)
                        f0_2.A0(ivRemoveFavorite, 5F)
                        f0_2.A0(ivFavorite, 5F)
                        addButton.isVisible = false
                    }

                    else -> {
                        // Elevation is split so exactly one layer is raised: the toast row gets 5F
                        // only while its add button is shown, otherwise the two favorite icons get
                        // 5F instead.
                        f0_2.A0(
                            llAddedToFavoritesInter,
                            if (info.isAddBtnVisible.not()) 0F else 5F
                        )
                        f0_2.A0(
                            ivRemoveFavorite,
                            if (info.isAddBtnVisible.not()) 5F else 0F
                        )
                        f0_2.A0(
                            ivFavorite,
                            if (info.isAddBtnVisible.not()) 5F else 0F
                        )
                        addButton.isVisible = info.isAddBtnVisible
                        // The listener reads the session at click time, not when the toast was
                        // bound, so it acts on whichever user is current; a missing session, user
                        // info or id makes the click do nothing.
                        addButton.setOnClickListener {
                            viewModel.session.value?.userInfo?.id?.let { id ->
                                viewModel.addToFavorite(id)
                                // The follow-up toast is only posted when a nick exists; the
                                // favorite is still added without it, and the old toast then stays
                                // on screen with its add button still visible.
                                val nick = viewModel.session.value?.userInfo?.nick
                                if (nick != null) {
                                    // Text wording follows the session user's role: WOMAN uses one
                                    // string, every other role, including null gender, uses the
                                    // other.
                                    val stringRes = when (
                                        viewModel.session.value?.userInfo?.gender.getRole()
                                    ) {
                                        Role.WOMAN -> R.string.addListFavorite_text
                                        else -> R.string.addListFavorite_text_m
                                    }
                                    // Reposting with isAddBtnVisible = false makes this method run
                                    // again through the observer, which hides the add button and
                                    // swaps elevation to the icons.
                                    viewModel.showAddedToFavoritesInterVisible(
                                        ToastInfo(
                                            textToast = nick + " " + getString(
                                                stringRes
                                            ),
                                            isAddBtnVisible = false
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // A null ToastInfo hides the row and resets all three elevations to 0F, so no
                // layer stays raised from an earlier toast.
                llAddedToFavoritesInter.isVisible = false
                f0_2.A0(llAddedToFavoritesInter, 0F)
                f0_2.A0(ivRemoveFavorite, 0F)
                f0_2.A0(ivFavorite, 0F)
            }
        }
    }

}
