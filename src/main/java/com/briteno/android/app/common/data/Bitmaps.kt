/*
 * Holds an optional original bitmap paired with an optional large bitmap.
 */
package com.briteno.android.app.common.data

import android.graphics.Bitmap

data class Bitmaps(
    val originalBm : Bitmap?,
    val largeBm : Bitmap?
)
