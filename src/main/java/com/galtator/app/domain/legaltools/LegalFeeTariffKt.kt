@file:JvmName("LegalFeeTariffKt")

package com.galtator.app.domain.legaltools

/**
 * تمبر مالیاتی = درصد تمبر تعرفه از حق‌الوکاله؛ برای اعضای کانون وکلا سهم کانون نصف
 * و سهم صندوق یک‌چهارم همان تمبر است و برای مرکز وکلای قوه قضاییه صفر.
 */
fun taxStampBreakdown(
    feeRials: Long,
    membership: BarMembership,
    tariff: LegalFeeTariff = LegalFeeTariff.CURRENT,
): TaxStampBreakdown {
    // A fee of 100,000,000 gives a stamp of 5,000,000; with BAR_ASSOCIATION the shares are
    // 2,500,000 and 1,250,000.
    val total = Math.round(feeRials * tariff.taxStampRatePercent / 100.0)
    val association = when (membership) {
        // Math.round rounds halves up, so an odd total such as 5 gives 3 here.
        BarMembership.BAR_ASSOCIATION -> Math.round(total / 2.0)
        BarMembership.JUDICIARY_CENTER -> 0L
    }
    val assistanceFund = when (membership) {
        BarMembership.BAR_ASSOCIATION -> Math.round(total / 4.0)
        BarMembership.JUDICIARY_CENTER -> 0L
    }
    val treasury = total + association + assistanceFund
    return TaxStampBreakdown(membership, total, association, assistanceFund, treasury)
}

/**
 * تفکیک توزیع درصد در دعاوی کیفری: تعقیب ۵۰٪، رسیدگی ۳۰٪، دادرسی تجدیدنظر ۲۰٪.
 * در دعاوی حقوقی: رسیدگی ۶۰٪ و دادرسی تجدیدنظر ۴۰٪. مراحلی که از دعوا نباشند یا
 * رأی در همان مرحلهٔ نخست قطعی شود، سهم آنها به مرحلهٔ رسیدگی نخستین منتقل می‌شود.
 */
fun procedureStageShares(
    kind: CaseProcedureKind,
    hasProsecutionStage: Boolean = true,
    firstInstanceIsFinal: Boolean = false,
): List<ProcedureStageShare> {
    val isCriminal = kind == CaseProcedureKind.CRIMINAL
    var prosecution = if (isCriminal) 50.0 else 0.0
    var firstInstance = if (isCriminal) 30.0 else 60.0
    var appeal = if (isCriminal) 20.0 else 40.0

    // Civil cases start with zero prosecution, so hasProsecutionStage has no effect for them.
    if (isCriminal && !hasProsecutionStage) {
        firstInstance += prosecution
        prosecution = 0.0
    }
    // The shares always sum to 100; a criminal case with both options set gives FIRST_INSTANCE
    // 100.
    if (firstInstanceIsFinal) {
        firstInstance += appeal
        appeal = 0.0
    }

    // Stages with a zero share are left out, so the list may hold a single entry.
    return buildList {
        if (prosecution > 0) add(ProcedureStageShare(ProcedureStage.PROSECUTION, prosecution))
        if (firstInstance > 0) add(ProcedureStageShare(ProcedureStage.FIRST_INSTANCE, firstInstance))
        if (appeal > 0) add(ProcedureStageShare(ProcedureStage.APPEAL, appeal))
    }
}
