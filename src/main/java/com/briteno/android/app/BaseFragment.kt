/*
 * Gives fragments a shared base that gets a router, an activity-shared ProfileViewModel and a
 * PreferencesRepository from Koin, and shows a pending fine as soon as each view is created. Most
 * of the class is dialog helpers that follow one pattern: build the dialog and set its content,
 * attach listeners that check isAdded before calling baseActivity().hideBlur() and the caller's
 * callback, then call showBlur and show it on childFragmentManager only while the activity is not
 * finishing and the fragment is added. The purchase helpers chain together: a limit or balance
 * dialog leads to showPremiumInfoDialog or checkProductsToBuyDialog, which loads products if
 * needed before showBuyPremiumDialog, whose success path may show showBuySuccessDialog. State is
 * kept outside the dialogs, in profileViewModel (fine info, products, the buy-success flag) and in
 * preferences (flags for warnings and the push prompt already shown).
 */
package com.briteno.android.app

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.briteno.android.R
import com.github.terrakok.cicerone.Router
import com.briteno.android.app.analytics.AnalyticsParamStatePaymentScreen
import com.briteno.android.app.common.api.socket.BanResponse
import com.briteno.android.app.common.api.socket.ComplainReason
import com.briteno.android.app.common.api.socket.FineInfoResponse
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.Gift
import com.briteno.android.app.common.domain.model.UserInterlocutorInfo
import com.briteno.android.app.common.domain.model.isWoman
import com.briteno.android.app.dialog.ComplainDialogFragment
import com.briteno.android.app.dialog.FineDialogFragment
import com.briteno.android.app.dialog.NudityDialogFragment
import com.briteno.android.app.dialog.NudityWarningDialogFragment
import com.briteno.android.app.dialog.UserContentWarningDialogFragment
import com.briteno.android.buy_premium.BuyDialogFragment
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.conversation.presentation.dialog.SwitchDialogData
import com.briteno.android.girl.dialog.PremiumDialogFragment
import com.briteno.android.profile.ProfileViewModel
import com.raldenor.android.core.utils.capitalize
import com.raldenor.android.core.utils.getColor
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Subclasses get every helper below and may override callFine and onBackPressed; all helpers need
 * the fragment to be attached, since they call getString and requireActivity before any guard.
 */
abstract class BaseFragment : Fragment(), KoinComponent {
    val appRouter: Router by inject()
    /**
     * sharedViewModel scopes this ProfileViewModel to the host activity, so every BaseFragment on
     * that activity reads and clears the same fine info, products and user info.
     */
    val profileViewModel: ProfileViewModel by sharedViewModel()
    val preferences: PreferencesRepository by inject()

    /**
     * The observer is tied to viewLifecycleOwner, so it is removed with the view; LiveData
     * delivers its current value again to each new view, which is why callFine clears the value
     * once the fine has been seen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appActivity()?.initBottomMenuHeightInfo()
        appActivity()?.checkMenuState()
        requireActivity().localClassName
        // Null is the cleared state set by callFine, so it is skipped rather than shown as an
        // empty fine.
        profileViewModel.fineInfo.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                callFine(it)
            }
        })
    }

    /**
     * On dismissal of the fine dialog, reports the fine as watched and then sets fineInfo to null;
     * the observer then receives null and ignores it, so the same fine is not shown again on the
     * next view.
     */
    open fun callFine(fineInfo: FineInfoResponse) {
        showFineDialog(fineInfo) {
            profileViewModel.sendFineWatched()
            profileViewModel.setFineInfo(null)
        }
    }

