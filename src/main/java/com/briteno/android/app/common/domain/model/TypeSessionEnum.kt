/*
 * Lists two session kinds; the constants keep lowercase names, so name() gives opentok or ortc.
 */
package com.briteno.android.app.common.domain.model

enum class TypeSessionEnum {
    opentok, ortc
}
