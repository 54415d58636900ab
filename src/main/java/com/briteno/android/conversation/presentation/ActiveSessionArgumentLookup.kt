/*
 * Resolves a fragment argument as an ActiveSession for a property delegate. It reads the given
 * key, or the property name when the key is null, and falls back to the default when the argument
 * is absent.
 */
package com.briteno.android.conversation.presentation

import androidx.fragment.app.Fragment
import com.briteno.android.app.common.domain.model.ActiveSession
import kotlin.reflect.KProperty

class ActiveSessionArgumentLookup(
    private val key: String?,
    private val defaultValue: ActiveSession?
) : (Fragment, KProperty<*>) -> ActiveSession? {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): ActiveSession? {
        val propertyKey = key ?: property.name
        val value = thisRef.arguments?.get(propertyKey) ?: defaultValue
        // A stored value of another type throws here. Because of that, the safe cast below only
        // yields null when both the argument and the default are missing.
        if (value != null && value !is ActiveSession) throw ClassCastException("Property for $propertyKey has different class type")

        return value as? ActiveSession
    }
}
