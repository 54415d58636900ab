package com.raldenor.android.core.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * INVISIBLE keeps the view's space in the layout, while GONE gives it up.
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Visible when condition holds, else gone.
 */
fun View.showIf(condition: Boolean) {
    if (condition) show() else gone()
}

/**
 * Hides the soft keyboard shown for this view's window.
 */
fun View.hideKeyboard() {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    // Uses this view's window token, so the view must be attached to a window.
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Hides the soft keyboard of the focused view, or of the window when nothing has focus.
 */
fun Activity.hideKeyboard() {
    (currentFocus ?: window.decorView).hideKeyboard()
}

fun Fragment.hideKeyboard(view: View) {
    view.hideKeyboard()
}

/**
 * Focuses this view and shows the soft keyboard for it.
 */
fun View.showKeyboard() {
    // Focus comes first, because the input method shows only for the focused view.
    requestFocus()
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    // SHOW_IMPLICIT marks the request as not made directly by the user, so the input method may
    // ignore it.
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
