/*
 * Holds a label with optional color, size, font and icon resources, and the callback to run on
 * click.
 */
package com.briteno.android.conversation.presentation

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class SwitchDialogData(
    val text: String,
    @ColorRes val textColorResId: Int? = null,
    val textSizeSp: Int? = null,
    val textFont: Int? = null,
    @DrawableRes val icon: Int? = null,
    val onClickListener: () -> Unit
)
