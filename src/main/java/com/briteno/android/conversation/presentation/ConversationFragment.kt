package com.briteno.android.conversation.presentation

import android.util.Patterns

/**
 * Accepts an optional leading "+1" or "1-", an optional area code in optional parentheses, then
 * three and four digits with optional hyphens.
 */
private const val phoneRegex = "([+]?1+[-]?)?+([(]?+([0-9]{3})?+[)]?)?+[-]?+[0-9]{3}+[-]?+[0-9]{4}"

// Matches messages that contain links, phone numbers, e-mails or mentions of other services
val ignoredMessageTextPattern =
    ".*(${Patterns.WEB_URL}|$phoneRegex|${Patterns.EMAIL_ADDRESS}|Кумит|куми|лакикраш|coomeet|luckycrush|whatsapp|snapchat|instagram|инста|inst).*".toRegex(
        RegexOption.IGNORE_CASE
    )
