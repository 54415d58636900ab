package com.briteno.android.app.common.data

/**
 * Stored key strings are the on-disk names of saved values, so renaming one orphans whatever
 * earlier installs already wrote under it.
 */
private const val SP_AUTH_TOKEN_KEY = "AUTH_TOKEN"
const val SP_ORTC_TOKEN_KEY = "ORTC_TOKEN_KEY"
const val SP_USER_KEY = "SP_USER_KEY"
const val SP_LANG_KEY = "SP_LANG_KEY"
const val SP_PASSWORD_KEY = "SP_PASSWORD_KEY"
const val SP_IS_ANALYTICS_TERMS_AGREE = "SP_IS_ANALYTICS_TERMS_AGREE"
const val SP_IS_ANALYTICS_AUTH_TOKEN_SENT = "SP_IS_ANALYTICS_AUTH_TOKEN_SENT"
const val SP_USER_CONTENT_WARNING_DIALOG_SHOWED = "SP_USER_CONTENT_WARNING_DIALOG_SHOWED"
const val SP_NUDITY_WARNING_DIALOG_SHOWED = "SP_NUDITY_WARNING_DIALOG_SHOWED"
const val SP_NUDITY_IMAGES_DIALOG_SHOWED = "SP_NUDITY_IMAGES_DIALOG_SHOWED"
/**
 * The misspelling is part of the stored key; correcting it would make saved flags read as unset.
 */
const val SP_IS_SHOWED_ARLTERNATIVE_DIALOG = "SP_IS_SHOWED_ARLTERNATIVE_DIALOG"
const val SP_BARRIER_FOR_SHOW_RATE_APP_DIALOG = "SP_BARRIER_FOR_SHOW_RATE_APP_DIALOG"
const val SP_RUN_COUNTER = "SP_RUN_COUNTER"
const val SP_BILLING_EXTEND = "SP_BILLING_EXTEND"
const val SP_PUSH_PERMISSION_SHOWED = "SP_PUSH_PERMISSION_SHOWED"
const val SP_IS_ENABLED_VIBRATION = "SP_IS_ENABLED_VIBRATION"
const val SP_LEFT_SWIPE = "SP_LEFT_SWIPE"
const val SP_RIGHT_SWIPE = "SP_RIGHT_SWIPE"

const val SP_IS_CAUGHT_PAY_ERROR = "SP_IS_CAUGHT_PAY_ERROR"
/**
 * This key lacks the SP_ prefix used by most others; it must stay exactly as written to keep
 * reading existing data.
 */
const val SP_MEMO_LAST_TIME_KEY = "MEMO_LAST_TIME"
const val SP_IS_ALT_ENABLED = "SP_IS_ALT_ENABLED"
/**
 * Fallback language code used when the system language is not recognised.
 */
private const val DEFAULT_LANGUAGE_IF_SYSTEM_UNKNOWN = "en"
const val SP_IS_GOO_ENTRY_KEY = "SP_IS_GOO_ENTRY"
const val SP_CURRENCY = "SP_CURRENCY"
const val SP_IS_CURRENCY_ENABLED = "SP_IS_CURRENCY_ENABLED"
const val SP_IS_SAFE_VIDEO = "SP_IS_SAFE_VIDEO"
const val SP_IS_RATED = "SP_IS_RATED"
const val SP_LAST_UPDATE_VERSION_CODE = "SP_LAST_UPDATE_VERSION_CODE"
/**
 * Holds a time in epoch milliseconds, matching the Long accessors in PreferencesRepository.
 */
const val SP_LAST_SHOWED_QUOTA_MESSAGES_ALERT_TIME_IN_MILLIS =
    "SP_LAST_SHOWED_QUOTA_MESSAGES_ALERT_TIME_IN_MILLIS"
const val SP_AGREEMENT_ACCEPTED = "SP_AGREEMENT_ACCEPTED"
const val SP_FONT_SCALING = "SP_FONT_SCALING"
const val SP_PURCHASE = "SP_PURCHASE"
const val SP_PURCHASE_HOLD = "SP_PURCHASE_HOLD"
const val SP_QUOTA_MESSAGES = "QUOTA_MESSAGES"
const val SP_RATE_COIN_KEY = "SP_RATE_COIN_KEY"
