/*
 * Kotlin extensions for watching EditText input, capitalizing text and formatting numbers and
 * plurals. The JvmName annotation makes them visible from Java as TextUtilsKt.
 */
@file:JvmName("TextUtilsKt")

package com.raldenor.android.core.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.fragment.app.Fragment

import com.briteno.android.R

import java.text.NumberFormat
import java.util.Locale

/**
 * Returns the watcher so the caller can remove it later.
 */
inline fun EditText.afterTextChanged(crossinline callback: (String) -> Unit): TextWatcher {
    val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(text: Editable) {
            super.afterTextChanged(text)
            callback(text.toString())
        }
    }
    addTextChangedListener(textWatcher)
    return textWatcher
}

/**
 * Only a leading lowercase char is changed, so "hello" becomes "Hello". The result is a plain
 * String and drops any spans.
 */
fun CharSequence.capitalize(): CharSequence {
    return if (isNotEmpty() && this[0].isLowerCase()) {
        "${subSequence(0, 1).toString().uppercase()}${
            subSequence(
                1,
                length
            )
        }"
    } else {
        this
    }
}

fun Context.getFormattedNumber(value: Int): String {
    return "${NumberFormat.getNumberInstance(Locale.getDefault()).format(value)}"
}

/**
 * count both selects the plural form and fills the format argument.
 */
fun Context.getPlural(pluralRes: Int, count: Int): String =
    resources.getQuantityString(pluralRes, count, count)


fun Fragment.getFormattedNumber(value: Int): String {
    return getString(R.string.formatted_number, value)
}
