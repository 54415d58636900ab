package com.raldenor.android.core.utils

import android.content.res.Resources

/**
 * Screen width in pixels. It needs no context, so it works in property initialisers.
 */
fun getDisplayWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

/**
 * Screen height in pixels, without the system bars the display metrics leave out.
 */
fun getDisplayHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

/**
 * JvmName keeps the property getter from clashing with getDisplayWidth() on the JVM.
 */
@get:JvmName("displayWidthPx")
val displayWidth: Int
    get() = getDisplayWidth()
