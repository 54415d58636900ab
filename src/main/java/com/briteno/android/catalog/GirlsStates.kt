/*
 * Process-wide mutable flags kept in a singleton object, shared across screens.
 */
package com.briteno.android.catalog

object GirlsStates {
    var isWithRefresh: Boolean = false
    var isWithHistoryRefresh: Boolean = false
    var isFavoriteChanged: Boolean = false
}
