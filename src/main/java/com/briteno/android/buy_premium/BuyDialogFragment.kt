/*
 * Shows a bottom sheet of diamond packs built from a list the caller passes to setItems, and sells
 * them either through Google Play Billing or through an alternative payment web page. On every
 * onStart it builds a BillingClient and connects. Once setup succeeds it queries six in-app
 * product ids, writes prices into cards it finds by tag, and attaches click handlers. A click
 * either starts a Play transaction through the shared BuyPremiumViewModel, whose
 * newCurrentTransaction observer records a held purchase and launches the billing flow, or
 * requests payment methods, which lead to a choice dialog and a pay-URL web dialog. Consumed Play
 * purchases are sent to endTransaction, outcomes reach the caller through lambdas set on the
 * fragment, and onStop tears the billing client down.
 */
package com.briteno.android.buy_premium

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.R
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.analytics.AnalyticsParamStatePaymentScreen
import com.briteno.android.app.common.api.rest.PayUrlResponse
import com.briteno.android.app.common.api.rest.PaymentsInfoResponse
import com.briteno.android.app.common.api.rest.ProductIdentifierEnum
import com.briteno.android.app.common.api.rest.ProductResponse
import com.briteno.android.app.common.api.socket.BillingExtendResponse
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.getBalanceDiamond
import com.briteno.android.app.disableTemp
import com.briteno.android.app.showToast
import com.briteno.android.app.splitToCostParseMicros
import com.briteno.android.buy_premium.entity.BritenoPurchase
import com.briteno.android.buy_premium.entity.BritenoShortPurchase
import com.briteno.android.databinding.DialogBuyBinding
import com.briteno.android.profile.ProfileViewModel
import com.raldenor.android.core.utils.args
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getDisplayWidth
import com.raldenor.android.core.utils.runOnUiThread
import com.raldenor.android.core.utils.withArgs
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import viewmodel.observeRequestState

/**
 * Cards exist only after onViewCreated, and prices and click handlers exist only after the billing
 * query answers, so a card can be seen but not bought until billing setup succeeds.
 */
class BuyDialogFragment : BottomSheetDialogFragment(), KoinComponent {

    companion object {
        private const val ANALYTICS_PARAM_STATE_PAYMENT_SCREEN_KEY = "ANALYTICS_PARAM_STATE_PAYMENT_SCREEN_KEY"
        private const val INTERLOCUTOR_ID_KEY = "INTERLOCUTOR_ID_KEY"

        /**
         * The screen state and interlocutor id travel as fragment arguments so the args delegates
         * can read them back in onCreate for the payment_screen event.
         */
        fun create(analyticsParamStatePaymentScreen: AnalyticsParamStatePaymentScreen,interlocutorId:String): BuyDialogFragment = BuyDialogFragment().withArgs(
            ANALYTICS_PARAM_STATE_PAYMENT_SCREEN_KEY to analyticsParamStatePaymentScreen,
            INTERLOCUTOR_ID_KEY to interlocutorId
        )
    }

    /**
     * Both view models come from Koin's sharedViewModel, so their LiveData values outlive this
     * sheet; onDismiss and the observers reset values that would otherwise be replayed to the next
     * observer.
     */
    private val buyPremiumViewModel: BuyPremiumViewModel by sharedViewModel()
    private val profileViewModel: ProfileViewModel by sharedViewModel()

    private val preferences: PreferencesRepository by inject()

    /**
     * Null between onDestroyView and the next onCreateView; every use goes through ?. so late
     * billing or LiveData callbacks do nothing once the view is gone.
     */
    private var _binding: DialogBuyBinding? = null
    /**
     * Listener and client are rebuilt in initPurchases on each onStart and released in onStop, so
     * a connection exists only while the sheet is started.
     */
    private var purchasesUpdatedListener: PurchasesUpdatedListener? = null
    private var billingClient: BillingClient? = null

    /**
     * Set by onItemClicked and read when the pay URL or payment choice comes back; initWebView and
     * the payment callbacks do nothing while it is null, and onDismiss clears it.
     */
    private var pickedPacket: ProductIdentifierEnum? = null

    /**
     * Card sizes are fixed when the fragment is constructed: with a 1080 px display and dpToPx(12)
     * = 36, widthFirst = 360 - 36 = 324 and widthSec = 540 - 36 = 504.
     */
    private var width = getDisplayWidth()
    private var widthFirst = (width / 3) - dpToPx(12)
    private var widthSec = (width / 2) - dpToPx(12)

