package app.accessibility

/**
 * What AccessibilityKey.dispatch stores a value on.
 */
interface AccessibilityReceiver {
    /**
     * The value's type is tied to the key's T, so a key cannot store a value of another type.
     */
    operator fun <T> set(key: AccessibilityKey<T>, value: T)
}
