/*
 * Four tab constants: search, catalog, messenger and personal_account.
 */
package com.briteno.android.app.analytics

enum class AnalyticsParamStateTabBar {
    search,
    catalog,
    messenger,
    personal_account
}
