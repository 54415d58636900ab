/*
 * Reads an Int fragment argument for a property delegate. It uses the given key, or the property
 * name when the key is null, and falls back to the default.
 */
package com.briteno.android.conversation.presentation

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class IntArgumentLookup(
    private val key: String?,
    private val defaultValue: Int?
) : (Fragment, KProperty<*>) -> Int? {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): Int? {
        val propertyKey = key ?: property.name
        val value = thisRef.arguments?.get(propertyKey) ?: defaultValue
        // A value of another type throws here instead of failing later at the cast below.
        if (value != null && value !is Int) throw ClassCastException("Property for $propertyKey has different class type")

        return value as Int?
    }
}
