package com.galtator.app.data.deadline

import com.galtator.app.domain.reminder.DeadlineRuleCatalog
import com.galtator.app.domain.reminder.DeadlineRuleSourceKind

data class DeadlineRulesSyncResponse(
    val catalogVersion: String,
    val jurisdiction: String,
    val source: String,
    val fetchedAtEpochMillis: Long,
    val rules: List<DeadlineRuleDto>,
    val holidaySnapshot: OfficialHolidaySnapshotDto,
    val disclaimer: String
) {
    fun toDomain(): DeadlineRuleCatalog =
        DeadlineRuleCatalog(
            catalogVersion = catalogVersion,
            source = DeadlineRuleSourceKind.BackendVersioned,
            jurisdiction = jurisdiction,
            fetchedAtEpochMillis = fetchedAtEpochMillis,
            rules = rules.mapNotNull(DeadlineRuleDto::toDomainOrNull),
            holidaySnapshot = holidaySnapshot.toDomain(),
            disclaimer = disclaimer.ifBlank {
                "این تاریخ صرفاً پیشنهادی است. بررسی نهایی مبدأ، نوع ابلاغ، مقررات خاص پرونده و صحت تاریخ اقدام بر عهده کاربر است."
            }
        )
}
