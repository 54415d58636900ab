package callback

/**
 * A callback that takes no argument and returns nothing, invoked as `callback()`.
 */
typealias NoArgCallback = () -> Unit
