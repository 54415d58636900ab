/*
 * Shows one woman's profile from a Girl passed in the fragment arguments: a square, snapping photo
 * gallery with a page indicator, her online status and last visit, and buttons for favorite, chat,
 * video call, gift and complaint. The Girl is read lazily, and that first read also seeds the
 * activity-scoped GirlInfoNewViewModel, so onCreate must touch it before anything else uses the
 * view model. Data flows from view-model LiveData into the observers set up in initObservers,
 * which redraw the nick, status block, favorite icon and gallery. Each button walks a chain of
 * checks (premium flag, online status, balance, permissions) that ends either in navigation
 * through appRouter or in a BritenoDialogFragment shown over the activity blur. The girl's room is
 * left in onPause and joined again in onResume, and a purchase while the screen is started reloads
 * it as a new instance.
 */
package com.briteno.android.girls.info_new

import android.Manifest
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat.Type
import androidx.core.view.doOnAttach
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.briteno.android.R
import com.briteno.android.app.App
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.common.domain.model.Gift
import com.briteno.android.app.common.domain.model.Girl
import com.briteno.android.app.common.domain.model.GirlStatus
import com.briteno.android.app.common.domain.model.GirlSubStatus
import com.briteno.android.app.common.domain.model.MessengerDialog
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.common.domain.model.UserInterlocutorInfo
import com.briteno.android.app.navigation.AppScreen
import com.briteno.android.catalog.GirlsStates
import com.briteno.android.conversation.presentation.ComplainViewModel
import com.briteno.android.conversation.presentation.dialog.GiftSelectDialogFragment
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.databinding.FragmentGirlInfoNewBinding
import com.briteno.android.messenger.MessengerSupportObject
import com.briteno.android.messenger.MessengerViewModel
import com.raldenor.android.core.utils.capitalize

import eightbitlab.com.blurview.RenderScriptBlur

import java.util.Calendar
import java.util.TimeZone

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.ocpsoft.prettytime.PrettyTime

import com.briteno.android.app.baseActivity
import com.briteno.android.app.disableTemp
import com.briteno.android.app.setDrawableClickListener
import com.briteno.android.app.showToast
import com.briteno.android.app.setFullScreenEnabled
import com.briteno.android.app.common.domain.model.convertGirlToGirlInfo
import com.briteno.android.app.common.domain.model.isAuthorized

class GirlInfoNewFragment : BaseFragment() {

    /**
     * All three view models come from Koin's sharedViewModel, so they are scoped to the activity
     * and keep state such as the last selected image across instances of this screen until
     * onDestroy calls clearInfo.
     */
    private val complainViewModel: ComplainViewModel by sharedViewModel()
    private val viewModel: GirlInfoNewViewModel by sharedViewModel()
    private val messengerViewModel: MessengerViewModel by sharedViewModel()

    /**
     * Non-null only from onCreateView until onDestroyView; every helper reads it through ?. or
     * returns early, so late callbacks after the view is gone do nothing.
     */
    private var _binding: FragmentGirlInfoNewBinding? = null

    /**
     * The cast throws if the arguments hold no Girl, so the fragment must be built through create.
     * The first access also runs the also block, which pushes the girl, her converted GirlInfo and
     * her refCode (empty string when null) into the view model; onCreate triggers this through
     * girl.id.
     */
    private val girl by lazy {
        (arguments?.getSerializable(GIRL_KEY) as Girl).also {
            viewModel.setGirl(it)
            viewModel.getGirlInfo().value = it.convertGirlToGirlInfo()
            viewModel.setRefCode(it.refCode ?: "")
        }
    }

    /**
     * Held only while a view exists; onDestroyView sets both to null and initAdapter rebuilds them
     * for the next view.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: OrigGalleryAdapter? = null
    /**
     * Kept for the fragment's whole life and attached again to each new RecyclerView in
     * initAdapter.
     */
    private val snapHelper = PagerSnapHelper()

    /**
     * Defaults to false when the argument is absent. When true, chat and call actions go back to
     * the existing dialog screen instead of opening a new one.
     */
    private val isFromMessenger by lazy {
        arguments?.getBoolean(IS_FROM_MESSENGER_KEY) ?: false
    }
    /**
     * One Calendar reused by every setTimeAgo call; its time and zone are overwritten on each use.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Set only when onPause actually left a room, so onResume rejoins only in that case.
     */
    private var isRoomLeftOnPause = false

    /**
     * Created once per fragment instance; initGiftSelectDialogFragment fills it whenever the gift
     * list changes, and toggleGiftsVisibility shows it.
     */
    private val giftSelectDialog = GiftSelectDialogFragment.create()

