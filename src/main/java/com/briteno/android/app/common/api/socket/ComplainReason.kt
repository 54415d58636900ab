/*
 * Fixed set of complaint reasons. Renaming a constant changes its name() string.
 */
package com.briteno.android.app.common.api.socket

enum class ComplainReason {
    spam,
    nudity,
    pedo,
    gift_fraud,
    bad_connect,
    not_here,
    cheating,
    other,
    block,
}
