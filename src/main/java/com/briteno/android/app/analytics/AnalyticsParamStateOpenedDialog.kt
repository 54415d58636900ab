/*
 * Two states, one marking a new dialog and one an old dialog.
 */
package com.briteno.android.app.analytics

enum class AnalyticsParamStateOpenedDialog {
    new_dialod,
    old_dialog
}