    /**
     * Filled only by setItems, which must run before onViewCreated because initItems builds the
     * cards from this list there.
     */
    private var items = arrayListOf<ProductResponse>()

    /**
     * Main-looper handler passed to disableTemp when every card is disabled after a tap.
     */
    private var handler = Handler(Looper.getMainLooper())

    private var analyticsParamStatePaymentScreen: AnalyticsParamStatePaymentScreen by args(ANALYTICS_PARAM_STATE_PAYMENT_SCREEN_KEY)
    private var interlocutorId: String by args(INTERLOCUTOR_ID_KEY)

    /**
     * The pack's formatted price, for example "€4.99"; the currency strings in billingExtend are
     * tested as substrings of this text, and it is the "value" of tap_on_pack events.
     */
    private var pickedPrice: String? = null

    private var onCancelListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    private var onErrorListener: (() -> Unit)? = null
    private var onRestoreListener: (() -> Unit)? = null
    private var onSuccessListener: (() -> Unit)? = null

    /**
     * The caller's cancel callback runs before the framework's cancel handling, which then
     * continues into onDismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fires once per fragment creation, tagging the event with the screen state and
        // interlocutor id read from the arguments.
        profileViewModel.trackEvent(AnalyticsEvent.payment_screen,
            mapOf(
                "state" to analyticsParamStatePaymentScreen.name,
                "companion" to interlocutorId
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the dialog attaches the returned root itself.
        _binding = DialogBuyBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drop the binding so the destroyed view hierarchy is not retained by the fragment.
        _binding = null
    }

    /**
     * Clearing the picks and newCurrentTransaction stops the shared view model from replaying the
     * last transaction to a later observer, which would launch the billing flow again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        pickedPacket = null
        pickedPrice = null
        onDismissListener?.invoke()
        buyPremiumViewModel.newCurrentTransaction.value = null
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Cleared while the sheet is resumed and set back to true in onStop; other code reads this
        // profile flag.
        profileViewModel.needDisconnectInOnPause = false
    }

    override fun onStart() {
        super.onStart()
        // Paired with the teardown in onStop, so each start gets a fresh client and listener.
        initPurchases()
    }

    override fun onStop() {
        super.onStop()
        // endConnection followed by nulling the fields makes any later billingClient?. call a
        // no-op.
        billingClient?.endConnection()
        billingClient = null
        purchasesUpdatedListener = null
        profileViewModel.needDisconnectInOnPause = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        _binding?.apply {
            // Cards are built before the observers and before onStart queries prices, so the tag
            // lookups in newInitItemPrice can find them.
            initItems()
            initObservers()

            Glide.with(ivDiamondsBalls.context)
                .load(R.drawable.ic_diamond_balls)
                .into(ivDiamondsBalls)
        }
    }

    // Debug helpers for the payment choice flow; not attached to any view.
    private fun resetGooglePayFlags(view: View) {
        // Clearing both flags sends the next tap back through Play Billing and makes the next
        // payment-choice dialog use its first-time wording.
        preferences.setIsCaughtGooPayError(false)
        preferences.setIsShowedAlternativeDialog(false)
        showToast("\u0441\u0431\u0440\u043e\u0441 \u0433\u0443\u0433\u043b \u043e\u043f\u043b\u0430\u0442\u044b \u0438 \u043f\u043e\u043a\u0430\u0437\u0430 \u0434\u0438\u0430\u043b\u043e\u0433\u0430 \u0432\u044b\u0431\u043e\u0440\u0430")
    }

    /**
     * Fakes a caught Play error and requests payment methods with mini_d preset as the pack, so
     * checkPayments has a pack to buy once the methods arrive.
     */
    private fun simulateGooglePayError(view: View) {
        preferences.setIsCaughtGooPayError(true)
        buyPremiumViewModel.getPaymentsInfo()
        pickedPacket = ProductIdentifierEnum.mini_d
        showToast("\u043e\u0448\u0438\u0431\u043a\u0430 \u0433\u0443\u0433\u043b \u043e\u043f\u043b\u0430\u0442\u044b \u0437\u0430\u043a\u0440\u044b\u0442\u0430")
    }

