package errors

/**
 * Base of the errors the app raises itself (see LocalError).
 */
open class AppError(message: String) : Exception(message)
