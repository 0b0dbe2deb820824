package com.galtator.app.domain.reminder

import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.model.LegalReminderKind
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.ChronoUnit

object LegalDeadlineIntelligence {
    fun analyze(
        draft: LegalReminderDraft,
        today: LocalDate = LocalDate.now(),
        catalog: DeadlineRuleCatalog = LocalDeadlineRuleFallback.catalog,
        context: DeadlineCalculationContext = DeadlineCalculationOptions.defaultContext(draft.resolvedDeadlineSubjectTitle)
    ): LegalDeadlineAnalysis? {
        // The order matters. A non-deadline reminder or a missing subject yields null, a subject
        // without a catalog rule yields a manual-only analysis, and only then is a plan resolved.
        if (draft.kind != LegalReminderKind.Deadline) return null
        val subject = draft.deadlineSubject ?: return null
        // The resolved title wins when it is non-blank. This title, trimmed, selects the branch in
        // resolvePlan, so spelling must match the literals there exactly.
        val subjectTitle = draft.resolvedDeadlineSubjectTitle.ifBlank { subject.title }
        val rule = catalog.findRule(subject, draft.customDeadlineTitle)
            ?: return LegalDeadlineAnalysis.manualOnly(subjectTitle, catalog)
        val plan = resolvePlan(subjectTitle, rule, context)

        // This is checked before the null-days test because choice-pending plans also carry null
        // calendarDays. Reversing the order would report them as manual-only.
        if (plan.requiresChoice) {
            return waitingForChoice(rule, subjectTitle, catalog, plan.choicePrompt)
        }
        if (plan.calendarDays == null) {
            return LegalDeadlineAnalysis.manualOnly(
                subjectTitle,
                catalog,
                rule.title,
                plan.manualReason.ifBlank { rule.explanation }
            )
        }

        val receiptDate = draft.notificationReceiptDate
        // A receipt date is requested only once a plan has a concrete period. Choice-pending and
        // manual plans never reach this point.
        if (receiptDate.isBlank()) {
            return waitingForReceiptDate(rule, subjectTitle, catalog, context, plan)
        }

        // Parse or conversion failures are caught and reported as an invalid receipt date instead
        // of throwing.
        val legal = runCatching { JalaliDateConverter.toGregorianDate(JalaliDateConverter.parse(receiptDate)) }.getOrNull()
            ?: return LegalDeadlineAnalysis.invalidReceiptDate(subjectTitle, catalog)

        // Neither the receipt day nor the action day counts toward the period.
        // Only the final action day is then moved to the next working day if it
        // falls on a Friday or a known holiday; earlier days stay as they are.
        val dueDate = legal.plusDays(plan.calendarDays.toLong() + 1L)
        // Worked example: a receipt date on the 1st with a 10-day period gives a due date on the
        // 12th. Days 2 to 11 are the ten counted days, and the 12th is the action day. If the 12th
        // is a Friday, the shift below moves it to the 13th.
        val shiftedDue = shiftOnlyFinalActionDay(
            date = dueDate,
            holidaySnapshot = catalog.holidaySnapshot,
            policy = rule.calendarPolicy
        )
        val shiftedDue2 = shiftedDue.date
        val shiftedDue3 = shiftedDue.note
        val dueJalali = JalaliDateConverter.format(JalaliDateConverter.fromGregorianDate(shiftedDue2))
        val actionDate = draft.actionDate
            .takeIf(String::isNotBlank)
            ?.let { value ->
                runCatching { JalaliDateConverter.toGregorianDate(JalaliDateConverter.parse(value)) }.getOrNull()
            }
        // A blank or unparseable action date falls back to the shifted due date, so daysRemaining
        // is always measured against some date.
        val effectiveActionLegal = actionDate ?: shiftedDue2
        // This is negative once the date has passed. It is zero on the date itself and is not
        // shifted for today's own working status.
        val daysRemaining = ChronoUnit.DAYS.between(today, effectiveActionLegal).toInt()
        // The comparison is on text against the formatted suggestion, so only an action date
        // written exactly as dueJalali counts as unmodified. A blank action date is never treated
        // as modified.
        val userModified = draft.actionDate.isNotBlank() && draft.actionDate != dueJalali

        return LegalDeadlineAnalysis(
            available = true,
            subjectTitle = subjectTitle,
            ruleTitle = rule.title,
            suggestedActionDate = dueJalali,
            suggestedLeadTime = rule.suggestedLeadTime,
            risk = riskFor(daysRemaining),
            daysRemaining = daysRemaining,
            explanation = plan.explanation.ifBlank { rule.explanation },
            calculationBasisTitle = plan.basisTitle,
            calculationMethodNote = calculationMethodNote(plan.calendarDays, context),
            calendarAdjustmentNote = shiftedDue3,
            warning = catalog.disclaimer,
            professionalCaution = PROFESSIONAL_CAUTION,
            ruleId = rule.ruleId,
            ruleVersion = rule.version,
            ruleSourceTitle = rule.source.title,
            catalogVersion = catalog.catalogVersion,
            calendarSourceTitle = catalog.holidaySnapshot.sourceTitle,
            calendarVersion = catalog.holidaySnapshot.version,
            backendSyncStatusTitle = catalog.holidaySnapshot.syncStatus.title,
            calendarDisclaimer = catalog.holidaySnapshot.disclaimer,
            manualOverride = userModified,
            auditTrailHint = auditHintFor(userModified, rule),
            requiresUserChoice = false,
            choicePrompt = ""
        )
    }

