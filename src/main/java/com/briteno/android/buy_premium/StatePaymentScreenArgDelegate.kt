/*
 * Property delegate that reads an AnalyticsParamStatePaymentScreen from fragment arguments.
 */
package com.briteno.android.buy_premium

import androidx.fragment.app.Fragment
import com.briteno.android.app.analytics.AnalyticsParamStatePaymentScreen
import kotlin.reflect.KProperty

class StatePaymentScreenArgDelegate(
    private val key: String?,
    private val defaultValue: Any?
) : (Fragment, KProperty<*>) -> Any {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Any {
        // A null key falls back to the property's name.
        val key = key ?: property.name
        // A missing argument or a null arguments bundle yields defaultValue; a value of another
        // type, or null with a null default, throws ClassCastException.
        val value = thisRef.arguments?.get(key) ?: defaultValue
        return value as? AnalyticsParamStatePaymentScreen
            ?: throw ClassCastException("Property for $key has different class type")
    }
}
