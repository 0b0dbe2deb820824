/*
 * Holds the result of a legal deadline calculation for a reminder subject, together with display
 * strings derived from it. The data class carries the suggested action date, the lead time, the
 * risk level and the remaining days, plus where the rule and the holiday calendar came from; most
 * of these provenance fields default to empty strings. The companion object builds two kinds of
 * unavailable result: one for subjects with no fixed rule and one for an unusable base date. Both
 * copy their provenance from a DeadlineRuleCatalog, leave the date empty and set daysRemaining to
 * null.
 */
package com.galtator.app.domain.reminder

import com.galtator.app.ui.model.ReminderLeadTime

/**
 * A null daysRemaining means no day count could be worked out, and remainingTitle then shows its
 * information-needed text rather than a count.
 */
data class LegalDeadlineAnalysis(
    val available: Boolean,
    val subjectTitle: String,
    val ruleTitle: String,
    val suggestedActionDate: String,
    val suggestedLeadTime: ReminderLeadTime,
    val risk: DeadlineRiskLevel,
    val daysRemaining: Int?,
    val explanation: String,
    val calculationBasisTitle: String = "",
    val calculationMethodNote: String = "",
    val calendarAdjustmentNote: String,
    val warning: String,
    val professionalCaution: String = "",
    val ruleId: String = "",
    val ruleVersion: String = "",
    val ruleSourceTitle: String = "",
    val catalogVersion: String = "",
    val calendarSourceTitle: String = "",
    val calendarVersion: String = "",
    val backendSyncStatusTitle: String = "",
    val calendarDisclaimer: String = "",
    val manualOverride: Boolean = false,
    val auditTrailHint: String = "",
    val requiresUserChoice: Boolean = false,
    val choicePrompt: String = "",
) {
    /**
     * Puts the risk level's icon before its title, separated by one space.
     */
    val riskTitle: String
        get() = "${risk.icon} ${risk.title}"

    /**
     * Picks a message by the sign of daysRemaining. For example, -3 passes through abs and gives
     * the overdue text with 3, 0 gives the today text, and 5 gives the days-left text with 5.
     */
    val remainingTitle: String
        get() = when (val value = daysRemaining) {
            null -> "نیازمند تکمیل اطلاعات"
            else -> if (value < 0) {
                "${kotlin.math.abs(value)} روز از موعد گذشته است"
            } else if (value == 0) {
                "امروز تاریخ پیشنهادی اقدام است"
            } else {
                "$value روز تا تاریخ پیشنهادی باقی مانده است"
            }
        }

    /**
     * Drops blank parts before joining them. For example, ruleId "A1" with an empty ruleVersion
     * gives "A1", both set gives "A1 • 2", and both blank give an empty string.
     */
    val ruleVersionTitle: String
        get() = listOf(ruleId, ruleVersion).filter { it.isNotBlank() }.joinToString(" • ")

    companion object {
        // Builds a result with available set to false and manualOverride set to true, at Normal
        // risk, with the source title taken from DeadlineRuleSourceKind.ManualOnly. Callers may
        // replace the rule title and the explanation text. The catalog defaults to the local
        // fallback, which supplies the catalog version and the holiday snapshot's source, version,
        // sync status and disclaimer.
        fun manualOnly(
            subjectTitle: String,
            catalog: DeadlineRuleCatalog = LocalDeadlineRuleFallback.catalog,
            ruleTitle: String = "محاسبه خودکار برای این موضوع فعال نیست",
            explanation: String = "برای این مورد موعد ثابت قابل محاسبه نیست و تاریخ اقدام باید توسط کاربر و بر اساس پرونده وارد شود.",
        ) = LegalDeadlineAnalysis(
            available = false,
            subjectTitle = subjectTitle,
            ruleTitle = ruleTitle,
            suggestedActionDate = "",
            suggestedLeadTime = ReminderLeadTime.OneDayBefore,
            risk = DeadlineRiskLevel.Normal,
            daysRemaining = null,
            explanation = explanation,
            calculationBasisTitle = "تاریخ اقدام: کنترل دستی",
            calculationMethodNote = "GaltaTor در موارد فاقد قاعده ثابت، تاریخ ساختگی پیشنهاد نمی\u200cدهد.",
            calendarAdjustmentNote = "",
            warning = "تاریخ اقدام را مطابق متن ابلاغ، دستور مرجع و شرایط پرونده تعیین کنید.",
            professionalCaution = "پیشنهاد می\u200cشود اقدام قانونی به روز پایانی موکول نشود و در اولین فرصت مناسب انجام شود.",
            ruleSourceTitle = DeadlineRuleSourceKind.ManualOnly.title,
            catalogVersion = catalog.catalogVersion,
            calendarSourceTitle = catalog.holidaySnapshot.sourceTitle,
            calendarVersion = catalog.holidaySnapshot.version,
            backendSyncStatusTitle = catalog.holidaySnapshot.syncStatus.title,
            calendarDisclaimer = catalog.holidaySnapshot.disclaimer,
            manualOverride = true,
            auditTrailHint = "موضوع فاقد قاعده محاسباتی قطعی است؛ تاریخ اقدام باید به\u200cعنوان ورود دستی Audit شود.",
        )

        // Unlike manualOnly, this result marks the risk as High, keeps manualOverride false and
        // leaves ruleSourceTitle empty. It also reads its calendar provenance from the given
        // catalog.
        fun invalidReceiptDate(
            subjectTitle: String,
            catalog: DeadlineRuleCatalog = LocalDeadlineRuleFallback.catalog,
        ) = LegalDeadlineAnalysis(
            available = false,
            subjectTitle = subjectTitle,
            ruleTitle = "تاریخ مبنا قابل محاسبه نیست",
            suggestedActionDate = "",
            suggestedLeadTime = ReminderLeadTime.OneDayBefore,
            risk = DeadlineRiskLevel.High,
            daysRemaining = null,
            explanation = "فرمت یا مقدار تاریخ ابلاغ / مبدأ برای محاسبه معتبر نیست.",
            calculationBasisTitle = "تاریخ نامعتبر",
            calculationMethodNote = "تاریخ را از انتخابگر شمسی وارد کنید.",
            calendarAdjustmentNote = "",
            warning = "تا اصلاح تاریخ، هیچ پیشنهاد موعدی معتبر نیست.",
            professionalCaution = "پیشنهاد می\u200cشود اقدام قانونی به روز پایانی موکول نشود و در اولین فرصت مناسب انجام شود.",
            catalogVersion = catalog.catalogVersion,
            calendarSourceTitle = catalog.holidaySnapshot.sourceTitle,
            calendarVersion = catalog.holidaySnapshot.version,
            backendSyncStatusTitle = catalog.holidaySnapshot.syncStatus.title,
            calendarDisclaimer = catalog.holidaySnapshot.disclaimer,
            manualOverride = false,
            auditTrailHint = "تاریخ نامعتبر محاسبه نشده و نباید به\u200cعنوان پیشنهاد معتبر Audit شود.",
        )
    }
}
