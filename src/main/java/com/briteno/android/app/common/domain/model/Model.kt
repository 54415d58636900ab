/*
 * Base class whose equality and hash rest on a string id, a fresh random UUID unless one is passed
 * in.
 */
package com.briteno.android.app.common.domain.model

import java.util.UUID

open class Model(val id: String = UUID.randomUUID().toString()) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Objects of different runtime classes are unequal even when their ids match.
        if (javaClass != other?.javaClass) return false
        if (other !is Model) return true
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
