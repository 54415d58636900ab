/*
 * Holds one shared, mutable ban response, null until assigned.
 */
package com.briteno.android.auth.presentation

import com.briteno.android.app.common.api.socket.BanResponse

object BanSupportObject {

    var banResponse: BanResponse? = null
}
