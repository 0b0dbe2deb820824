package com.galtator.app.ui.screens.laws

import com.galtator.app.domain.laws.LawSearchNormalizer

/**
 * Keeps Latin, Persian and Arabic-Indic digits only, capped at four.
 */
private fun filterArticleNumberInput(raw: String): String =
    raw.filter { it in '0'..'9' || it in '۰'..'۹' || it in '٠'..'٩' }.take(4)

private fun filterRulingNumberInput(raw: String): String =
    raw.filter { it in '0'..'9' || it in '۰'..'۹' || it in '٠'..'٩' }.take(24)

internal fun Int.toFaDigits(): String =
    toString().map { c ->
        when (c) {
            in '0'..'9' -> "۰۱۲۳۴۵۶۷۸۹"[c - '0']
            else -> c
        }
    }.joinToString("")

/**
 * کلید تاریخ مقایسهٔ صعودی (از قدیمی به جدید)، مثلاً 1400/2/15 → 14000215.
 * در صورت ناخوانا بودن تاریخ، 0.
 */
private fun unityRulingDateKey(dateFa: String): Int {
    val n = LawSearchNormalizer.normalize(dateFa)
    // Needs a four-digit year; month and day are optional, one or two digits, each after at most
    // one non-digit separator.
    val r = Regex("""(\d{4})[^\d]?(\d{1,2})?[^\d]?(\d{1,2})?""")
    val m = r.find(n) ?: return 0
    val c = m.groupValues
    val y = c.getOrNull(1)?.toIntOrNull() ?: return 0
    val mo = c.getOrNull(2)?.toIntOrNull() ?: 0
    val d = c.getOrNull(3)?.toIntOrNull() ?: 0
    return y * 10_000 + mo * 100 + d
}

private fun unityRulingYear(dateFa: String): Int? {
    val k = unityRulingDateKey(dateFa)
    // A key of 0 means the date was unreadable, so it gives null rather than year 0.
    return if (k <= 0) null else k / 10_000
}
