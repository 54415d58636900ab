package com.briteno.android.girl

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

// Reads an optional Int fragment argument, falling back to the default value
class ImageResArgProperty<T>(
    private val key: String?,
    private val defaultValue: T?
) : (Fragment, KProperty<*>)
-> T? {
    /**
     * A null key falls back to the property name. A missing or null value returns the default; any
     * non-Int value throws.
     */
    override fun invoke(thisRef: Fragment, property: KProperty<*>): T? {
        val realKey = key ?: property.name
        val result = (thisRef.arguments?.get(realKey) ?: defaultValue)
        @Suppress("UNCHECKED_CAST")
        return if (result == null || result is Int) {
            result as? T
        } else {
            throw ClassCastException("Property for $realKey has different class type")
        }
    }
}
