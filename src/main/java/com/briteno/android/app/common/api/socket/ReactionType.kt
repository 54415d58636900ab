/*
 * Reaction kinds; fire is the only constant, and the semicolon ends the list.
 */
package com.briteno.android.app.common.api.socket

enum class ReactionType {

    fire,

    ;
}
