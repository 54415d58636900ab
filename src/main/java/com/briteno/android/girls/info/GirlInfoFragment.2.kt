package com.briteno.android.girls.info

/**
 * Keys shared by the info screen and the list: the list listens on GIRL_INFO_RESULT_KEY and reads
 * IS_COMPLAINT_KEY from the bundle.
 */
const val IS_COMPLAINT_KEY = "IS_COMPLAINT_KEY"
const val GIRL_INFO_RESULT_KEY = "GIRL_INFO_RESULT_KEY"
