/*
 * Holds the text, optional style and icon resource values, and the click callback for one dialog
 * option.
 */
package com.briteno.android.conversation.presentation.dialog

import callback.NoArgCallback

data class SwitchDialogData(
    val text: String,
    val textColorResId: Int? = null,
    val textSizeSp: Int? = null,
    val textFont: Int? = null,
    val icon: Int? = null,
    val onClickListener: NoArgCallback
)
