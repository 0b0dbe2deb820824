/*
 * Builds a three-item compliance summary for a lawyer profile: license renewal, tax return and
 * support fund. create works out the current quarter and two period keys from today's Jalali date,
 * and resolves the stored issuer once. It asks the caller's isCompleted callback whether each kind
 * is done for its period. Each private builder then picks the status text, tone and needsAttention
 * flag from those inputs, and digits shown to the user pass through toPersianDigits.
 */
package com.galtator.app.notifications

import com.galtator.app.data.profile.LawyerLicenseIssuer
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.domain.reminder.JalaliDateConverter.JalaliDate

object ProfessionalComplianceSummaryFactory {
    fun create(
        profile: LawyerProfile,
        today: JalaliDate,
        isCompleted: (ComplianceKind, String) -> Boolean,
    ): ProfessionalComplianceSummary {
        // Integer division maps months 1..12 onto quarters 1..4; for example, month 7 gives (6 /
        // 3) + 1 = 3 and month 12 gives (11 / 3) + 1 = 4.
        val quarter = ((today.month - 1) / 3) + 1
        val yearlyPeriod = today.year.toString()
        // For year 1403 in month 5 this is "1403-Q2". License and tax both use the bare year key
        // and are told apart only by their ComplianceKind.
        val quarterlyPeriod = "${today.year}-Q$quarter"
        // The builders take the issuer as nullable, and a null issuer changes the outcome of both
        // the license item and the support fund item.
        val issuer = LawyerLicenseIssuer.fromStored(profile.issuer)
        return ProfessionalComplianceSummary(
            jalaliYear = today.year,
            currentQuarter = quarter,
            items = listOf(
                licenseItem(profile, issuer, today, isCompleted(ComplianceKind.LICENSE_RENEWAL, yearlyPeriod)),
                taxItem(today.year, isCompleted(ComplianceKind.TAX_RETURN, yearlyPeriod)),
                supportFundItem(issuer, today.year, quarter, isCompleted(ComplianceKind.SUPPORT_FUND, quarterlyPeriod)),
            ),
        )
    }

    /**
     * The tax item ignores the issuer; only the yearly completion flag switches the status, the
     * Positive or Attention tone and needsAttention.
     */
    private fun taxItem(year: Int, completed: Boolean) = ComplianceSummaryItem(
        kind = ComplianceKind.TAX_RETURN,
        title = ComplianceKind.TAX_RETURN.title,
        status = if (completed) "اظهارنامه امسال انجام شد" else "اظهارنامه امسال در انتظار است",
        detail = "دوره سال ${year.toString().toPersianDigits()}",
        tone = if (completed) ComplianceSummaryTone.Positive else ComplianceSummaryTone.Attention,
        needsAttention = !completed,
    )

    private fun supportFundItem(
        issuer: LawyerLicenseIssuer?,
        year: Int,
        quarter: Int,
        completed: Boolean,
    ): ComplianceSummaryItem {
        // Every issuer other than BarAssociation, null included, returns here, and the completed
        // flag is ignored on this path.
        if (issuer != LawyerLicenseIssuer.BarAssociation) {
            return ComplianceSummaryItem(
                kind = ComplianceKind.SUPPORT_FUND,
                title = ComplianceKind.SUPPORT_FUND.title,
                status = when (issuer) {
                    LawyerLicenseIssuer.JudiciaryCenter -> "مشمول این تعهد نیست"
                    else -> "مرجع پروانه مشخص نیست"
                },
                detail = when (issuer) {
                    LawyerLicenseIssuer.JudiciaryCenter ->
                        "حق بیمه صندوق حمایت فقط برای اعضای کانون وکلا نمایش داده می‌شود."
                    else -> "پس از تعیین مرجع پروانه، وضعیت این بخش مشخص می‌شود."
                },
                tone = when (issuer) {
                    LawyerLicenseIssuer.JudiciaryCenter -> ComplianceSummaryTone.Neutral
                    else -> ComplianceSummaryTone.Attention
                },
                needsAttention = issuer == null,
                applicable = issuer != null,
            )
        }
        // Only BarAssociation members reach this point, and the quarterly flag decides the
        // outcome; the detail names the quarter and year, such as the second quarter of 1403.
        return ComplianceSummaryItem(
            kind = ComplianceKind.SUPPORT_FUND,
            title = ComplianceKind.SUPPORT_FUND.title,
            status = if (completed) "حق بیمه فصل جاری انجام شد" else "حق بیمه فصل جاری در انتظار است",
            detail = "${quarter.toQuarterTitle()} سال ${year.toString().toPersianDigits()}",
            tone = if (completed) ComplianceSummaryTone.Positive else ComplianceSummaryTone.Attention,
            needsAttention = !completed,
        )
    }