    private fun resolvePlan(
        subjectTitle: String,
        rule: DeadlineRuleDescriptor,
        context: DeadlineCalculationContext
    ): ResolvedPlan {
        // Titles are matched literally after trimming. Unrecognised titles use the rule's default
        // period. In each listed subject, an unlisted variant either falls back to the default or
        // forces a choice, as the branch's else states.
        var plan = when (subjectTitle.trim()) {
            "واخواهی" -> when (context.variant) {
                DeadlineCalculationVariant.ObjectionNonActualOrLaterKnowledge -> ResolvedPlan(
                    calendarDays = null,
                    basisTitle = "مبدأ نیازمند بررسی",
                    manualReason = "در ابلاغ غیرواقعی یا اطلاع بعدی از حکم غیابی، شرایط قانونی و زمان اطلاع باید از پرونده بررسی شود؛ GaltaTor تاریخ خودکار پیشنهاد نمی‌دهد."
                )
                else -> ResolvedPlan(
                    calendarDays = rule.defaultCalendarDays,
                    basisTitle = "مبدأ: ابلاغ واقعی حکم غیابی",
                    explanation = "محاسبه فقط در فرض ابلاغ واقعی حکم غیابی انجام می‌شود."
                )
            }

            "تجدیدنظرخواهی" -> when (context.variant) {
                DeadlineCalculationVariant.AppealAfterObjectionExpiry -> ResolvedPlan(
                    calendarDays = rule.defaultCalendarDays,
                    basisTitle = "مبدأ: انقضای مهلت واخواهی",
                    explanation = "تاریخ واردشده باید تاریخ مبدأِ پس از انقضای مهلت واخواهی باشد؛ نوع رأی و وضعیت ابلاغ را کنترل کنید."
                )
                else -> ResolvedPlan(
                    calendarDays = rule.defaultCalendarDays,
                    basisTitle = "مبدأ: ابلاغ رأی",
                    explanation = "محاسبه بر مبنای ابلاغ رأی انجام می‌شود؛ اگر رأی غیابی است و مبدأ قانونی پس از واخواهی قرار می‌گیرد، گزینه مبدأ را تغییر دهید."
                )
            }

            "فرجام‌خواهی" -> when (context.variant) {
                DeadlineCalculationVariant.CassationTrialAppealExpiry -> ResolvedPlan(
                    calendarDays = rule.defaultCalendarDays,
                    basisTitle = "مبدأ: انقضای مهلت تجدیدنظر رأی بدوی",
                    explanation = "در این حالت تاریخ واردشده باید تاریخ انقضای مهلت تجدیدنظر رأی بدوی باشد."
                )
                DeadlineCalculationVariant.CassationAppealJudgmentService -> ResolvedPlan(
                    calendarDays = rule.defaultCalendarDays,
                    basisTitle = "مبدأ: ابلاغ رأی دادگاه تجدیدنظر",
                    explanation = "در این حالت تاریخ واردشده باید تاریخ ابلاغ رأی دادگاه تجدیدنظر باشد."
                )
                else -> ResolvedPlan(
                    calendarDays = null,
                    basisTitle = "مبدأ فرجام",
                    requiresChoice = true,
                    choicePrompt = "مبدأ فرجام‌خواهی را مشخص کنید."
                )
            }

            "هزینه‌های قانونی", "پرداخت هزینه‌های قانونی" -> when (context.variant) {
                // These branches use fixed periods and ignore rule.defaultCalendarDays.
                DeadlineCalculationVariant.LegalFeesCourtFeeDefectNotice -> ResolvedPlan(
                    calendarDays = 10,
                    basisTitle = "مبدأ: ابلاغ اخطار رفع نقص هزینه دادرسی",
                    explanation = "این پیشنهاد فقط برای اخطار رفع نقص مربوط به هزینه دادرسی است."
                )
                DeadlineCalculationVariant.LegalFeesExpertDepositNotice -> ResolvedPlan(
                    calendarDays = 7,
                    basisTitle = "مبدأ: ابلاغ اخطار ایداع دستمزد کارشناس",
                    explanation = "این پیشنهاد برای مهلت یک‌هفته‌ای ایداع دستمزد کارشناس است."
                )
                // This is a known variant with no general period, so it goes manual instead of
                // asking the user to choose again.
                DeadlineCalculationVariant.LegalFeesOther -> ResolvedPlan(
                    calendarDays = null,
                    basisTitle = "نوع هزینه نیازمند بررسی",
                    manualReason = "برای این نوع هزینه موعد عمومی ثابت قابل پیشنهاد نیست؛ متن اخطار یا تصمیم مرجع را مبنا قرار دهید."
                )
                else -> ResolvedPlan(
                    calendarDays = null,
                    basisTitle = "نوع هزینه",
                    requiresChoice = true,
                    choicePrompt = "نوع هزینه قانونی را انتخاب کنید."
                )
            }

            "ابطال تمبر مالیاتی" -> when (context.variant) {
                DeadlineCalculationVariant.TaxStampDefectNotice -> ResolvedPlan(
                    calendarDays = 10,
                    basisTitle = "مبدأ: ابلاغ اخطار رفع نقص بابت کسر تمبر",
                    explanation = "این پیشنهاد فقط در فرض صدور اخطار رفع نقص بابت کسر تمبر دادخواست است."
                )
                DeadlineCalculationVariant.TaxStampOther -> ResolvedPlan(
                    calendarDays = null,
                    basisTitle = "وضعیت تمبر نیازمند بررسی",
                    manualReason = "ضمانت اجرا و مهلت در سایر وضعیت‌های تمبر مالیاتی یکسان نیست؛ تاریخ باید دستی کنترل شود."
                )
                else -> ResolvedPlan(
                    calendarDays = null,
                    basisTitle = "نوع اخطار تمبر",
                    requiresChoice = true,
                    choicePrompt = "نوع وضعیت تمبر مالیاتی را مشخص کنید."
                )
            }

            "اعاده دادرسی" -> when (context.variant) {
                DeadlineCalculationVariant.RetrialFinalJudgmentService -> ResolvedPlan(
                    calendarDays = rule.defaultCalendarDays,
                    basisTitle = "مبدأ: ابلاغ حکم قطعی حضوری"
                )
                DeadlineCalculationVariant.RetrialDefaultJudgmentExpiry -> ResolvedPlan(
                    calendarDays = rule.defaultCalendarDays,
                    basisTitle = "مبدأ: انقضای واخواهی و تجدیدنظر رأی غیابی"
                )
                DeadlineCalculationVariant.RetrialConflictingJudgmentService -> ResolvedPlan(
                    calendarDays = rule.defaultCalendarDays,
                    basisTitle = "مبدأ: آخرین ابلاغِ حکم مورد تعارض"
                )
                DeadlineCalculationVariant.RetrialFraudForgeryFinalJudgmentService -> ResolvedPlan(
                    calendarDays = rule.defaultCalendarDays,
                    basisTitle = "مبدأ: ابلاغ حکم نهایی اثبات جعل / حیله و تقلب"
                )
                DeadlineCalculationVariant.RetrialHiddenDocumentKnowledge -> ResolvedPlan(
                    calendarDays = rule.defaultCalendarDays,
                    basisTitle = "مبدأ: وصول سند مکتوم یا اطلاع از وجود آن"
                )
                else -> ResolvedPlan(
                    calendarDays = null,
                    basisTitle = "مبدأ اعاده دادرسی",
                    requiresChoice = true,
                    choicePrompt = "جهت و مبدأ اعاده دادرسی را مشخص کنید."
                )
            }

            "اقدام اجرایی / اجرای حکم" -> when (context.variant) {
                DeadlineCalculationVariant.ExecutionWritDebtor -> ResolvedPlan(
                    calendarDays = 10,
                    basisTitle = "مبدأ: ابلاغ اجرائیه به محکوم‌علیه",
                    explanation = "مهلت ۱۰ روزه فقط برای تکلیف محکوم‌علیه پس از ابلاغ اجرائیه پیشنهاد می‌شود."
                )
                DeadlineCalculationVariant.ExecutionOther -> ResolvedPlan(
                    calendarDays = null,
                    basisTitle = "اقدام اجرایی نیازمند بررسی",
                    manualReason = "برای سایر اقدامات اجرایی موعد عمومی ۱۰روزه وجود ندارد؛ نوع اقدام و دستور مرجع را کنترل کنید."
                )
                else -> ResolvedPlan(
                    calendarDays = null,
                    basisTitle = "نوع اقدام اجرایی",
                    requiresChoice = true,
                    choicePrompt = "نوع اقدام اجرایی را مشخص کنید."
                )
            }

            else -> ResolvedPlan(
                calendarDays = rule.defaultCalendarDays,
                basisTitle = "مبدأ: تاریخ ابلاغ / اخطار"
            )
        }

        // The residency override runs after the variant is chosen. It replaces any computed period
        // with 60 days, including the fixed 10 and 7. Plans with null calendarDays (manual or
        // awaiting a choice) are never changed, so the override cannot turn them into a dated
        // suggestion.
        if (plan.calendarDays != null && context.residency == DeadlineResidency.OutsideIran && DeadlineCalculationOptions.showResidency(subjectTitle.trim())) {
            plan = plan.copy(
                calendarDays = RESIDENT_OUTSIDE_IRAN_CALENDAR_DAYS,
                explanation = listOf(
                    plan.explanation,
                    "برای شخص مقیم خارج از کشور، در این محاسبه قاعده دوماهه (۶۰ روز قانونی) اعمال شده است."
                ).filter(String::isNotBlank).joinToString(" ")
            )
        }
        return plan
    }

