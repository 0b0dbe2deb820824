/*
 * Formats a Long with thousands grouping, shows negatives as zero, then swaps the comma and each
 * ASCII digit for replacement characters.
 */
package com.galtator.app.notifications

import java.text.DecimalFormat

internal fun Long.toFaGrouped(): String {
    val source = DecimalFormat("#,###").format(coerceAtLeast(0L)).replace(',', '٬')
    return buildString {
        source.forEach { ch ->
            append(if (ch.code in 48..57) ("۰۱۲۳۴۵۶۷۸۹"[ch.code - 48]) else ch)
        }
    }
}
