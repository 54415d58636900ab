/*
 * Shows a bottom sheet of diamond packs, prices them through Google Play Billing and sends a tap
 * either into a Play purchase or into an alternative payment-method flow. onViewCreated builds the
 * cards from items, and each card's views get tags made from its product name. onStart then
 * connects a new BillingClient, queries six in-app products and, on the UI thread, writes each
 * price and click listener onto the card found by those tags. A tap stores pickedPacket and
 * pickedPrice and then takes one of two routes. One asks the shared BuyPremiumViewModel for
 * payment methods, which leads to checkPayments, then a pay url and finally a web dialog. The
 * other starts a server transaction, whose value launches the Play flow; the purchase is then
 * consumed and reported through endTransaction.
 */
package com.briteno.android.app.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briteno.android.R
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.analytics.AnalyticsManager
import com.briteno.android.app.common.api.rest.PayUrlResponse
import com.briteno.android.app.common.api.rest.PaymentsInfoResponse
import com.briteno.android.app.common.api.rest.ProductIdentifierEnum
import com.briteno.android.app.common.api.rest.ProductResponse
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.getBalanceDiamond
import com.briteno.android.app.common.observeRequest
import com.briteno.android.app.disableTemp
import com.briteno.android.buy_premium.BuyPremiumViewModel
import com.briteno.android.buy_premium.BritenoPurchase
import com.briteno.android.buy_premium.BritenoShortPurchase
import com.briteno.android.databinding.DialogBuyBinding
import com.briteno.android.profile.ProfileViewModel
import com.raldenor.android.core.utils.dpToPx
import com.raldenor.android.core.utils.getDisplayWidth
import com.raldenor.android.core.utils.runOnUiThread
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.component.KoinComponent

/**
 * The listener fields are plain properties, not saved in the arguments Bundle, so a fragment the
 * system recreates through the no-argument constructor starts with every callback null.
 */
class BuyDialogFragment : BottomSheetDialogFragment(), KoinComponent {

    companion object {
        /**
         * Returns an instance with no arguments; callers configure it only through the
         * setOn…Listener methods before calling show.
         */
        fun create(): BuyDialogFragment {
            return BuyDialogFragment()
        }
    }

    /**
     * Scoped to the hosting activity, so newCurrentTransaction, payUrl, paymentsInfo and
     * endTransaction outlive this sheet and are seen by other screens of the same activity. That
     * is why observers reset values after use and onDismiss clears the current transaction.
     */
    private val buyPremiumViewModel: BuyPremiumViewModel by sharedViewModel()
    /**
     * Also activity-scoped; it supplies the diamond balance shown in tvBalance and the pause flag
     * toggled in onResume and onStop.
     */
    private val profileViewModel: ProfileViewModel by sharedViewModel()
    private val analyticsManager: AnalyticsManager by inject()
    private val preferences: PreferencesRepository by inject()

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, so billing callbacks and helpers read _binding and return early instead.
     */
    private var _binding: DialogBuyBinding? = null
    private val binding get() = _binding!!

    /**
     * Each listener holds at most one callback, and a later setter call replaces it. Cancel fires
     * on a user-cancelled Play flow and on a dialog cancel. Error fires on a failed consume or a
     * mismatched transaction, and success fires after endTransaction or the web payment succeeds.
     */
    private var onCancelListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    private var onErrorListener: (() -> Unit)? = null
    private var onRestoreListener: (() -> Unit)? = null
    private var onSuccessListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogBuyBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Display width in pixels, read once when the fragment is constructed, not on each layout.
     */
    private val width = getDisplayWidth()

    /**
     * Width of a small card: one third of the display minus 12 dp. For example, a 1080 px screen
     * where dpToPx(12) gives 36 yields 360 - 36 = 324 px, so three small cards share a row.
     */
    private val widthFirst = (((width / 3) - dpToPx(12)))
    /**
     * Width, and also height, of a large card: half the display minus 12 dp. On the same 1080 px
     * screen that is 540 - 36 = 504 px, so two cards fit a row.
     */
    private val widthSec = (((width / 2) - dpToPx(12)))

    /**
     * Rebuilds both rows from items in list order. Removing all views first means a second call
     * replaces the cards instead of adding duplicates. Products not named in the when are skipped
     * and get no card.
     */
    private fun initItems() {
        val binding = _binding ?: return
        binding.llContainer.removeAllViews()
        binding.llContainerSec.removeAllViews()
        // Only checked for presence. If items holds a trial_d entry, no mini_d card is built, and
        // later price lookups for mini_d find no tagged view and do nothing.
        val mega = items.find { it.productIdentifier == ProductIdentifierEnum.trial_d }
        items.forEach { item ->
            when (item.productIdentifier) {
                // the mini pack is shown only when there is no trial pack
                ProductIdentifierEnum.mini_d -> {
                    if (mega == null)
                        binding.llContainer.addView(createItem(true, item))
                }
                // These three go into the first row as small cards sized by widthFirst.
                ProductIdentifierEnum.trial_d, ProductIdentifierEnum.lite_d, ProductIdentifierEnum.lite_plus_d -> {
                    binding.llContainer.addView(createItem(true, item))
                }
                // These two go into the second row as large square cards sized by widthSec.
                ProductIdentifierEnum.medium_d, ProductIdentifierEnum.max_d -> {
                    binding.llContainerSec.addView(createItem(false, item))
                }
                else -> {}
            }
        }
    }

