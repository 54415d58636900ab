package errors

/**
 * Base of the errors that come from a server (see ServerError).
 */
open class AppException(message: String?) : Exception(message)
