package com.briteno.android.girl

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

// Reads a required Boolean fragment argument, falling back to the default value
class ZoomableArgProperty<T>(
    private val key: String?,
    private val defaultValue: T?
) : (Fragment, KProperty<*>)
-> T {
    /**
     * Null is not accepted. If both the argument and the default are absent, this throws instead
     * of returning null.
     */
    override fun invoke(thisRef: Fragment, property: KProperty<*>): T {
        val realKey = key ?: property.name
        val result = (thisRef.arguments?.get(realKey) ?: defaultValue)
        @Suppress("UNCHECKED_CAST")
        return if (result is Boolean) {
            result as T
        } else {
            throw ClassCastException("Property for $realKey has different class type")
        }
    }
}
