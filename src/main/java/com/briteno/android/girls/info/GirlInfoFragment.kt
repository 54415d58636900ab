/*
 * Shows one profile loaded by a referral code and drives its actions: video call, chat invite,
 * online notification, gifts, favorites and complaints. onViewCreated wires click listeners,
 * observes the view model's girl and gifts LiveData, and only then calls getGirlInfo(refCode), so
 * most listeners read viewModel.girl.value and do nothing until the first load arrives.
 * Premium-gated actions check ProfileViewModel.isPremium() and otherwise show the activity's
 * buy-premium prompt. Every popup is preceded by showBlur on the hosting activity and each
 * dismissal path calls hideBlur, so the two calls must stay paired. A sent complaint posts a
 * fragment result and navigates back.
 */
package com.briteno.android.girls.info

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.bumptech.glide.Glide
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.appActivity
import com.briteno.android.app.common.domain.model.Gift
import com.briteno.android.app.common.domain.model.GirlStatus
import com.briteno.android.app.navigation.AppScreen
import com.briteno.android.catalog.GirlsStates
import com.briteno.android.conversation.presentation.ComplainDialogFragment
import com.briteno.android.conversation.presentation.ComplainViewModel
import com.briteno.android.conversation.presentation.BritenoDialogFragment
import com.briteno.android.databinding.FragmentGirlInfoBinding
import com.briteno.android.profile.ProfileViewModel
import com.raldenor.android.core.utils.args
import com.raldenor.android.core.utils.getDrawableCompat
import com.raldenor.android.core.utils.setDrawableTop
import com.raldenor.android.core.utils.show
import com.raldenor.android.core.utils.showIf
import com.raldenor.android.core.utils.withArgs
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * handleSendComplain passes these same texts as string literals, so a changed value here must also
 * be changed there or listeners stop matching.
 */
const val IS_COMPLAINT_KEY = "IS_COMPLAINT_KEY"
const val GIRL_INFO_RESULT_KEY = "GIRL_INFO_RESULT_KEY"

class GirlInfoFragment : BaseFragment() {

    companion object {

        private const val REF_CODE_KEY = "REF_CODE_KEY"

        /**
         * The referral code travels in the fragment arguments, where the refCode delegate reads it
         * back, so instances must be built through create for the argument to exist.
         */
        fun create(refCode: String) = GirlInfoFragment().withArgs(REF_CODE_KEY to refCode)

    }

    override fun getLayoutResId(): Int = R.layout.fragment_girl_info

    /**
     * Nullable because it only exists between onCreateView and onDestroyView; every access goes
     * through _binding? so late callbacks after the view is gone do nothing.
     */
    private var _binding: FragmentGirlInfoBinding? = null
    private val viewModel: GirlInfoViewModel by viewModel()
    /**
     * Both are resolved through Koin's sharedViewModel, so they are the activity-scoped instances
     * rather than ones owned by this fragment.
     */
    private val complainViewModel: ComplainViewModel by sharedViewModel()
    private val profileViewModel: ProfileViewModel by sharedViewModel()

