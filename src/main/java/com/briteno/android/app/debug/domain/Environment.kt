/*
 * Pairs an environment's id, which EnvironmentManager persists, with the server Address it points
 * to.
 */
package com.briteno.android.app.debug.domain

data class Environment(
    val id: String,
    val serverAddress: Address
)
