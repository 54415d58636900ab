/*
 * Room kinds, with constants written in lowercase snake case.
 */
package com.briteno.android.app.common.api.socket

enum class RoomType {
    info_user,
    online,
    info_girls,
    info_all_girls
}