    private val refCode: String by args(REF_CODE_KEY)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentGirlInfoBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.apply {
            backButton.setOnClickListener { appRouter.back() }
            girlInfoPhotoImageView.setOnClickListener {
                // The tap is ignored until a profile has loaded, and also when its avatarUrl is
                // null or empty.
                viewModel.girl.value?.let { girl ->
                    if (!girl.avatarUrl.isNullOrEmpty()) {
                        appRouter.navigate(AppScreen.FullscreenPhotoScreen(girl.avatarUrl))
                    }
                }
            }

            videoCallButton.setOnClickListener {
                if (profileViewModel.isPremium()) {
                    // The id is null if the profile has not loaded yet and is passed on as is.
                    appRouter.navigate(AppScreen.CheckCameraScreen(viewModel.girl.value?.id))
                    analyticsManager.track(AnalyticsEvent.start_chat_direct)
                } else {
                    appActivity().showShouldBuyPremium(R.string.messagePopup_notAPremium_title)
                }
            }
            inviteToChatButton.setOnClickListener {
                if (profileViewModel.isPremium()) {
                    // The invite, its popup and its analytics event happen only while girl.invited
                    // is false, so a second tap on an invited profile does nothing.
                    viewModel.girl.value?.let { girl ->
                        if (!girl.invited) {
                            viewModel.inviteToChat(girl.id)
                            showNotifiedDialog(false)
                            analyticsManager.track(AnalyticsEvent.invite_chat)
                        }
                    }
                } else {
                    appActivity().showShouldBuyPremium(R.string.messagePopup_notification_title)
                }
            }
            notifyGirlButton.setOnClickListener {
                if (profileViewModel.isPremium()) {
                    viewModel.girl.value?.let { girl ->
                        if (!girl.subscribed) {
                            viewModel.subscribeToGirl(girl.id)
                            analyticsManager.track(AnalyticsEvent.notify_online)
                        }
                    }
                    // Unlike the invite, the popup is shown even when the profile is already
                    // subscribed; only the subscribe call and the analytics event are skipped.
                    showNotifiedDialog(true)
                } else {
                    appActivity().showShouldBuyPremium(R.string.messagePopup_notification_title)
                }
            }
            addFavoriteButton.setOnClickListener {
                viewModel.girl.value?.let { girl ->
                    viewModel.addToFavorite(girl.id)
                }
                // The shared flag is set even when no profile is loaded and no request was made.
                GirlsStates.favoriteChanged = true
            }
            removeFavoriteButton.setOnClickListener {
                viewModel.girl.value?.let { girl ->
                    viewModel.removeFromFavorite(girl.id)
                }
                GirlsStates.favoriteChanged = true
            }
            sendGiftButton.setOnClickListener {
                if (profileViewModel.isPremium()) {
                    toggleGiftsVisibility()
                } else {
                    appActivity().showShouldBuyPremium(R.string.messagePopup_gifts_title)
                }
            }

            // Any emission, whatever its value, is treated as a finished complaint and closes this
            // screen.
            complainViewModel.sendComplain.observe(viewLifecycleOwner) {
                handleSendComplain()
            }
            viewModel.girl.observe(viewLifecycleOwner) { girl ->
                actionsLayout.show()

                // Re-attached on each profile emission so it captures the current favorite flag;
                // favorites get a confirmation popup before the complaint dialog.
                complaintButton.setOnClickListener {
                    if (girl.favorite) {
                        showCheckFavoriteComplain(girl.id)
                    } else {
                        showComplainDialog(girl.id)
                    }
                }
                // Exhaustive over the three statuses, so a new GirlStatus value needs its own
                // branch here.
                val status = when (girl.status) {
                    GirlStatus.OFFLINE -> R.drawable.shape_offline_status_text
                    GirlStatus.BUSY -> R.drawable.shape_busy_status_text
                    GirlStatus.ONLINE -> R.drawable.shape_online_status_text
                }
                Glide.with(girlInfoPhotoImageView.context)
                    .load(girl.avatarUrl)
                    .error(R.drawable.shape_error_placeholder)
                    .centerCrop()
                    .into(girlInfoPhotoImageView)

                girlInfoNameTextView.text = girl.nick
                girlInfoStatusTextView.background = requireContext().getDrawableCompat(status)
                girlInfoStatusTextView.text = getString(girl.status.localizedStringId)

                girlInfoAgeTextView.text = girl.age
                aboutLayout.showIf(!girl.about.isNullOrEmpty())
                girlInfoAboutTextView.text = girl.about

                // Resulting layout per status: ONLINE shows video call and the favorite divider;
                // BUSY shows notify and the favorite divider; OFFLINE shows invite, notify and the
                // gift divider.
                videoCallLayout.showIf(girl.status == GirlStatus.ONLINE)
                inviteToChatLayout.showIf(girl.status == GirlStatus.OFFLINE)

                notifyGirlLayout.showIf(girl.status != GirlStatus.ONLINE)
                favoriteDivider.showIf(girl.status != GirlStatus.OFFLINE)
                sendGiftDivider.showIf(girl.status == GirlStatus.OFFLINE)

                sendGiftLayout.show()
                // Gifts are requested only while the container is empty, so later profile updates,
                // such as after a favorite toggle, do not reload a gift list that is already
                // rendered.
                if (giftsContainer.childCount == 0) {
                    viewModel.loadGifts()
                }

                addFavoriteButton.showIf(!girl.favorite)
                removeFavoriteButton.showIf(girl.favorite)
            }
            viewModel.gifts.observe(viewLifecycleOwner) { gifts ->
                giftsContainer.removeAllViews()
                gifts.forEach { gift ->
                    val giftView = layoutInflater.inflate(R.layout.view_gift, null)
                    val giftImageView = giftView.findViewById<ImageView>(R.id.giftImageView)
                    val giftNameTextView = giftView.findViewById<TextView>(R.id.giftNameTextView)

                    Glide.with(requireContext())
                        .load(gift.icon.iconResId)
                        .fitCenter()
                        .into(giftImageView)

                    giftNameTextView.text = gift.name

                    giftsContainer.addView(giftView)
                    val params = giftView.layoutParams as LinearLayout.LayoutParams
                    // Each gift gets weight 1, so all gifts share the row's space equally, e.g.
                    // four gifts get a quarter each.
                    params.weight = 1F
                    params.gravity = Gravity.CENTER
                    giftView.setOnClickListener {
                        showSendGiftDialog(gift)
                    }
                }
            }

            // Called last so both observers are registered before the load starts.
            viewModel.getGirlInfo(refCode)
        }
    }

    private fun handleSendComplain() {
        // The result carries true under IS_COMPLAINT_KEY and is set before navigating back.
        setFragmentResult("GIRL_INFO_RESULT_KEY", bundleOf("IS_COMPLAINT_KEY" to true))
        appRouter.back()
    }

    /**
     * Send hides the blur and then showComplainDialog shows it again; cancel, dismiss and back
     * each hide it once.
     */
    private fun showCheckFavoriteComplain(userId: Int) {
        val popup = BritenoDialogFragment.create().apply {
            setDescription(this@GirlInfoFragment.getString(R.string.complainAcceptPopup_popupLabel_title))
            setButton(this@GirlInfoFragment.getString(R.string.send)) {
                this@GirlInfoFragment.appActivity().hideBlur()
                showComplainDialog(userId)
            }
            setSecondButton(this@GirlInfoFragment.getString(R.string.cancel)) {
                this@GirlInfoFragment.appActivity().hideBlur()
                dismiss()
            }
            setSecondButtonColor(R.color.woman)
            setOnCancelListener {
                this@GirlInfoFragment.appActivity().hideBlur()
            }
        }
        // When the activity is finishing neither the blur nor the popup is shown, so no hideBlur
        // is needed.
        if (!appActivity().isFinishing) {
            appActivity().showBlur()
            // Shown through the parent fragment manager, while the other popups use
            // childFragmentManager.
            popup.show(parentFragmentManager, null)
        }
    }

    private fun showComplainDialog(userId: Int, isRemoveMode: Boolean = false) {
        val complainDialog = ComplainDialogFragment.create().apply {
            setUserId(userId)
            setOnComplainSuccessSentListener {
                handleSendComplain()
            }
            setOnCancelListener {
                this@GirlInfoFragment.appActivity().hideBlur()
            }
        }
        // The blur is shown at once and the dialog 200 ms later; if the fragment is detached, its
        // view is gone or its state is already saved by then, the dialog is skipped and the blur
        // is hidden again, as long as the activity still exists.
        appActivity().showBlur()
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded && view != null && !isStateSaved) {
                // Showing after state save would throw, which is why isStateSaved is checked at
                // run time rather than when the delay was scheduled.
                complainDialog.show(childFragmentManager, null)
                complainDialog.hideGiftFraud()
            } else if (activity != null) {
                appActivity().hideBlur()
            }
        }, 200)
    }

    private fun showNotifiedDialog(isNotify: Boolean) {
        val popup = BritenoDialogFragment.create().apply {
            // isNotify true selects the online-notification icon and text; false selects the
            // invite-to-chat ones.
            addIcon(if (isNotify) R.drawable.ic_share_dialog else R.drawable.ic_invite_to_chat_dialog)
            setDescription(
                this@GirlInfoFragment.getString(
                    if (isNotify) {
                        R.string.girlNotificationPopup_popupLabel_online_title
                    } else {
                        R.string.girlNotificationPopup_popupLabel_inviteToChat_title
                    }
                )
            )
            setOnCancelListener {
                this@GirlInfoFragment.appActivity().hideBlur()
            }
        }
        if (!appActivity().isFinishing) {
            appActivity().showBlur()
            popup.show(childFragmentManager, null)
        }
    }

    private fun showSendGiftDialog(gift: Gift) {
        val popup = BritenoDialogFragment.create().apply {
            // Built as resource text, cost and unit, e.g. a cost of 10 gives the send text, then
            // 10, then the minutes string and a question mark.
            setDescription("${this@GirlInfoFragment.getString(R.string.modalSendPresent_text)} ${gift.cost} ${this@GirlInfoFragment.getString(R.string.min)}?")
            setButton(this@GirlInfoFragment.getString(R.string.modalSendPresent_button)) {
                // The gift is sent only if a profile is loaded, but the blur is hidden and the
                // gift panel toggled closed either way.
                viewModel.girl.value?.let { girl ->
                    viewModel.sendGift(gift.id, girl.id)
                }
                this@GirlInfoFragment.appActivity().hideBlur()
                toggleGiftsVisibility()
            }
            setOnCancelListener {
                this@GirlInfoFragment.appActivity().hideBlur()
            }
        }
        if (!appActivity().isFinishing) {
            appActivity().showBlur()
            popup.show(childFragmentManager, null)
        }
    }

    private fun toggleGiftsVisibility() {
        _binding?.apply {
            // isShown also reflects ancestor visibility; a visible panel is hidden and gets the
            // plain gift icon, a hidden one is shown and gets the coloured icon.
            val isShown = giftsLayout.isShown
            giftsLayout.showIf(!isShown)
            sendGiftButton.setDrawableTop(
                sendGiftButton.context.getDrawableCompat(
                    if (isShown) {
                        R.drawable.ic_gift
                    } else {
                        R.drawable.ic_gift_color
                    }
                )
            )
        }
    }
}