    /**
     * Picks how to offer alternative payment methods. After the choice dialog has been shown once
     * and exactly one method exists, it goes straight to getPayUrl without a dialog. Otherwise the
     * dialog opens with first-time "discard" wording, or, after the first showing, with variant
     * wording. An empty list only shows a toast.
     */
    private fun checkPayments(types: List<PaymentsInfoResponse>) {
        if (types.isNotEmpty()) {
            if (preferences.getIsShowedAlternativeDialog()) {
                if (types.size == 1) {
                    // Skipped when no pack is picked, for example after onDismiss has cleared it.
                    pickedPacket?.let { buyPremiumViewModel.getPayUrl(it.name, types[0].type) }
                    return
                }
            }

            showPaymentsDialog(
                icon = if (preferences.getIsShowedAlternativeDialog()) R.drawable.ic_cards else R.drawable.ic_cards_discard,
                payments = types,
                title = if (preferences.getIsShowedAlternativeDialog()) getString(R.string.choose_payment_variant_title) else getString(
                    R.string.choose_payment_discard_title
                ),
                description = if (preferences.getIsShowedAlternativeDialog()) {
                    // First-time description depends on the count: one method gives the discard
                    // text and several give the try text.
                    getString(R.string.choose_payment_variant_text)
                } else if (types.size == 1) {
                    getString(R.string.choose_payment_discard_text)
                } else {
                    getString(R.string.choose_payment_variant_try_text)
                },
                paymentCallback = {
                    pickedPacket?.let { packet ->
                        buyPremiumViewModel.getPayUrl(packet.name, it)
                    }
                }
            )
        } else {
            showToast("Try later")
        }
    }

