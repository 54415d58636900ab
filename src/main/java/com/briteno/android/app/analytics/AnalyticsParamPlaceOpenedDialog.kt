/*
 * Only two places are defined here: messenger and profile.
 */
package com.briteno.android.app.analytics

enum class AnalyticsParamPlaceOpenedDialog {
    messenger,
    profile
}
