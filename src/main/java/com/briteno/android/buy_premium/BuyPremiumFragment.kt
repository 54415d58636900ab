/*
 * Shows the premium purchase screen and runs a Google Play Billing purchase from product lookup to
 * a recorded transaction. Each time the fragment starts, it builds a BillingClient and connects.
 * Once setup succeeds, it queries the three in-app products, preselects the lite one and wires the
 * tariff buttons to setSelectedTariff. Pressing buy asks the shared view model to start a
 * transaction, and that transaction's success opens the Play purchase flow. Each purchase reported
 * back is consumed, matched to the current transaction's product and passed to endTransaction,
 * whose completion moves to the main app screen, while onStop tears the client down so the chain
 * restarts on the next onStart.
 */
package com.briteno.android.buy_premium

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import bb.observe
import bb.unwrap
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.material.button.MaterialButton
import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.appActivity
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.navigation.AppScreen
import com.briteno.android.databinding.FragmentBuyPremiumBinding
import com.raldenor.android.core.utils.getColor
import com.raldenor.android.core.utils.runOnUiThread
import com.raldenor.android.core.utils.showIf
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BuyPremiumFragment : BaseFragment() {

    override val layoutResId: Int get() = R.layout.fragment_buy_premium

    /**
     * Product IDs sent in the SKU query and used to pick each button's SkuDetails out of the
     * result, so the lookups in querySkuDetails depend on each ID appearing in the returned list.
     */
    val LITE_TARIFF_ID = "lite"
    val STANDARD_TARIFF_ID = "standard"
    val BIG_TARIFF_ID = "big"
    private val viewModel: BuyPremiumViewModel by sharedViewModel()
    /**
     * Non-null only between onCreateView and onDestroyView; methods that touch views read it once
     * and return early when it is null.
     */
    private var _binding: FragmentBuyPremiumBinding? = null
    private var purchasesUpdatedListener: PurchasesUpdatedListener? = null
    /**
     * Created in onStart and nulled in onStop, so every billing call goes through a safe call and
     * does nothing while the fragment is stopped.
     */
    private var billingClient: BillingClient? = null
    /**
     * Null until the SKU query succeeds, and the buy button ignores presses until then.
     */
    private var selectedTariff: Tariff? = null

    /**
     * Handles the results of launchBillingFlow. On OK, each purchase is consumed so the same
     * one-time product can be bought again, and a purchase is reported to the view model only
     * after its consume succeeds. A user cancel is ignored, and any other code shows a generic
     * error.
     */
    private fun createPurchasesUpdatedListener(): PurchasesUpdatedListener {
        return PurchasesUpdatedListener { billingResult, purchases ->
            "PurchasesUpdatedListener = $billingResult, purchases = $purchases"

            if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
                purchases.forEach { purchase ->
                    val consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken).build()
                    // Runs when consumption finishes and receives the purchase token that was
                    // passed in ConsumeParams.
                    val consumeResponseListener = ConsumeResponseListener { consumeBillingResult, purchaseToken ->
                        if (consumeBillingResult.responseCode == BillingResponseCode.OK) {
                            // startTransaction opened the transaction before the billing flow
                            // began, so its ID and product ID come from the view model's current
                            // value rather than from the purchase.
                            val transactionId = viewModel.currentTransaction.unwrap?.transactionId
                            val productId = viewModel.currentTransaction.unwrap?.productId

                            "CURRENT transactionId = $transactionId"

                            // Checks that the purchase includes the product the transaction was
                            // opened for; if it does not, or no transaction is current,
                            // endTransaction is not called and no message appears.
                            val skuFromPurchase = purchase.skus.firstOrNull { sku ->
                                sku == productId
                            }

                            if (transactionId != null && skuFromPurchase != null) {
                                viewModel.endTransaction(
                                    BritenoPurchase(
                                        id = transactionId,
                                        sku = skuFromPurchase,
                                        purchaseToken = purchaseToken,
                                    )
                                )
                            }
                        } else {
                            runOnUiThread {
                                Toast.makeText(
                                    requireContext(),
                                    R.string.default_error_message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }

                    billingClient?.consumeAsync(consumeParams, consumeResponseListener)
                }
            } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
                // Cancelled by the user, nothing to report
            } else {
                // context?.let skips the toast when the fragment is no longer attached.
                runOnUiThread {
                    context?.let {
                        Toast.makeText(
                            it,
                            R.string.default_error_message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Must run before connectBilling because the listener is bound into the client when it is
     * built.
     */
    private fun initPurchases() {
        purchasesUpdatedListener = createPurchasesUpdatedListener()

        billingClient = BillingClient.newBuilder(requireActivity())
            .setListener(purchasesUpdatedListener!!)
            .enablePendingPurchases()
            .build()

        connectBilling()
    }

    /**
     * Reads the binding once, captures it in the callbacks below, and asks for details of the
     * three in-app products.
     */
    private fun querySkuDetails() {
        val binding = _binding ?: return

        val skuDetailsParams =
            SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(
                    listOf(LITE_TARIFF_ID, STANDARD_TARIFF_ID, BIG_TARIFF_ID)
                )

        billingClient?.querySkuDetailsAsync(skuDetailsParams.build())
        { billingResult, skuDetailsList ->
            "billingResult = $billingResult, skuDetailsList = $skuDetailsList"

            // UI work from the query callback is posted through runOnUiThread.
            runOnUiThread {

                if (skuDetailsList != null && skuDetailsList.isNotEmpty()) {

                    // Preselects the lite tariff so the summary fields and the buy button have a
                    // value as soon as details arrive; first throws NoSuchElementException when no
                    // element matches, so this requires the lite product to be in the list.
                    skuDetailsList.first { it.sku == LITE_TARIFF_ID }
                        .let { skuDetail -> setSelectedTariff(skuDetail, binding.tariffOneButton) }

                    // Each click listener looks up its SKU in the same list captured from this
                    // query response.
                    binding.tariffOneButton.setOnClickListener {
                        skuDetailsList.first { it.sku == LITE_TARIFF_ID }
                            .let { skuDetail ->
                                setSelectedTariff(
                                    skuDetail,
                                    button = binding.tariffOneButton
                                )
                            }
                    }

                    binding.tariffTwoButton.setOnClickListener {
                        skuDetailsList.first { it.sku == STANDARD_TARIFF_ID }
                            .let { skuDetail ->
                                setSelectedTariff(
                                    skuDetail,
                                    button = binding.tariffTwoButton
                                )
                            }
                    }

                    binding.tariffThreeButton.setOnClickListener {
                        skuDetailsList.first { it.sku == BIG_TARIFF_ID }
                            .let { skuDetail ->
                                setSelectedTariff(
                                    skuDetail,
                                    button = binding.tariffThreeButton
                                )
                            }
                    }

                } else {
                    // A null or empty list only shows the generic error, leaving selectedTariff
                    // null and the tariff buttons unwired.
                    Toast.makeText(
                        requireContext(),
                        R.string.default_error_message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Stores the chosen product as selectedTariff, restyles the three buttons, and fills the name,
     * price and description views.
     */
    fun setSelectedTariff(
        skuDetail: SkuDetails,
        button: MaterialButton,
    ) {
        val binding = _binding ?: return

        // Drops everything from the first space onward, so a title of "Lite pack (App)" becomes
        // "Lite".
        val name = skuDetail.title.replace(" .*".toRegex(), "")
        val price = skuDetail.price
        val currencyCode = skuDetail.priceCurrencyCode
        // Joins the product description and two string resources with single spaces.
        val description =
            "${skuDetail.description} " +
                    "${getString(R.string.min)} " +
                    "${getString(R.string.modalBuy_packText)}"

        selectedTariff = Tariff(skuDetail, name, price, currencyCode, description)

        // All three buttons are reset to the unselected tint and white text first; styling the
        // passed button last is what lets its highlight survive the reset.
        binding.tariffOneButton.backgroundTintList =
            ColorStateList.valueOf(getColor(R.color.blackTransparent10))
        binding.tariffOneButton.setTextColor(getColor(R.color.white))

        binding.tariffTwoButton.backgroundTintList =
            ColorStateList.valueOf(getColor(R.color.blackTransparent10))
        binding.tariffTwoButton.setTextColor(getColor(R.color.white))

        binding.tariffThreeButton.backgroundTintList =
            ColorStateList.valueOf(getColor(R.color.blackTransparent10))
        binding.tariffThreeButton.setTextColor(getColor(R.color.white))

        // The selected button gets a white tint with text in the premium color.
        button.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.white)
        button.setTextColor(getColor(R.color.premium))

        selectedTariff?.let {
            binding.tariffName.text = it.name
            binding.tariffPrice.text = it.price
            binding.tariffDescription.text = it.description
        }
    }

    /**
     * Called only from the currentTransaction success callback, so a transaction already exists
     * when the purchase sheet opens; the outcome arrives in the purchases listener, not here.
     */
    private fun startPurchase(skuDetails: SkuDetails) {
        val billingFlowParams =
            BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()

        billingClient?.launchBillingFlow(
            requireActivity(),
            billingFlowParams
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentBuyPremiumBinding.inflate(inflater, container, false)

        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Paired with onStop, which sets it back to true, so the flag stays false only from
        // onResume until onStop.
        appActivity().setNeedDisconnectInOnPause(false)
    }

    override fun onStart() {
        super.onStart()
        // A fresh client is built on every start, which re-runs the SKU query and resets the
        // selection to lite.
        initPurchases()
    }

    override fun onStop() {
        // Ends the connection before dropping the reference; once billingClient is null, a pending
        // reconnect in connectBilling does nothing.
        billingClient?.endConnection()
        billingClient = null

        purchasesUpdatedListener = null
        appActivity().setNeedDisconnectInOnPause(true)

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = _binding ?: return

        analyticsManager.sendEvent(AnalyticsEvent.payment_screen)

        binding.helpPremiumButton.setOnClickListener {
            appRouter.replaceScreen(AppScreen.BuyPremiumDescriptionScreen)
        }

        // Does not buy directly: the success of startTransaction, observed below, launches the
        // billing flow.
        binding.buyPremiumButton.setOnClickListener {
            selectedTariff?.run {
                viewModel.startTransaction(skuDetails)
            }
        }

        viewModel.run {

            // While either request is in progress, the loader is shown and the content is hidden.
            currentTransaction.observe(
                viewLifecycleOwner,
                doOnProgress = {
                    binding.loading.showIf(it)
                    binding.contentLayout.showIf(!it)
                },
                doOnSuccess = {
                    "CURRENT transactionId = ${it.transactionId}"
                    startPurchase(it.skuDetails)
                },
                doOnFailure = {
                    Toast.makeText(
                        requireContext(),
                        R.string.default_error_message,
                        Toast.LENGTH_LONG
                    ).show()
                })

            // Completion follows a consumed and matched purchase, and the app is reset to a new
            // root screen for Role.MAN.
            endTransaction.observe(
                viewLifecycleOwner,
                doOnProgress = {
                    binding.loading.showIf(it)
                    binding.contentLayout.showIf(!it)
                },
                doOnComplete = {
                    Toast.makeText(
                        requireContext(),
                        R.string.messagePopup_purchase_successful_title,
                        Toast.LENGTH_LONG
                    ).show()
                    appRouter.newRootScreen(AppScreen.ApplicationScreen(Role.MAN))
                },
                doOnFailure = {
                    Toast.makeText(
                        requireContext(),
                        R.string.default_error_message,
                        Toast.LENGTH_LONG
                    ).show()
                })
        }
    }

    /**
     * Starts an asynchronous connection; only a successful setup leads to querySkuDetails, and
     * other setup codes are dropped without a message.
     */
    private fun connectBilling() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                "billingResult = ${billingResult.debugMessage} = ${billingResult.responseCode}"
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    querySkuDetails()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Reconnects on the same client; after onStop the client is null and the safe call
                // ends the retries.
                connectBilling()
            }
        })
    }

    companion object {

        fun create() = BuyPremiumFragment()
    }
}
