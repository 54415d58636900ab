/*
 * Shows one messenger conversation with a single interlocutor: a message list, a header with the
 * partner's status and avatar, an input bar, and entry points for gifts, photos, complaints and
 * favorites. The lifecycle wires it up in a fixed order. onCreate resets the activity-shared
 * MessengerViewModel, and onViewCreated sets insets, blur, listeners, the adapter and then the
 * LiveData observers. onResume and onPause join and leave the realtime room. Data flows from view
 * model LiveData into MessagesAdapter, while user actions go back out through view model calls and
 * appRouter navigation. Two main-thread handlers carry timed work: handlerState drives the typing
 * indicator in both directions, and handler delays empty-state checks and a balance flag reset.
 */
package com.briteno.android.messenger

import android.graphics.RenderEffect
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.baseActivity
import com.briteno.android.app.checkGalleryPermission
import com.briteno.android.app.disableTemp
import com.briteno.android.app.doOnApplyWindowInsets
import com.briteno.android.app.getMediaType
import com.briteno.android.app.setFullScreenEnabled
import com.briteno.android.app.setTextWithImageCenter
import com.briteno.android.app.showToast
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.analytics.AnalyticsParamPlace
import com.briteno.android.app.analytics.AnalyticsParamPlaceOpenedDialog
import com.briteno.android.app.analytics.AnalyticsParamStateOpenedDialog
import com.briteno.android.app.analytics.AnalyticsParamStatePaymentScreen
import com.briteno.android.app.common.api.ErrorType
import com.briteno.android.app.common.api.socket.ComplainReason
import com.briteno.android.app.common.domain.model.Gift
import com.briteno.android.app.common.domain.model.Girl
import com.briteno.android.app.common.domain.model.MediaType
import com.briteno.android.app.common.domain.model.Message
import com.briteno.android.app.common.domain.model.MessageTypeEnum
import com.briteno.android.app.common.domain.model.UserInterlocutorInfo
import com.briteno.android.app.common.domain.model.isAuthorized
import com.briteno.android.app.common.domain.model.isPremium
import com.briteno.android.app.common.domain.model.isWoman
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.catalog.GirlsStates
import com.briteno.android.conversation.presentation.ComplainViewModel
import com.briteno.android.conversation.presentation.ignoredMessageTextPattern
import com.briteno.android.conversation.presentation.dialog.GiftSelectDialogFragment
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.databinding.FragmentMessDialogBinding
import com.briteno.android.make_photo.MakePhotoFragment
import com.raldenor.android.core.utils.args
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getColor
import com.raldenor.android.core.utils.getColorCompat
import com.raldenor.android.core.utils.getDisplayWidth
import com.raldenor.android.core.utils.getDrawable
import com.raldenor.android.core.utils.getDrawableCompat
import com.raldenor.android.core.utils.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import androidx.core.view.WindowInsetsCompat
import eightbitlab.com.blurview.RenderScriptBlur

class MessDialogFragment: BaseFragment() {

    /**
     * View binding, set in onCreateView and nulled in onDestroyView. Every view-touching method
     * copies it into a local and returns early when it is null, because callbacks and posted tasks
     * can arrive while the view is gone.
     */
    private var _binding: FragmentMessDialogBinding? = null

    /**
     * Both view models come from sharedViewModel, so they are scoped to the activity and outlive
     * this fragment. State such as currentDialog or the message list can be left over from an
     * earlier screen, which is why onCreate clears messages and counters.
     */
    private val viewModel: MessengerViewModel by sharedViewModel()
    private val complainViewModel: ComplainViewModel by sharedViewModel()

    /**
     * Read lazily from the arguments Bundle filled by create(). It is used whenever there is no
     * current dialog id yet, to create a dialog or fetch one for this partner.
     */
    private val interlocutorId: Int by args(INTERLOCUTOR_ID_KEY)
    /**
     * When true, tapping the avatar or name exits back instead of pushing a new profile screen, so
     * profile and chat screens do not keep stacking on each other.
     */
    private val isFromGirlInfo: Boolean by args(IS_FROM_GIRL_INFO_KEY)

    /**
     * Created once by initRecycler and kept in the fragment, not the view, so messages already
     * loaded survive view recreation. It stays null when the user's id is unknown at that moment,
     * and every caller checks for null.
     */
    private var adapter: MessagesAdapter? = null
        private set

    /**
     * A single instance reused each time gifts are shown; initGiftSelectDialogFragment sets its
     * items and listeners right before every show.
     */
    private val giftSelectDeialog = GiftSelectDialogFragment.create()
    /**
     * Main-thread handler for one-shot delayed work: the empty-state recheck, resetting the
     * balance flag, and disableTemp on the gift button. onDestroy drops everything still queued on
     * it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Receives the result of the GetContent picker launched by openGallery. A null uri, meaning
     * the user backed out, does nothing. With an existing dialog it goes straight to the crop
     * screen. Without one it first asks the view model to create a dialog for interlocutorId and
     * navigates from that callback with the new id, so the crop screen always gets a dialog id.
     */
    private val resultListener = registerForActivityResult(ActivityResultContracts.GetContent()){
        val messengerDialog = viewModel.currentDialog
        val dialogId = messengerDialog?.id
        if (it != null){
            if (dialogId != null){
                appRouter.navigateTo(
                    ScreenPool.CropImageScreen(
                        imageUri = it,
                        updateAvatar = false,
                        photoType = MakePhotoFragment.PhotoTypeEnum.messengerImage,
                        dialogId = dialogId,
                        interlocutorId = interlocutorId,
                        isWoman = preferences.user.isWoman()
                    ))
            } else {
                viewModel.createMessengerDialog(interlocutorId){ newDialogId ->
                    appRouter.navigateTo(
                        ScreenPool.CropImageScreen(
                            imageUri = it,
                            updateAvatar = false,
                            photoType = MakePhotoFragment.PhotoTypeEnum.messengerImage,
                            dialogId = newDialogId,
                            interlocutorId = interlocutorId,
                            isWoman = preferences.user.isWoman()
                        ))
                }
            }
        }
    }

    /**
     * Set in onStop and consumed in onResume, so the dialog is refetched only after the screen was
     * fully hidden, not after a short pause such as a popup covering it.
     */
    private var isAfterStop = false

