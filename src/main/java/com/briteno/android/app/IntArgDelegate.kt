/*
 * Reads an Int Activity property from intent extras by key or property name. It falls back to
 * defaultValue and rejects other types.
 */
package com.briteno.android.app

import android.app.Activity
import kotlin.reflect.KProperty

class IntArgDelegate(
    private val key: String?,
    private val defaultValue: Any?
) : (Activity, KProperty<*>) -> Any? {

    override fun invoke(thisRef: Activity, property: KProperty<*>): Any? {
        val trueKey = key ?: property.name

        val value = thisRef.intent.extras?.get(trueKey) ?: defaultValue

        // A Long extra of 5 fails here, since a boxed Long is not an Int.
        if (value != null && value !is Int) throw ClassCastException(
            "Property for $trueKey has different class type"
        )

        return value
    }
}
