/*
 * Reacts to a purchase-update error for the fragment's picked price. When the stored billing
 * settings enable the error path, it logs show_error. Then, for a wildcard entry or for any
 * currency that appears in the price string, it logs error_enabled, marks the payment error as
 * caught and refreshes payment info.
 */
package com.briteno.android.app.dialog

import com.briteno.android.app.analytics.AnalyticsEvent

private class PurchasesUpdatedErrorAction(
    private val fragment: BuyDialogFragment
) : Function0<Unit> {
    override operator fun invoke() {
        // With no picked price, no settings or errorEnabled false, nothing is logged or changed.
        val price = fragment.pickedPrice ?: return
        val billingExtend = fragment.preferences.getBillingExtend()
        if (billingExtend == null || !billingExtend.errorEnabled) {
            return
        }

        val userCurrency = billingExtend.currency
        val params = mapOf("currency" to billingExtend.currency.toString())
        fragment.analyticsManager.trackEvent(AnalyticsEvent.show_error, params)

        // "*" in the list applies to every currency
        if (userCurrency.any { it == "*" }) {
            fragment.preferences.setIsCaughtGooPayError(true)
            fragment.buyPremiumViewModel.getPaymentsInfo()
        } else {
            // Every matching entry repeats the event, flag and refresh. For example, a price
            // containing two listed currencies triggers all three twice.
            userCurrency.forEach { currency ->
                if (price.contains(currency)) {
                    // при группе error проверка ошибки для юзера из списка
                    val params = mapOf("currency" to billingExtend.currency.toString())
                    fragment.analyticsManager.trackEvent(AnalyticsEvent.error_enabled, params)

                    fragment.preferences.setIsCaughtGooPayError(true)
                    fragment.buyPremiumViewModel.getPaymentsInfo()
                }
            }
        }
    }
}