    /**
     * Photo picker launcher used on Android 13 and newer; a null uri means nothing was picked and
     * is ignored.
     */
    private val startForSingleResult =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                handleResult(uri)
            }
        }

    /**
     * Header states drawn by setState. typing is temporary, and restoreState falls back to online
     * or offline when it ends.
     */
    enum class UserStates {
        online,
        offline,
        typing
    }

    /**
     * Runs on every scroll step. It works out the visible window, lets the adapter check those
     * items, tracks whether the user is at the bottom, and requests older messages when the top is
     * reached.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val binding = _binding ?: return

            val layoutManager = binding.rvMessages.layoutManager as LinearLayoutManager

            val visibleItemCount = layoutManager.childCount
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

            // This is one past the last visible position. Example: first visible 10 with 8
            // attached children gives 18; with 18 items in the adapter this equals size(), which
            // marks the list as scrolled to the end.
            val lastVisibleItem = visibleItemCount + firstVisibleItem

            adapter?.checkCompanyMessages(firstVisibleItem, lastVisibleItem)

            // The stored window is replaced only when both its first and its last position differ
            // from the new ones, and the end flag and paging run only in that case.
            if (firstItemPos != firstVisibleItem && lastItemPos != lastVisibleItem) {
                firstItemPos = firstVisibleItem
                lastItemPos = lastVisibleItem

                // isEndScroll decides whether incoming messages and an opening keyboard
                // auto-scroll to the bottom.
                setIsEndScroll(lastItemPos == adapter?.size())

                val hasItems = viewModel.isHasItems
                val loadingMessages = viewModel.loadingMessages.value ?: false
                // Reached the top of the list: load the older page
                if (hasItems && !loadingMessages &&
                    firstVisibleItem == 0 &&
                    adapter != null && adapter?.isEmpty() == false) {
                    // The older page is requested with the id of the oldest item shown as the
                    // before cursor. Nothing is requested without a dialog id, while a load is
                    // running, or when the view model reports no more items.
                    viewModel.currentDialog?.id?.let{
                        adapter?.getFirstItemId()?.let { firstItemId ->
                            viewModel.getMessengerDialogMessages(
                                dialogId = it,
                                before = firstItemId
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Last first and last visible positions seen by scrollListener, used to skip repeated work
     * while the visible window has not changed.
     */
    @Volatile var firstItemPos = 0

    @Volatile var lastItemPos = 0

    /**
     * True for 2000 ms after a typing=true event is sent, so fast typing produces one event per
     * two seconds instead of one per keystroke.
     */
    @Volatile
    private var isLockedTyping = false

    /**
     * True while the user is at the bottom of the list. It starts true so the first page lands at
     * the end, and it is updated by scrollListener and by the adapter's onLastItemVisible
     * callback.
     */
    @Volatile
    var isEndScroll: Boolean= true

    /**
     * Shared by the outgoing typing lock (taskSend) and the incoming typing timeout
     * (gotTypingTask). Calling removeCallbacksAndMessages(null) on it cancels pending tasks of
     * both kinds at once.
     */
    private val handlerState = Handler(Looper.getMainLooper())
    private val taskSend = {
        isLockedTyping = false
    }

    private val gotTypingTask = {
        restoreState()
    }

    /**
     * Width in pixels passed to the adapter for image messages; computed once in onCreate.
     */
    private var sqrImageWidth = 0

    /**
     * Throttles outgoing typing events. Example: keystrokes at 0 s, 0.5 s and 1.5 s send a single
     * typing=true at 0 s; the lock clears at 2 s, so a keystroke at 2.3 s sends again. An emptied
     * field sends typing=false at once and drops the lock.
     */
    private fun addOnSendTyping(isTyping: Boolean) {
        if (isTyping) {
            if (!isLockedTyping) {
                isLockedTyping = true
                sendTyping(true)

                handlerState.postDelayed(taskSend, 2000)
            }
        } else {

            handlerState.removeCallbacksAndMessages(null)
            isLockedTyping = false
            sendTyping(false)
        }
    }

    /**
     * Shows the partner's typing state. Each typing=true restarts a 4000 ms timer, so the
     * indicator stays up while events keep arriving and reverts through restoreState 4 s after the
     * last one. typing=false reverts at once.
     */
    private fun gotTyping(isTyping: Boolean) {
        if (isTyping) {
            setState(UserStates.typing)
            handlerState.removeCallbacksAndMessages(null)
            handlerState.postDelayed(gotTypingTask, 4000)
        } else {
            handlerState.removeCallbacksAndMessages(null)
            restoreState()
        }
    }

    /**
     * Three quarters of the display width after 32 dp of side spacing is removed. Example: a 1080
     * px display at density 3 gives (1080 - 96) * 0.75 = 738 px.
     */
    private fun calculateSqrImageWidth(): Int {
        val width = (getDisplayWidth() - dpToPx(32)) * .75
        return width.toInt()
    }
    /**
     * Compares the balance with the gift cost, both in seconds. With no user info the balance
     * counts as 0, so only a gift costing 0 passes.
     */
    private fun checkBalanceGift(gift: Gift): Boolean {
        val currentBalance = profileViewModel.userInfo.value?.balanceInSeconds ?: 0.0F
        return currentBalance >= gift.costInSeconds
    }

    /**
     * Permission path used below Android 13. When permission is granted it opens the gallery. When
     * a rationale is due it shows the explanation dialog, whose buttons continue or cancel the
     * pending request. The trailing lambda is the denied case and does nothing.
     */
    private fun checkGallPermission() {
        checkGalleryPermission(requireContext(), onPermissionRationaleShouldBeShown = {
            showRequestGalleryPermissionDialog(
                onClickListener = it::continuePermissionRequest,
                onCancelListener = it::cancelPermissionRequest
            )
        }, onPermissionGranted = {
            openGallery()
        }) {}
    }

    /**
     * Shows the empty-state view only when the adapter holds no items and loading is known to be
     * finished (false, not null); otherwise it hides the view. Women get a different text and no
     * lollipop image.
     */
    private fun checkIsEmptyMessages() {
        val binding = _binding ?: return
        val adapter = adapter ?: return

        if (adapter.isEmpty() && this.viewModel.loadingMessages.value == false){
            Glide.with(binding.viewEmptyMessages.ivHeart)
                .load(R.drawable.ic_heart_mess)
                .into(binding.viewEmptyMessages.ivHeart)
            val isWoman = profileViewModel.userInfo.value.isWoman()
            with(binding.viewEmptyMessages){
                rootLayout.isVisible = true
                tvText.text = getString(
                    if (isWoman) R.string.messengerChatVC_emptyStateFemale_label
                    else R.string.be_first_message_or_gift
                )
                ivLollipop.apply {
                    visibility = if (!isWoman) View.VISIBLE else View.GONE
                }
            }
            if (!isWoman) {
                Glide.with(binding.viewEmptyMessages.ivLollipop)
                    .load(R.drawable.ic_lolipop)
                    .into(binding.viewEmptyMessages.ivLollipop)
            }
        } else  {
            binding.viewEmptyMessages.rootLayout.isVisible = false
        }
    }

    /**
     * Counts down a locally stored message quota and warns on the last one. Example: 3 becomes 2
     * with no alert; 1 becomes 0 and may alert; 0 or below changes nothing, so the alert can fire
     * only once per countdown.
     */
    private fun checkQuotaMessagesForAlert() {
        val quotaMessages = preferences.quotaMessages

        if (quotaMessages > 1) {
            preferences.quotaMessages = quotaMessages - 1
        } else if (quotaMessages == 1) {
            preferences.quotaMessages = 0

            val currentDateTimeMillis = System.currentTimeMillis()
            val lastShownAlert = preferences.lastShowedQuotaMessagesAlertTimeInMillis
            // The alert is shown at most once a day
            if (currentDateTimeMillis - lastShownAlert > 24 * 60 * 60 * 1000) {

                // Premium users get a top toast with the per-message price. Non-premium men get
                // the limit dialog. Non-premium women get nothing.
                if (profileViewModel.userInfo.value.isPremium()) {
                    val warningMess = getString(R.string.messengerChatWarningView_dailyLimit_descLabel_title)
                    showHeaderMessage(text = warningMess, iconTextResId = R.drawable.ic_crystal)
                    preferences.lastShowedQuotaMessagesAlertTimeInMillis = currentDateTimeMillis
                } else if (!profileViewModel.userInfo.value.isPremium() &&
                    !profileViewModel.userInfo.value.isWoman()) {
                    showNotEnoughLimitMessageDialog(
                        analyticsParamStatePaymentScreen = AnalyticsParamStatePaymentScreen.need_premium_for_send_photo_dialog,
                        interlocutorId = viewModel.currentDialog?.interlocutor?.id?.toString() ?: ""
                    )
                }
            }
        }
    }

    /**
     * True when the balance covers one message. Missing values count as 0, so with no user info
     * the check is 0 >= 0 and passes.
     */
    private fun checkShareImageBalance(): Boolean =
        (profileViewModel.userInfo.value?.balanceInSeconds ?: 0.0F) >=
                (profileViewModel.userInfo.value?.costPerMessage ?: 0.0F)

    /**
     * Does nothing without a dialog id. The adapter is emptied later by the dialogCleared
     * observer, not here.
     */
    private fun clearChatHistory() {
        val id = viewModel.currentDialog?.id
        if (id != null){
            viewModel.clearChatHistory(id)
        }
    }

    /**
     * Configures the blur view used by setVisibleAuthorizationMessage below Android 12. It blurs
     * rootLayout with radius 5 under a light dark overlay and uses the window background to clear
     * each frame. Failures are only logged, so the screen still opens.
     */
    private fun initBlur() {
        val binding = _binding ?: return
        try {
            val windowBackground = activity?.window?.decorView?.background
            binding.blurOverlay
                .setupWith(binding.rootLayout)
                .setFrameClearDrawable(windowBackground)
                .setOverlayColor(getColor(R.color.blackTransparent10))
                .setBlurAlgorithm(RenderScriptBlur(requireContext()))
                .setBlurRadius(5F)
                .setHasFixedTransformationMatrix(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wires every tap, text and focus listener. It is called once per view, before the adapter
     * exists, so the listeners read adapter and view model state at the moment of the click, not
     * at setup.
     */
    private fun initClickListeners() {
        val binding = _binding ?: return
        binding.btnBack.setOnClickListener {
            appRouter.exit()
        }

        // This button sits on the blurred overlay shown to users who are not authorized, and leads
        // to sign-in tagged with the messenger place.
        binding.needAuthorizationButton.setOnClickListener {
            appRouter.navigateTo(
                ScreenPool.AuthScreen(
                    isFromMessenger = true,
                    analyticsParamPlace = AnalyticsParamPlace.messenger
                )
            )
        }

        binding.ivBack.setOnClickListener {
            appRouter.exit()
        }

        binding.ivMore.setOnClickListener {
            showMoreDialog()
        }

        binding.ivAvatar.setOnClickListener {
            navigateToGirlInfoNewScreen()
        }


        binding.tvName.setOnClickListener {
            navigateToGirlInfoNewScreen()
        }

        // Tapping the message list or the content area hides the keyboard.
        binding.rvMessages.setGestureClickListener{
            requireActivity().hideKeyboard()
        }

        binding.clContent.setOnClickListener {
            requireActivity().hideKeyboard()
        }

        binding.messageEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                // The isAdded guard covers text changes that arrive while the fragment is
                // detaching. Non-empty text triggers throttled typing and empty text sends
                // typing=false. For women the gift button stays hidden and a disabled send button
                // stands in while the field is empty; for others the gift button takes the send
                // button's place while empty.
                override fun afterTextChanged(s: Editable?) {
                    if (isAdded) {
                        val isNotEmpty = !s.isNullOrEmpty()
                        addOnSendTyping(isNotEmpty)
                        if (profileViewModel.userInfo.value.isWoman()) {
                            binding.giftButton.isVisible = false
                            binding.sendMessageButtonDisabled.isVisible = !isNotEmpty
                        } else {
                            binding.giftButton.isVisible = !isNotEmpty
                            binding.sendMessageButtonDisabled.isVisible = false

                        }
                        binding.sendMessageButton.isVisible = isNotEmpty
                    }
                }
            }
        )

        // Sets the starting state before any text change, matching the empty-field case of the
        // watcher for non-woman users.
        if (!profileViewModel.userInfo.value.isWoman()) {
            binding.sendMessageButtonDisabled.isVisible = false
            binding.giftButton.isVisible = true
        }

        // The keyboard's Done action sends just like the send button; other actions fall through
        // to default handling.
        binding.messageEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    sendMessage()
                    true
                }
                else -> false
            }
        }

        // When focus is lost, leading and trailing whitespace is trimmed in place; setText fires
        // the text watcher again.
        binding.messageEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val text = binding.messageEditText.text
                if (text != null && text.toString().isNotEmpty()) {
                    val trimmedText = text.toString().trim()
                    binding.messageEditText.setText(trimmedText)
                }
            }
        }

        binding.sendMessageButton.setOnClickListener {
            sendMessage()
        }

        // Premium users open the gift picker. Others see a present teaser whose action opens
        // premium info and then the purchase dialog tagged need_premium_for_give_present.
        binding.giftButton.setOnClickListener {
            it?.disableTemp(handler)
            if (profileViewModel.isPremium()){
                toggleGiftsVisibility()
            } else {
                showPresentDialogFragment{
                    showPremiumInfoDialog(onSuccess = {
                        checkProductsToBuyDialog(
                            analyticsParamStatePaymentScreen = AnalyticsParamStatePaymentScreen.need_premium_for_give_present,
                            interlocutorId = viewModel.currentDialog?.interlocutor?.id?.toString() ?: ""
                        )
                    }, null)
                }
            }
        }

        // Men without premium get the premium upsell, and women share freely. Premium men need
        // enough balance for one message; otherwise the out-of-balance dialog shows, but only once
        // header info has loaded.
        binding.fabShareImage.setOnClickListener {
            if (!profileViewModel.userInfo.value.isWoman() &&
                !profileViewModel.isPremium()){
                shareImageOnlyForPremiumDialog()
            } else if (profileViewModel.userInfo.value.isWoman()) {
                shareImageDialog()
            } else if (profileViewModel.userInfo.value.isPremium()){
                if (checkShareImageBalance()) {
                    shareImageDialog()
                } else {
                    viewModel.headerInterlocutorInfo.value?.let {
                        showEndBalanceMessagesDialog(
                            interlocutorInfo = it,
                            analyticsParamStatePaymentScreen = AnalyticsParamStatePaymentScreen.not_enough_for_message
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs right before each show and does nothing while gifts are not loaded. Picking a gift
     * dismisses the picker and passes the gift to the balance check and send.
     */
    private fun initGiftSelectDialogFragment(){
        val giftList = viewModel.gifts.value

        if (giftList != null) {
            giftSelectDeialog.addItems(giftList)
            giftSelectDeialog.setOnCancelListener {
                baseActivity().hideBlur()
            }
            giftSelectDeialog.setSelectListener {
                giftSelectDeialog.dismiss()
                showSendGiftDialog(it)
            }
        }
    }

    /**
     * Fills the header. Status is online unless the status name is OFFLINE or the sub-status is
     * BUSY, compared without case. A null status or sub-status does not match, so missing data
     * shows online.
     */
    private fun initHeaderInfo(interlocutor: UserInterlocutorInfo) {
        val binding = _binding ?: return

        if (interlocutor.status?.name?.lowercase() != "OFFLINE".lowercase() &&
            interlocutor.subStatus?.name?.lowercase() != "BUSY".lowercase()) {
            setState(UserStates.online)
        } else {
            setState(UserStates.offline)
        }
        Glide.with(binding.ivBackground.context)
            .load(R.drawable.bg_messenger)
            .centerCrop()
            .into(binding.ivBackground)

        // Loads avatar first, then avatarUrl, with a circular crop and loading and error
        // placeholders.
        Glide.with(binding.ivAvatar.context)
            .load(interlocutor.avatar ?: (interlocutor.avatarUrl ?: ""))
            .error(R.drawable.ic_no_photo_placeholder_circle)
            .placeholder(R.drawable.ic_loading_placeholder_circle)
            .circleCrop()
            .into(binding.ivAvatar)

        // With no nick, a generic label is shown instead, picked by the current user's isWoman
        // flag.
        binding.tvName.text = if (interlocutor.nick.isNullOrEmpty()){
            val sexRes = if (profileViewModel.userInfo.value.isWoman()) R.string.sexСheck_male
            else R.string.sexСheck_female
            getString(sexRes)
        } else interlocutor.nick

        // The favorite mark shows only for non-woman users and only when isFavorite is exactly 1.
        binding.ivFavoriteState.visibility =
            if (!profileViewModel.userInfo.value.isWoman() && (interlocutor.isFavorite == 1)) {
                View.VISIBLE
            } else View.GONE
    }

    /**
     * Each inset listener resizes its view from the current insets and returns them unchanged, so
     * other views still receive them.
     */
    private fun initInsets() {
        val binding = _binding ?: return
        // Keeps the back button below the status bar.
        binding.btnBack.doOnApplyWindowInsets{ v, insets, _ ->
            val insetsStatusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            v.updateLayoutParams<MarginLayoutParams> {
                topMargin = insetsStatusBars
            }
            insets
        }

        // The toolbar grows by the status bar height and pads its content down by the same amount.
        // Example at density 3 with a 72 px status bar: 168 + 72 = 240 px tall with 72 px of top
        // padding.
        binding.toolbar.doOnApplyWindowInsets{ v, insets, _ ->
            val insetsStatusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            v.updateLayoutParams<MarginLayoutParams> {
                height = dpToPx(56) + insetsStatusBars
            }
            v.updatePadding(top = insetsStatusBars)
            insets
        }

        // While the keyboard is open the input bar sits directly on top of it, full width and flat
        // white. Otherwise it floats above the navigation bar with 16 dp side margins and a
        // rounded background.
        binding.messageInputLayout.doOnApplyWindowInsets{ v, insets, _ ->
            val imeBottomInsets =  insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val insetsNBottomInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val isKeyBoardShown = imeBottomInsets > 0

            v.updateLayoutParams<MarginLayoutParams> {
                bottomMargin = if (isKeyBoardShown) imeBottomInsets else insetsNBottomInsets

                this.marginStart = if (isKeyBoardShown) {
                    dpToPx(0)
                } else {
                    dpToPx(16)
                }

                this.marginEnd = if (isKeyBoardShown) {
                    dpToPx(0)
                } else {
                    dpToPx(16)
                }
            }

            if (isKeyBoardShown){
                binding.messageInputLayout.setBackgroundColor(binding.messageInputLayout.context.getColorCompat(R.color.white))
            } else binding.messageInputLayout.background = binding.messageInputLayout.context.getDrawableCompat(R.drawable.bg_white_rounded)


            // Opening the keyboard scrolls to the last message, but only if the user was already
            // at the bottom. The scroll is posted so it runs after the layout change.
            if (isKeyBoardShown) adapter?.let { adapter ->
                val size = adapter.size()
                if (size > 0 && isEndScroll) {
                    binding.rvMessages.post {
                        binding.rvMessages.smoothScrollToPosition(size - 1)
                    }
                }
            }
            insets
        }

        // The list's bottom margin follows the keyboard or navigation bar plus 28 dp (20 + 8) to
        // clear the input bar, and 35 dp of inner padding keeps the last bubble visible. Example
        // at density 3 with a 900 px keyboard: margin 984 px, padding 105 px.
        binding.rvMessages.doOnApplyWindowInsets{ v, insets, _ ->
            val imeBottomInsets =  insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val insetsNBottomInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val baseMargin = dpToPx(35)

            val bottomInsets = if (imeBottomInsets > 0){
                imeBottomInsets + dpToPx(20) + dpToPx(8)
            } else {
                insetsNBottomInsets + dpToPx(20) + dpToPx(8)
            }
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = bottomInsets
            }

            v.updatePadding(bottom = baseMargin)

            insets
        }

        // Moves the full-screen photo header below the status bar.
        binding.fullscreenPhoto.flContainer.doOnApplyWindowInsets{ view, insets, _ ->
            val insetsStatusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            view.updatePadding(top = insetsStatusBars)

            insets
        }

        // Keeps the authorization overlay above the bottom system bar.
        binding.clTransparentPlaceholder.doOnApplyWindowInsets{ v, insets, _ ->
            val btnMargin =  insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            v.updateLayoutParams<MarginLayoutParams> {
                bottomMargin = btnMargin
            }

            insets
        }
    }

    /**
     * Must run after initRecycler, because most observers write into adapter; with a null adapter
     * they skip their list work. All are bound to viewLifecycleOwner, so they stop when the view
     * is destroyed.
     */
    private fun initObservers() {
        viewModel.loadingMessages
            .observe(viewLifecycleOwner){ loadingMessages ->
                val binding = _binding ?: return@observe

                // The spinner shows only while an empty list is loading. Loading older pages above
                // existing messages shows none.
                binding.loading.isVisible = loadingMessages && adapter?.isEmpty() == true
                if (!loadingMessages) {
                    // After loading ends, the empty state is checked one second later, and only if
                    // the fragment is still attached and the list is still empty.
                    handler.postDelayed({
                        if(isAdded) {
                            if (adapter != null && adapter?.isEmpty() == true) {
                                checkIsEmptyMessages()
                            }
                        }
                    }, 1000L)

                }
            }

        // viewModel.message holds the last text passed through sendMessage. When the error says
        // the dialog was not found, that text goes to createMessengerDialog and is then cleared,
        // so each text is used for this only once.
        profileViewModel.error
            .observe(viewLifecycleOwner) {
                if ( it?.type == ErrorType.DIALOG_NOT_FOUND && _binding != null && viewModel.message.isNotEmpty()) {
                    viewModel.createMessengerDialog(viewModel.message)
                    viewModel.message = ""
                }
            }

        // Acts as a one-shot signal: it is handled, then reset by posting false.
        viewModel.checkMessages
            .observe(viewLifecycleOwner) { check ->
                if (check) {
                    checkIsEmptyMessages()
                    viewModel.checkMessages.postValue(false)
                }
            }

        // Loads the first page when the dialog becomes known and the list is still empty, passing
        // the dialog's last message id. Nothing loads if that id is missing.
        viewModel.currentDialogUpdated
            .observe(viewLifecycleOwner) {
                initDebugInfo()
                if (adapter != null && adapter?.isEmpty() == true && it != null) {
                    it.id?.let { it1 ->
                        viewModel.currentDialog?.lastMessage?.messageId?.let { it2 ->
                            viewModel.getMessengerDialogMessages(it1, it2.toInt())
                        }
                    }
                }
            }

        viewModel.headerInterlocutorInfo
            .observe(viewLifecycleOwner) { headerInterlocutorInfo ->
                headerInterlocutorInfo?.let(::initHeaderInfo)
            }

        // Updates only for the open dialog's partner. Unlike initHeaderInfo, offline is shown only
        // when the partner has a lastVisit value; otherwise the current status is left as it is.
        viewModel.updateStatusGirl
            .observe(viewLifecycleOwner) {

                if (viewModel.currentDialog?.interlocutor?.id == it.girlId) {

                    if (it.status?.name?.lowercase() != "OFFLINE".lowercase() &&
                        it.subStatus?.name?.lowercase() != "BUSY".lowercase()) {
                        setState(UserStates.online)
                    } else if (viewModel.currentDialog?.interlocutor?.lastVisit != null) {
                        setState(UserStates.offline)
                    }
                }
            }

        // Typing events for other dialogs are ignored.
        viewModel.typingMessage
            .observe(viewLifecycleOwner) {
                viewModel.currentDialog?.let { dialog ->
                    if (it.dialogId == dialog.id) {
                        gotTyping(it.typing)
                    }
                }
            }

        // A page of messages goes into the adapter. The list jumps to the bottom only if the user
        // was already there, so reading older messages is not interrupted. The scroll is posted so
        // it runs after the adapter change is laid out. A null list only rechecks the empty state.
        viewModel.messages
            .observe(viewLifecycleOwner) { messages ->
                val binding = _binding ?: return@observe

                if (messages != null) {
                    adapter?.addItemsN(messages)
                    if (messages.isNotEmpty()) {
                        if (isEndScroll) {
                            checkIsEmptyMessages()
                            binding.rvMessages.post {
                                if (adapter != null && adapter!!.size() > 0) {
                                    binding.rvMessages.scrollToPosition(adapter!!.size() - 1)
                                    binding.rvMessages.isVisible = true
                                }
                            }
                        }

                    }

                } else {
                    checkIsEmptyMessages()
                }
            }

        // A complaint accepted for the current partner deletes the dialog and leaves the screen
        // once the deletion callback runs.
        complainViewModel.complainedGirlId
            .observe(viewLifecycleOwner) {
                if ( it != null &&
                    viewModel.currentDialog?.interlocutor?.id == it) {

                    viewModel.currentDialog?.id?.let {
                        viewModel.deleteDialog(
                            dialogId = it
                        ) {
                            appRouter.exit()
                        }
                    }
                }
            }

        // A true value shows the favorite mark, which stays hidden for women.
        viewModel.updateFavorite
            .observe(viewLifecycleOwner) {
                val binding = _binding ?: return@observe

                binding.ivFavoriteState.isVisible =
                    !profileViewModel.userInfo.value.isWoman() && it
            }

        // One-shot signal that empties the list and resets the loading and paging flags so a fresh
        // load can start. It then shows the empty state and resets the signal.
        viewModel.dialogCleared.observe(viewLifecycleOwner) { cleared ->
            if (cleared) {
                adapter?.clear()
                viewModel.setLoadingMessages(false)
                viewModel.isHasItems = true
                checkIsEmptyMessages()
                viewModel.dialogCleared.postValue(false)
            }
        }

        // An incoming message is added only when it belongs to the open dialog. Setting the value
        // to null consumes it, so the same message is not added again when the observer
        // resubscribes. Auto-scroll follows isEndScroll.
        viewModel.newMessage
            .observe(viewLifecycleOwner) { message ->
                val binding = _binding ?: return@observe

                if (viewModel.currentDialog?.id != null) {
                    val messageDialogId = message?.dialogId?.toInt()
                    if (message != null && messageDialogId != null &&
                        viewModel.currentDialog?.id == messageDialogId) {
                        adapter?.let { adapter ->
                            adapter.addItemN(message)
                            viewModel.newMessage.value = null
                            checkIsEmptyMessages()
                            if (adapter.size() > 0 && isEndScroll) {
                                binding.rvMessages.post {
                                    binding.rvMessages.smoothScrollToPosition(adapter.size() - 1)
                                    binding.rvMessages.isVisible = true
                                }
                            }
                        }
                    }
                }
            }

        // The user's own sent messages always scroll to the bottom, whatever isEndScroll says.
        viewModel.messageSent
            .observe(viewLifecycleOwner) { it ->
                val binding = _binding ?: return@observe

                if (adapter != null) {
                    adapter?.addItemN(it.message)
                    checkIsEmptyMessages()
                    if (adapter != null && adapter!!.size() > 0) {
                        binding.rvMessages.post {
                            binding.rvMessages.smoothScrollToPosition(adapter!!.size() - 1)
                            binding.rvMessages.isVisible = true
                        }
                    }

                }
            }

        // Read receipts update the matching items and are ignored once the view is gone.
        viewModel.readMessages
            .observe(viewLifecycleOwner) { it ->
                _binding ?: return@observe

                adapter?.updateReadItems(it.messageIds)
            }

        viewModel.gifts.observe(viewLifecycleOwner) {  }
    }

    /**
     * Creates the adapter once and needs the current user's id to do so. The avatar passed in is
     * the user's own for women and the partner's otherwise. The layout manager and scroll listener
     * are set on every new view, and the listener is removed first so it is never attached twice.
     */
    private fun initRecycler() {
        val binding = _binding ?: return
        if (adapter == null){
            profileViewModel.userInfo.value?.id?.let { dialogMyId ->
                val isWoman = profileViewModel.userInfo.value.isWoman()
                val myAvatarLink = profileViewModel.userInfo.value?.avatar ?:
                        profileViewModel.userInfo.value?.avatarUrl
                val interlocutorAvatarLink = viewModel.currentDialog?.interlocutor?.avatar ?:
                        viewModel.currentDialog?.interlocutor?.avatarUrl
                val userAvatarLink = if (isWoman) myAvatarLink else interlocutorAvatarLink

                // A gift tap inside a message sends the gift directly for premium users and shows
                // the premium teaser otherwise. The onLastItemVisible callback marks the list as
                // scrolled to the end.
                adapter = MessagesAdapter(
                    dialogMyId,
                    isWoman,
                    profileViewModel.userInfo.value.isPremium(),
                    readMessageCallback = { messageIds ->
                        viewModel.sendReadMessage(messageIds)
                    },
                    gifts = profileViewModel.gifts.value ?: listOf(),
                    onGiftClick = { gift ->
                        if (profileViewModel.isPremium()){
                            showSendGiftDialog(gift)
                        } else {
                            showPresentDialogFragment {
                                showPremiumInfoDialog(onSuccess = {
                                    checkProductsToBuyDialog(
                                        analyticsParamStatePaymentScreen = AnalyticsParamStatePaymentScreen.need_premium_for_give_present,
                                        interlocutorId = viewModel.currentDialog?.interlocutor?.id?.toString() ?: ""
                                    )
                                }, null)
                            }
                        }
                    },
                    avatarUri = userAvatarLink,
                    onPremClick = {
                        showPremiumInfoDialog(onSuccess = {
                            checkProductsToBuyDialog(
                                analyticsParamStatePaymentScreen = AnalyticsParamStatePaymentScreen.need_premium_for_watch_photo_dialog,
                                interlocutorId = viewModel.currentDialog?.interlocutor?.id?.toString() ?: ""
                            )
                        }, null)
                    },
                    sqrImageWidth = sqrImageWidth,
                    onGalleryImageClick = {
                        requireActivity().hideKeyboard()
                        setFullscreenPhoto(it)
                    },
                    isAdmin = viewModel.headerInterlocutorInfo.value?.isAdmin ?: false,
                    onLastItemVisible = {
                        setIsEndScroll(true)
                    }
                )
            }
        }
        // With no item animator, adds and scrolls coming from several observers apply without
        // change animations.
        binding.rvMessages.itemAnimator = null
        binding.rvMessages.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false).also {
            it.reverseLayout = false
            it.stackFromEnd = false
        }
        binding.rvMessages.removeOnScrollListener(scrollListener)
        binding.rvMessages.addOnScrollListener(scrollListener)
        binding.rvMessages.adapter = adapter
        if (adapter != null && adapter?.isEmpty() == false) binding.rvMessages.isVisible = true
    }

    /**
     * Only IMAGE_ALL launches the picker, limited to images; null or other types do nothing. A
     * failure to launch is shown to the user as a toast with the exception message.
     */
    private fun launchPickerSingleMode(type: MediaType?) {
        if (type != null) {
            if (type == MediaType.IMAGE_ALL) {
                try {
                    startForSingleResult.launch(
                        PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            .build()
                    )
                } catch (e: Exception) {
                    showToast(e.localizedMessage.toString())
                }
            }
        }
    }

    /**
     * Only non-woman users can open the partner's profile, and only once a refCode is known.
     */
    private fun navigateToGirlInfoNewScreen() {
        if (!preferences.user.isWoman()){
            viewModel.currentDialog?.interlocutor?.refCode?.let {
                if (isFromGirlInfo){
                    appRouter.exit()
                } else {
                    appRouter.navigateTo(
                        ScreenPool.GirlInfoNewScreen(
                            Girl(refCode = it),
                            isFromMessenger = true
                        )
                    )
                }
            }
        }
    }

    /**
     * Restricted to images; the picked uri arrives in resultListener.
     */
    private fun openGallery() {
        resultListener.launch("image/*")
    }

    /**
     * Paired with setBuyCallbackListener through onStart and onStop, so a purchase completed while
     * this screen is hidden does not replace it.
     */
    private fun removeBuyCallbackListener() {
        profileViewModel.buySuccessListener = null
    }

    /**
     * Rebuilds online or offline from the last status update. With no update yet, both comparisons
     * see null and the header shows online.
     */
    private fun restoreState() {
        val statusGril = viewModel.updateStatusGirl.value
        if (statusGril?.status?.name?.lowercase() != "OFFLINE".lowercase() &&
            statusGril?.subStatus?.name?.lowercase() != "BUSY".lowercase()) {
            setState(UserStates.online)
        } else {
            setState(UserStates.offline)
        }
    }

    /**
     * Accepts only PNG and JPG, routed like resultListener: to the crop screen, creating the
     * dialog first when it has no id. Other detected types show a toast naming the type; an
     * undetected type does nothing.
     */
    private fun handleResult(result: Uri?) {
        if (result == null) return
        val fileType = requireActivity().getMediaType(result)
        if (fileType != null) {
            when (fileType) {
                MediaType.IMAGE_PNG,
                MediaType.IMAGE_JPG-> {
                    val dialogId = viewModel.currentDialog?.id

                    if (dialogId != null){
                        appRouter.navigateTo(
                            ScreenPool.CropImageScreen(
                                imageUri = result,
                                updateAvatar = false,
                                photoType = MakePhotoFragment.PhotoTypeEnum.messengerImage,
                                dialogId = dialogId,
                                interlocutorId = interlocutorId,
                                isWoman = preferences.user.isWoman()
                            )
                        )
                    } else {
                        viewModel.createMessengerDialog(interlocutorId){ newDialogId ->
                            appRouter.navigateTo(
                                ScreenPool.CropImageScreen(
                                    imageUri = result,
                                    updateAvatar = false,
                                    photoType = MakePhotoFragment.PhotoTypeEnum.messengerImage,
                                    dialogId = newDialogId,
                                    interlocutorId = interlocutorId,
                                    isWoman = preferences.user.isWoman()
                                )
                            )
                        }
                    }
                }
                else -> {
                    showToast("Process ${fileType.type} file")
                }
            }
        }
    }
    /**
     * Sends the field's text. Text that fully matches ignoredMessageTextPattern shows a warning
     * instead of being sent. Women send directly; others set isNeededBalanceForMessage for 3 s
     * around the send and then count down the quota. In every non-empty case the text is kept in
     * viewModel.message and the field is cleared.
     */
    private fun sendMessage() {
        val binding = _binding ?: return
        val text = binding.messageEditText.text ?: return
        if (text.isNotEmpty()) {
            val isIgnoredMessage = ignoredMessageTextPattern.matches(text)
            if (isIgnoredMessage) {
                val warningMess = getString(R.string.videoChatVC_messageNotAllowed)
                showHeaderMessage(text = warningMess, iconResId = R.drawable.ic_crystal_red)
            } else if (profileViewModel.userInfo.value.isWoman()) {
                viewModel.sendMessage(text.toString())
            } else {
                profileViewModel.isNeededBalanceForMessage = true
                handler.postDelayed({
                    if(isAdded) {
                        profileViewModel.isNeededBalanceForMessage = false
                    }
                }, 3000L)
                viewModel.sendMessage(text.toString())
                checkQuotaMessagesForAlert()
            }
            viewModel.message = text.toString()
            binding.messageEditText.setText("")
        }
    }

    /**
     * Does nothing until the current dialog has an id.
     */
    private fun sendTyping(typing: Boolean) {
        viewModel.currentDialog?.let { dialog ->
            dialog.id?.let {
                viewModel.sendMessengerTyping(it, typing)
            }
        }
    }

   /**
    * After a successful purchase, this screen is replaced by a fresh chat with the same partner,
    * so it opens again with current state.
    */
   private fun setBuyCallbackListener() {
        profileViewModel.buySuccessListener = {
            viewModel.currentDialog?.interlocutor?.id?.let{
                appRouter.replaceScreen(
                    ScreenPool.MessDialogScreen(interlocutorId = it)
                )
            }
        }
    }

    /**
     * A non-null url shows the overlay and loads the photo fit-centered. Null hides the overlay
     * and clears the Glide request for the view. The back button and onBackPressed both close it
     * by passing null.
     */
    private fun setFullscreenPhoto(photoUrl: String?) {
        val binding = _binding ?: return
        if (photoUrl != null) {

            binding.fullscreenPhoto.root.apply {
                visibility = View.VISIBLE
            }

            binding.fullscreenPhoto.backButton.setOnClickListener {
                setFullscreenPhoto(null)
            }

            val target = Glide.with(binding.fullscreenPhoto.photoView)
                .load(photoUrl)
                .fitCenter()
                .into(binding.fullscreenPhoto.photoView)

            if (target == null) {
                binding.fullscreenPhoto.root.apply {
                    visibility = View.GONE
                }
                Glide.with(binding.fullscreenPhoto.photoView)
                    .clear(binding.fullscreenPhoto.photoView)
            }
        } else {
            binding.fullscreenPhoto.root.apply {
                visibility = View.GONE
            }
            Glide.with(binding.fullscreenPhoto.photoView)
                .clear(binding.fullscreenPhoto.photoView)
        }
    }

    /**
     * Single place where the end-of-list state changes, used by both the scroll listener and the
     * adapter callback.
     */
    private fun setIsEndScroll(value: Boolean){
        if (isEndScroll != value){
            isEndScroll = value
        }
    }

    /**
     * online and offline show a colored dot. typing hides the dot and shows the animated
     * indicator.
     */
    private fun setState(state: UserStates) {
        val binding = _binding ?: return

        when (state) {
            UserStates.online -> {
                binding.tvStatus.text = getString(R.string.herProfile_girlStatus_online)

                binding.lavTyping.isVisible = false
                binding.ivStatus.isVisible = true
                binding.ivStatus.setImageDrawable(
                    getDrawable(R.drawable.shape_online_status_ultrasmall)
                )
            }
            UserStates.offline -> {
                binding.tvStatus.text = getString(R.string.herProfile_girlStatus_offline)

                binding.lavTyping.isVisible = false
                binding.ivStatus.isVisible = true
                binding.ivStatus.setImageDrawable(
                    getDrawable(R.drawable.shape_offline_status_ultrasmall)
                )
            }
            UserStates.typing -> {
                binding.tvStatus.text = getString(R.string.messengerChatVC_typing_label)

                binding.lavTyping.isVisible = true
                binding.ivStatus.isVisible = false
            }
        }
    }

    /**
     * Blurs the chat behind the authorization overlay. Android 12 and newer apply a RenderEffect
     * blur of radius 20 to clContent; older versions turn on blurOverlay, which initBlur prepared.
     * Each branch also shows or hides the overlay and the back button, and errors are only logged.
     */
    private fun setVisibleAuthorizationMessage(value: Boolean) {
        val binding = _binding ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            binding.clTransparentPlaceholder.background = null

            if (value) {
                try {

                    val blurEffect = RenderEffect.createBlurEffect(20f, 20f, Shader.TileMode.CLAMP)
                    binding.clContent.setRenderEffect(blurEffect)
                    binding.clTransparentPlaceholder.isVisible = true
                    binding.btnBack.isVisible = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    binding.clContent.setRenderEffect(null)
                    binding.clTransparentPlaceholder.isVisible = false
                    binding.btnBack.isVisible = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (value) {
                try {
                    binding.clTransparentPlaceholder.isVisible = true
                    binding.blurOverlay.isVisible = true
                    binding.blurOverlay.setBlurEnabled(true)
                    binding.btnBack.isVisible = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    binding.clTransparentPlaceholder.isVisible = false
                    binding.blurOverlay.isVisible = false
                    binding.blurOverlay.setBlurEnabled(false)
                    binding.btnBack.isVisible = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Offers two ways to share a photo. Taking a photo opens the camera screen. Picking uses the
     * system photo picker on Android 13 and newer, which needs no storage permission, and the
     * permission check plus GetContent below that. Both paths create the dialog first when it has
     * no id.
     */
    private fun shareImageDialog() {
        val shareImageDialog = ShareImageDialogFragment.create()
        shareImageDialog.setMakePhotoListener {
            if (isAdded) {
                val dialogId = viewModel.currentDialog?.id
                if (dialogId != null) {
                    appRouter.navigateTo(screen =
                        ScreenPool.MakePhotoScreen(
                            updateAvatar = false,
                            photoType = MakePhotoFragment.PhotoTypeEnum.messengerImage,
                            dialogId = dialogId,
                            interlocutorId = interlocutorId,
                            isWoman = preferences.user.isWoman()
                        )
                    )
                } else {
                    viewModel.createMessengerDialog(interlocutorId){ newDialogId ->
                        appRouter.navigateTo(screen =
                            ScreenPool.MakePhotoScreen(
                                updateAvatar = false,
                                photoType = MakePhotoFragment.PhotoTypeEnum.messengerImage,
                                dialogId = newDialogId,
                                interlocutorId = interlocutorId,
                                isWoman = preferences.user.isWoman()
                            )
                        )
                    }
                }
            }
        }

        shareImageDialog.setPickPhotoListener {
            if (isAdded) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    launchPickerSingleMode(MediaType.IMAGE_ALL)
                } else {
                    checkGallPermission()
                }
            }
        }

        shareImageDialog.setCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        if (!requireActivity().isFinishing && isAdded) {
            baseActivity().showBlur()
            shareImageDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Upsell for men without premium. Its action leads to premium info and then to the purchase
     * dialog tagged need_premium_for_send_photo_dialog.
     */
    private fun shareImageOnlyForPremiumDialog() {
        val dialog = BritenoDialogFragment.create()
        dialog.setIconResId(R.drawable.ic_prem_clear)
        dialog.setDescription(getString(R.string.share_image_prem_description))
        dialog.setPremButton(getString(R.string.button_GetPremium), R.drawable.ic_premium_button) {
            if (isAdded) {
                baseActivity().hideBlur()
                showPremiumInfoDialog(onSuccess = {
                    checkProductsToBuyDialog(
                        analyticsParamStatePaymentScreen = AnalyticsParamStatePaymentScreen.need_premium_for_send_photo_dialog,
                        interlocutorId = viewModel.currentDialog?.interlocutor?.id?.toString() ?: ""
                    )
                }, null)
            }
        }
        dialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        dialog.setRoundBackgroundVisible(true)

        if (!requireActivity().isFinishing && isAdded) {
            baseActivity().showBlur()
            dialog.show(childFragmentManager, null)
        }
    }

    /**
     * Confirmation before clearing; OK clears the history through the view model, and every way
     * out hides the blur that was shown with it.
     */
    private fun showClearChatHistoryDialog() {
        val dialog = BritenoDialogFragment.create()
        dialog.setDescription(getString(R.string.bottomPopup_clearChatHistory_label))
        dialog.setButton(getString(R.string.ok)) {
            if (isAdded) {
                baseActivity().hideBlur()
                clearChatHistory()
            }
        }
        dialog.setPassiveButton(getString(R.string.cancel)) {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        dialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }

        if (!requireActivity().isFinishing && isAdded) {
            baseActivity().showBlur()
            dialog.show(childFragmentManager, null)
        }
    }

    /**
     * Premium prompt shown when a non-premium user taps favorite; it leads to purchase tagged
     * need_premium_for_add_favorite.
     */
    private fun showFavoriteDialog() {
        baseFavoriteDialog {
            if (isAdded) {
                baseActivity().hideBlur()
                showPremiumInfoDialog(onSuccess = {
                    checkProductsToBuyDialog(
                        analyticsParamStatePaymentScreen = AnalyticsParamStatePaymentScreen.need_premium_for_add_favorite,
                        interlocutorId = viewModel.currentDialog?.interlocutor?.id?.toString() ?: ""
                    )
                }, null)
            }
        }
    }

    private fun showGiftSentSuccessDialog(gift: Gift) {
        baseShowGiftSentSuccessDialog(handler, gift)
    }

    /**
     * Shows a custom toast near the top, 72 dp down. iconResId adds an icon beside the text.
     * iconTextResId appends the per-message price and an inline icon scaled to 70%. Example: cost
     * 5 with a 40x40 px icon gives text ending in 5 and a 28x28 icon; a missing cost uses 2.
     * Failures are only logged.
     */
    private fun showHeaderMessage(text: String, iconResId: Int? = null, iconTextResId: Int? = null) {
        try {
            val layout = LayoutInflater.from(requireContext()).inflate(R.layout.view_toast_warning, null, false)
            val textView = layout.findViewById<TextView>(R.id.tvText)
            textView.text = text

            val imageView = layout.findViewById<ImageView>(R.id.ivIcon)
            if (iconResId != null) {
                Glide.with(layout)
                    .load(iconResId)
                    .into(imageView)

                imageView?.isVisible = true
            }

            // Appends the message price followed by an inline icon
            if (iconTextResId != null) {
                val avgMessPrice = profileViewModel.userInfo.value?.costPerMessage?.toInt() ?: 2
                textView.text = "$text $avgMessPrice[image]"
                val crystallDrawable = getDrawable(iconTextResId)
                val crystallWidth = crystallDrawable?.intrinsicWidth?.toFloat() ?: 0f
                val crystallHeight = crystallDrawable?.intrinsicHeight?.toFloat() ?: 0f
                val scaleFactor = 0.7f
                textView.setTextWithImageCenter(
                    "[image]",
                    iconTextResId,
                    (crystallWidth * scaleFactor).toInt(),
                    (crystallHeight * scaleFactor).toInt())
            }

            val marginBottom = dpToPx(72)
            val toast = Toast.makeText(requireContext(), "", Toast.LENGTH_LONG).apply {
                setGravity(Gravity.TOP, 0, marginBottom)
                view = layout
                show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Builds the overflow menu. Blocking asks for confirmation first and tracks blocked. A
     * complaint about a favorite by a non-woman user asks for extra confirmation. Other complaints
     * go straight through and track complaint. For favorites, premium users with a favorite
     * partner get the remove dialog, other premium users add the partner and set
     * GirlsStates.isFavoriteChanged, and the rest get the upsell.
     */
    private fun showMoreDialog() {
        val isFavorite = viewModel.currentDialog?.interlocutor?.isFavorite == 1
        val isWoman = profileViewModel.userInfo.value.isWoman()

        val dialog = ComplainMessengerDialogFragment.create()
        dialog.setFavorite(isFavorite)
        dialog.setIsWoman(isWoman)
        dialog.setOnComplainListener {
            if (isAdded) {
                baseActivity().hideBlur()
                val nick = viewModel.currentDialog?.interlocutor?.nick ?: ""
                // This shadows the fragment's interlocutorId with the current dialog's partner id,
                // which may be null; that value is what complaints and analytics receive.
                val interlocutorId = viewModel.currentDialog?.interlocutor?.id

                showComplainDialog(nick) { complainReason ->
                    if (complainReason == ComplainReason.block){
                        showConfirmationDialog{
                            if (isAdded){
                                complainViewModel.sendComplain(
                                    reason = ComplainReason.block,
                                    girlId = interlocutorId){
                                    if (isAdded) {
                                        profileViewModel.trackEvent(
                                            event = AnalyticsEvent.blocked,
                                            params = mapOf(
                                                "place" to "messenger",
                                                "companion" to "$interlocutorId"
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    } else if (isFavorite && !isWoman){
                        showComplainFavoriteDialog{
                            if (isAdded) {
                                complainViewModel.sendComplain(
                                    reason = complainReason,
                                    girlId = interlocutorId,
                                ){
                                    if (isAdded) {
                                        profileViewModel.trackEvent(
                                            event = AnalyticsEvent.complaint,
                                            params = mapOf("place" to "messenger", "companion" to "$interlocutorId")
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        complainViewModel.sendComplain(
                            reason = complainReason,
                            girlId = interlocutorId
                        ){
                            if (isAdded) {
                                profileViewModel.trackEvent(
                                    event = AnalyticsEvent.complaint,
                                    params = mapOf("place" to "messenger", "companion" to "$interlocutorId")
                                )
                            }
                        }
                    }

                }
            }
        }
        dialog.setOnClearHistoryChatListener {
            if (isAdded) {
                baseActivity().hideBlur()
                showClearChatHistoryDialog()
            }
        }
        dialog.setOnFavoriteBtnClickListener {
            if (isAdded) {
                baseActivity().hideBlur()
                if (profileViewModel.userInfo.value?.premium == 1 &&
                    viewModel.currentDialog?.interlocutor?.isFavorite == 1) {
                    showUnFavoriteDialog()
                } else if (profileViewModel.userInfo.value?.premium == 1) {
                    val id = viewModel.currentDialog?.interlocutor?.id
                    if (id != null) {
                        viewModel.addToFavorite(id)
                        GirlsStates.isFavoriteChanged = true
                    }
                } else {
                    showFavoriteDialog()
                }
            }
        }
        dialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }

        if (!requireActivity().isFinishing && isAdded) {
            baseActivity().showBlur()
            dialog.show(childFragmentManager, null)
        }
    }

    /**
     * The out-of-balance dialog for a gift leads to the purchase dialog tagged
     * not_enough_for_gift.
     */
    private fun showNotEnoughBalanceGiftDialog(gift: Gift){
        baseShowNotEnoughBalanceGiftDialog(gift) {
            if (isAdded) {
                baseActivity().hideBlur()
                checkProductsToBuyDialog(
                    analyticsParamStatePaymentScreen = AnalyticsParamStatePaymentScreen.not_enough_for_gift,
                    interlocutorId = viewModel.currentDialog?.interlocutor?.id?.toString() ?: ""
                )
            }
        }
    }

    /**
     * Sends the gift only when the balance covers it and the partner id is known. Success shows
     * the sent dialog and failure shows a generic error toast.
     */
    private fun showSendGiftDialog(gift: Gift) {

        baseActivity().hideBlur()
        if (checkBalanceGift(gift)) {
            viewModel.currentDialog?.interlocutor?.id?.let {
                viewModel.sendGift(
                    giftId = gift.id,
                    girlId = it,
                    onSuccess = { showGiftSentSuccessDialog(gift) },
                    onError = { showToast(getString(R.string.default_error_message)) }
                )
            }
        } else {
            showNotEnoughBalanceGiftDialog(gift)
        }
    }

    /**
     * Confirmation removes the partner from favorites and sets GirlsStates.isFavoriteChanged.
     */
    private fun showUnFavoriteDialog() {
        baseShowUnFavoriteDialog {
           val id = viewModel.currentDialog?.interlocutor?.id
            if (id != null) {
                viewModel.removeFromFavorite(id)
                GirlsStates.isFavoriteChanged = true
            }
       }
    }

    private fun testGiftOffer() {
      adapter?.addItemN(
          Message(
              type = MessageTypeEnum.GIFT_OFFER
          )
      )
    }

    /**
     * A null gift list means gifts have not loaded, so an error toast shows instead of the picker.
     */
    private fun toggleGiftsVisibility() {
        val dialog = viewModel.gifts.value
        if (dialog == null) {
            showToast(getString(R.string.default_error_message))

        } else {
            if (!requireActivity().isFinishing && isAdded) {
                initGiftSelectDialogFragment()
                baseActivity().showBlur()
                giftSelectDeialog.show(childFragmentManager, null)
            }
        }
    }

    private fun initDebugInfo() {}

    /**
     * Returns true when it consumed the back press by closing the full-screen photo, and false to
     * let the host handle it.
     */
    override fun onBackPressed(): Boolean {
        val binding = _binding ?: return false

        binding.fullscreenPhoto?.root?.apply {
            if (visibility == View.VISIBLE) {
                setFullscreenPhoto(null)
                return true
            }
        }

        return false
    }

    /**
     * Runs once per fragment instance. It clears leftovers in the shared view model, sizes image
     * bubbles, resets the per-visit counters and logs opened_dialog with the place and whether a
     * dialog already existed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.clearMessages()
        if (sqrImageWidth == 0){
            sqrImageWidth = calculateSqrImageWidth()
        }

        viewModel.countSent = 0
        viewModel.countReceived = 0

        val openedPlace = if (isFromGirlInfo) AnalyticsParamPlaceOpenedDialog.profile else AnalyticsParamPlaceOpenedDialog.messenger
        val openedState = if (viewModel.currentDialog?.id == null) AnalyticsParamStateOpenedDialog.new_dialod else AnalyticsParamStateOpenedDialog.old_dialog

        profileViewModel.trackEvent(
            event = AnalyticsEvent.opened_dialog,
            params = mapOf(
                "place" to openedPlace.name,
                "companion" to interlocutorId.toString(),
                "State" to openedState.name
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentMessDialogBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    /**
     * Cancels all pending handler work and resets the loading and paging flags so the next chat
     * starts clean. It logs the message counts of this visit before setting them back to zero.
     */
    override fun onDestroy() {
        handlerState.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)

        viewModel.setLoadingMessages(false)
        viewModel.isHasItems = true

        profileViewModel.trackEvent(
            event = AnalyticsEvent.came_out_dialog,
            params = mapOf(
                "count_received_m" to viewModel.countReceived.toString(),
                "count_sent_m" to viewModel.countSent.toString(),
                "companion" to interlocutorId.toString()
            )
        )
        viewModel.countReceived = 0
        viewModel.countSent = 0

        super.onDestroy()
    }

    /**
     * Drops the binding so callbacks that arrive after the view is gone return early.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Leaves the realtime room and clears the global opened flag while the chat is not in front.
     */
    override fun onPause() {
        viewModel.unsubscribeRoom()
        MessengerSupportObject.isDialogOpened = false
        super.onPause()
    }

    /**
     * Rejoins the room and refetches the dialog after an onStop. If messages are already shown, it
     * asks for newer ones that may have arrived while away.
     */
    override fun onResume() {
        super.onResume()
        viewModel.subscribeRoom()
        MessengerSupportObject.isDialogOpened = true
        if (isAfterStop) {
            isAfterStop = false
            viewModel.getMessengerDialogForUpdate(interlocutorId)
        }
        requireActivity().setFullScreenEnabled(true)

        if (adapter != null && adapter?.isEmpty() == false) {
            viewModel.getNewMessagesForUpdate()
        }
    }

    override fun onStart() {
        super.onStart()
        setBuyCallbackListener()
    }

    override fun onStop() {
        super.onStop()
        isAfterStop = true
        removeBuyCallbackListener()
    }

    /**
     * The adapter is created before the observers that fill it. Unauthorized users get the blurred
     * overlay. The header is filled from any dialog already in the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding ?: return
        initDebugInfo()
        initInsets()
        initBlur()
        initClickListeners()
        initRecycler()
        initObservers()

        setVisibleAuthorizationMessage(!preferences.user.isAuthorized())

        viewModel.currentDialog?.interlocutor?.let(::initHeaderInfo)

        // A known dialog id with an empty list loads the newest page (before null). Without an id,
        // the dialog is fetched by partner id, taken from currentDialog when present and from the
        // arguments otherwise.
        viewModel.currentDialog?.id?.let { id ->
            adapter?.let { adapter ->
                if (adapter.isEmpty()) {
                    viewModel.getMessengerDialogMessages(dialogId = id, before = null)
                }
            }
        } ?: run {
            val dialog = viewModel.currentDialog
            val interlocutor = dialog?.interlocutor
            if (interlocutor != null) {
                viewModel.getMessengerDialog(interlocutor.id)
            } else {
                viewModel.getMessengerDialog(interlocutorId)
            }
        }
        if (viewModel.gifts.value.isNullOrEmpty()) viewModel.getGifts()
    }


    /**
     * create() stores the partner id and the origin flag in arguments, so they survive fragment
     * recreation and are read back through the args delegates.
     */
    companion object {
        private const val INTERLOCUTOR_ID_KEY = "interlocutor_id_key"
        private const val IS_FROM_GIRL_INFO_KEY = "is_from_girl_info_key"

        fun create(interlocutorId: Int, isFromGirlInfo: Boolean = false) =
            MessDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(INTERLOCUTOR_ID_KEY, interlocutorId)
                    putBoolean(IS_FROM_GIRL_INFO_KEY, isFromGirlInfo)
                }
            }
    }
}
