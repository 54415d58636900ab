package com.briteno.android.profile

/**
 * 18 years of 365.25 days: 18 × 31,557,600,000 ms.
 */
const val AGE_18_MILLIS = 568036800000L
const val AGE_80_MILLIS = 2524608000000L
private const val DEFAULT_CLIP_VALUE = 2849
private const val MAX_CLIP_VALUE = 10_000
