package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep

/**
 * Kind of a video-chat session as the server sends it in `state`.
 */
@Keep
enum class StateEnum {
    random,
    `private`
}
