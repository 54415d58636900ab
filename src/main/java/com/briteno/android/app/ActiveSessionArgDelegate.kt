/*
 * Reads an ActiveSession for an Activity property from the launching intent's extras. It falls
 * back to a default when the extra is missing and throws when the value has any other type.
 */
package com.briteno.android.app

import android.app.Activity
import com.briteno.android.app.common.domain.model.ActiveSession
import kotlin.reflect.KProperty

class ActiveSessionArgDelegate(
    private val key: String?,
    private val defaultValue: Any?
) : (Activity, KProperty<*>) -> Any? {

    override fun invoke(
        thisRef: Activity,
        property: KProperty<*>
    ): Any? {
        // With a null key, a property named session reads the extra "session".
        val trueKey = key ?: property.name

        // A null extras bundle, a missing key and a stored null all give defaultValue.
        val value = thisRef.intent.extras?.get(trueKey) ?: defaultValue

        if (value != null && value !is ActiveSession) throw ClassCastException(
            "Property for $trueKey has different class type"
        )

        return value
    }
}
