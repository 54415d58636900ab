package com.briteno.android.app

/**
 * An optional callback that takes and returns nothing (BaseActivity.tryShowBadConnectionDialog).
 */
typealias NoArgCallback = (() -> Unit)?
