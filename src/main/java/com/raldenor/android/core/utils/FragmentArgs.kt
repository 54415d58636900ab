package com.raldenor.android.core.utils

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Sets the pairs as the fragment's arguments, replacing any earlier ones, and returns the fragment,
 * e.g. `MyFragment().withArgs(KEY to value)`.
 */
fun <F : Fragment> F.withArgs(vararg args: Pair<String, Any?>): F {
    // bundleOf throws IllegalArgumentException for a value type a Bundle cannot hold.
    arguments = bundleOf(*args)
    return this
}

/**
 * A fragment argument read on first access, under key or else under the property name. A missing
 * or null value gives defaultValue; a value of another type, or null for a non-null T, throws
 * ClassCastException.
 */
inline fun <reified T> Fragment.args(
    key: String? = null,
    defaultValue: T? = null
): BundleExtractorDelegate<Fragment, T> = BundleExtractorDelegate { thisRef, property ->
    val realKey = key ?: property.name
    val result = thisRef.arguments?.get(realKey) ?: defaultValue
    if (result !is T) {
        throw ClassCastException("Property for $realKey has different class type")
    }
    result
}

/**
 * A property that is read once with initializer and then kept; setting it replaces the kept value
 * (the arguments are not changed).
 */
class BundleExtractorDelegate<R, T>(
    private val initializer: (R, KProperty<*>) -> T?
) : ReadWriteProperty<R, T> {

    /**
     * Marks a value not yet read, so a null result is kept and initializer never runs twice.
     */
    private object Empty

    private var value: Any? = Empty

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        // Once set, the value is kept for the life of this delegate, even if the arguments change
        // later.
        if (value === Empty) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        this.value = value
    }
}
