/*
 * Legal deadline subjects, each holding its Persian display title; Other acts as the catch-all
 * entry.
 */
package com.galtator.app.ui.model

enum class DeadlineSubject(val title: String) {
    Appeal("تجدیدنظرخواهی"),
    Objection("واخواهی"),
    PleadingsExchange("تبادل لوایح"),
    DefectCorrection("انجام رفع نقص"),
    LegalFees("پرداخت هزینه‌های قانونی"),
    ExpertOpinion("ملاحظه نظریه کارشناس"),
    TaxStampCancellation("ابطال تمبر مالیاتی"),
    Other("سایر")
}