    /**
     * The pack of the last tap. checkPayments and initWebView read it to know which product an
     * alternative payment is for, and initWebView returns without showing anything while it is
     * null. onDismiss resets it.
     */
    private var pickedPacket: ProductIdentifierEnum? = null
    /**
     * The store's formatted price of the last tap. It is matched against the configured currency
     * markers, and initWebView checks it before tracking p_contact.
     */
    private var pickedPrice: String? = null

    /**
     * Every card uses the same layout, so its child ids repeat across cards. The tags set here,
     * the product name plus a suffix such as "lite_d_tvBtnBuyPrice", are what newInitItemPrice
     * uses to find one product's views inside a row.
     */
    @SuppressLint("InflateParams")
    private fun createItem(isSmall: Boolean, item: ProductResponse): View {
        // Inflated with no parent, so each child's layout params are adjusted one by one below
        // instead of coming from a parent.
        val view = LayoutInflater.from(context).inflate(R.layout.item_buy_small, null, false)
        view.findViewById<ConstraintLayout>(R.id.llBackground)?.apply {
            // Clips the card's content to the outline of its background, so images do not draw
            // past its shape.
            clipToOutline = true
        }
        val tvBtnBuyPrice = view.findViewById<TextView>(R.id.tvBtnBuyPrice)
        val tvBtnBuy = view.findViewById<ConstraintLayout>(R.id.tvBtnBuy)
        val rootLayout = view.findViewById<ConstraintLayout>(R.id.rootLayout)
        rootLayout.tag = "${item.productIdentifier.name}_rootLayout"
        tvBtnBuyPrice.tag = "${item.productIdentifier.name}_tvBtnBuyPrice"
        tvBtnBuy.tag = "${item.productIdentifier.name}_tvBtnBuy"
        // Small card: width widthFirst and a background half as tall, for example 324 → 162 px.
        // Large card: the white placeholder is shown, the container is widthSec square, and the
        // background is widthSec / 2 tall, for example 504 → 252 px.
        if (isSmall) {
            view.findViewById<LinearLayout>(R.id.llContainer)?.also {
                val lp = it.layoutParams
                lp?.width = widthFirst
                it.layoutParams = lp
            }
            // The params are assigned back because setting layoutParams is what requests a new
            // layout; changing the height field alone would not.
            view.findViewById<ConstraintLayout>(R.id.clBackground)?.layoutParams =
                view.findViewById<ConstraintLayout>(R.id.clBackground)?.layoutParams?.also {
                    it.height = widthFirst / 2
                }
        } else {
            view.findViewById<ConstraintLayout>(R.id.llWhitePlaceholder)?.isVisible = true
            view.findViewById<LinearLayout>(R.id.llContainer)?.also {
                val lp = it.layoutParams
                lp?.width = widthSec
                lp?.height = widthSec
                it.layoutParams = lp
            }
            view.findViewById<ConstraintLayout>(R.id.clBackground)?.layoutParams =
                view.findViewById<ConstraintLayout>(R.id.clBackground)?.layoutParams?.also {
                    it.height = widthSec / 2
                }
        }
        val vSpecial = view.findViewById<ImageView>(R.id.ivSpecial)
        // The amount is shown through toInt, so any fractional part is dropped before display.
        view.findViewById<TextView>(R.id.tvPrice)?.text = item.value.toInt().toString()
        val tvFree = view.findViewById<TextView>(R.id.tvFree)
        // Shows "+N free" when there is a bonus; for example, extraValue 20 gives "+20 free". With
        // no bonus the label is INVISIBLE rather than GONE, so it still takes its space and cards
        // keep the same layout.
        if (item.extraValue != 0) {
            tvFree?.text = "+" + item.extraValue + " free"
            tvFree?.isVisible = true
        } else {
            tvFree?.visibility = View.INVISIBLE
        }
        val ivBackgroundGrad = view.findViewById<ImageView>(R.id.ivBackgroundGrad)
        // Only lite_plus_d, medium_d and max_d get a gradient image; other packs keep whatever the
        // layout sets.
        when (item.productIdentifier) {
            ProductIdentifierEnum.lite_plus_d -> Glide.with(view.context)
                .load(R.drawable.bg_product_gradient_first).into(ivBackgroundGrad)
            ProductIdentifierEnum.medium_d -> Glide.with(view.context)
                .load(R.drawable.bg_product_gradient_sec).into(ivBackgroundGrad)
            ProductIdentifierEnum.max_d -> Glide.with(view.context)
                .load(R.drawable.bg_product_gradient_third)
                .into(ivBackgroundGrad)
            else -> {}
        }
        // The trial badge takes priority. Only a non-trial lite_plus_d or max_d gets its own
        // badge, and all other cards leave ivSpecial at its layout visibility.
        if (item.isTrial == 1) {
            Glide.with(view.context).load(R.drawable.ic_for_try).into(vSpecial)
            vSpecial.isVisible = true
        } else {
            when (item.productIdentifier) {
                ProductIdentifierEnum.lite_plus_d -> {
                    Glide.with(view.context).load(R.drawable.ic_best).into(vSpecial)
                    vSpecial.isVisible = true
                }

                ProductIdentifierEnum.max_d -> {
                    Glide.with(view.context).load(R.drawable.ic_maxi).into(vSpecial)
                    vSpecial.isVisible = true
                }
                else -> {}
            }
        }
        val ivBackground = view.findViewById<ImageView>(R.id.ivBackground)
        // The main picture comes from the enum's iconResId and is scaled with fitCenter to fit the
        // image view.
        Glide.with(view.context).load(item.productIdentifier.iconResId).fitCenter().into(ivBackground)

        return view
    }

