/*
 * Defines male and female as the only two gender constants.
 */
package com.briteno.android.app.analytics

enum class AnalyticsParamGender {
    male,
    female
}
