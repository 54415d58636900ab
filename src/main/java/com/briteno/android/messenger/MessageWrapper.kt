/*
 * Pairs a nullable message with its kind and a collapsed flag.
 */
package com.briteno.android.messenger

import com.briteno.android.app.common.domain.model.Message

data class MessageWrapper(val message: Message?, val type: MessageTypeEnum, val isCollapsed: Boolean)
