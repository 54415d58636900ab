/*
 * Sealed AppError subtype forwarding its message; subclasses must share its package and module.
 */
package com.briteno.android.app.common.domain.error

import errors.AppError

sealed class LocalError(message: String) : AppError(message) {
}
