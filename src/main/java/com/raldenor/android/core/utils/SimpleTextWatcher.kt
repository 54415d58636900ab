package com.raldenor.android.core.utils

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that does nothing, so a subclass overrides only what it needs.
 */
open class SimpleTextWatcher : TextWatcher {

    /**
     * Every callback returns Unit, so a subclass has no super call to make.
     */
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(text: Editable) = Unit
}
