package com.raldenor.android.core.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import kotlin.math.roundToInt

/**
 * Dp to pixels by the screen density, rounded, e.g. 16 gives 32 on a 2.0-density screen. It needs
 * no context, so it works in property initialisers.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * Without the JvmName, this and Int.dpToPx() would both compile to dpToPx(int).
 */
@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()

/**
 * Pixels to dp by the screen density, rounded, e.g. 720 gives 360 on a 2.0-density screen.
 */
fun Int.pxToDp(): Int = (this / Resources.getSystem().displayMetrics.density).roundToInt()

fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableRes)

/**
 * Renamed because Context.getDrawableCompat compiles to the same getDrawableCompat(Context, int).
 */
@JvmName("getDrawableCompatOf")
fun getDrawableCompat(context: Context, @DrawableRes drawableRes: Int): Drawable? =
    context.getDrawableCompat(drawableRes)

/**
 * Needs the fragment to be attached.
 */
fun Fragment.getColor(@ColorRes colorRes: Int): Int = requireContext().getColorCompat(colorRes)

/**
 * Renamed because Fragment.getColor compiles to the same getColor(Fragment, int).
 */
@JvmName("getColorOf")
fun getColor(fragment: Fragment, @ColorRes colorRes: Int): Int = fragment.getColor(colorRes)

fun View.getColor(@ColorRes colorRes: Int): Int = context.getColorCompat(colorRes)

/**
 * Needs the fragment to be attached.
 */
fun Fragment.getDrawable(@DrawableRes drawableRes: Int): Drawable? =
    requireContext().getDrawableCompat(drawableRes)

/**
 * Renamed because Fragment.getDrawable compiles to the same getDrawable(Fragment, int).
 */
@JvmName("getDrawableOf")
fun getDrawable(fragment: Fragment, @DrawableRes drawableRes: Int): Drawable? =
    fragment.getDrawable(drawableRes)

/**
 * Sets the left compound drawable at its own size, keeping the other three; null removes it.
 */
fun TextView.setDrawableLeft(left: Drawable?) {
    val drawables = compoundDrawables
    // compoundDrawables is left, top, right, bottom. The kept drawables get their intrinsic bounds
    // again, so custom bounds they had are lost.
    setCompoundDrawablesWithIntrinsicBounds(left, drawables[1], drawables[2], drawables[3])
}

/**
 * Renamed because TextView.setDrawableLeft compiles to the same signature.
 */
@JvmName("setDrawableLeftOf")
fun setDrawableLeft(textView: TextView, left: Drawable?) {
    textView.setDrawableLeft(left)
}

/**
 * Sets the right compound drawable at its own size, keeping the other three; null removes it.
 */
fun TextView.setDrawableRight(right: Drawable?) {
    val drawables = compoundDrawables
    // Indices 0, 1 and 3 keep left, top and bottom.
    setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], right, drawables[3])
}
