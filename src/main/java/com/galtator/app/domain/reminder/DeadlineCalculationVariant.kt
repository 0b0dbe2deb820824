/*
 * Lists each starting point that a deadline can be counted from, each with a display title.
 * Standard and Unspecified come only from defaultContext, and every other constant appears in at
 * least one options list.
 */
package com.galtator.app.domain.reminder

enum class DeadlineCalculationVariant(val title: String) {
    Standard("مبدأ معمول قانونی"),
    /**
     * Default for titles whose options need an explicit choice. It is never offered as an option
     * itself, so it marks that none of them has been chosen.
     */
    Unspecified("انتخاب نشده"),
    AppealFromService("ابلاغ رأی"),
    AppealAfterObjectionExpiry("انقضای مهلت واخواهی"),
    ObjectionActualService("ابلاغ واقعی حکم غیابی"),
    ObjectionNonActualOrLaterKnowledge("ابلاغ غیرواقعی / اطلاع بعدی"),
    CassationAppealJudgmentService("ابلاغ رأی دادگاه تجدیدنظر"),
    CassationTrialAppealExpiry("انقضای مهلت تجدیدنظر رأی بدوی"),
    RetrialFinalJudgmentService("ابلاغ حکم قطعی حضوری"),
    RetrialDefaultJudgmentExpiry("انقضای مهلت واخواهی و تجدیدنظر رأی غیابی"),
    RetrialConflictingJudgmentService("آخرین ابلاغِ حکم مورد تعارض"),
    RetrialFraudForgeryFinalJudgmentService("ابلاغ حکم نهاییِ اثبات جعل / حیله و تقلب"),
    RetrialHiddenDocumentKnowledge("وصول سند مکتوم / اطلاع از وجود آن"),
    LegalFeesCourtFeeDefectNotice("اخطار رفع نقص هزینه دادرسی"),
    LegalFeesExpertDepositNotice("اخطار ایداع دستمزد کارشناس"),
    LegalFeesOther("سایر هزینه‌ها"),
    TaxStampDefectNotice("اخطار رفع نقص بابت کسر تمبر دادخواست"),
    TaxStampOther("سایر وضعیت‌های تمبر مالیاتی"),
    ExecutionWritDebtor("ابلاغ اجراییه به محکوم‌علیه"),
    ExecutionOther("سایر اقدامات اجرایی"),
}
