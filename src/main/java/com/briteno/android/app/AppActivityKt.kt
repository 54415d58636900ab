/*
 * Extension helpers that let fragments and bottom sheets reach their host activity, plus shared
 * top-level values.
 */
package com.briteno.android.app

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The cast throws ClassCastException if the host is not a BaseActivity.
 */
fun BaseFragment.baseActivity() = requireActivity() as BaseActivity
fun BottomSheetDialogFragment.baseActivity() = requireActivity() as BaseActivity

/**
 * Returns null instead of throwing when the host is not an AppActivity.
 */
fun BaseFragment.appActivity() = if (requireActivity() is AppActivity) requireActivity() as AppActivity else null
fun BottomSheetDialogFragment.appActivity() = if (requireActivity() is AppActivity) requireActivity() as AppActivity else null

/**
 * Matches one Cyrillic letter; Ё and ё are listed apart because they fall outside the А-я range.
 */
val regexCyrillic = Regex("[ЁёА-я]")

val isWithDebugInfo: Boolean = false
