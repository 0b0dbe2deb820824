package com.galtator.app.domain.legaltools

import java.math.BigDecimal
import java.util.Locale

/** شاخص اعشاری به شکل فارسی کوتاه: ۱۴۳٫۶۵ → «۱۴۳٫۶۵». */
fun BigDecimal.indexLabel(): String =
    stripTrailingZeros().toPlainString().replace('.', '\u066b').toPersianDigits()

/**
 * Formats to three decimals with a US separator, then trims zeros and a bare dot, so 100.000
 * becomes 100.
 */
fun Double.indexLabel(): String =
    String.format(Locale.US, "%.3f", this)
        .trimEnd('0').trimEnd('.')
        .replace('.', '\u066b')
        .toPersianDigits()
