package app.accessibility

import kotlin.reflect.KProperty

/**
 * A named key whose values are merged by the combiner; the enabled flag is false unless a
 * constructor taking a default sets it.
 */
class AccessibilityKey<V>(
    val label: String,
    // By default the current value wins and the new one is only used when there is none.
    private val combiner: (V?, V?) -> V? = { current, new ->
        current ?: new
    }
) {
    private var enabled = false

    constructor(label: String, default: Boolean) : this(label) {
        enabled = default
    }

    // Same as the two-argument form but with a custom combiner; enabled starts as the given
    // default.
    constructor(label: String, default: Boolean, combiner: (V?, V?) -> V?) : this(
        label,
        combiner
    ) {
        enabled = default
    }


    // The casts are unchecked, so a value of the wrong type fails only when the combiner uses it.
    @Suppress("unchecked_cast")
    fun combine(current: Any?, new: Any?): Any? {
        return combiner(current as V, new as V)
    }

    // Stores the value under this key on the receiver.
    fun dispatch(
        receiver: AccessibilityReceiver,
        property: KProperty<*>,
        value: V
    ) {
        receiver.set(this, value)
    }

    fun isEnabled():Boolean{
        return enabled
    }

    override fun toString() = "AccessibilityKey: $label"
}
