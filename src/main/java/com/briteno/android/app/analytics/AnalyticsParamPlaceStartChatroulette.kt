/*
 * Two possible starting places for the chat roulette: main and selfie.
 */
package com.briteno.android.app.analytics

enum class AnalyticsParamPlaceStartChatroulette {
    main,
    selfie
}
