package com.briteno.android.app.analytics

/**
 * параметр state для евента tap_on_pack
 */

enum class AnalyticsParamStateTapOnPack {
    /**
     * State value for tap_on_pack, sent by name.
     */
    error_pay,
    not_confirmed,
}
