/*
 * Property delegate that reads a String fragment argument under the given key, or under the
 * property name when the key is null.
 */
package com.briteno.android.buy_premium

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class StringArgDelegate(
    private val key: String?,
    private val defaultValue: Any?
) : (Fragment, KProperty<*>) -> Any {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Any {
        val key = key ?: property.name
        val value = thisRef.arguments?.get(key) ?: defaultValue
        // Any non-String value, including a null default, throws ClassCastException.
        return value as? String
            ?: throw ClassCastException("Property for $key has different class type")
    }
}
