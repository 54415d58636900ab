/*
 * Six place constants, from personal_account through g_form, with no others.
 */
package com.briteno.android.app.analytics

enum class AnalyticsParamPlace {
    personal_account,
    free_time_ended,
    profile,
    messenger,
    roulette,
    g_form
}
