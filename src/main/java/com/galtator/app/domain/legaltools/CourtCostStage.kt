/*
 * Lists the court cost stages with Persian titles and groups them into the five flat-rate
 * objection stages and the stages that need a claim value.
 */
package com.galtator.app.domain.legaltools

enum class CourtCostStage(val titleFa: String) {
    FIRST_INSTANCE("بدوی مالی"),
    OBJECTION_DEFAULT("واخواهی"),
    APPEAL("تجدیدنظر"),
    CASSATION("فرجام‌خواهی"),
    RETRIAL("اعاده دادرسی"),
    THIRD_PARTY_OBJECTION("اعتراض ثالث"),
    UNDETERMINED("خواسته نامعین هنگام تقدیم"),
    NON_FINANCIAL("غیرمالی / تأمین دلیل / تأمین خواسته");

    val isFlatRateObjection: Boolean
        get() = this in FLAT_RATE_STAGES

    /**
     * True exactly for the stages where CourtCostCalculator requires a positive claim value, so
     * callers can collect that value only then.
     */
    val needsClaimValue: Boolean
        get() = this == FIRST_INSTANCE || isFlatRateObjection

    private companion object {
        val FLAT_RATE_STAGES: Set<CourtCostStage> = setOf(
            OBJECTION_DEFAULT,
            APPEAL,
            CASSATION,
            RETRIAL,
            THIRD_PARTY_OBJECTION
        )
    }
}
