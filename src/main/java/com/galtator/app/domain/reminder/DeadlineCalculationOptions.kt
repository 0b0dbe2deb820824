/*
 * Maps a trimmed subject title to deadline-calculation settings through three separate lookups.
 * Each lookup matches the whole trimmed title exactly, so any other spelling or spacing falls
 * through to its default. defaultContext picks the starting variant, options lists the variants a
 * user can choose between, and showResidency decides whether residency applies. For titles that
 * have options, the default is either the first option or Unspecified, and Unspecified never
 * appears in an options list. Unknown titles get Standard, no options and no residency.
 */
package com.galtator.app.domain.reminder

object DeadlineCalculationOptions {
    /**
     * Only the variant is passed to the context. For the objection and appeal titles, the default
     * equals the first entry that options returns for the same title. The retrial, cassation, fee,
     * execution and tax-stamp titles default to Unspecified, so none of their options is
     * preselected. Any title not listed, including an empty or blank one, yields Standard.
     */
    fun defaultContext(subjectTitle: String): DeadlineCalculationContext = DeadlineCalculationContext(
        variant = when (subjectTitle.trim()) {
            "واخواهی" -> DeadlineCalculationVariant.ObjectionActualService
            "تجدیدنظرخواهی" -> DeadlineCalculationVariant.AppealFromService
            "اعاده دادرسی",
            "فرجام‌خواهی" -> DeadlineCalculationVariant.Unspecified
            "اقدام اجرایی / اجرای حکم",
            "هزینه‌های قانونی",
            "پرداخت هزینه‌های قانونی",
            "ابطال تمبر مالیاتی" -> DeadlineCalculationVariant.Unspecified
            else -> DeadlineCalculationVariant.Standard
        }
    )

    /**
     * Returns true only for the fourteen listed titles after trimming, and the set is rebuilt on
     * every call. Several of these titles have no entries in options and default to Standard.
     * Residency can therefore apply to a title that offers no selectable variant.
     */
    fun showResidency(subjectTitle: String): Boolean {
        return subjectTitle.trim() in setOf(
            "تجدیدنظرخواهی",
            "واخواهی",
            "فرجام‌خواهی",
            "اعاده دادرسی",
            "رفع نقص",
            "انجام رفع نقص",
            "تبادل لوایح",
            "نظریه کارشناس",
            "ملاحظه نظریه کارشناس",
            "اعتراض به نظریه کارشناس",
            "هزینه‌های قانونی",
            "پرداخت هزینه‌های قانونی",
            "ابطال تمبر مالیاتی",
            "اقدام اجرایی / اجرای حکم"
        )
    }

    /**
     * Each option pairs a variant with two display strings, and these strings differ from the
     * variant's own title. The two fee titles produce identical three-item lists, and the retrial
     * title is the only one with five options. Unknown or blank titles return an empty list.
     */
    fun options(subjectTitle: String): List<DeadlineVariantOption> {
        return when (subjectTitle.trim()) {
            "واخواهی" -> listOf(
                DeadlineVariantOption(DeadlineCalculationVariant.ObjectionActualService, "ابلاغ واقعی", "قابل محاسبه"),
                DeadlineVariantOption(DeadlineCalculationVariant.ObjectionNonActualOrLaterKnowledge, "غیرواقعی / اطلاع بعدی", "نیازمند بررسی پرونده")
            )
            "تجدیدنظرخواهی" -> listOf(
                DeadlineVariantOption(DeadlineCalculationVariant.AppealFromService, "ابلاغ رأی", "حالت معمول"),
                DeadlineVariantOption(DeadlineCalculationVariant.AppealAfterObjectionExpiry, "انقضای واخواهی", "برای رأی غیابی در فرض مربوط")
            )
            "فرجام‌خواهی" -> listOf(
                DeadlineVariantOption(DeadlineCalculationVariant.CassationAppealJudgmentService, "رأی تجدیدنظر", "مبدأ: ابلاغ رأی"),
                DeadlineVariantOption(DeadlineCalculationVariant.CassationTrialAppealExpiry, "رأی بدوی", "مبدأ: انقضای مهلت تجدیدنظر")
            )
            "اعاده دادرسی" -> listOf(
                DeadlineVariantOption(DeadlineCalculationVariant.RetrialFinalJudgmentService, "حکم قطعی حضوری", "مبدأ: ابلاغ حکم قطعی"),
                DeadlineVariantOption(DeadlineCalculationVariant.RetrialDefaultJudgmentExpiry, "حکم غیابی", "مبدأ: انقضای واخواهی و تجدیدنظر"),
                DeadlineVariantOption(DeadlineCalculationVariant.RetrialConflictingJudgmentService, "تعارض دو حکم", "مبدأ: آخرین ابلاغ مربوط"),
                DeadlineVariantOption(DeadlineCalculationVariant.RetrialFraudForgeryFinalJudgmentService, "جعل / حیله و تقلب", "مبدأ: ابلاغ حکم نهایی اثبات آن"),
                DeadlineVariantOption(DeadlineCalculationVariant.RetrialHiddenDocumentKnowledge, "سند مکتوم", "مبدأ: وصول سند یا اطلاع از وجود آن")
            )
            "هزینه‌های قانونی" -> listOf(
                DeadlineVariantOption(DeadlineCalculationVariant.LegalFeesCourtFeeDefectNotice, "هزینه دادرسی / رفع نقص", "۱۰ روز در فرض اخطار رفع نقص"),
                DeadlineVariantOption(DeadlineCalculationVariant.LegalFeesExpertDepositNotice, "دستمزد کارشناس", "یک هفته در فرض اخطار ایداع"),
                DeadlineVariantOption(DeadlineCalculationVariant.LegalFeesOther, "سایر هزینه‌ها", "موعد ثابت ندارد")
            )
            "پرداخت هزینه‌های قانونی" -> listOf(
                DeadlineVariantOption(DeadlineCalculationVariant.LegalFeesCourtFeeDefectNotice, "هزینه دادرسی / رفع نقص", "۱۰ روز در فرض اخطار رفع نقص"),
                DeadlineVariantOption(DeadlineCalculationVariant.LegalFeesExpertDepositNotice, "دستمزد کارشناس", "یک هفته در فرض اخطار ایداع"),
                DeadlineVariantOption(DeadlineCalculationVariant.LegalFeesOther, "سایر هزینه‌ها", "موعد ثابت ندارد")
            )
            "اقدام اجرایی / اجرای حکم" -> listOf(
                DeadlineVariantOption(DeadlineCalculationVariant.ExecutionWritDebtor, "ابلاغ اجراییه", "محکوم‌علیه پس از ابلاغ اجراییه"),
                DeadlineVariantOption(DeadlineCalculationVariant.ExecutionOther, "سایر اقدام اجرایی", "موعد عمومی ثابت ندارد")
            )
            "ابطال تمبر مالیاتی" -> listOf(
                DeadlineVariantOption(DeadlineCalculationVariant.TaxStampDefectNotice, "اخطار رفع نقص", "در فرض کسر تمبر دادخواست"),
                DeadlineVariantOption(DeadlineCalculationVariant.TaxStampOther, "سایر وضعیت‌ها", "نیازمند کنترل دستی")
            )
            else -> emptyList()
        }
    }
}