    /**
     * Reconnects by calling itself whenever the service disconnects. Only an OK setup result
     * triggers the product query; any other setup result leaves the cards without prices or click
     * handlers.
     */
    private fun connectBilling() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                connectBilling()
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    newQueryProductDetails()
                }
            }
        })
    }

    /**
     * Builds one pack card from item_buy_small for both rows. Its root, buy button and price text
     * are tagged with the product name plus a suffix so newInitItemPrice can find them later with
     * findViewWithTag.
     */
    private fun createItem(
        isSmall: Boolean,
        item: ProductResponse
        ): View {
        val infl = LayoutInflater.from(context)
        val view = infl.inflate(R.layout.item_buy_small, null, false)

        view.findViewById<ConstraintLayout>(R.id.llBackground)?.apply { clipToOutline = true }

        val tvBtnBuy: ConstraintLayout = view.findViewById(R.id.tvBtnBuy)
        val tvBtnBuyPrice: TextView = view.findViewById(R.id.tvBtnBuyPrice)

        // Tags such as "medium_d_rootLayout" are unique per product only because each product id
        // appears once in items.
        view.findViewById<ConstraintLayout>(R.id.rootLayout).tag = item.productIdentifier.name + "_rootLayout"
        tvBtnBuyPrice.tag = item.productIdentifier.name + "_tvBtnBuyPrice"
        tvBtnBuy.tag = item.productIdentifier.name + "_tvBtnBuy"

        // Small cards get width widthFirst and a background half as tall, for example 324 and 162
        // px. Large cards are square at widthSec with a background of widthSec / 2, for example
        // 504 and 252 px.
        if (isSmall) {
            view.findViewById<LinearLayout>(R.id.llContainer)?.layoutParams = view.findViewById<LinearLayout>(R.id.llContainer)?.layoutParams?.apply {
                width = widthFirst
            }

            view.findViewById<ConstraintLayout>(R.id.clBackground)?.layoutParams =
                view.findViewById<ConstraintLayout>(R.id.clBackground)?.layoutParams?.apply {
                    height = widthFirst / 2
                }
        } else {
            view.findViewById<ConstraintLayout>(R.id.llWhitePlaceholder)?.isVisible = true
            view.findViewById<LinearLayout>(R.id.llContainer)?.layoutParams = view.findViewById<LinearLayout>(R.id.llContainer)?.layoutParams?.apply {
                width = widthSec
                height = widthSec
            }

            view.findViewById<ConstraintLayout>(R.id.clBackground)?.layoutParams =
                view.findViewById<ConstraintLayout>(R.id.clBackground)?.layoutParams?.apply {
                    height = widthSec / 2
                }
        }

        val ivSpecial = view.findViewById<ImageView>(R.id.ivSpecial)

        val tvPrice = view.findViewById<TextView>(R.id.tvPrice)
        // The value is truncated to an Int, so 100.0 shows as "100".
        tvPrice?.text = ("${item.value.toInt()}")

        val tvFree = view.findViewById<TextView>(R.id.tvFree)
        // A zero bonus hides the label with isInvisible, which keeps its space so cards stay
        // aligned.
        if (item.extraValue != 0) {
            tvFree?.text = ("+${item.extraValue} free")
            tvFree?.isVisible = true
        } else {
            tvFree?.isInvisible = true
        }

        val ivBackgroundGrad = view.findViewById<ImageView>(R.id.ivBackgroundGrad)

        // Only lite_plus_d, medium_d and max_d get a gradient; other packs keep the layout's
        // default background.
        when (item.productIdentifier) {
            ProductIdentifierEnum.lite_plus_d -> {
                Glide.with(view.context)
                        .load(R.drawable.bg_product_gradient_first)
                        .into(ivBackgroundGrad)
            }
            ProductIdentifierEnum.medium_d -> {
                Glide.with(view.context)
                        .load(R.drawable.bg_product_gradient_sec)
                        .into(ivBackgroundGrad)
            }
            ProductIdentifierEnum.max_d -> {
                Glide.with(view.context)
                        .load(R.drawable.bg_product_gradient_third)
                        .into(ivBackgroundGrad)
            }
            else -> {

            }
        }

        // A trial badge takes priority over the best and maxi badges, so a trial pack never shows
        // those.
        if (item.isTrial == 1) {
            Glide.with(view.context)
                    .load(R.drawable.ic_for_try)
                    .into(ivSpecial)
            ivSpecial.isVisible = true
        } else {
            when (item.productIdentifier) {
                ProductIdentifierEnum.lite_plus_d -> {
                    Glide.with(view.context)
                            .load(R.drawable.ic_best)
                            .into(ivSpecial)
                    ivSpecial.isVisible = true
                }
                ProductIdentifierEnum.max_d -> {
                    Glide.with(view.context)
                            .load(R.drawable.ic_maxi)
                            .into(ivSpecial)
                    ivSpecial.isVisible = true
                }
                else -> {

                }
            }
        }

        val ivBackground = view.findViewById<ImageView>(R.id.ivBackground)

        // The pack's own icon is the enum's iconResId, scaled with fitCenter.
        Glide.with(view.context)
                .load(item.productIdentifier.iconResId)
                .fitCenter()
                .into(ivBackground)

        return view
    }

    /**
     * Handles Play purchase results. For OK with purchases, each purchase is consumed so the pack
     * can be bought again. Only after consumption does it report to the server, matching the
     * purchase's products against the current transaction's productId. Cancel and
     * billing-unavailable results are tracked and may switch the user to alternative payments when
     * billingExtend allows it; other results are only tracked.
     */
    private fun newCreatePurchasesUpdatedListener() = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                val consumeParams =
                    ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()

                val listener = ConsumeResponseListener { consumeBillingResult, purchaseToken ->
                    if (consumeBillingResult.responseCode != BillingClient.BillingResponseCode.OK && consumeBillingResult.responseCode != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        runOnUiThread {
                            showToast(R.string.default_error_message)
                        }
                        return@ConsumeResponseListener
                    }

                    // The transaction comes from the shared view model, which onDismiss clears, so
                    // a result arriving after dismissal ends in the error toast.
                    val currentTransaction = buyPremiumViewModel.newCurrentTransaction.value

                    val oldTransactionId = currentTransaction?.transactionId

                    val oldProductDetails = currentTransaction?.productDetails

                    val oldProductId = currentTransaction?.productId

                    // A missing currency code becomes an empty string; a missing price skips the
                    // purchase analytics event but not the server report.
                    val currency = oldProductDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""

                    val price = oldProductDetails?.oneTimePurchaseOfferDetails?.priceAmountMicros

                    // The purchase must contain the product id that the current transaction
                    // started; a mismatch shows the error toast and nothing is sent to the server.
                    val oldProductListTrue = purchase.products.firstOrNull { it == oldProductId }

                    if (oldTransactionId == null || oldProductListTrue == null) {
                        runOnUiThread {
                            showToast(R.string.default_error_message)
                        }
                    } else {
                        runOnUiThread {
                            price?.splitToCostParseMicros()?.let {
                                profileViewModel.trackEvent(
                                    AnalyticsEvent.purchase,
                                    mapOf(
                                        "value" to it.toDouble().toString(),
                                        "currency" to currency
                                    )
                                )
                            }
                        }

                        // Uses the token returned by the consume callback, together with the
                        // transaction id and the matched product id.
                        val britenoPurchase = BritenoPurchase(
                            oldTransactionId,
                            oldProductListTrue,
                            purchaseToken
                        )

                        // The result is observed in initObservers: success invokes
                        // onSuccessListener and dismisses, and failure shows a toast.
                        buyPremiumViewModel.endTransaction(britenoPurchase)
                    }
                }
                billingClient?.consumeAsync(consumeParams, listener)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            runOnUiThread {
                pickedPrice?.let { price ->
                    profileViewModel.trackEvent(
                        AnalyticsEvent.tap_on_pack,
                        mapOf(
                            "value" to price,
                            "state" to "not_confirmed"
                        )
                    )

                    preferences.billingExtend?.let { billingExtend ->
                        if (billingExtend.promoEnabled) {
                            profileViewModel.trackEvent(AnalyticsEvent.another_offer)
                            profileViewModel.trackEvent(AnalyticsEvent.show_error_promo)

                            val check = billingExtend.currency.find { it == "*" }
                            if (check != null) {
                                // Storing the caught flag makes later taps skip Play Billing
                                // whenever currencyEnabled is off or billingExtend is missing (see
                                // onItemClicked).
                                preferences.setIsCaughtGooPayError(true)
                                buyPremiumViewModel.getPaymentsInfo()
                            } else {
                                billingExtend.currency.forEach {
                                    if (it in price) {
                                        profileViewModel.trackEvent(AnalyticsEvent.promo_enbaled)
                                        preferences.setIsCaughtGooPayError(true)
                                        buyPremiumViewModel.getPaymentsInfo()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (
            billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
        {
            runOnUiThread {
                pickedPrice?.let { price ->
                    profileViewModel.trackEvent(
                        AnalyticsEvent.tap_on_pack,
                        mapOf(
                            "value" to price,
                            "state" to "error_pay ${billingResult.responseCode}"
                        )
                    )

                    preferences.billingExtend?.let { billingExtend ->
                        if (billingExtend.errorEnabled) {
                            profileViewModel.trackEvent(AnalyticsEvent.another_offer)
                            profileViewModel.trackEvent(AnalyticsEvent.show_error)

                            val check = billingExtend.currency.find { it == "*" }
                            if (check != null) {
                                preferences.setIsCaughtGooPayError(true)
                                buyPremiumViewModel.getPaymentsInfo()
                            } else {
                                billingExtend.currency.forEach {
                                    if (it in price) {
                                        profileViewModel.trackEvent(AnalyticsEvent.error_enabled)
                                        preferences.setIsCaughtGooPayError(true)
                                        buyPremiumViewModel.getPaymentsInfo()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Every other response code is only tracked, and only when a pack price was recorded.
            runOnUiThread {
                pickedPrice?.let {
                    profileViewModel.trackEvent(
                        AnalyticsEvent.tap_on_pack,
                        mapOf(
                            "value" to it,
                            "state" to "error_pay ${billingResult.responseCode}"
                        )
                    )
                }
            }
        }
    }

    /**
     * Hands the root and buy button of every card in both rows to disableTemp, so a tap affects
     * all packs, not just the one tapped.
     */
    private fun disableAllProductsTemp() {
        _binding?.apply {
            for (i in 0 until llContainer.childCount) {
                llContainer.getChildAt(i).apply {
                    val lLBackground = this.findViewById<ConstraintLayout>(R.id.rootLayout)
                    val tvBtnBuy = this.findViewById<ConstraintLayout>(R.id.tvBtnBuy)

                    if (lLBackground != null) lLBackground.disableTemp(handler)
                    if (tvBtnBuy != null) tvBtnBuy.disableTemp(handler)
                }
            }
            for (i in 0 until llContainerSec.childCount) {
                llContainerSec.getChildAt(i).apply {
                    val lLBackground = this.findViewById<ConstraintLayout>(R.id.rootLayout)
                    val tvBtnBuy = this.findViewById<ConstraintLayout>(R.id.tvBtnBuy)

                    if (lLBackground != null) lLBackground.disableTemp(handler)
                    if (tvBtnBuy != null) tvBtnBuy.disableTemp(handler)
                }
            }
        }
    }

    /**
     * Rebuilds both rows from items in list order: trial_d, mini_d, lite_d and lite_plus_d become
     * small cards in the first row, and medium_d and max_d become large cards in the second.
     * mini_d is left out whenever a trial_d item exists.
     */
    private fun initItems() {
        _binding?.apply {
            llContainer.removeAllViews()
            llContainerSec.removeAllViews()

            val trialItem = items.find { it.productIdentifier == ProductIdentifierEnum.trial_d }
            items.forEach {
                when (it.productIdentifier) {
                    ProductIdentifierEnum.trial_d ->
                        llContainer.addView(createItem(true, it))
                    ProductIdentifierEnum.mini_d ->
                        if (trialItem == null) llContainer.addView(createItem(true, it))
                    ProductIdentifierEnum.lite_d ->
                        llContainer.addView(createItem(true, it))
                    ProductIdentifierEnum.lite_plus_d ->
                        llContainer.addView(createItem(true, it))
                    ProductIdentifierEnum.medium_d ->
                        llContainerSec.addView(createItem(false, it))
                    ProductIdentifierEnum.max_d ->
                        llContainerSec.addView(createItem(false, it))
                }
            }
        }
    }

    private fun initObservers() = with(buyPremiumViewModel){
        // Shows the diamond balance from the profile's user info whenever it changes; a null user
        // leaves the old text.
        profileViewModel.userInfo.observe(viewLifecycleOwner) { userInfo ->
            userInfo?.let { user -> _binding?.tvBalance?.text = user.getBalanceDiamond().toString() }
        }

        // A non-null transaction replaces all held purchases with one short record, holding its
        // id, product, formatted price, currency and micros (0 if absent). The hold is written
        // before the billing flow is launched for the same product and transaction id.
        newCurrentTransaction.observe(viewLifecycleOwner){ newTransaction ->
            if(newTransaction != null) {
                val priceDecimal = newTransaction.productDetails.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                val priceCurrencyCode = newTransaction.productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                val priceAmountMicros = newTransaction.productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L

                preferences.run {
                    clearPurchasesHold()
                    addPurchaseHold(
                        BritenoShortPurchase(
                            newTransaction.transactionId,
                            newTransaction.productId,
                            priceDecimal,
                            priceCurrencyCode,
                            priceAmountMicros
                        )
                    )
                }

                newStartPurchase(newTransaction.productDetails, newTransaction.transactionId)
            }
        }

        endTransaction.observeRequestState(
            viewLifecycleOwner,
            { },
            onSuccess = {
                onSuccessListener?.invoke()
                dismiss()
            },
            onError = {
                showToast(R.string.default_error_message)
            })

        // The pay URL is reset to null after use so the shared value is not replayed into a second
        // web dialog.
        payUrl.observe(viewLifecycleOwner) {payUrl ->
            if (payUrl != null) {
                initWebView(payUrl)
                buyPremiumViewModel.payUrl.value = null
            }
        }

        // Reset to an empty list, which the null-or-empty check ignores, so the same methods do
        // not reopen the choice dialog.
        paymentsInfo.observe(viewLifecycleOwner){ paymentsInfo ->
            if (!paymentsInfo.isNullOrEmpty()) {
                checkPayments(paymentsInfo)
                buyPremiumViewModel.paymentsInfo.value = emptyList()
            }
        }
    }

    /**
     * Pending purchases must be enabled for one-time products before build; the listener field is
     * assigned first so the !! cannot see null.
     */
    private fun initPurchases() {
        purchasesUpdatedListener = newCreatePurchasesUpdatedListener()
        billingClient = BillingClient.newBuilder(requireActivity())
            .setListener(purchasesUpdatedListener!!)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        connectBilling()
    }

    /**
     * Opens the pay URL in a web dialog only while a pack is picked. Its success and error
     * callbacks report to the caller and dismiss only if this fragment is still added, and the
     * dialog is shown only when the activity is not finishing.
     */
    private fun initWebView(payUrlResponse: PayUrlResponse) {
        pickedPacket?.let {
            WebWrapDialogFragment.create().run {
                setUrl(payUrlResponse.url, payUrlResponse.breakWvSuccess, payUrlResponse.breakWvReject)
                setCallbacks(
                    {
                        if (this@BuyDialogFragment.isAdded) {
                            this@BuyDialogFragment.onSuccessListener?.invoke()
                            this@BuyDialogFragment.dismiss()
                        }
                    },
                    {
                        if (this@BuyDialogFragment.isAdded) {
                            this@BuyDialogFragment.onErrorListener?.invoke()
                            this@BuyDialogFragment.dismiss()
                        }
                    }
                )
                if (!this@BuyDialogFragment.requireActivity().isFinishing && this@BuyDialogFragment.isAdded) {
                    show(this@BuyDialogFragment.childFragmentManager, null)
                    profileViewModel.trackEvent(AnalyticsEvent.screen_custom_view)
                }
            }
        }
    }

    /**
     * Looks up the card views by the tags from createItem in the row the product belongs to, sets
     * the Play formatted price, and attaches the same click handler to the card and its buy
     * button.
     */
    private fun newInitItemPrice(item: ProductResponse, productDetailsList: ProductDetails) {
        _binding?.apply {
            // billingExtend is read once here and captured by the click handlers, so later changes
            // to it do not reach cards already priced.
            val pushNotificationExtend = preferences.billingExtend
            when(item.productIdentifier) {
                ProductIdentifierEnum.mini_d,
                ProductIdentifierEnum.trial_d,
                ProductIdentifierEnum.lite_d,
                ProductIdentifierEnum.lite_plus_d -> {
                    val mLayoutBackground = llContainer.findViewWithTag<ConstraintLayout>(item.productIdentifier.name + "_rootLayout")
                    val mTvBuy = llContainer.findViewWithTag<TextView>(item.productIdentifier.name + "_tvBtnBuyPrice")
                    val mTvBuyBackground = llContainer.findViewWithTag<ConstraintLayout>(item.productIdentifier.name + "_tvBtnBuy")

                    mLayoutBackground?.setOnClickListener {
                        onItemClicked(item, productDetailsList, pushNotificationExtend, this)
                    }

                    mTvBuyBackground?.setOnClickListener {
                        onItemClicked(item, productDetailsList, pushNotificationExtend, this)
                    }

                    mTvBuy?.text = productDetailsList.oneTimePurchaseOfferDetails?.formattedPrice
                }
                ProductIdentifierEnum.medium_d,
                ProductIdentifierEnum.max_d -> {
                    val mLayoutBackground = llContainerSec.findViewWithTag<ConstraintLayout>(item.productIdentifier.name + "_rootLayout")
                    val mTvBuy = llContainerSec.findViewWithTag<TextView>(item.productIdentifier.name + "_tvBtnBuyPrice")
                    val mTvBuyBackground = llContainerSec.findViewWithTag<ConstraintLayout>(item.productIdentifier.name + "_tvBtnBuy")

                    mLayoutBackground?.setOnClickListener {
                        onItemClicked(item, productDetailsList, pushNotificationExtend, this)
                    }

                    mTvBuyBackground?.setOnClickListener {
                        onItemClicked(item, productDetailsList, pushNotificationExtend, this)
                    }

                    mTvBuy?.text = productDetailsList.oneTimePurchaseOfferDetails?.formattedPrice
                }
            }
        }
    }

    /**
     * Product details are matched to items by id equal to the enum name; ids with no item are
     * ignored, and a hidden mini_d card is simply not found.
     */
    private fun newInitItemPrices(productDetailsList: List<ProductDetails>) {
        for (pd in productDetailsList) {
            val responseItem = items.firstOrNull { it.productIdentifier.name == pd.productId }
            if (responseItem != null) {
                newInitItemPrice(responseItem, pd)
            }
        }
    }

    /**
     * Queries all six packs as in-app products whether or not items contains them.
     */
    private fun newQueryProductDetails() {
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder().setProductType(BillingClient.ProductType.INAPP).setProductId(ProductIdentifierEnum.trial_d.name).build(),
            QueryProductDetailsParams.Product.newBuilder().setProductType(BillingClient.ProductType.INAPP).setProductId(ProductIdentifierEnum.mini_d.name).build(),
            QueryProductDetailsParams.Product.newBuilder().setProductType(BillingClient.ProductType.INAPP).setProductId(ProductIdentifierEnum.lite_d.name).build(),
            QueryProductDetailsParams.Product.newBuilder().setProductType(BillingClient.ProductType.INAPP).setProductId(ProductIdentifierEnum.lite_plus_d.name).build(),
            QueryProductDetailsParams.Product.newBuilder().setProductType(BillingClient.ProductType.INAPP).setProductId(ProductIdentifierEnum.medium_d.name).build(),
            QueryProductDetailsParams.Product.newBuilder().setProductType(BillingClient.ProductType.INAPP).setProductId(ProductIdentifierEnum.max_d.name).build()
        )

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        queryProductDetailsParams.setProductList(productList)

        // The result is handled on the UI thread; a null or empty details list shows an error
        // toast and dismisses the sheet.
        billingClient?.queryProductDetailsAsync(queryProductDetailsParams.build()) { billingResult, productDetailsList ->
            runOnUiThread {
                if (productDetailsList.productDetailsList?.isNotEmpty() == true) {
                    newInitItemPrices(productDetailsList.productDetailsList!!)
                } else {
                    showToast(R.string.default_error_message)
                    dismiss()
                }
            }
        }
    }

    /**
     * Launches the Play purchase screen for one product and passes transactionId to the builder's
     * account id setter, so it comes back with the purchase. A null client returns silently.
     */
    private fun newStartPurchase(productDetails: ProductDetails, transactionId: String?) {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setObfuscatedAccountId(transactionId)
            .build()

        val billingResult = billingClient?.launchBillingFlow(requireActivity(), billingFlowParams)?: return

        // OK here only means the purchase screen opened; the purchase itself arrives later in the
        // purchases listener.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            onRestoreListener?.invoke()
        }
    }

    /**
     * Decides between Play and alternative payments for a tapped pack. With billingExtend present
     * and currencyEnabled, a "*" entry or any listed currency found in the formatted price leads
     * to getPaymentsInfo, and otherwise a Play transaction starts. For example, with the list
     * ["€"], "€4.99" goes to alternatives and "$4.99" to Play. Without currencyEnabled, or without
     * billingExtend, the stored caught-error flag decides.
     */
    private fun onItemClicked(response: ProductResponse, details: ProductDetails, pushNotificationExtend: BillingExtendResponse?, binding: DialogBuyBinding) {
        // Reset before each purchase attempt.
        profileViewModel.isBuySuccessDialogShowed = false
        // All cards are disabled before any request starts.
        disableAllProductsTemp()

        pickedPacket = response.productIdentifier
        pickedPrice = details.oneTimePurchaseOfferDetails?.formattedPrice

        details.oneTimePurchaseOfferDetails?.priceAmountMicros?.splitToCostParseMicros()

        if(pushNotificationExtend != null) {
            if (pushNotificationExtend.currencyEnabled) {
                profileViewModel.trackEvent(AnalyticsEvent.currency_enabled)

                val check = pushNotificationExtend.currency.find { it == "*" }
                if (check != null) {
                    buyPremiumViewModel.getPaymentsInfo()
                } else {
                    var caught: String? = null
                    pushNotificationExtend.currency.forEach {
                        if (it in pickedPrice!!) caught = it
                    }

                    if (caught != null) {
                        buyPremiumViewModel.getPaymentsInfo()
                    } else {
                        buyPremiumViewModel.newStartTransaction(details)
                    }
                }
            } else {
                if (preferences.getIsCaughtGooPayError()) {
                    buyPremiumViewModel.getPaymentsInfo()
                } else {
                    buyPremiumViewModel.newStartTransaction(details)
                }
            }
        } else {
            if (preferences.getIsCaughtGooPayError()) {
                buyPremiumViewModel.getPaymentsInfo()
            } else {
                buyPremiumViewModel.newStartTransaction(details)
            }
        }
    }

    /**
     * Builds the payment choice dialog. The chosen method is forwarded only while this fragment is
     * added, and the shown flag is stored only when the dialog is actually shown, so checkPayments
     * keeps the first-time wording until then.
     */
    private fun showPaymentsDialog(
        @DrawableRes icon: Int,
        payments: List<PaymentsInfoResponse>,
        title: String,
        description: String,
        paymentCallback: ((String) -> Unit)? = null,
    ) {
        val captcha = ChoosePaymentDialogFragment.create().apply {
            setPayments(payments)
            setPaymentCallback {
                if (this@BuyDialogFragment.isAdded) {
                    paymentCallback?.invoke(it)
                }
            }
            setIcon(icon)
            setTitle(title)
            setDescription(description)
        }
        if (!requireActivity().isFinishing && isAdded) {
            preferences.setIsShowedAlternativeDialog(true)
            captcha.show(childFragmentManager, null)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Showing after the manager has saved its state or been destroyed would commit a fragment
        // transaction illegally, so the call is dropped instead.
        if (manager.isStateSaved || manager.isDestroyed) {
            return
        }
        super.show(manager, tag)
    }

    /**
     * Copies into the fragment's own list, so later changes to the caller's list are not seen.
     */
    fun setItems(items: List<ProductResponse>) {
        this.items.clear()
        this.items.addAll(items)
    }

    fun setOnCancelListener(onCancelListener: () -> Unit) {
        this.onCancelListener = onCancelListener
    }

    fun setOnDismissListener(onDismissListener: () -> Unit) {
        this.onDismissListener = onDismissListener
    }

    /**
     * Invoked only from the web payment dialog's error callback.
     */
    fun setOnErrorListener(onErrorListener: () -> Unit) {
        this.onErrorListener = onErrorListener
    }

    /**
     * Invoked each time launchBillingFlow returns OK, before the purchase result is known.
     */
    fun setOnRestoreListener(onRestoreListener: () -> Unit) {
        this.onRestoreListener = onRestoreListener
    }

    /**
     * Invoked after a successful endTransaction or web payment, just before the sheet dismisses
     * itself.
     */
    fun setOnSuccessListener(onSuccessListener: () -> Unit) {
        this.onSuccessListener = onSuccessListener
    }
}