    /**
     * Default reports the back press as not handled; subclasses override it to return true when
     * they consume it.
     */
    open fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Asks the user to confirm a block; success runs only from the positive button, while the
     * cancel button and the cancel listener only remove the blur.
     */
    fun showConfirmationDialog(success: () -> Unit) {
        val successDialog = BritenoDialogFragment.create()
        successDialog.setButton(getString(R.string.block)){
            // Dialog callbacks can arrive after this fragment has been detached; the guard then
            // skips both the activity call and the caller's action.
            if (isAdded){
                baseActivity().hideBlur()
                success()
            }
        }
        successDialog.setDescription(getString(R.string.bottomPopup_blockUser_description_title))
        successDialog.setIconResId(R.drawable.ic_crystal_block)
        successDialog.setPassiveButton(getString(R.string.cancel)){
            if (isAdded){
                baseActivity().hideBlur()
            }
        }

        successDialog.setOnCancelListener {
            if (isAdded){
                baseActivity().hideBlur()
            }
        }

        // showBlur is called only when the dialog is really shown, so every hideBlur in the
        // listeners above has a matching showBlur.
        if (!requireActivity().isFinishing && isAdded){
            baseActivity().showBlur()
            successDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Builds a three-page guide whose pictures depend on the current user: isWoman() on userInfo
     * picks the w_1..w_3 drawables, otherwise the m_1..m_3 set, and each page pairs a title,
     * drawable and warning string in the order 1, 2, 3.
     */
    fun showNudityDialog(callback: () -> Unit) {
        val woman = profileViewModel.userInfo.value.isWoman()
        val correctDrawable1 = if (woman) {
            R.drawable.ic_hints_w_1
        } else {
            R.drawable.ic_hints_m_1
        }
        val correctDrawable2 = if (woman) {
            R.drawable.ic_hints_w_2
        } else {
            R.drawable.ic_hints_m_2
        }
        val correctDrawable3 = if (woman) {
            R.drawable.ic_hints_w_3
        } else {
            R.drawable.ic_hints_m_3
        }
        val nudityDialog = NudityDialogFragment.create()
        val nudities = listOf(
            NudityDialogFragment.ImagesAdapter.Nudity(
                getString(R.string.modals_nudity_warning_title_1),
                correctDrawable1,
                getString(R.string.modals_nudity_warning_warning_1)
            ),
            NudityDialogFragment.ImagesAdapter.Nudity(
                getString(R.string.modals_nudity_warning_title_2),
                correctDrawable2,
                getString(R.string.modals_nudity_warning_warning_2)
            ),
            NudityDialogFragment.ImagesAdapter.Nudity(
                getString(R.string.modals_nudity_warning_title_3),
                correctDrawable3,
                getString(R.string.modals_nudity_warning_warning_3)
            )
        )
        nudityDialog.addNudity(nudities)
        // Dismisses first, so the dismiss listener below removes the blur, then runs the caller's
        // callback; closing the dialog any other way only removes the blur.
        nudityDialog.setButton {
            nudityDialog.dismiss()
            callback()
        }

        nudityDialog.setOnDismissListener {
            if (isAdded){
                baseActivity().hideBlur()
            }
        }
        if (!requireActivity().isFinishing && isAdded){
            baseActivity().showBlur()
            nudityDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Loads products lazily: when the cached list is empty it fetches them, and the callback's
     * Boolean decides between opening the buy dialog and showing the default error toast. A
     * non-empty list opens the dialog at once without refreshing it.
     */
    fun checkProductsToBuyDialog(
        analyticsParamStatePaymentScreen: AnalyticsParamStatePaymentScreen,
        interlocutorId: String,
        onRestoreListener: (() -> Unit)? = null
    ){
        if (profileViewModel.products.isEmpty()){
            profileViewModel.getProducts {
                // The fetch completes asynchronously, so the fragment may be gone by then; in that
                // case nothing is shown.
                if (isAdded){
                    if (it){
                        showBuyPremiumDialog(analyticsParamStatePaymentScreen, interlocutorId, onRestoreListener)
                    } else {
                        showToast(getString(R.string.default_error_message))
                    }
                }
            }
        } else {
            showBuyPremiumDialog(analyticsParamStatePaymentScreen, interlocutorId, onRestoreListener)
        }

    }

    /**
     * Expects profileViewModel.products to be loaded already, since setItems receives the list as
     * it is now; only checkProductsToBuyDialog calls it.
     */
    private fun showBuyPremiumDialog(
        analyticsParamStatePaymentScreen: AnalyticsParamStatePaymentScreen,
        interlocutorId: String,
        onRestoreListener: (() -> Unit)? = null) {
        val buyDialog = BuyDialogFragment.create(analyticsParamStatePaymentScreen, interlocutorId)
        buyDialog.setItems(profileViewModel.products)
        buyDialog.setOnRestoreListener {
            if (!isAdded) return@setOnRestoreListener

            onRestoreListener?.invoke()
        }
        // After a purchase the product list and user info are refreshed (the true argument is
        // passed to getUserInfoRest), and buySuccessListener runs from that request's callback, so
        // it sees the refreshed user info.
        buyDialog.setOnSuccessListener {
            if (!isAdded) return@setOnSuccessListener

            baseActivity().hideBlur()
            profileViewModel.getProducts {  }
            profileViewModel.getUserInfoRest({
                profileViewModel.buySuccessListener?.invoke()
            }, true)
            // isBuySuccessDialogShowed lives in the shared view model, so the thank-you dialog
            // appears at most once while that view model lives, however many purchases succeed.
            if (!profileViewModel.isBuySuccessDialogShowed) {
                showBuySuccessDialog()
                profileViewModel.isBuySuccessDialogShowed = true
            }
        }
        buyDialog.setOnErrorListener {
            if (!isAdded) return@setOnErrorListener
            baseActivity().hideBlur()
            showToast("Payment error")
        }

        // One lambda serves both cancel and dismiss so the blur is removed on either close path.
        val onCancelListener = {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }
        buyDialog.setOnCancelListener(onCancelListener)
        buyDialog.setOnDismissListener(onCancelListener)
        if (!requireActivity().isFinishing && isAdded) {
            baseActivity().showBlur()
            buyDialog.show(childFragmentManager, null)

        }
    }

    /**
     * Shows the purchase-success message; the only exit it listens for is dismissal, which removes
     * the blur.
     */
    fun showBuySuccessDialog() {
        val successDialog = BritenoDialogFragment.create()
        successDialog.setStarsVisible(true)
        successDialog.setRoundBackgroundVisible(true)
        successDialog.setIconResId(R.drawable.ic_crystal_smile)
        successDialog.setDescription(getString(R.string.messagePopup_purchase_successful_title))

        successDialog.setOnDismissListener {
            if (isAdded){
                baseActivity().hideBlur()
            }
        }

        if (!requireActivity().isFinishing && isAdded){
            baseActivity().showBlur()
            successDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Sizes the picture from the screen width: for a 1080 px wide display, width is 648.0 and the
     * height passed is (648.0 / 1.8).toInt() = 360.
     */
    fun showNudeCensorErrorDialog(callback: (() -> Unit)? = null) {
        val width = App.INSTANCE.resources.displayMetrics.widthPixels * 0.6

        val errorDialog = BritenoDialogFragment.create()
        errorDialog.setIconResId(
            R.drawable.ic_hints_m_4,
            width.toInt(),
            (width / 1.8).toInt()
        )
        errorDialog.setDescription(getString(R.string.nude_diaog_description))
        // The Done button hides the blur and dismisses, and the dismiss listener below hides it
        // again and runs the callback, so callback runs on dismissal whether the user tapped Done
        // or the dialog was closed otherwise.
        errorDialog.setButton(getString(R.string.done)) {
            if (isAdded) {
                baseActivity().hideBlur()
                errorDialog.dismiss()
            }
        }
        errorDialog.setOnCancelListener {
            if (isAdded) {
                baseActivity().hideBlur()
            }
        }

        errorDialog.setOnDismissListener {
            if (isAdded) {
                baseActivity().hideBlur()
                callback?.invoke()
            }
        }

        if (!requireActivity().isFinishing && isAdded) {
            baseActivity().showBlur()
            errorDialog.show(childFragmentManager, null)
        }
    }

    /**
     * success runs from the dismiss listener, so it fires however the fine dialog is closed, not
     * only from a button; callFine relies on this to clear the fine.
     */
    fun showFineDialog(fineInfo: FineInfoResponse, success: () -> Unit) {
        val fragment = FineDialogFragment.create()
        fragment.setFineInfo(fineInfo)
        fragment.setOnDismissListener {
            if (isAdded){
                baseActivity().hideBlur()
                success()
            }
        }

        // Checks isFinishing on baseActivity() instead of requireActivity(), unlike most helpers
        // here.
        if (!baseActivity().isFinishing && isAdded) {
            baseActivity().showBlur()
            fragment.show(childFragmentManager, null)
        }
    }

    /**
     * Explains the daily message limit; the premium button leads to showPremiumInfoDialog, whose
     * success step opens the purchase flow for the given interlocutor with the given analytics
     * state.
     */
    fun showNotEnoughLimitMessageDialog(analyticsParamStatePaymentScreen: AnalyticsParamStatePaymentScreen, interlocutorId: String) {
        val notEnoughDialog = BritenoDialogFragment.create()
        notEnoughDialog.setIconResId(R.drawable.ic_corona)
        notEnoughDialog.setDescription(getString(R.string.messagePopup_messagesDailyLimit_title))
        notEnoughDialog.setPremButton(getString(R.string.button_GetPremium),
            R.drawable.ic_premium_button){
            if (isAdded){
                baseActivity().hideBlur()
                // No cancel callback is passed, so leaving the premium info dialog only removes
                // its blur.
                showPremiumInfoDialog({
                    checkProductsToBuyDialog(analyticsParamStatePaymentScreen, interlocutorId)
                }, null)

            }
        }

        notEnoughDialog.setOnCancelListener {
            if (isAdded){
                baseActivity().hideBlur()
            }
        }

        if (!requireActivity().isFinishing && isAdded){
            baseActivity().showBlur()
            notEnoughDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Tells PremiumDialogFragment whether the user already has premium; onSuccess and the optional
     * onCancelListener each run after the blur is removed and only while the fragment is attached.
     */
    fun showPremiumInfoDialog(
        onSuccess: () -> Unit,
        onCancelListener: (() -> Unit)?
    ) {
        val isPrem = profileViewModel.isPremium()
        val premDialog = PremiumDialogFragment.create()
        premDialog.setIsPrem(isPrem)
        premDialog.setSuccessListener {
            if (isAdded){
                baseActivity().hideBlur()
                onSuccess()
            }
        }

        premDialog.setCancelListener {
            if (isAdded){
                baseActivity().hideBlur()
                onCancelListener?.invoke()
            }
        }

        if (!requireActivity().isFinishing && isAdded){
            baseActivity().showBlur()
            premDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Confirms removal from favourites; callback runs only from the remove button, never from
     * cancel.
     */
    fun baseShowUnFavoriteDialog(callback: () -> Unit) {
        val successDialog = BritenoDialogFragment.create()
        successDialog.setTitle(getString(R.string.remove_from_favourites))
        successDialog.setDescription(getString(R.string.bottomPopup_removeFromFavourites_description_title))
        successDialog.setButton(getString(R.string.bottomPopupButtonType_remove_title)){
            if (isAdded){
                baseActivity().hideBlur()
                callback()
            }
        }

        successDialog.setPassiveButton(getString(R.string.cancel)){
            if (isAdded){
                baseActivity().hideBlur()
            }
        }

        successDialog.setOnCancelListener {
            if (isAdded){
                baseActivity().hideBlur()
            }
        }

        if (!requireActivity().isFinishing && isAdded){
            baseActivity().showBlur()
            successDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Builds the ban text from up to three sources per field, applied in order so the last
     * non-null one wins: the bannedData map key, then banResponse.additional, then the test
     * argument. For example, map unban_time "A", banResponse unbanTime "B" and testTime null give
     * "B"; fields with no source stay empty.
     */
    fun showBannedDialog(bannedData: Map<String, String>? = null,
                         banResponse: BanResponse? = null,
                         testTime: String? = null,
                         testReason: String? = null,
                         testComment: String? = null
    ) {
        val dialog = BritenoDialogFragment.create()
        dialog.setTitle(getString(R.string.messagePopup_banned_headerTitle))
        dialog.setCrystalDiabloVisible(true)
        dialog.setRoundBackgroundVisible(true)
        var unbanTime: CharSequence = ""
        var reasonText = ""
        var comment: CharSequence = ""
        bannedData?.get("unban_time")?.let {
            unbanTime = it
        }
        banResponse?.additional?.unbanTime?.let {
            unbanTime = it
        }
        testTime?.let {
            unbanTime = testTime
        }
        bannedData?.get("reasonText")?.let {
            reasonText = it
        }
        banResponse?.additional?.reasonText?.let {
            reasonText = it
        }
        testReason?.let {
            reasonText = testReason
        }
        bannedData?.get("comment")?.let {
            comment = it
        }
        banResponse?.additional?.comment?.let {
            comment = it
        }
        testComment?.let {
            comment = testComment
        }

        // The reason gets a normal style span and a rose colour span over its whole length, so it
        // stands out from the surrounding text.
        val spanReasonText = SpannableString(reasonText)
        spanReasonText.setSpan(
            StyleSpan(Typeface.NORMAL),
            0,
            spanReasonText.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        spanReasonText.setSpan(
            ForegroundColorSpan(
                getColor(R.color.rose)
            ),
            0, spanReasonText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val title = getString(R.string.messagePopup_banned_title)

        val spannableTitle = SpannableString(title)
        spannableTitle.setSpan(
            StyleSpan(Typeface.NORMAL),
            0,
            spannableTitle.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // Formats the unban time into its resource string even when it is empty; that text is used
        // only when a time exists.
        val unbanTitle =
            getString(R.string.messagePopup_banned_unbanTitle, unbanTime)
        val spannableUnbanTitle = SpannableString(unbanTitle)
        spannableUnbanTitle.setSpan(
            StyleSpan(Typeface.NORMAL),
            0,
            spannableUnbanTitle.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        val commentTitle =
            getString(R.string.messagePopup_banned_commentTitle, comment)
        val spannableCommentTitle = SpannableString(commentTitle)
        spannableCommentTitle.setSpan(
            StyleSpan(Typeface.NORMAL),
            0,
            spannableCommentTitle.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // An empty unban time means a ban with no end, shown with the forever text; the comment
        // line is then added only if a comment exists. With an unban time, the unban line and the
        // comment line are always both added, even when the comment is empty.
        val descriptionBuilder: CharSequence = if (unbanTime.isEmpty()) {
            val forever =
                getString(R.string.messagePopup_banned_foreverTitle)
            val spannableForever = SpannableString(forever)
            spannableForever.setSpan(
                StyleSpan(Typeface.NORMAL),
                0,
                spannableForever.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            if (comment.isEmpty()) {
                TextUtils.concat(
                    spannableTitle,
                    "\n",
                    "\"",
                    spanReasonText,
                    "\"",
                    "\n",
                    spannableForever
                )
            } else {
                TextUtils.concat(
                    spannableTitle,
                    "\n",
                    "\"",
                    spanReasonText,
                    "\"",
                    "\n",
                    spannableForever,
                    "\n",
                    spannableCommentTitle
                )
            }

        } else {
            TextUtils.concat(
                spannableTitle,
                "\n",
                "\"",
                spanReasonText,
                "\"",
                "\n",
                spannableUnbanTitle,
                "\n",
                spannableCommentTitle
            )
        }

        // The Done button and the cancel listener do nothing extra, because this dialog is shown
        // without showBlur and there is no blur to remove.
        dialog.setDescription(descriptionBuilder)
        dialog.setButton(getString(R.string.done)) { }
        dialog.setOnCancelListener { }

        if (!requireActivity().isFinishing && isAdded){
            dialog.show(childFragmentManager, null)
        }
    }

    /**
     * Tells the user that gifts need premium; onPremButton runs only from the premium button and
     * after the blur is removed.
     */
    fun showPresentDialogFragment(onPremButton: () -> Unit) {
        val presentDialog = BritenoDialogFragment.create()
        presentDialog.setTitle(getString(R.string.middlePopup_giftPremiumNeeded_headerLabel))
        presentDialog.setIconResId(R.drawable.ic_gift_new)
        presentDialog.setDescription(getString(R.string.middlePopup_giftPremiumNeeded_descLabel))
        presentDialog.setPremButton(getString(R.string.become_premium), R.drawable.ic_premium_button){
            if (isAdded){
                baseActivity().hideBlur()
                onPremButton()
            }
        }

        presentDialog.setOnCancelListener {
            if (isAdded){
                baseActivity().hideBlur()
            }
        }
        if (!baseActivity().isFinishing && isAdded){
            baseActivity().showBlur()
            presentDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Shows the complaint form for the given name and passes the ComplainReason the user picked to
     * success.
     */
    fun showComplainDialog(name: String, success: (ComplainReason) -> Unit) {
        val complaintDialog = ComplainDialogFragment.create()
        complaintDialog.setName(name)
        complaintDialog.setOnComplainListener {
            if (isAdded){
                baseActivity().hideBlur()
                success(it)
            }
        }
        complaintDialog.setOnCancelListener {
            if (isAdded){
                baseActivity().hideBlur()
            }
        }
        if (!requireActivity().isFinishing && isAdded){
            baseActivity().showBlur()
            complaintDialog.show(childFragmentManager, null)
        }
    }

    /**
     * The premium button calls onPremButton directly, with no isAdded check and no hideBlur; only
     * the cancel listener removes the blur here.
     */
    fun baseFavoriteDialog(onPremButton: () -> Unit) {

        val favoriteDialog = BritenoDialogFragment.create()
        favoriteDialog.setIconResId(R.drawable.ic_prem)
        favoriteDialog.setTitle(getString(R.string.middlePopup_addToFavouritePremiumNeeded_headerLabel))
        favoriteDialog.setDescription(
            getString(R.string.middlePopup_addToFavouritePremiumNeeded_descLabel)
        )
        favoriteDialog.setPremButton(
            getString(R.string.become_premium),
            R.drawable.ic_premium_button
        ){
            onPremButton()
        }

        favoriteDialog.setOnCancelListener {
            if (isAdded){
                baseActivity().hideBlur()
            }
        }

        if (!requireActivity().isFinishing && isAdded){
            baseActivity().showBlur()
            favoriteDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Prompts for push notifications through a switch row; success runs when the switch is
     * clicked, and cancel runs from both the dismiss and the cancel listeners.
     */
    fun baseShowPushPermissionDialog(success: () -> Unit, cancel: () -> Unit) {
        val successDialog = BritenoDialogFragment.create()
        successDialog.setIconResId(R.drawable.ic_bell_notif)
        successDialog.setRoundBackgroundVisible(true)
        successDialog.setTitle(getString(R.string.messagePopup_enablePushNotifications_button_title))
        successDialog.setDescription(getString(R.string.messagePopup_enablePushNotifications_title))
        successDialog.setSwitchDialogData(
            SwitchDialogData(
                getString(R.string.generalProfile_notificationsPush),
                R.color.blackTransparent50,
                textSizeSp = 14,
                textFont = R.font.sf_ui_display_regular,
                onClickListener = {
                    if (isAdded){
                        success()
                    }
                })
        )

        successDialog.setOnDismissListener {
            if (isAdded){
                baseActivity().hideBlur()
                cancel()
            }
        }

        successDialog.setOnCancelListener {
            if (isAdded){
                baseActivity().hideBlur()
                cancel()
            }
        }

        if (!requireActivity().isFinishing && isAdded){
            baseActivity().showBlur()
            successDialog.show(childFragmentManager, null)
            // Recorded only when the dialog was actually shown, so a skipped attempt does not
            // count as a shown prompt.
            preferences.pushPermissionShowed = true
        }
    }

    /**
     * Asks for gallery access without a blur; the switch row calls onClickListener with no isAdded
     * check, and cancelling calls the optional onCancelListener.
     */
    fun showRequestGalleryPermissionDialog(onClickListener: () -> Unit, onCancelListener: (() -> Unit)?) {
        val successDialog = BritenoDialogFragment.create()
        successDialog.setTitle(getString(R.string.shareViaBriteno))
        successDialog.setDescription(getString(R.string.galleryPermissionDescription))

        successDialog.setSwitchDialogData(
            SwitchDialogData(
                getString(R.string.accessToTheGallery),
                icon = R.drawable.s_permissions_gallery,
                onClickListener = {
                    onClickListener()
                })
        )

        successDialog.setOnCancelListener {
            onCancelListener?.invoke()
        }

        if (!requireActivity().isFinishing && isAdded){
            successDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Confirms a complaint; success runs only from the Done button.
     */
    fun showComplainFavoriteDialog(success: () -> Unit) {
        val successDialog = BritenoDialogFragment.create()
        successDialog.setDescription(getString(R.string.complainAcceptPopup_popupLabel_title))
        successDialog.setButton(getString(R.string.done)){
            if (isAdded){
                baseActivity().hideBlur()
                success()
            }
        }

        successDialog.setPassiveButton(getString(R.string.cancel)){
            if (isAdded){
                baseActivity().hideBlur()
            }
        }

        successDialog.setOnCancelListener {
            if (isAdded){
                baseActivity().hideBlur()
            }
        }
        if (!requireActivity().isFinishing && isAdded){
            baseActivity().showBlur()
            successDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Shows a picture of the gift, preferring the image URL over the icon resource; when both are
     * null the dialog has no picture.
     */
    fun baseShowGiftSentSuccessDialog(handler: Handler, gift: Gift) {
        val giftSentDialog = BritenoDialogFragment.create()
        giftSentDialog.setImageCircle(false)
        if (gift.image != null) {
            giftSentDialog.setImageUrl(gift.image!!)
        } else {
            gift.icon?.let {
                giftSentDialog.setIconResId(it.iconResId)
            }
        }

        giftSentDialog.setTitle(getString(R.string.middlePopup_giftSended_headerLabel))
        giftSentDialog.setOnCancelListener {
            if (isAdded){
                baseActivity().hideBlur()
            }
        }

        if (!requireActivity().isFinishing && isAdded){
            if (isAdded){
                baseActivity().showBlur()
            }
            giftSentDialog.show(childFragmentManager, null)
            // Closes the dialog on its own after three seconds
            handler.postDelayed(
                { if (isAdded && !requireActivity().isFinishing && giftSentDialog.isAdded) {
                    baseActivity().hideBlur()
                    giftSentDialog.dismiss()
                } },
                3000
            )
        }
    }

    /**
     * Shows the gift's price as its costInSeconds cut to an Int with a leading space, so 12.9
     * becomes " 12", followed by the crystal icon. The top-up button calls onSuccess with no
     * isAdded check and no hideBlur.
     */
    fun baseShowNotEnoughBalanceGiftDialog(gift: Gift, onSuccess: () -> Unit) {
        val notEnoughDialog = BritenoDialogFragment.create()
        notEnoughDialog.setTitle(getString(R.string.middlePopup_notEnoughBalance_headerLabel))
        if (gift.image != null) {
            notEnoughDialog.setImageUrl(gift.image!!)
        } else {
            gift.icon?.let {
                notEnoughDialog.setIconResId(it.iconResId)
            }
        }
        notEnoughDialog.setStarsVisible(true)
        notEnoughDialog.setRoundBackgroundVisible(true)
        notEnoughDialog.setDescriptionWithImage(
            getString(R.string.middlePopup_giftPrice_label),
            " ${gift.costInSeconds.toInt()}",
            R.drawable.ic_crystal,
            BritenoDialogFragment.SpanInto.DESCRIPTION_ADDITIONAL,
            BritenoDialogFragment.SpanPosition.END
        )
        notEnoughDialog.setPremButton(getString(R.string.topUpBalance_label)){
            onSuccess()
        }

        notEnoughDialog.setOnCancelListener {
            if (isAdded){
                baseActivity().hideBlur()
            }
        }

        if (!requireActivity().isFinishing && isAdded){
            baseActivity().showBlur()
            notEnoughDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Same price layout as the balance dialog but with no leading space; the title text goes
     * through capitalize() before being set, and the send button calls onSuccess directly.
     */
    fun baseShowSendGiftDialog(gift: Gift, onSuccess: () -> Unit) {
        val presentSendingDialog = BritenoDialogFragment.create()
        presentSendingDialog.setDescriptionWithImage(
            getString(R.string.modalSendPresent_text),
            "${gift.costInSeconds.toInt()}",
            R.drawable.ic_crystal,
            BritenoDialogFragment.SpanInto.DESCRIPTION_ADDITIONAL,
            BritenoDialogFragment.SpanPosition.END
        )
        presentSendingDialog.setRoundBackgroundVisible(true)
        presentSendingDialog.setStarsVisible(true)
        if (gift.image != null) {
            presentSendingDialog.setImageUrl(gift.image!!)
        } else {
            gift.icon?.let {
                presentSendingDialog.setIconResId(it.iconResId)
            }
        }

        presentSendingDialog.setTitle(getString(R.string.middlePopup_sendGift_headerLabel).capitalize().toString())
        presentSendingDialog.setButton(getString(R.string.modalSendPresent_button)){
            onSuccess()
        }

        presentSendingDialog.setOnCancelListener {
            if (isAdded){
                baseActivity().hideBlur()
            }
        }

        if (!requireActivity().isFinishing && isAdded){
            baseActivity().showBlur()
            presentSendingDialog.show(childFragmentManager, null)
        }
    }

    /**
     * The warning applies only when sexProhibited is 1; other values, including null user info,
     * call callback straight away. It is skipped only when isVerifyDecentServer is not true (null
     * counts) and the flag is already set, so a user with isVerifyDecentServer true sees it on
     * every call.
     */
    fun checkUserContentWarningDialogShow(callback: () -> Unit) {
        if (profileViewModel.userInfo.value?.sexProhibited == 1) {
            if (profileViewModel.userInfo.value?.isVerifyDecentServer != true && preferences.userContentWarningDialogShowed) {
                callback()
            } else {
                showUserContentWarningDialog {
                    // The flag is set only when the user accepts the warning, so going back leaves
                    // it unset and callback is not run.
                    preferences.userContentWarningDialogShowed = true
                    callback()
                }
            }
        } else {
            callback()
        }
    }

    /**
     * Same rules as checkUserContentWarningDialogShow but with the nudity warning and its own
     * preference flag; for example, sexProhibited 1, isVerifyDecentServer null and the flag set
     * run callback without a dialog.
     */
    fun checkNudityWarningDialogShow(callback: () -> Unit) {
        if (profileViewModel.userInfo.value?.sexProhibited == 1) {
            if (profileViewModel.userInfo.value?.isVerifyDecentServer != true && preferences.nudityWarningDialogShowed) {
                callback()
            } else {
                showNudityWarningDialog {
                    preferences.nudityWarningDialogShowed = true
                    callback()
                }
            }
        } else {
            callback()
        }
    }

    /**
     * The back button only dismisses, so the caller's callback runs only after the main button;
     * both paths remove the blur through the dismiss listener.
     */
    private fun showUserContentWarningDialog(callback: () -> Unit) {
        val warningDialog = UserContentWarningDialogFragment.create()
        warningDialog.setButton {
            warningDialog.dismiss()
            callback()
        }

        warningDialog.setBackButton {
            warningDialog.dismiss()
        }

        warningDialog.setOnDismissListener {
            if (isAdded){
                baseActivity().hideBlur()
            }
        }

        if (!requireActivity().isFinishing && isAdded){
            baseActivity().showBlur()
            warningDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Has only an accept button; closing the dialog any other way removes the blur and does not
     * run callback.
     */
    private fun showNudityWarningDialog(callback: () -> Unit) {
        val warningDialog = NudityWarningDialogFragment.create()
        warningDialog.setButton {
            warningDialog.dismiss()
            callback()
        }

        warningDialog.setOnDismissListener {
            if (isAdded){
                baseActivity().hideBlur()
            }
        }

        if (!requireActivity().isFinishing && isAdded){
            baseActivity().showBlur()
            warningDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Shows the price per message from the current user info, cut to an Int and defaulting to 0
     * without user info, added after the text from textStartResId; for costPerMessage 5.0 the text
     * ends in " 5" followed by the crystal icon.
     */
    fun showEndBalanceMessagesDialog(interlocutorInfo: UserInterlocutorInfo,
                                             textStartResId: Int = R.string.middlePopup_messagePrice_label,
                                             analyticsParamStatePaymentScreen: AnalyticsParamStatePaymentScreen
    ) {
        val cost = profileViewModel.userInfo.value?.costPerMessage?.toInt() ?: 0
        val endBalanceMessagesDialog = BritenoDialogFragment.create()
        // The interlocutor's avatar and the stars are added only when an avatar URL exists.
        interlocutorInfo.avatarUrl?.let {
            endBalanceMessagesDialog.setImageUrl(it)
            endBalanceMessagesDialog.setStarsVisible(true)
        }
        endBalanceMessagesDialog.setTitle(getString(R.string.middlePopup_notEnoughBalance_headerLabel))
        endBalanceMessagesDialog.setDescriptionWithImage(
            getString(textStartResId) + " ${cost}",
            "",
            R.drawable.ic_crystal,
            BritenoDialogFragment.SpanInto.DESCRIPTION_ADDITIONAL
        )
        // Top-up opens the product flow with the interlocutor's id as a string for the analytics
        // state.
        endBalanceMessagesDialog.setPremButton(getString(R.string.topUpBalance_label)){
            checkProductsToBuyDialog(analyticsParamStatePaymentScreen, interlocutorInfo.id.toString())
        }
        val onCancelListener = {
            if (isAdded){
                baseActivity().hideBlur()
            }
        }
        endBalanceMessagesDialog.setOnCancelListener(onCancelListener)
        endBalanceMessagesDialog.setOnDismissListener(onCancelListener)
        if (!baseActivity().isFinishing && isAdded){
            baseActivity().showBlur()
            endBalanceMessagesDialog.show(childFragmentManager, null)
        }
    }
}