    /**
     * Main-thread handler shared by the click listeners through disableTemp; onDestroy clears all
     * of its pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Called from the scroll listener with the scroll deltas dx and dy, which reach
     * findTargetSnapPosition as its x and y velocity arguments. The resulting snap target is
     * stored in the view model and shown in the indicator only when it differs from the stored
     * index, so repeated scroll events for the same page do no work.
     */
    @Synchronized
    private fun notifPositionChange(items: Int, position: Int) {
        val newPosition = snapHelper.findTargetSnapPosition(layoutManager, items, position)
        if (viewModel.getLastSelectedImage() != newPosition) {
            viewModel.setLastSelectedImage(newPosition)
            try {
                if (adapter != null) {
                    // The indicator's count is refreshed only for galleries of two or more images,
                    // matching the gallery observer, which also hides the indicator setup for a
                    // single image.
                    val count = viewModel.getImagesGallery().value?.size ?: 0
                    if (count > 1) {
                        _binding?.viewPagerStateView?.setCount(count)
                    }
                    _binding?.viewPagerStateView?.setSelected(newPosition)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets up two blur views over rootLayout. blurOverlay blurs with radius 5 and a translucent
     * overlay colour, and does not auto-update; on older APIs it serves as the sign-in wall.
     * blurOverlayButtons blurs with radius 1 and auto-updates behind the bottom buttons. Any
     * exception from the blur library is printed and the screen goes on without blur.
     */
    private fun initBlur() {
        val binding = _binding ?: return
        try {
            val windowBackground: Drawable? = activity?.window?.decorView?.background
            binding.blurOverlay
                .setupWith(binding.rootLayout)
                .setFrameClearDrawable(windowBackground)
                .setOverlayColor(ContextCompat.getColor(requireContext(), R.color.blackTransparent10))
                .setBlurAlgorithm(RenderScriptBlur(requireContext()))
                .setBlurRadius(5f)
                .setBlurAutoUpdate(false)

            binding.blurOverlayButtons
                .setupWith(binding.rootLayout)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(RenderScriptBlur(requireContext()))
                .setBlurRadius(1f)
                .setBlurAutoUpdate(true)
                .setHasFixedTransformationMatrix(true)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the adapter and layout manager only when they are null, so it is safe to call for
     * every new view. A scroll listener, snap helper and saved position are always bound to the
     * current rvList.
     */
    private fun initAdapter() {
        if (adapter == null) {
            adapter = OrigGalleryAdapter(true, profileViewModel.isPremium(), false)
            // The adapter calls this when a premium-only item is tapped. After the premium offer,
            // the profile is refreshed only if the fragment is still added.
            adapter?.setShowPremDialogCallback {
                showPremiumInfoDialog({
                    if (isAdded) {
                        baseActivity().hideBlur()
                        profileViewModel.refreshProfile()
                    }
                }, null)
            }
        }
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }

        _binding?.rvList
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    notifPositionChange(dx, dy)
                }
            })
        _binding?.rvList?.itemAnimator = null
        _binding?.rvList?.adapter = adapter
        _binding?.rvList?.layoutManager = layoutManager

        snapHelper.attachToRecyclerView(_binding?.rvList)

        // Runs once the list is attached, or at once if it already is, and restores the page from
        // the view model so a recreated view shows the same photo.
        _binding?.rvList?.doOnAttach {
            _binding?.rvList?.scrollToPosition(viewModel.getLastSelectedImage())
        }
    }

    /**
     * Makes the gallery a square as wide as the screen, e.g. a 1080 px wide display gives a 1080 x
     * 1080 list.
     */
    private fun setViewPagerSize() {
        val size: Int = App.INSTANCE.resources.displayMetrics.widthPixels
        val params = _binding?.rvList?.layoutParams
        params?.height = size
        params?.width = size
        _binding?.rvList?.layoutParams = params
    }

    /**
     * Hides the report button and blurs the profile when the user must sign in. On Android 12 and
     * later the content itself gets a 20 px RenderEffect blur. Earlier versions instead switch on
     * the blurOverlay prepared in initBlur, so initBlur must run first. Both paths show or hide
     * the clTransparentPlaceholder, which holds the sign-in button.
     */
    private fun setVisibleAuthorizationMessage(isNeedAuth: Boolean) {
        _binding?.btnReport?.isVisible = !isNeedAuth
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            _binding?.clTransparentPlaceholder?.background = null
            if (isNeedAuth) {
                try {
                    val blurEffect = RenderEffect.createBlurEffect(20f, 20f, Shader.TileMode.CLAMP)
                    _binding?.clContent?.setRenderEffect(blurEffect)
                    _binding?.clTransparentPlaceholder?.isVisible = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    _binding?.clContent?.setRenderEffect(null)
                    _binding?.clTransparentPlaceholder?.isVisible = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (isNeedAuth) {
                try {
                    _binding?.clTransparentPlaceholder?.isVisible = true
                    _binding?.blurOverlay?.isVisible = true
                    _binding?.blurOverlay?.setBlurEnabled(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    _binding?.blurOverlay?.isGone = true
                    _binding?.blurOverlay?.setBlurEnabled(false)
                    _binding?.clTransparentPlaceholder?.isVisible = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun initClickListeners() {
        _binding?.apply {
            btnBack.setOnClickListener {
                appRouter.exit()
            }

            this.needAuthorizationButton.setOnClickListener {
                appRouter.navigateTo(AppScreen.AuthScreen())
            }

            btnReport.setOnClickListener { view ->
                view.disableTemp(handler)

                // A null nick is passed to the complaint dialog as an empty string.
                val name = girl.nick ?: ""
                showComplainDialog(name) {
                    if (isAdded) {
                        baseActivity().hideBlur()
                        // The id is stored before complain is called; the observer in
                        // initObservers matches it against the shown girl and leaves the screen.
                        this@GirlInfoNewFragment.complainViewModel.setComplainedGirlId(girl.id)
                        this@GirlInfoNewFragment.complainViewModel.complain(girl.id)
                    }
                }
            }

            ivFavorite.setOnClickListener { view ->
                view.disableTemp(handler)
                onFavoriteBtnClick()
            }

            ivChat.setOnClickListener { view ->
                view.disableTemp(handler)
                onChatBtnClick()
            }

            clVideoCall.setOnClickListener { view ->
                view.disableTemp(handler)
                onVideoCallBtnClick()
            }

            btnGift.setOnClickListener { view ->
                view.disableTemp(handler)
                onPresentBtnClick()
            }

            // 2 is the end drawable of the nick
            tvNick.setDrawableClickListener(2) {
                // The page is scrolled back to the top first, and the verify dialog opens only if
                // the content's bottom edge is at or above the placeholder's bottom edge.
                scroll.scrollTo(0, 0)
                if (clContent.bottom <= clTransparentPlaceholder.bottom)
                    showVerifyDialog()
            }
        }
    }
    
    /**
     * Applies system-bar and keyboard insets by hand because the activity runs full screen (see
     * onCreate). Each listener returns the insets unchanged so that sibling views still receive
     * them.
     */
    private fun initInsets() {
        _binding?.apply {
            // A listener that returns the insets untouched replaces the view's own inset handling,
            // so the placeholder ignores system bars and IME.
            ViewCompat.setOnApplyWindowInsetsListener(clTransparentPlaceholder) { _, insets ->
                insets
            }

            ViewCompat.setOnApplyWindowInsetsListener(scroll) { view, insets ->
                val systemBar = insets.getInsets(Type.systemBars())
                val imeInsetBottom = insets.getInsets(Type.ime()).bottom
                view.updatePadding(right = systemBar.right)
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // The bottom margin adds the system bar and the keyboard, e.g. a 48 px
                    // navigation bar and a 700 px keyboard give a 748 px margin.
                    updateMargins(bottom = systemBar.bottom + imeInsetBottom)
                }
                insets
            }

            ViewCompat.setOnApplyWindowInsetsListener(blurOverlayButtons) { view, insets ->
                val systemBarInsets = insets.getInsets(Type.systemBars())
                val imeInsetBottom = insets.getInsets(Type.ime()).bottom
                // Padding rather than margin is used here, so the blurred button strip still
                // reaches the screen edge while its buttons move clear of the bars and keyboard.
                view.updatePadding(
                    bottom = systemBarInsets.bottom + imeInsetBottom,
                    right = systemBarInsets.right
                )
                insets
            }

            ViewCompat.setOnApplyWindowInsetsListener(btnBack) { view, insets ->
                val systemBarInsets = insets.getInsets(Type.systemBars())
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    updateMargins(top = systemBarInsets.top)
                }

                insets
            }

            ViewCompat.setOnApplyWindowInsetsListener(btnReport) { view, insets ->
                val systemBarInsets = insets.getInsets(Type.systemBars())
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    updateMargins(top = systemBarInsets.top)
                }

                insets
            }
        }
    }

    /**
     * Anything other than premium == 1 counts as non-premium, including missing user info.
     * Non-premium users get the present dialog, which leads to the premium offer and then the
     * product list; premium users get the gift picker.
     */
    private fun onPresentBtnClick() {
        if (profileViewModel.getUserInfo().value?.premium != 1) {
            showPresentDialogFragment { showPremiumInfoDialog({ checkProductsToBuyDialog() }, null) }
        } else {
            toggleGiftsVisibility()
        }
    }


    /**
     * Online means that either status or subStatus is ONLINE. A premium user calling an online
     * woman must pass the balance check, may see the nudity warning first, and then reaches the
     * permission check. A premium user gets the offline dialog when she is offline. A non-premium
     * user gets the premium-needed dialog if she is online and the invite dialog otherwise.
     */
    private fun onVideoCallBtnClick() {
        val isPremium = profileViewModel.getUserInfo().value?.premium == 1
        val isOnline = viewModel.getUpdateStatusGirl().value?.status == GirlStatus.ONLINE ||
                viewModel.getUpdateStatusGirl().value?.subStatus == GirlSubStatus.ONLINE

        if (isPremium) {
            if (isOnline) {
                if (checkBalanceCall()) {
                    if (profileViewModel.isWithNudeDialogs()) {
                        checkNudityWarningDialogShow {
                            checkCameraPermissions()
                        }
                    } else {
                        checkCameraPermissions()
                    }
                } else {
                    showNotEnoughBalanceCallDialog(girl)
                }
            } else {
                showOfflineDialog()
            }
        } else {
            if (isOnline) {
                showNotPremCallDialog()
            } else {
                showInviteGirlDialogFragment()
            }
        }
    }

    /**
     * Missing user info or missing fields become 0, which makes checkBalanceForCall return false.
     */
    private fun checkBalanceCall(): Boolean {
        return profileViewModel.getUserInfo().getValue().let {
            checkBalanceForCall(
                balance = it?.balanceInSeconds ?: 0f,
                costPerSec = it?.costPerSec ?: 0f,
                freeQuota = it?.freeQuota ?: 0f
            )
        }
    }

    /**
     * A zero cost per second returns false before the division. Otherwise, e.g. balance 150 and
     * costPerSec 10 give 15 seconds and pass, while balance 90 gives 9 and fails.
     */
    private fun checkBalanceForCall(balance: Float, costPerSec: Float, freeQuota: Float): Boolean {
        if (costPerSec == 0f) {
            return false
        }
        // at least 10 seconds of call must be affordable
        return balance / costPerSec >= 10f
    }

    /**
     * Compares seconds of balance with the gift's cost in seconds; with no user info the balance
     * is 0, so any gift with a positive cost fails.
     */
    private fun checkBalanceGift(gift: Gift): Boolean {
        return (profileViewModel.getUserInfo().value?.balanceInSeconds?:0f)>=gift.costInSeconds
    }

    /**
     * Asks Dexter for microphone and camera together. The settings dialog is built up front but
     * shown only when at least one permission is permanently denied. In every other outcome the
     * flow goes on: it returns to the messenger dialog when opened from there, or else opens the
     * call room for the current status.
     */
    private fun checkCameraPermissions() {
        val dialog = BritenoDialogFragment.create()
        dialog.setTitle(getString(R.string.main_ButtonStart))
        dialog.setDescription(getString(R.string.modalAccessSetting_text))
        dialog.addIcon(R.drawable.ic_mic)
        dialog.addIcon(R.drawable.ic_camera)
        // Cancel and dismiss both remove the activity blur that is shown just before the dialog
        // appears.
        dialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        dialog.setOnDismissListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }

        val permissionsListener = object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                if (report?.isAnyPermissionPermanentlyDenied == true) {
                    // Dexter's callback can arrive after the user left, so the dialog is shown
                    // only while the activity is not finishing and the fragment is attached.
                    if (!requireActivity().isFinishing && isAdded) {
                        baseActivity().showBlur()
                        dialog.show(childFragmentManager, null)
                    }
                } else {
                    if (isFromMessenger) {
                        appRouter.backTo(AppScreen.MessDialogScreen(girl.id))
                    } else {
                        openCallRoomVideoWithPermissions(viewModel.getUpdateStatusGirl().value?.status, {
                            appRouter.navigateTo(AppScreen.CallRoomVideoScreen(
                                girl = it,
                                isCallFromDialog = false,
                                inviteDialog = false
                            ))
                        })
                    }
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissions: MutableList<PermissionRequest>?,
                token: PermissionToken?
            ) {
                // No rationale is shown; the request is cancelled instead.
                token?.cancelPermissionRequest()
            }
        }

        Dexter.withContext(requireContext())
            .withPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
            .withListener(permissionsListener)
            .check()
    }

    /**
     * Only premium == 1 users may change favorites. An existing favorite asks for confirmation
     * before removal, while adding happens at once. Non-premium users are sent to the premium
     * offer.
     */
    private fun onFavoriteBtnClick() {
        if (profileViewModel.getUserInfo().value?.premium == 1) {
            if (viewModel.getGirlInfo().value?.favorite == true) {
                showUnFavoriteDialog()
            } else {
                viewModel.getGirlInfo().value?.id?.let { viewModel.addToFavorite(it) }
            }
        } else {
            showFavoriteDialog()
        }
    }

    /**
     * Does nothing until the girl info has loaded. It builds an interlocutor from that info, with
     * favorite mapped to 1 or 0 and WOMAN as role, plus a dialog wrapping it.
     */
    private fun onChatBtnClick() {
        viewModel.getGirlInfo().value?.let { info ->
            val interlocutorStub = UserInterlocutorInfo(
                id = info.id,
                avatar = info.avatarUrl,
                favorite = if (info.favorite) 1 else 0,
                lastActivity = info.lastVisit,
                role = Role.WOMAN,
                nick = info.nick,
                photo = info.avatarUrl,
                refCode = girl.refCode
            )
            val dialogStub: MessengerDialog = MessengerDialog(
                interlocutor = interlocutorStub
            )
            if (isFromMessenger) {
                // Opened from the messenger, this returns to the existing dialog screen and drops
                // the stub.
                appRouter.backTo(AppScreen.MessDialogScreen(info.id))
            } else {
                // Null ids fall back to 0. The shared object and the messenger view model are
                // filled before navigation; postValue delivers the header and dialog updates on a
                // later main-thread pass.
                MessengerSupportObject.setDialogId(dialogStub.id ?: 0)
                MessengerSupportObject.setMessInterlocutorId(dialogStub.interlocutor?.id ?: 0)

                messengerViewModel.setCurrentDialog(dialogStub)
                messengerViewModel.getCurrentDialogUpdated().postValue(dialogStub)
                messengerViewModel.getHeaderInterlocutorInfo().postValue(interlocutorStub)

                appRouter.navigateTo(AppScreen.MessDialogScreen(info.id, true))
            }
        }
    }

    /**
     * Called after the picker closes. With enough balance it calls sendGift and shows the success
     * dialog right away, without waiting for a result from sendGift; otherwise it offers a top-up.
     */
    private fun showSendGiftDialog(gift: Gift) {
        if (isAdded) {
            baseActivity().hideBlur()
            if (checkBalanceGift(gift)) {
                viewModel.getGirlInfo().value?.let { viewModel.sendGift(gift.id, it.id) }
                showGiftSentSuccessDialog(gift)
            } else {
                showNotEnoughBalanceGiftDialog(gift)
            }
        }
    }

    private fun showGiftSentSuccessDialog(gift: Gift) {
        baseShowGiftSentSuccessDialog(handler, gift)
    }

    /**
     * Confirming the not-enough-balance dialog clears the blur and opens the product list if the
     * fragment is still added.
     */
    private fun showNotEnoughBalanceGiftDialog(gift: Gift) {
        baseShowNotEnoughBalanceGiftDialog(gift) {
            if (isAdded) {
                baseActivity().hideBlur()
                checkProductsToBuyDialog()
            }
        }
    }

    private fun showFavoriteDialog() {
        baseFavoriteDialog {
            if (isAdded) {
                baseActivity().hideBlur()
                // Shows the premium offer next; when that finishes, the profile is refreshed so
                // premium status and favorites reflect a purchase.
                showPremiumInfoDialog({
                    if(isAdded) {
                        baseActivity().hideBlur()
                        profileViewModel.refreshProfile()
                    }
                }, null)
            }
        }
    }

    /**
     * Removal runs only after the user confirms and only if the girl info holds an id.
     */
    private fun showUnFavoriteDialog() {
        baseShowUnFavoriteDialog {
            viewModel.getGirlInfo().value?.id?.let { viewModel.removeFromFavorite(it) }
        }
    }


    /**
     * The picker opens only once the gift list has loaded (an empty list still opens it); until
     * then the user sees an error toast.
     */
    private fun toggleGiftsVisibility() {
        val giftList = profileViewModel.getGifts().value
        if (giftList != null) {
            if (!requireActivity().isFinishing && isAdded) {
                baseActivity().showBlur()
                giftSelectDialog.show(childFragmentManager, null)
            }
        } else {
            showToast(getString(R.string.error))
        }
    }

    /**
     * Shown to non-premium users whose call target is online; its button leads straight to the
     * product list.
     */
    private fun showNotPremCallDialog() {
        val dialog = BritenoDialogFragment.create()
        dialog.setTitle(getString(R.string.middlePopup_callPremiumNeeded_headerLabel))
        dialog.setDescription(getString(R.string.messagePopup_notAPremium_title))
        dialog.setIconResId(R.drawable.ic_calling)
        dialog.setPremButton(getString(R.string.button_GetPremium), R.drawable.ic_premium_button) {
            if(isAdded) {
                baseActivity().hideBlur()
                checkProductsToBuyDialog()
            }
        }
        dialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        if (!baseActivity().isFinishing && isAdded) {
            baseActivity().showBlur()
            dialog.show(childFragmentManager, null)
        }
    }

    private fun showNotEnoughBalanceCallDialog(girl: Girl) {
        val dialog = BritenoDialogFragment.create()
        dialog.setTitle(getString(R.string.middlePopup_notEnoughBalance_headerLabel))
        girl.avatarUrl?.let {
            dialog.setImageUrl(it)
            dialog.setStarsVisible(true)
        }
        // The per-minute cost is truncated for display, e.g. 12.9 shows as 12, and is 0 when user
        // info is missing.
        val costPerMinute = profileViewModel.getUserInfo().value?.costPerMinute?.toInt() ?: 0
        dialog.setDescriptionWithImage(
            "${getString(R.string.middlePopup_valueOfCall_label)} $costPerMinute",
            "/${getString(R.string.min)}",
            R.drawable.ic_crystal,
            BritenoDialogFragment.SpanInto.DESCRIPTION_ADDITIONAL,
            null,
            false
        )
        dialog.setPremButton(getString(R.string.topUpBalance_label), listener = {
            if (isAdded) {
                baseActivity().hideBlur()
                checkProductsToBuyDialog()
            }
        })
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
     * Shown to non-premium users when the woman is offline. Its button opens the premium offer and
     * refreshes the profile afterwards.
     */
    private fun showInviteGirlDialogFragment() {
        val dialog = BritenoDialogFragment.create()
        dialog.setIconResId(R.drawable.ic_hand)
        dialog.setTitle(getString(R.string.middlePopup_notifyPremiumNeeded_headerLabel))
        dialog.setDescription(getString(R.string.middlePopup_notifyPremiumNeeded_descLabel))
        dialog.setPremButton(getString(R.string.become_premium), R.drawable.ic_premium_button) {
            if(isAdded) {
                baseActivity().hideBlur()
                showPremiumInfoDialog({
                    if (isAdded) {
                        baseActivity().hideBlur()
                        profileViewModel.refreshProfile()
                    }
                }, null)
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
     * Offers two actions for an offline woman: notify when online and invite to chat. Each button
     * is disabled once the matching flag in the girl info is true. A click sends its request and
     * analytics event only if the flag is still not true, but always shows the confirmation.
     */
    private fun showOfflineDialog() {
        val dialog = BritenoDialogFragment.create()
        dialog.setTitle(getString(R.string.herProfile_girlStatus_offline).capitalize().toString())
        dialog.setDescription(getString(R.string.bottomPopup_girlOffline_title))
        dialog.setButton(getString(R.string.bottomPopupButtonType_notifyWhenOnline_title), R.drawable.ic_bell) {
            if(isAdded) {
                baseActivity().hideBlur()
                if (viewModel.getGirlInfo().value?.subscribed != true) {
                    viewModel.subscribeToGirl(girl.id)
                    analyticsManager.onEvent(AnalyticsEvent.notify_online)
                }
                showNotifiedDialog(true)
            }
        }
        dialog.setButtonEnabled(viewModel.getGirlInfo().value?.subscribed != true)
        dialog.setSecondButton(getString(R.string.bottomPopupButtonType_iviteToChat_title), R.drawable.ic_message) {
            if(isAdded) {
                baseActivity().hideBlur()
                if (viewModel.getGirlInfo().value?.invited != true) {
                    viewModel.inviteToChat(girl.id)
                    analyticsManager.onEvent(AnalyticsEvent.invite_chat)
                }
                showNotifiedDialog(false)
            }
        }
        dialog.setSecondEnabled(viewModel.getGirlInfo().value?.invited != true)
        dialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        dialog.setOnDismissListener {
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
     * true selects the notify-when-online icon and text, false the invite-to-chat ones.
     */
    private fun showNotifiedDialog(isOnline: Boolean) {
        val dialog = BritenoDialogFragment.create()
        dialog.addIcon(if (isOnline) R.drawable.ic_share_dialog else R.drawable.ic_invite_to_chat_dialog)
        dialog.setDescription(getString(if (isOnline)
            R.string.girlNotificationPopup_popupLabel_online_title
        else
            R.string.girlNotificationPopup_popupLabel_inviteToChat_title))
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
     * isSetup only controls visibility; the text is filled whenever lastVisit parses. The string's
     * fields are read as wall-clock time in the Europe/Moscow zone (withZoneRetainFields keeps the
     * fields and swaps the zone) and formatted as relative text by PrettyTime. A future instant, a
     * null value or a parse error (which is caught and printed) leaves empty or unchanged text
     * instead of a relative time.
     */
    private fun setTimeAgo(isSetup: Boolean, lastVisit: String? = null) {
        try {
            _binding?.tvTimeAgo?.isVisible = isSetup
            if (lastVisit != null) {
                val format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSSSSS")
                val prettyTime = PrettyTime()

                val timeZone = TimeZone.getTimeZone("Europe/Moscow")
                val dateTime = DateTime.parse(lastVisit, format).withZoneRetainFields(DateTimeZone.forTimeZone(timeZone))
                val millis = dateTime.millis

                calendar.timeInMillis = millis
                calendar.timeZone = timeZone

                if (millis < System.currentTimeMillis()) {
                    _binding?.tvTimeAgo?.text = prettyTime.format(calendar.time)
                } else {
                    _binding?.tvTimeAgo?.text = ""
                }
            } else {
                _binding?.tvTimeAgo?.text = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opened from the nick's verified icon; closing it removes the blur.
     */
    private fun showVerifyDialog() {
        val dialog = BritenoDialogFragment.create()
        dialog.setTitle(getString(R.string.bottomPopup_verified_headerLabel))
        dialog.setDescription(getString(R.string.bottomPopup_verified_label))
        dialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        if (!baseActivity().isFinishing && isAdded) {
            baseActivity().showBlur()
            dialog.show(childFragmentManager, null)
        }
    }

    /**
     * Reading girl.id here runs the lazy initializer, so the view model holds the girl before the
     * seen counter is raised and before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.upSeenCounter(girl.id)
        requireActivity().setFullScreenEnabled(true)
        viewModel.setFromMessenger(isFromMessenger)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentGirlInfoNewBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returns early if inflation produced no binding. The order matters: the adapter must
        // exist before initObservers delivers the gallery, and initBlur must run before
        // setVisibleAuthorizationMessage enables blurOverlay.
        val binding = _binding ?: return
        baseActivity().hideNavBar()
        initInsets()
        initAdapter()
        initBlur()
        setViewPagerSize()
        initClickListeners()
        initObservers()
        // A missing stored user counts as not authorized, so the profile starts blurred behind the
        // sign-in wall.
        setVisibleAuthorizationMessage(!(preferences.getUser()?.isAuthorized() ?: false))

        binding.tvAboutLabel.text = getString(R.string.herProfile_about).replace(":", "")

        // The flag is cleared before replaceScreen, so the new instance of this screen does not
        // replace itself again.
        if (viewModel.isWithUpdatePreviousFragment()) {
            viewModel.setWithUpdatePreviousFragment(false)
            appRouter.replaceScreen(AppScreen.GirlInfoNewScreen(girl))
        }
    }

    /**
     * Binds all view-model streams to the view lifecycle, so observers stop with the view. The
     * last step asks for fresh girl info by refCode, which later flows back through getGirlInfo.
     */
    private fun initObservers() {
        val binding = _binding ?: return

        viewModel.getFavoriteChanged().observe(viewLifecycleOwner) { favoriteChanged ->
            val currentDialog = messengerViewModel.getCurrentDialog()
            // The current dialog's interlocutor is copied with the new favorite value; with no
            // current dialog, null is posted to the header.
            val newInterlocutorInfo = currentDialog?.interlocutor?.copy(favorite = favoriteChanged)
            messengerViewModel.getHeaderInterlocutorInfo().postValue(newInterlocutorInfo)
        }

        viewModel.getGirlInfo().observe(viewLifecycleOwner) { girlInfo ->
            binding.groupVip.isVisible = girlInfo.isProfileTypeVip && profileViewModel.isPremium()

            // The girl counts as offline unless status or subStatus is ONLINE, and a status that
            // has not loaded yet also counts as offline.
            val isGirlOffline = viewModel.getUpdateStatusGirl().value?.status != GirlStatus.ONLINE &&
                    viewModel.getUpdateStatusGirl().value?.subStatus != GirlSubStatus.ONLINE
            binding.clSubscribeAndInvite.isVisible = isGirlOffline

            setTimeAgo(isGirlOffline, girlInfo.lastVisit)
            with (binding.tvNick) {
                val isGirlActive = !isGirlOffline
                // VIP beats verified for the icon after the nick; 0 means no icon.
                val drawable = if (girlInfo.isProfileTypeVip) R.drawable.ic_vip else if (girlInfo.isVerified) R.drawable.ic_verified_18 else 0
                text = girlInfo.nick
                setTextColor(ContextCompat.getColor(requireContext(), if (isGirlActive) R.color.white else R.color.black))
                isSelected = isGirlActive
                setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
            }
            binding.ivFavorite.setImageResource(if (girlInfo.favorite) R.drawable.ic_favorite_full else R.drawable.ic_favorite)
        }

        viewModel.getImagesGallery().observe(viewLifecycleOwner) { adapterList ->
            if (adapterList.isNotEmpty()) {
                adapter?.apply {
                    addItems(adapterList)
                }
                if (adapterList.size > 1) {
                    binding.viewPagerStateView.setCount(adapterList.size)
                    binding.viewPagerStateView.setSelected(viewModel.getLastSelectedImage())
                }
            }
        }

        complainViewModel.getComplainedGirlId().observe(viewLifecycleOwner) { complainedGirlId ->
            if (complainedGirlId != null) {
                // Reacts only when the stored id equals the shown girl's id. It then raises the
                // catalog refresh flags and returns to the screen this profile came from.
                val isGirlInfoExist = viewModel.getGirlInfo().value?.id == complainedGirlId

                if (isGirlInfoExist) {
                    GirlsStates.setWithRefresh(true)
                    GirlsStates.setWithHistoryRefresh(true)
                    GirlsStates.setFavoriteChanged(true)

                    if (isFromMessenger) {
                        appRouter.backTo(AppScreen.MessengerScreen)
                    } else {
                        appRouter.backTo(AppScreen.CatalogGirlsScreen)
                    }
                }
            }
        }

        // Every new gift list is pushed into the single picker instance, so toggleGiftsVisibility
        // shows current items.
        profileViewModel.getGifts().observe(viewLifecycleOwner) {
            initGiftSelectDialogFragment()
        }

        viewModel.getUpdateStatusGirl().observe(viewLifecycleOwner) { updateStatus ->
            when (updateStatus.status) {
                // Online hides the subscribe block and last-visit text and shows a white nick. In
                // this branch the only icon is VIP, with no verified icon.
                GirlStatus.ONLINE -> {
                    binding.clSubscribeAndInvite.isVisible = false
                    setTimeAgo(isSetup = false)
                    with (binding.tvNick) {
                        isSelected = true
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                        val drawable = if (viewModel.getGirlInfo().value?.isProfileTypeVip == true) R.drawable.ic_vip else 0

                        text = viewModel.getGirlInfo().value?.nick
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
                    }
                }

                GirlStatus.OFFLINE -> {
                    binding.clSubscribeAndInvite.isVisible = true
                    with (binding.tvNick) {
                        isSelected = false
                        val isVip = viewModel.getGirlInfo().value?.isProfileTypeVip == true

                        // Offline nick colour depends on VIP: black for VIP profiles, white for
                        // the rest. Statuses other than ONLINE and OFFLINE leave the UI as it is.
                        setTextColor(ContextCompat.getColor(requireContext(), if (isVip) R.color.black else R.color.white))
                        val drawable = if (isVip) R.drawable.ic_vip else 0

                        text = viewModel.getGirlInfo().value?.nick
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
                    }
                }

                else -> {}
            }
            // The visibility passed here is recomputed from the LiveData's current value, so an
            // online subStatus keeps the last-visit text hidden even when status says otherwise.
            updateStatus.lastVisit?.let { lastVisit ->
                setTimeAgo(viewModel.getUpdateStatusGirl().value?.subStatus != GirlSubStatus.ONLINE && viewModel.getUpdateStatusGirl().value?.status != GirlStatus.ONLINE, lastVisit)
            }
        }

        // Only a girl with a refCode triggers a fetch; without one the screen shows only the data
        // converted in the lazy initializer.
        girl.refCode?.let { viewModel.getGirlInfo(it) }
    }

    /**
     * The purchase callback is active only while the fragment is started; onStop removes it.
     */
    override fun onStart() {
        super.onStart()
        setBuyCallbackListener()
    }

    override fun onStop() {
        super.onStop()
        removeBuyCallbackListener()
    }

    override fun onResume() {
        super.onResume()
        // Rejoins only the room left in onPause, using the id in the girl info at resume time.
        if (isRoomLeftOnPause) {
            isRoomLeftOnPause = false
            viewModel.getGirlInfo().value?.id?.let { viewModel.subscribeRoom(it) }
        }
    }

    /**
     * This leaves the girl's room before the super call, so updates stop while the screen is not
     * in the foreground; onResume joins it again.
     */
    override fun onPause() {
        viewModel.getGirlInfo().value?.id?.let {
            viewModel.unsubscribeRoom(it)
            isRoomLeftOnPause = true
        }
        super.onPause()
    }

    /**
     * Does nothing while the gift list is null. Picking a gift closes the picker and goes through
     * the balance check in showSendGiftDialog.
     */
    private fun initGiftSelectDialogFragment() {
        profileViewModel.getGifts().value?.let { giftList ->
            giftSelectDialog.addItems(giftList)
            giftSelectDialog.setOnCancelListener {
                if (isAdded) {
                    baseActivity().hideBlur()
                }
            }
            giftSelectDialog.setSelectListener { gift ->
                if (isAdded) {
                    giftSelectDialog.dismiss()
                    showSendGiftDialog(gift)
                }
            }
        }
    }

    /**
     * The binding is cleared after super, and the adapter is emptied and dropped together with the
     * layout manager, so the next view gets fresh ones from initAdapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        adapter?.clear()
        adapter = null
        layoutManager = null
    }

    override fun onDestroy() {
        // Clears the shared view model's girl data because it outlives this fragment, and removes
        // every callback posted to the handler.
        viewModel.clearInfo()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun removeBuyCallbackListener() {
        profileViewModel.setBuySuccessListener(null)
    }

    /**
     * A purchase replaces this screen with a new instance for the same girl, which reloads
     * premium-dependent state.
     */
    fun setBuyCallbackListener() {
        profileViewModel.setBuySuccessListener {
            appRouter.replaceScreen(AppScreen.GirlInfoNewScreen(girl))
        }
    }

    companion object {
        private const val GIRL_KEY = "girl_key"
        private const val IS_FROM_MESSENGER_KEY = "is_from_messenger_key"

        /**
         * The only supported way to build this fragment; it stores the serializable girl and the
         * messenger flag that the lazy properties read later.
         */
        fun create(
            girl: Girl,
            isFromMessenger: Boolean = false
        ): GirlInfoNewFragment {
            val fragment = GirlInfoNewFragment()
            val bundle = Bundle()
            bundle.putSerializable(GIRL_KEY, girl)
            bundle.putBoolean(IS_FROM_MESSENGER_KEY, isFromMessenger)
            fragment.arguments = bundle
            return fragment
        }
    }
}