    /**
     * This is returned when the plan has a period but no base date. riskLevel is Normal and
     * daysRemaining is null because nothing can be counted yet.
     */
    private fun waitingForReceiptDate(
        rule: DeadlineRuleDescriptor,
        subjectTitle: String,
        catalog: DeadlineRuleCatalog,
        context: DeadlineCalculationContext,
        plan: ResolvedPlan
    ): LegalDeadlineAnalysis {
        return LegalDeadlineAnalysis(
            available = false,
            subjectTitle = subjectTitle,
            ruleTitle = rule.title,
            suggestedActionDate = "",
            suggestedLeadTime = rule.suggestedLeadTime,
            risk = DeadlineRiskLevel.Normal,
            daysRemaining = null,
            explanation = "برای محاسبه پیشنهاد، تاریخ ابلاغ یا مبدأ قانونی انتخاب‌شده را وارد کنید.",
            calculationBasisTitle = plan.basisTitle,
            calculationMethodNote = plan.calendarDays?.let { calculationMethodNote(it, context) }.orEmpty(),
            calendarAdjustmentNote = "",
            warning = "پس از تکمیل تاریخ مبنا، تاریخ پیشنهادی اقدام نمایش داده می‌شود.",
            professionalCaution = "پیشنهاد می‌شود اقدام قانونی به روز پایانی موکول نشود و در اولین فرصت مناسب انجام شود.",
            ruleId = rule.ruleId,
            ruleVersion = rule.version,
            ruleSourceTitle = rule.source.title,
            catalogVersion = catalog.catalogVersion,
            calendarSourceTitle = catalog.holidaySnapshot.sourceTitle,
            calendarVersion = catalog.holidaySnapshot.version,
            backendSyncStatusTitle = catalog.holidaySnapshot.syncStatus.title,
            calendarDisclaimer = catalog.holidaySnapshot.disclaimer,
            manualOverride = false,
            auditTrailHint = "پس از تکمیل تاریخ مبنا، پیشنهاد و نسخه قاعده قابل ثبت در Audit Log است."
        )
    }