    /**
     * The product list that drives card creation in initItems and price matching in
     * newInitItemPrices. A store product with no entry whose enum name equals its productId is
     * ignored.
     */
    private val items = ArrayList<ProductResponse>()

    /**
     * Called once from onViewCreated. Every observer is bound to viewLifecycleOwner, so it stops
     * with the view and is attached again when a new view is created.
     */
    private fun initObservers() {
        // Refreshes the balance whenever profile data changes. A null value and a missing binding
        // are both ignored.
        profileViewModel.userInfo.observe(viewLifecycleOwner) {
            if (it != null) {
                _binding?.let { binding ->
                    binding.tvBalance.text = it.getBalanceDiamond().toString()
                }
            }
        }
        // A non-null value means the view model has opened a server transaction for the tapped
        // pack. Existing holds are cleared before this one is added, and then the Play flow is
        // launched with the transaction id as the account id, which lets the purchase listener
        // match the result. Because LiveData replays its latest value to a new observer, onDismiss
        // sets this back to null so a reopened sheet does not relaunch the flow.
        buyPremiumViewModel.newCurrentTransaction.observe(viewLifecycleOwner) {
            if (it != null) {
                "CURRENT transactionId = ${it.transactionId}"
                preferences.clearPurchasesHold()
                preferences.addPurchaseHold(BritenoShortPurchase(it.transactionId, it.productId))
                newStartPurchase(it.productDetails, it.transactionId)
            }
        }
        // Success runs onSuccessListener and closes the sheet. An error shows a long toast with
        // the default error message and leaves the sheet open, so the user can tap again.
        buyPremiumViewModel.endTransaction.observeRequest(viewLifecycleOwner, {}, onSuccess = {
            onSuccessListener?.invoke()
            dismiss()
        }, onError = {
            context?.let {
                Toast.makeText(it, R.string.default_error_message, Toast.LENGTH_LONG).show()
            }
        })
        // Opens the web payment for a returned url and then resets the value to null, so a replay
        // to a later observer does not open the same page again.
        buyPremiumViewModel.payUrl.observe(viewLifecycleOwner) {
            if (it != null) {
                it.toString()
                initWebView(it)
                buyPremiumViewModel.payUrl.value = null
            }
        }

        // An empty list marks the value as handled. A non-empty list is processed once and then
        // replaced with emptyList for the same replay reason as payUrl.
        buyPremiumViewModel.paymentsInfo.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                checkPayments(it)
                buyPremiumViewModel.paymentsInfo.value = emptyList()
            }
        }
    }

    /**
     * Called when the sheet is dismissed for any reason, after pickedPacket and pickedPrice are
     * cleared.
     */
    fun setOnDismissListener(onDismissListener: () -> Unit) {
        this.onDismissListener = onDismissListener
    }

    /**
     * Invoked only when launchBillingFlow reports OK, meaning the Play purchase screen was opened.
     */
    fun setOnRestoreListener(onRestoreListener: () -> Unit) {
        this.onRestoreListener = onRestoreListener
    }

    fun setOnCancelListener(onCancelListener: () -> Unit) {
        this.onCancelListener = onCancelListener
    }

    fun setOnErrorListener(onErrorListener: () -> Unit) {
        this.onErrorListener = onErrorListener
    }

    fun setOnSuccessListener(onSuccessListener: () -> Unit) {
        this.onSuccessListener = onSuccessListener
    }

    /**
     * Opens the payment page in WebWrapDialogFragment, passing through the url and the two break
     * markers from the response. The first callback counts as success: it tracks p_contact when a
     * price was picked, then notifies and closes. The second callback reports an error and closes.
     * It is shown as a child fragment, and only while the activity is not finishing and this
     * fragment is added; screen_custom_view is tracked only when it actually shows.
     */
    private fun initWebView(response: PayUrlResponse) {
        val payPacket = pickedPacket ?: return
        val dialog = WebWrapDialogFragment.create()
        dialog.setUrl(response.url, response.breakWvSuccess, response.breakWvReject)
        dialog.setCallbacks(
            {
                payPacket?.let {
                    pickedPrice?.let {
                        analyticsManager.trackEvent(AnalyticsEvent.p_contact)
                    }
                }
                onSuccessListener?.invoke()
                dismiss()
            },
            {
                onErrorListener?.invoke()
                dismiss()
            })
        if (!requireActivity().isFinishing && isAdded) {
            dialog.show(childFragmentManager, null)
            analyticsManager.trackEvent(AnalyticsEvent.screen_custom_view)
        }
    }

    /**
     * The sheet opens fully expanded, and skipCollapsed makes a downward drag dismiss it instead
     * of stopping at peek height. Cards are built here, before onStart starts the billing query,
     * because the price callback looks up views by the tags that createItem sets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        (dialog as? BottomSheetDialog)?.behavior?.skipCollapsed = true
        val binding = _binding ?: return
        analyticsManager.trackEvent(AnalyticsEvent.payment_screen)
        initItems()
        initObservers()
        Glide.with(binding.ivDiamondsBalls.context).load(R.drawable.ic_diamond_balls).into(binding.ivDiamondsBalls)
    }

    /**
     * The choice depends on the saved flag and the number of methods. If the flag is unset, the
     * chooser always appears, with the discard title and text: the discard text for one method,
     * the try text for several. If the flag is set, the chooser appears only for two or more
     * methods, with the variant texts. With exactly one method and the flag set, the pay url is
     * requested directly for that method's type.
     */
    private fun checkPayments(paymentsInfo: List<PaymentsInfoResponse>) {
        if (paymentsInfo.isNotEmpty()) {
            if (preferences.isShowedAlternativeDialog.not() || paymentsInfo.size > 1) {
                val message: String
                val title: String
                val iconRes: Int
                if (preferences.isShowedAlternativeDialog) {
                    message = getString(R.string.choose_payment_variant_text)
                    title = getString(R.string.choose_payment_variant_title)
                    iconRes = R.drawable.ic_cards
                } else {
                    message = getString(if (paymentsInfo.size == 1) R.string.choose_payment_discard_text else R.string.choose_payment_variant_try_text)
                    title = getString(R.string.choose_payment_discard_title)
                    iconRes = R.drawable.ic_cards_discard
                }
                // The chosen method string is paired with the picked pack's name. If pickedPacket
                // has been cleared by then, no request is made.
                showPaymentsDialog(iconRes, paymentsInfo, title, message, callback = { payment ->
                    pickedPacket?.let { buyPremiumViewModel.getPayUrl(it.name, payment) }
                })
            } else {
                pickedPacket?.let { p -> buyPremiumViewModel.getPayUrl(p.name, paymentsInfo[0].type) }
            }
        } else {
            // An empty list shows only a short toast, and no pay url is requested.
            Toast.makeText(requireContext(), "Try later", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each onStart creates a new client with a new listener and pending purchases enabled. onStop
     * ends that client and drops both references, so every start and stop pair has its own
     * connection.
     */
    private fun initPurchases() {
        purchasesUpdatedListener = newCreatePurchasesUpdatedListener()
        billingClient =
            BillingClient.newBuilder(requireActivity()).setListener(purchasesUpdatedListener!!)
                .enablePendingPurchases().build()
        connectBilling()
    }

    /**
     * On an OK setup the products are queried; any other code only ends the attempt. On a
     * disconnect it reconnects right away by calling itself. Because that goes through the
     * nullable field, nothing happens once onStop has set billingClient to null.
     */
    private fun connectBilling() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                "billingResult = ${billingResult.debugMessage} = ${billingResult.responseCode}"
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    newQueryProductDetails()
                }
            }
            override fun onBillingServiceDisconnected() {
                connectBilling()
            }
        })
    }

    /**
     * Queries six one-time in-app products whose store ids are exactly the ProductIdentifierEnum
     * constant names, so a store id that differs from its enum name never gets a price or
     * listener.
     */
    private fun newQueryProductDetails() {
        val purchase = listOf(
            QueryProductDetailsParams.Product.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .setProductId(ProductIdentifierEnum.trial_d.name)
                .build(),
            QueryProductDetailsParams.Product.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .setProductId(ProductIdentifierEnum.mini_d.name)
                .build(),
            QueryProductDetailsParams.Product.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .setProductId(ProductIdentifierEnum.lite_d.name)
                .build(),
            QueryProductDetailsParams.Product.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .setProductId(ProductIdentifierEnum.lite_plus_d.name)
                .build(),
            QueryProductDetailsParams.Product.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .setProductId(ProductIdentifierEnum.medium_d.name)
                .build(),
            QueryProductDetailsParams.Product.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .setProductId(ProductIdentifierEnum.max_d.name)
                .build(),
        )
        val getSkuDetailsQueryBuilder =
            QueryProductDetailsParams.newBuilder().setProductList(purchase)
        billingClient?.queryProductDetailsAsync(getSkuDetailsQueryBuilder.build()) { billingResult, productDetailsList ->
            "billingResult = ${billingResult}, productDetailsList = ${productDetailsList}"
            // The results are applied on the UI thread because newInitItemPrice changes text and
            // click listeners on views.
            runOnUiThread {
                newInitItemPrices(productDetailsList)
            }
        }
    }

    /**
     * Matches each returned ProductDetails to the items entry whose enum name equals its
     * productId; results with no match are skipped.
     */
    internal fun newInitItemPrices(productDetailsList: List<ProductDetails>) {
        productDetailsList.forEach { skuDetails ->
            val item = items.find { it.productIdentifier.name == skuDetails.productId }
            item?.let { actualItem ->
                newInitItemPrice(actualItem, skuDetails)
            }
        }
    }

    /**
     * For each pack, the card's root, button and price label are found by tag in the row where
     * initItems placed it. The root and button get the same click handler, and the label gets the
     * store's formatted price. billingExtend is read once, when prices arrive, so the handlers
     * keep that snapshot until prices are applied again. A missing card, such as mini_d when a
     * trial entry exists, gives null views, and the ?. calls then skip them.
     */
    private fun newInitItemPrice(item: ProductResponse, skuDetails: ProductDetails) {
        val binding = _binding ?: return
        val billingExtend = preferences.billingExtend
        when (item.productIdentifier) {
            ProductIdentifierEnum.mini_d -> {
                // mini_d sits in the first row, when it was built at all.
                val item0 = binding.llContainer.findViewWithTag<ConstraintLayout>("${item.productIdentifier.name}_rootLayout")
                val item1 = binding.llContainer.findViewWithTag<TextView>("${item.productIdentifier.name}_tvBtnBuyPrice")
                val item2 = binding.llContainer.findViewWithTag<ConstraintLayout>("${item.productIdentifier.name}_tvBtnBuy")
                item0?.setOnClickListener {
                    disableAllProductsTemp()
                    analyticsManager.trackEvent(AnalyticsEvent.tap_on_pack)
                    pickedPacket = item.productIdentifier
                    pickedPrice = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
                    // Every tap first disables all cards, tracks tap_on_pack and stores the pack
                    // and price. With currencyEnabled, a "*" entry or any entry contained in the
                    // formatted price sends the tap to payment methods; otherwise a Play
                    // transaction starts. For example, currency ["€"] with price "€1.99" fetches
                    // payment methods, while "$1.99" starts a transaction. Without
                    // currencyEnabled, a BILLING_UNAVAILABLE seen earlier sends it to payment
                    // methods; otherwise it goes to Play.
                    if (billingExtend?.currencyEnabled == true) {
                        analyticsManager.trackEvent(AnalyticsEvent.currency_enabled, mapOf("currency" to billingExtend.currency.toString()))
                        billingExtend.currency.find { it == "*" }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: billingExtend.currency.find { pickedPrice!!.contains(it) }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: buyPremiumViewModel.newStartTransaction(skuDetails)
                    } else if (preferences.isCaughtGooPayError) {
                        buyPremiumViewModel.getPaymentsInfo_2()
                    } else {
                        buyPremiumViewModel.newStartTransaction(skuDetails)
                    }
                }
                item2?.setOnClickListener {
                    disableAllProductsTemp()
                    analyticsManager.trackEvent(AnalyticsEvent.tap_on_pack)
                    pickedPacket = item.productIdentifier
                    pickedPrice = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
                    if (billingExtend?.currencyEnabled == true) {
                        analyticsManager.trackEvent(AnalyticsEvent.currency_enabled, mapOf("currency" to billingExtend.currency.toString()))
                        billingExtend.currency.find { it == "*" }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: billingExtend.currency.find { pickedPrice!!.contains(it) }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: buyPremiumViewModel.newStartTransaction(skuDetails)
                    } else if (preferences.isCaughtGooPayError) {
                        buyPremiumViewModel.getPaymentsInfo_2()
                    } else {
                        buyPremiumViewModel.newStartTransaction(skuDetails)
                    }
                }
                // A product with no one-time offer has a null formatted price, so the label is set
                // to null and shows nothing.
                item1?.text = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
            }

            // trial_d is handled like mini_d and is also looked up in the first row.
            ProductIdentifierEnum.trial_d -> {
                val item0 = binding.llContainer.findViewWithTag<ConstraintLayout>("${item.productIdentifier.name}_rootLayout")
                val item1 = binding.llContainer.findViewWithTag<TextView>("${item.productIdentifier.name}_tvBtnBuyPrice")
                val item2 = binding.llContainer.findViewWithTag<ConstraintLayout>("${item.productIdentifier.name}_tvBtnBuy")
                item0?.setOnClickListener {
                    disableAllProductsTemp()
                    analyticsManager.trackEvent(AnalyticsEvent.tap_on_pack)
                    pickedPacket = item.productIdentifier
                    pickedPrice = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
                    if (billingExtend?.currencyEnabled == true) {
                        analyticsManager.trackEvent(AnalyticsEvent.currency_enabled, mapOf("currency" to billingExtend.currency.toString()))
                        billingExtend.currency.find { it == "*" }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: billingExtend.currency.find { pickedPrice!!.contains(it) }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: buyPremiumViewModel.newStartTransaction(skuDetails)
                    } else if (preferences.isCaughtGooPayError) {
                        buyPremiumViewModel.getPaymentsInfo_2()
                    } else {
                        buyPremiumViewModel.newStartTransaction(skuDetails)
                    }
                }
                item2?.setOnClickListener {
                    disableAllProductsTemp()
                    analyticsManager.trackEvent(AnalyticsEvent.tap_on_pack)
                    pickedPacket = item.productIdentifier
                    pickedPrice = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
                    if (billingExtend?.currencyEnabled == true) {
                        analyticsManager.trackEvent(AnalyticsEvent.currency_enabled, mapOf("currency" to billingExtend.currency.toString()))
                        billingExtend.currency.find { it == "*" }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: billingExtend.currency.find { pickedPrice!!.contains(it) }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: buyPremiumViewModel.newStartTransaction(skuDetails)
                    } else if (preferences.isCaughtGooPayError) {
                        buyPremiumViewModel.getPaymentsInfo_2()
                    } else {
                        buyPremiumViewModel.newStartTransaction(skuDetails)
                    }
                }
                item1?.text = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
            }

            // lite_d uses the same first-row lookup and the same tap handling as the packs above.
            ProductIdentifierEnum.lite_d -> {

                val item0 = binding.llContainer.findViewWithTag<ConstraintLayout>("${item.productIdentifier.name}_rootLayout")
                val item1 = binding.llContainer.findViewWithTag<TextView>("${item.productIdentifier.name}_tvBtnBuyPrice")
                val item2 = binding.llContainer.findViewWithTag<ConstraintLayout>("${item.productIdentifier.name}_tvBtnBuy")
                item0?.setOnClickListener {
                    disableAllProductsTemp()
                    analyticsManager.trackEvent(AnalyticsEvent.tap_on_pack)
                    pickedPacket = item.productIdentifier
                    pickedPrice = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
                    if (billingExtend?.currencyEnabled == true) {
                        analyticsManager.trackEvent(AnalyticsEvent.currency_enabled, mapOf("currency" to billingExtend.currency.toString()))
                        billingExtend.currency.find { it == "*" }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: billingExtend.currency.find { pickedPrice!!.contains(it) }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: buyPremiumViewModel.newStartTransaction(skuDetails)
                    } else if (preferences.isCaughtGooPayError) {
                        buyPremiumViewModel.getPaymentsInfo_2()
                    } else {
                        buyPremiumViewModel.newStartTransaction(skuDetails)
                    }
                }
                item2?.setOnClickListener {
                    disableAllProductsTemp()
                    analyticsManager.trackEvent(AnalyticsEvent.tap_on_pack)
                    pickedPacket = item.productIdentifier
                    pickedPrice = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
                    if (billingExtend?.currencyEnabled == true) {
                        analyticsManager.trackEvent(AnalyticsEvent.currency_enabled, mapOf("currency" to billingExtend.currency.toString()))
                        billingExtend.currency.find { it == "*" }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: billingExtend.currency.find { pickedPrice!!.contains(it) }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: buyPremiumViewModel.newStartTransaction(skuDetails)
                    } else if (preferences.isCaughtGooPayError) {
                        buyPremiumViewModel.getPaymentsInfo_2()
                    } else {
                        buyPremiumViewModel.newStartTransaction(skuDetails)
                    }
                }
                item1?.text = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
            }

            // lite_plus_d also sits in the first row, as a small card with its own gradient and
            // badge.
            ProductIdentifierEnum.lite_plus_d -> {
                val item0 = binding.llContainer.findViewWithTag<ConstraintLayout>("${item.productIdentifier.name}_rootLayout")
                val item1 = binding.llContainer.findViewWithTag<TextView>("${item.productIdentifier.name}_tvBtnBuyPrice")
                val item2 = binding.llContainer.findViewWithTag<ConstraintLayout>("${item.productIdentifier.name}_tvBtnBuy")
                item0?.setOnClickListener {
                    disableAllProductsTemp()
                    analyticsManager.trackEvent(AnalyticsEvent.tap_on_pack)
                    pickedPacket = item.productIdentifier
                    pickedPrice = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
                    if (billingExtend?.currencyEnabled == true) {
                        analyticsManager.trackEvent(AnalyticsEvent.currency_enabled, mapOf("currency" to billingExtend.currency.toString()))
                        billingExtend.currency.find { it == "*" }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: billingExtend.currency.find { pickedPrice!!.contains(it) }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: buyPremiumViewModel.newStartTransaction(skuDetails)
                    } else if (preferences.isCaughtGooPayError) {
                        buyPremiumViewModel.getPaymentsInfo_2()
                    } else {
                        buyPremiumViewModel.newStartTransaction(skuDetails)
                    }
                }
                item2?.setOnClickListener {
                    disableAllProductsTemp()
                    analyticsManager.trackEvent(AnalyticsEvent.tap_on_pack)
                    pickedPacket = item.productIdentifier
                    pickedPrice = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
                    if (billingExtend?.currencyEnabled == true) {
                        analyticsManager.trackEvent(AnalyticsEvent.currency_enabled, mapOf("currency" to billingExtend.currency.toString()))
                        billingExtend.currency.find { it == "*" }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: billingExtend.currency.find { pickedPrice!!.contains(it) }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: buyPremiumViewModel.newStartTransaction(skuDetails)
                    } else if (preferences.isCaughtGooPayError) {
                        buyPremiumViewModel.getPaymentsInfo_2()
                    } else {
                        buyPremiumViewModel.newStartTransaction(skuDetails)
                    }
                }
                item1?.text = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
            }

            // medium_d is looked up in the second row, llContainerSec, because initItems builds it
            // as a large card.
            ProductIdentifierEnum.medium_d -> {
                val item0 = binding.llContainerSec.findViewWithTag<ConstraintLayout>("${item.productIdentifier.name}_rootLayout")
                val item1 = binding.llContainerSec.findViewWithTag<TextView>("${item.productIdentifier.name}_tvBtnBuyPrice")
                val item2 = binding.llContainerSec.findViewWithTag<ConstraintLayout>("${item.productIdentifier.name}_tvBtnBuy")
                item0?.setOnClickListener {
                    disableAllProductsTemp()
                    analyticsManager.trackEvent(AnalyticsEvent.tap_on_pack)
                    pickedPacket = item.productIdentifier
                    pickedPrice = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
                    if (billingExtend?.currencyEnabled == true) {
                        analyticsManager.trackEvent(AnalyticsEvent.currency_enabled, mapOf("currency" to billingExtend.currency.toString()))
                        billingExtend.currency.find { it == "*" }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: billingExtend.currency.find { pickedPrice!!.contains(it) }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: buyPremiumViewModel.newStartTransaction(skuDetails)
                    } else if (preferences.isCaughtGooPayError) {
                        buyPremiumViewModel.getPaymentsInfo_2()
                    } else {
                        buyPremiumViewModel.newStartTransaction(skuDetails)
                    }
                }
                item2?.setOnClickListener {
                    disableAllProductsTemp()
                    analyticsManager.trackEvent(AnalyticsEvent.tap_on_pack)
                    pickedPacket = item.productIdentifier
                    pickedPrice = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
                    if (billingExtend?.currencyEnabled == true) {
                        analyticsManager.trackEvent(AnalyticsEvent.currency_enabled, mapOf("currency" to billingExtend.currency.toString()))
                        billingExtend.currency.find { it == "*" }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: billingExtend.currency.find { pickedPrice!!.contains(it) }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: buyPremiumViewModel.newStartTransaction(skuDetails)
                    } else if (preferences.isCaughtGooPayError) {
                        buyPremiumViewModel.getPaymentsInfo_2()
                    } else {
                        buyPremiumViewModel.newStartTransaction(skuDetails)
                    }
                }
                item1?.text = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
            }

            // max_d is the other large card and is also found in llContainerSec.
            ProductIdentifierEnum.max_d -> {
                val item0 = binding.llContainerSec.findViewWithTag<ConstraintLayout>("${item.productIdentifier.name}_rootLayout")
                val item1 = binding.llContainerSec.findViewWithTag<TextView>("${item.productIdentifier.name}_tvBtnBuyPrice")
                val item2 = binding.llContainerSec.findViewWithTag<ConstraintLayout>("${item.productIdentifier.name}_tvBtnBuy")
                item0?.setOnClickListener {
                    disableAllProductsTemp()
                    analyticsManager.trackEvent(AnalyticsEvent.tap_on_pack)
                    pickedPacket = item.productIdentifier
                    pickedPrice = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
                    if (billingExtend?.currencyEnabled == true) {
                        analyticsManager.trackEvent(AnalyticsEvent.currency_enabled, mapOf("currency" to billingExtend.currency.toString()))
                        billingExtend.currency.find { it == "*" }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: billingExtend.currency.find { pickedPrice!!.contains(it) }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: buyPremiumViewModel.newStartTransaction(skuDetails)
                    } else if (preferences.isCaughtGooPayError) {
                        buyPremiumViewModel.getPaymentsInfo_2()
                    } else {
                        buyPremiumViewModel.newStartTransaction(skuDetails)
                    }
                }
                item2?.setOnClickListener {
                    disableAllProductsTemp()
                    analyticsManager.trackEvent(AnalyticsEvent.tap_on_pack)
                    pickedPacket = item.productIdentifier
                    pickedPrice = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
                    if (billingExtend?.currencyEnabled == true) {
                        analyticsManager.trackEvent(AnalyticsEvent.currency_enabled, mapOf("currency" to billingExtend.currency.toString()))
                        billingExtend.currency.find { it == "*" }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: billingExtend.currency.find { pickedPrice!!.contains(it) }?.let {
                            buyPremiumViewModel.getPaymentsInfo_2()
                        } ?: buyPremiumViewModel.newStartTransaction(skuDetails)
                    } else if (preferences.isCaughtGooPayError) {
                        buyPremiumViewModel.getPaymentsInfo_2()
                    } else {
                        buyPremiumViewModel.newStartTransaction(skuDetails)
                    }
                }
                item1?.text = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
            }
            else -> {}
        }
    }


    /**
     * Applies disableTemp to the root and button of every card in both rows, not just the tapped
     * one, so a quick second tap on any pack is not taken while the first request is starting.
     * Cards without those ids are skipped by the safe calls.
     */
    private fun disableAllProductsTemp() {
        val binding = _binding ?: return
        binding.llContainer.forEach {
            it.findViewById<ConstraintLayout>(R.id.rootLayout)?.disableTemp(handler)
            it.findViewById<ConstraintLayout>(R.id.tvBtnBuy)?.disableTemp(handler)
        }
        binding.llContainerSec.forEach {
            it.findViewById<ConstraintLayout>(R.id.rootLayout)?.disableTemp(handler)
            it.findViewById<ConstraintLayout>(R.id.tvBtnBuy)?.disableTemp(handler)
        }
    }

    /**
     * A single handler on the main looper, shared by every disableTemp call.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Non-null only between initPurchases in onStart and onStop; every use goes through a safe
     * call.
     */
    private var billingClient: BillingClient? = null
    private var purchasesUpdatedListener: PurchasesUpdatedListener? = null

    /**
     * On OK with purchases, each purchase is consumed so the pack can be bought again. A consume
     * result of OK or ITEM_ALREADY_OWNED counts as success. The purchase is reported only if a
     * current transaction exists and the purchase contains its product id; otherwise the error
     * listener runs and the sheet closes. USER_CANCELED only notifies and keeps the sheet open.
     * Other codes do nothing here.
     */
    private fun newCreatePurchasesUpdatedListener(): PurchasesUpdatedListener {
        return PurchasesUpdatedListener { billingResult, purchases ->
            "PurchasesUpdatedListener = $billingResult, purchases = $purchases"
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                purchases.forEach { purchase ->
                    val consumeParams =
                        ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                            .build()
                    billingClient?.consumeAsync(consumeParams) { consumeBillingResult, token ->
                        if ((consumeBillingResult.responseCode == BillingClient.BillingResponseCode.OK) ||
                            (consumeBillingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
                        ) {
                            // Read at consume time from the shared view model, so the match uses
                            // whatever transaction is current when the callback runs.
                            val currentTransactionId = buyPremiumViewModel.newCurrentTransaction.value?.transactionId
                            val currentProductId = buyPremiumViewModel.newCurrentTransaction.value?.productId
                            "CURRENT transactionId = ${currentTransactionId}"
                            "CURRENT currentProductId = ${currentProductId}"
                            currentTransactionId?.let {
                                purchase.products.find { it == currentProductId }?.let {
                                    // The token passed on is the one the consume callback
                                    // returned, together with the server transaction id and the
                                    // matched product id.
                                    buyPremiumViewModel.endTransaction(BritenoPurchase(currentTransactionId, it, token))
                                } ?: run {
                                    runOnUiThread {
                                        onErrorListener?.invoke()
                                        dismiss()
                                    }
                                }
                            } ?: run {
                                runOnUiThread {
                                    onErrorListener?.invoke()
                                    dismiss()
                                }
                            }
                        } else {
                            runOnUiThread {
                                onErrorListener?.invoke()
                                dismiss()
                            }
                        }
                    }
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                runOnUiThread {
                    onCancelListener?.invoke()
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                runOnUiThread {
                    // Saving this flag makes later taps skip Play and go straight to payment
                    // methods, and the call below fetches those methods for the current pack right
                    // away.
                    preferences.isCaughtGooPayError = true
                    buyPremiumViewModel.getPaymentsInfo_2()
                }
            }
        }
    }

    /**
     * Builds a flow for one product, with transactionId as the account id that the purchase
     * listener later compares against. Only an OK launch code fires onRestoreListener; any other
     * code, or a missing client, does nothing here.
     */
    private fun newStartPurchase(productDetails: ProductDetails, transactionId: String) {
        val productDetailsParamsList = listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())
        val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).setObfuscatedAccountId(transactionId).build()
        val response = billingClient?.launchBillingFlow(requireActivity(), billingFlowParams)?.responseCode
        if (response == BillingClient.BillingResponseCode.OK) {
            onRestoreListener?.invoke()
        }
    }

    /**
     * Sets up the payment chooser and passes the picked method string to the callback. The flag is
     * set only when the dialog actually shows, and from then on checkPayments skips the chooser
     * when a single method is offered.
     */
    private fun showPaymentsDialog(
        iconRes: Int, paymentsInfo: List<PaymentsInfoResponse>, title: String, description: String, callback: ((String) -> Unit)? = null
    ) {
        val dialog = ChoosePaymentDialogFragment.create()
        dialog.setPayments(paymentsInfo)
        dialog.setPaymentCallback { callback?.invoke(it) }
        dialog.setIcon(iconRes)
        dialog.setTitle(title)
        dialog.setDescription(description)
        if (!requireActivity().isFinishing && isAdded) {
            preferences.isShowedAlternativeDialog = true
            dialog.show(childFragmentManager, null)
        }
    }

    /**
     * Clears the picked pack and price, notifies, and nulls the shared current transaction, so the
     * newCurrentTransaction observer of a later sheet in this activity does not relaunch a billing
     * flow from a stale value.
     */
    override fun onDismiss(dialog: DialogInterface) {
        pickedPacket = null
        pickedPrice = null
        onDismissListener?.invoke()
        buyPremiumViewModel.newCurrentTransaction.value = null
        super.onDismiss(dialog)
    }

    /**
     * A cancel, such as back or a tap outside, also leads to a dismiss, so onCancelListener runs
     * first and onDismissListener runs afterwards.
     */
    override fun onCancel(dialog: DialogInterface) {
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }

    /**
     * Showing commits a fragment transaction, which would throw once state is saved or the manager
     * is destroyed. In those cases the sheet is silently not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (!manager.isDestroyed && !manager.isStateSaved) {
            super.show(manager, tag)
        }
    }

    /**
     * The profile pause flag stays false while this sheet is resumed and is set back to true in
     * onStop.
     */
    override fun onResume() {
        super.onResume()
        profileViewModel.setNeedDisconnectInOnPause(false)
    }

    /**
     * Drops the view binding, which is why helpers read _binding and return early when the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onResetClick(view: View) {
        preferences.isCaughtGooPayError = false
        preferences.isShowedAlternativeDialog = false
        Toast.makeText(requireContext(), "сброс гугл оплаты и показа диалога выбора", Toast.LENGTH_LONG).show()
    }

    private fun onGooPayErrorClick(view: View) {
        preferences.isCaughtGooPayError = true
        buyPremiumViewModel.getPaymentsInfo_2()
        pickedPacket = ProductIdentifierEnum.mini_d
        Toast.makeText(requireContext(), "ошибка гугл оплаты закрыта", Toast.LENGTH_SHORT).show()
    }

    /**
     * A new billing client and connection are created each time the sheet becomes visible, after
     * onViewCreated has already built the cards.
     */
    override fun onStart() {
        super.onStart()
        initPurchases()
    }

    /**
     * Ends the connection and drops the client and its purchase listener, so results after this
     * point are not handled by this sheet. It also sets the profile pause flag back to true.
     */
    override fun onStop() {
        super.onStop()
        billingClient?.endConnection()
        billingClient = null
        purchasesUpdatedListener = null
        profileViewModel.setNeedDisconnectInOnPause(true)
    }

}
