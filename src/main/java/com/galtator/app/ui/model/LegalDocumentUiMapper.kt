/*
 * Turns stored legal document rows into display models: missing optional text becomes blank, dates
 * become Jalali labels, a deadline gets a day count from now, and flags come from which ids are
 * present. toUiList runs toUi with one shared "now" and zone, so every item counts days from the
 * same instant. formatJalali and daysBetween are the date helpers toUi relies on; both first turn
 * epoch millis into a calendar date in the given zone. toSummary builds per-type counts separately
 * from the rows.
 */
package com.galtator.app.ui.model

import com.galtator.app.data.casefile.LegalDocumentEntity
import com.galtator.app.domain.casefile.LegalDocumentPolicy
import com.galtator.app.domain.casefile.LegalDocumentSource
import com.galtator.app.domain.casefile.LegalDocumentStatus
import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.domain.reminder.JalaliDateConverter
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * Converts persisted legal document rows into UI models.
 */
object LegalDocumentUiMapper {

    /**
     * Default zone for every date conversion here, so a timestamp near midnight UTC can land on a
     * different calendar date than it would in UTC.
     */
    val TehranZone: ZoneId = ZoneId.of("Asia/Tehran")

    /**
     * nowEpochMillis can be passed in so output is computed for a fixed moment; the day count to
     * the deadline is null without a deadline and negative once the deadline date has passed.
     */
    fun toUi(
        entity: LegalDocumentEntity,
        nowEpochMillis: Long = System.currentTimeMillis(),
        zoneId: ZoneId = TehranZone,
    ): LegalDocumentUi {
        val type = LegalDocumentType.fromStorageKey(entity.documentType)
        val status = LegalDocumentStatus.fromStorageKey(entity.status)
        val source = LegalDocumentSource.fromStorageKey(entity.sourceKind)

        return LegalDocumentUi(
            id = entity.id,
            caseId = entity.caseId,
            clientId = entity.clientId,
            attachmentId = entity.attachmentId,

            type = type,
            typeTitle = type.titleFa,
            title = entity.title,

            documentNumber = entity.documentNumber.orEmpty(),
            issuingAuthority = entity.issuingAuthority.orEmpty(),
            documentDateLabel = formatJalali(entity.documentDateEpochMillis, zoneId),
            draftedAtLabel = formatJalali(entity.draftedAtEpochMillis, zoneId),
            servedAtLabel = formatJalali(entity.servedAtEpochMillis, zoneId),
            formatJalali(entity.deadlineAtEpochMillis, zoneId),

            deadlineTitle = entity.deadlineTitle.orEmpty(),
            entity.deadlineAtEpochMillis?.let { deadlineAt ->
                daysBetween(nowEpochMillis, deadlineAt, zoneId)
            },
            entity.deadlineAtEpochMillis != null,
            reminderId = entity.reminderId,
            hasReminder = entity.reminderId != null,

            status = status,
            statusTitle = status.titleFa,
            source = source,
            sourceTitle = source.titleFa,

            isEvidentiary = entity.isEvidentiary,
            description = entity.description.orEmpty(),

            hasAttachment = entity.attachmentId != null,
            suggestsReminder = LegalDocumentPolicy.shouldSuggestReminder(
                type = type,
                deadlineAtEpochMillis = entity.deadlineAtEpochMillis,
                existingReminderId = entity.reminderId,
            ),
        )
    }

    /**
     * The default clock value is read once for the whole list, not once per entity.
     */
    fun toUiList(
        entities: List<LegalDocumentEntity>,
        nowEpochMillis: Long = System.currentTimeMillis(),
        zoneId: ZoneId = TehranZone,
    ): List<LegalDocumentUi> = entities.map { entity ->
        toUi(
            entity = entity,
            nowEpochMillis = nowEpochMillis,
            zoneId = zoneId,
        )
    }

    /**
     * Builds a stable summary for all known document types, even if the count is zero.
     */
    fun toSummary(
        totalCount: Int,
        countsByType: Map<LegalDocumentType, Int>,
    ): LegalDocumentSummaryUi {
        // Each enum entry gets a key, with 0 for types missing from countsByType; totalCount is
        // passed through as given, not summed from the map.
        return LegalDocumentSummaryUi(
            totalCount = totalCount,
            countsByType = LegalDocumentType.entries.associateWith { type ->
                countsByType[type] ?: 0
            },
        )
    }

    /**
     * Returns an empty string both for null input and when any conversion step throws, so callers
     * cannot tell the two cases apart.
     */
    fun formatJalali(epochMillis: Long?, zoneId: ZoneId = TehranZone): String {
        if (epochMillis == null) return ""
        return kotlin.runCatching {
            val gregorian: LocalDate = Instant.ofEpochMilli(epochMillis).atZone(zoneId).toLocalDate()
            val jalali = JalaliDateConverter.fromGregorianDate(gregorian)
            JalaliDateConverter.format(jalali)
        }.getOrDefault("")
    }

    /**
     * Counts calendar-date boundaries crossed rather than 24-hour spans: 23:00 to 01:00 the next
     * day in the same zone gives 1, and swapping the arguments gives a negative count.
     */
    fun daysBetween(fromEpochMillis: Long, toEpochMillis: Long, zoneId: ZoneId = TehranZone): Long {
        val from = Instant.ofEpochMilli(fromEpochMillis).atZone(zoneId).toLocalDate()
        val to = Instant.ofEpochMilli(toEpochMillis).atZone(zoneId).toLocalDate()
        return ChronoUnit.DAYS.between(from, to)
    }
}
