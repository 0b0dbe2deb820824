/*
 * Builds compliance reminder SMS text as five newline-joined lines: a header with a prefix, the
 * kind's title, the due date, a kind-specific question and a hint to confirm in the app. The
 * result is cut to 470 characters.
 */
package com.galtator.app.sms

import com.galtator.app.notifications.ComplianceKind

object ComplianceSmsTextFactory {
    /**
     * take cuts by character count, so an overlong title or date drops the closing confirmation
     * line first.
     */
    private const val MaxLength = 470

    fun create(
        kind: ComplianceKind,
        serious: Boolean,
        jalaliDateFa: String
    ): String {
        // serious changes only this header word. The rest of the text depends on kind.
        val prefix = if (serious) "هشدار نهایی" else "یادآوری"
        val title = kind.title
        val consequence = when (kind) {
            ComplianceKind.LICENSE_RENEWAL ->
                "آیا پروانه‌ی خود را تمدید کرده‌اید؟ اگر نه اقدام کنید؛ پروانه‌ی تمدیدنشده یعنی توقف وکالت."
            ComplianceKind.TAX_RETURN ->
                "آیا اظهارنامه‌ی مالیاتی را ارسال کرده‌اید؟ اگر نه اقدام کنید؛ ارسال پس از مهلت جریمه دارد."
            ComplianceKind.SUPPORT_FUND ->
                "آیا حق بیمه‌ی صندوق حمایت این فصل را پرداخت کرده‌اید؟ اگر نه اقدام کنید."
        }
        return listOf(
            "لگال پلاس — $prefix",
            title,
            "موعد: $jalaliDateFa",
            consequence,
            "اگر انجام شده، در برنامه تأیید کنید تا یادآوری‌های این دوره متوقف شود."
        ).joinToString("\n").take(MaxLength)
    }
}
