package com.galtator.app.data.deadline

import com.galtator.app.domain.reminder.OfficialHolidaySnapshot
import com.galtator.app.domain.reminder.OfficialHolidaySyncStatus

data class OfficialHolidaySnapshotDto(
    val version: String,
    val sourceTitle: String,
    val syncedAtEpochMillis: Long,
    val holidays: List<OfficialHolidayDto>,
    val disclaimer: String
) {
    /**
     * The sync status is fixed to SyncedFromBackend regardless of the payload. Holidays keep their
     * order, because map converts them one to one.
     */
    fun toDomain(): OfficialHolidaySnapshot =
        OfficialHolidaySnapshot(
            version = version,
            sourceTitle = sourceTitle,
            syncStatus = OfficialHolidaySyncStatus.SyncedFromBackend,
            syncedAtEpochMillis = syncedAtEpochMillis,
            holidays = holidays.map(OfficialHolidayDto::toDomain),
            disclaimer = disclaimer
        )
}