    private fun licenseItem(
        profile: LawyerProfile,
        issuer: LawyerLicenseIssuer?,
        today: JalaliDate,
        completed: Boolean,
    ): ComplianceSummaryItem {
        // Any exception from parse becomes null, so an unreadable expiry date falls into the same
        // branch as a missing one.
        val expiry = runCatching { JalaliDateConverter.parse(profile.licenseExpiryDate) }.getOrNull()
        // Branch order matters: an unknown issuer, a missing expiry date or a past expiry date is
        // reported before the completed flag is consulted, so the flag can never hide them.
        return when {
            issuer == null -> ComplianceSummaryItem(
                kind = ComplianceKind.LICENSE_RENEWAL,
                title = ComplianceKind.LICENSE_RENEWAL.title,
                status = "مرجع پروانه مشخص نیست",
                detail = "برای محاسبه وضعیت، کانون وکلا یا مرکز وکلا را در پروفایل انتخاب کنید.",
                tone = ComplianceSummaryTone.Attention,
                needsAttention = true,
            )
            expiry == null -> ComplianceSummaryItem(
                kind = ComplianceKind.LICENSE_RENEWAL,
                title = ComplianceKind.LICENSE_RENEWAL.title,
                status = "تاریخ اعتبار ثبت نشده",
                detail = "تاریخ انقضای پروانه را در پروفایل تکمیل کنید.",
                tone = ComplianceSummaryTone.Attention,
                needsAttention = true,
            )
            // The comparison is strict, so a license that expires today is not yet treated as
            // expired.
            expiry.isBefore(today) -> ComplianceSummaryItem(
                kind = ComplianceKind.LICENSE_RENEWAL,
                title = ComplianceKind.LICENSE_RENEWAL.title,
                status = "پروانه منقضی شده",
                detail = "تاریخ ثبت‌شده: ${JalaliDateConverter.format(expiry).toPersianDigits()}",
                tone = ComplianceSummaryTone.Attention,
                needsAttention = true,
            )
            // A completed renewal counts only while the stored expiry is still in the current
            // year. For example, expiry 1403/12/29 with today 1403/05/01 and completed gives
            // Positive; an expiry in 1404 skips to the else branch and is shown as valid whatever
            // the flag says.
            completed && expiry.year == today.year -> ComplianceSummaryItem(
                kind = ComplianceKind.LICENSE_RENEWAL,
                title = ComplianceKind.LICENSE_RENEWAL.title,
                status = "تمدید امسال انجام شد",
                detail = "برای دقیق‌ماندن پروفایل، تاریخ اعتبار جدید را نیز ثبت کنید.",
                tone = ComplianceSummaryTone.Positive,
                needsAttention = false,
            )
            else -> ComplianceSummaryItem(
                kind = ComplianceKind.LICENSE_RENEWAL,
                title = ComplianceKind.LICENSE_RENEWAL.title,
                status = "پروانه معتبر",
                detail = if (expiry.year == today.year) {
                    "معتبر تا ${JalaliDateConverter.format(expiry).toPersianDigits()}؛ تمدید سال جاری در انتظار است."
                } else {
                    "معتبر تا ${JalaliDateConverter.format(expiry).toPersianDigits()}"
                },
                tone = if (expiry.year == today.year) ComplianceSummaryTone.Attention else ComplianceSummaryTone.Positive,
                needsAttention = expiry.year == today.year,
            )
        }
    }

    /**
     * Any value other than 1, 2 or 3 gets the fourth-quarter title, including values outside 1..4.
     */
    private fun Int.toQuarterTitle(): String = when (this) {
        1 -> "سه‌ماهه اول"
        2 -> "سه‌ماهه دوم"
        3 -> "سه‌ماهه سوم"
        else -> "سه‌ماهه چهارم"
    }

    /**
     * Compares year first, then month, then day; for example, 1403/02/30 is before 1403/03/01
     * because its month is smaller.
     */
    private fun JalaliDate.isBefore(other: JalaliDate): Boolean = year < other.year ||
        (year == other.year && month < other.month) ||
        (year == other.year && month == other.month && day < other.day)

    /**
     * Each ASCII digit is replaced by indexing the Persian digit string with its offset from '0',
     * so "1403" becomes ۱۴۰۳, while separators and other characters are kept.
     */
    private fun String.toPersianDigits(): String = map { character ->
        when (character) {
            in '0'..'9' -> "۰۱۲۳۴۵۶۷۸۹"[character - '0']
            else -> character
        }
    }.joinToString(separator = "")
}