    /**
     * This is used when the subject needs a variant before any period can be chosen. It sets
     * requiresSelection and echoes the prompt in both calculationExplanation and selectionPrompt.
     */
    private fun waitingForChoice(
        rule: DeadlineRuleDescriptor,
        subjectTitle: String,
        catalog: DeadlineRuleCatalog,
        prompt: String
    ): LegalDeadlineAnalysis {
        return LegalDeadlineAnalysis(
            available = false,
            subjectTitle = subjectTitle,
            ruleTitle = rule.title,
            suggestedActionDate = "",
            suggestedLeadTime = rule.suggestedLeadTime,
            risk = DeadlineRiskLevel.Normal,
            daysRemaining = null,
            explanation = prompt,
            calculationBasisTitle = "ابتدا شرط محاسبه را مشخص کنید",
            calculationMethodNote = "GaltaTor تا تعیین مبدأ درست، تاریخ حدسی تولید نمی‌کند.",
            calendarAdjustmentNote = "",
            warning = "این انتخاب برای جلوگیری از پیشنهاد مهلت نادرست ضروری است.",
            professionalCaution = "پیشنهاد می‌شود اقدام قانونی به روز پایانی موکول نشود و در اولین فرصت مناسب انجام شود.",
            ruleId = rule.ruleId,
            ruleVersion = rule.version,
            ruleSourceTitle = rule.source.title,
            catalogVersion = catalog.catalogVersion,
            calendarSourceTitle = catalog.holidaySnapshot.sourceTitle,
            calendarVersion = catalog.holidaySnapshot.version,
            backendSyncStatusTitle = catalog.holidaySnapshot.syncStatus.title,
            calendarDisclaimer = catalog.holidaySnapshot.disclaimer,
            manualOverride = false,
            auditTrailHint = "محاسبه تا تکمیل شرط لازم انجام نشده است.",
            requiresUserChoice = true,
            choicePrompt = prompt
        )
    }

