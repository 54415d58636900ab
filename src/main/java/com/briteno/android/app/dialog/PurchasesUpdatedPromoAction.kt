/*
 * Promo variant of the purchase-update error handling. When billing settings have promoEnabled
 * set, it logs show_error_promo. Then, for a wildcard or for each currency found in the picked
 * price, it logs promo_enbaled, sets the same caught-error flag as the error path and refreshes
 * payment info.
 */
package com.briteno.android.app.dialog

import com.briteno.android.app.analytics.AnalyticsEvent

private class PurchasesUpdatedPromoAction(
    private val fragment: BuyDialogFragment
) : Function0<Unit> {
    override operator fun invoke() {
        // With no picked price, no settings or the promo flag off, the method returns before any
        // logging.
        val price = fragment.pickedPrice ?: return
        val billingExtend = fragment.preferences.getBillingExtend()
        if (billingExtend == null || !billingExtend.promoEnabled) {
            return
        }

        val userCurrency = billingExtend.currency
        val params = mapOf("currency" to billingExtend.currency.toString())
        fragment.analyticsManager.trackEvent(AnalyticsEvent.show_error_promo, params)

        // "*" in the list applies to every currency
        if (userCurrency.any { it == "*" }) {
            fragment.preferences.setIsCaughtGooPayError(true)
            fragment.buyPremiumViewModel.getPaymentsInfo()
        } else {
            // Substring matching runs per entry. A price containing two listed currencies causes
            // two events and two refreshes.
            userCurrency.forEach { currency ->
                if (price.contains(currency)) {
                    // проверка ошибки для юзера из списка
                    val params = mapOf("currency" to billingExtend.currency.toString())
                    fragment.analyticsManager.trackEvent(AnalyticsEvent.promo_enbaled, params)

                    fragment.preferences.setIsCaughtGooPayError(true)
                    fragment.buyPremiumViewModel.getPaymentsInfo()
                }
            }
        }
    }
}
