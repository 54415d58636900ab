/*
 * Compile-time constants: two shared-preferences file names and a release type string.
 */
package com.briteno.android.app

const val SHARED_PREFS_NAME = "sharedprefs"

const val DEBUG_SHARED_PREFS_NAME = "debug.sharedprefs"

const val RELEASE_TYPE = "release"