    /**
     * The text states the counting rule applied in analyze. Neither the base day nor the action
     * day counts, mid-period holidays are still counted, and only the final day may shift.
     */
    private fun calculationMethodNote(days: Int, context: DeadlineCalculationContext): String {
        val residency = if (context.residency == DeadlineResidency.OutsideIran) {
            "مقیم خارج از ایران"
        } else {
            "مقیم ایران"
        }
        return "مبنای محاسبه: $days روز قانونی برای $residency. روز ابلاغ/مبدأ و روز اقدام جزو مدت نیستند. تعطیلاتِ وسط مهلت از شمارش کم نمی‌شوند؛ فقط اگر خودِ آخرین روز پیشنهادی جمعه یا تعطیل رسمی باشد، به اولین روز کاری بعد منتقل می‌شود."
    }

    /**
     * Thresholds: below 0 is Expired, 0 to 2 is Critical, 3 to 7 is High, and 8 or more is Normal.
     */
    private fun riskFor(daysRemaining: Int): DeadlineRiskLevel = when {
        daysRemaining < 0 -> DeadlineRiskLevel.Expired
        daysRemaining <= 2 -> DeadlineRiskLevel.Critical
        daysRemaining <= 7 -> DeadlineRiskLevel.High
        else -> DeadlineRiskLevel.Normal
    }

    /**
     * note is empty when the date was not moved.
     */
    private data class ShiftedDate(val date: LocalDate, val note: String)

    private fun shiftOnlyFinalActionDay(
        date: LocalDate,
        holidaySnapshot: OfficialHolidaySnapshot,
        policy: DeadlineCalendarPolicy
    ): ShiftedDate {
        /**
         * Under NoAutomaticShift the computed date is kept even if it is a Friday or holiday, and
         * no note is produced.
         */
        if (policy == DeadlineCalendarPolicy.NoAutomaticShift) return ShiftedDate(date, "")
        var value = date
        val reasons = mutableListOf<String>()
        /**
         * This steps forward one day at a time past consecutive non-working days. A Friday
         * followed by a holiday moves the date two days, and both reasons are collected.
         */
        while (isKnownNonWorkingDay(value, holidaySnapshot)) {
            nonWorkingReason(value, holidaySnapshot)?.let { reasons += it }
            value = value.plusDays(1)
        }
        /**
         * The note is non-empty only when the date actually moved. It reports the distinct reasons
         * and the number of days moved. If every reason is blank, a generic label is used.
         */
        val note = if (value == date) {
            ""
        } else {
            "اصلاح‌شده به علت تعطیلی آخرین روز: ${reasons.distinct().joinToString("، ").ifBlank { "روز غیرکاری شناخته‌شده" }}. تاریخ پیشنهادی ${ChronoUnit.DAYS.between(date, value).toInt()} روز جلو رفت و روی اولین روز کاری شناخته‌شده قرار گرفت."
        }
        return ShiftedDate(value, note)
    }

    private fun isKnownNonWorkingDay(date: LocalDate, holidaySnapshot: OfficialHolidaySnapshot): Boolean {
        // The holiday lookup is keyed by the Jalali form of the date, while Friday is tested on
        // the Gregorian day of week.
        return date.dayOfWeek == DayOfWeek.FRIDAY || holidaySnapshot.match(JalaliDateConverter.fromGregorianDate(date)) != null
    }

    private fun nonWorkingReason(date: LocalDate, holidaySnapshot: OfficialHolidaySnapshot): String? {
        // Friday is checked first, so a holiday that falls on a Friday is labelled as Friday
        // rather than by its holiday title.
        if (date.dayOfWeek == DayOfWeek.FRIDAY) return "جمعه"
        return holidaySnapshot.match(JalaliDateConverter.fromGregorianDate(date))?.title
    }

    private fun auditHintFor(userModifiedDate: Boolean, rule: DeadlineRuleDescriptor): String {
        return if (userModifiedDate) {
            "تاریخ اقدام با پیشنهاد قاعده ${rule.ruleId} تفاوت دارد و باید به‌عنوان تغییر دستی در Audit Log ثبت شود."
        } else {
            "پیشنهاد با قاعده ${rule.ruleId} و نسخه ${rule.version} قابل ثبت در Audit Log است."
        }
    }

    private const val PROFESSIONAL_CAUTION =
        "پیشنهاد می‌شود اقدام قانونی به روز پایانی موکول نشود و در اولین فرصت مناسب انجام شود."
    /**
     * This replaces, rather than adds to, the subject's normal period for residents outside Iran.
     */
    private const val RESIDENT_OUTSIDE_IRAN_CALENDAR_DAYS = 60

    /**
     * A null calendarDays means no automatic date. requiresChoice separates "ask the user for a
     * variant" from "manual only", which uses manualReason.
     */
    private data class ResolvedPlan(
        val calendarDays: Int?,
        val basisTitle: String,
        val explanation: String = "",
        val manualReason: String = "",
        val requiresChoice: Boolean = false,
        val choicePrompt: String = ""
    )
}
