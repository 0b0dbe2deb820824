/*
 * Stores, reads and schedules legal reminders, putting a permission check in front of each read
 * and write. Read methods return Room-style flows wrapped so that access is checked when
 * collection starts. Writes follow a fixed order: check permission, load the active deadline rule
 * catalog, validate hearing dates and future delivery, persist, write a deadline audit entry, then
 * schedule local alarms and sync SMS delivery with the server. When an immediate server sync or
 * cancel fails, a background work request is queued to retry it. When the optional gateway, audit
 * DAO or rule repository is null, the matching check, audit entry or remote catalog is skipped.
 */
package com.galtator.app.data.reminder

import android.content.Context
import com.galtator.app.data.deadline.DeadlineRuleRepository
import com.galtator.app.domain.reminder.DeadlineRuleCatalog
import com.galtator.app.domain.reminder.LegalDeadlineIntelligence
import com.galtator.app.domain.reminder.LegalReminderHolidayPolicy
import com.galtator.app.domain.reminder.LocalDeadlineRuleFallback
import com.galtator.app.domain.reminder.OfficialHolidaySnapshot
import com.galtator.app.domain.reminder.ReminderDateTimeResolver
import com.galtator.app.notifications.LegalReminderScheduler
import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.model.LegalReminderKind
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * The access gateway, audit DAO and rule repository are optional. With a null gateway every
 * permission check is skipped. With a null audit DAO, audit writes are dropped and the audit
 * timeline is empty.
 */
class LegalReminderRepository(
    private val applicationContext: Context,
    private val dao: LegalReminderDao,
    private val scheduler: LegalReminderScheduler,
    private val deadlineAuditDao: ReminderDeadlineAuditLogDao? = null,
    private val deadlineRuleRepository: DeadlineRuleRepository? = null,
    private val dateTimeResolver: ReminderDateTimeResolver = ReminderDateTimeResolver(),
    private val accessGateway: com.galtator.app.data.collaboration.CollaborationAuthorizationGateway? = null
) {
    // Checks the permission when collection starts, then forwards the upstream flow.
    private fun <T> securedFlow(
        permission: com.galtator.app.domain.collaboration.GaltaTorPermission,
        resourceType: String,
        upstream: () -> Flow<T>
    ): Flow<T> = flow {
        // The check runs again on every collection, not once when the flow is built. If require
        // fails, the error reaches the collector before anything is emitted.
        accessGateway?.require(permission, resourceType = resourceType, resourceId = null)
        emitAll(upstream())
    }


    /**
     * All list reads below share the REMINDER_VIEW permission. They differ only in the resource
     * type label passed to the gateway and in the DAO query.
     */
    fun observeActiveReminders(): Flow<List<LegalReminderEntity>> =
        securedFlow(com.galtator.app.domain.collaboration.GaltaTorPermission.REMINDER_VIEW, "REMINDER_LIST", dao::observeActiveReminders)

    fun observeUpcomingReminders(
        now: Long = System.currentTimeMillis(),
        limit: Int = 20
    ): Flow<List<LegalReminderEntity>> =
        securedFlow(com.galtator.app.domain.collaboration.GaltaTorPermission.REMINDER_VIEW, "UPCOMING_REMINDER_LIST") { dao.observeUpcomingReminders(now, limit) }


    /**
     * The reminder is read once up front so the permission can be scoped to its linked case. A
     * missing reminder gives a null caseId, and the check still runs before the live query is
     * forwarded.
     */
    fun observeReminder(id: Long): Flow<LegalReminderEntity?> = flow {
        val reminder = dao.findById(id)
        accessGateway?.require(
            com.galtator.app.domain.collaboration.GaltaTorPermission.REMINDER_VIEW,
            caseId = reminder?.linkedCaseId,
            resourceType = "REMINDER",
            resourceId = id.toString()
        )
        emitAll(dao.observeActiveById(id))
    }

    fun observeFiltered(
        kind: String? = null,
        query: String? = null
    ): Flow<List<LegalReminderEntity>> =
        securedFlow(com.galtator.app.domain.collaboration.GaltaTorPermission.REMINDER_VIEW, "REMINDER_SEARCH") { dao.observeFiltered(kind, query?.takeIf { it.isNotBlank() }) }

    fun observeCurrentReminders(
        archiveBeforeEpochMillis: Long
    ): Flow<List<LegalReminderEntity>> =
        securedFlow(com.galtator.app.domain.collaboration.GaltaTorPermission.REMINDER_VIEW, "REMINDER_CURRENT_LIST") { dao.observeCurrentReminders(archiveBeforeEpochMillis) }

    fun observeReminderHistory(
        archiveBeforeEpochMillis: Long
    ): Flow<List<LegalReminderEntity>> =
        securedFlow(com.galtator.app.domain.collaboration.GaltaTorPermission.REMINDER_VIEW, "REMINDER_HISTORY") { dao.observeReminderHistory(archiveBeforeEpochMillis) }

    /**
     * Reviewing rule drift needs REMINDER_EDIT rather than view access. The active catalog and
     * holiday calendar versions are passed through so the DAO can compare them with the versions
     * stored on each reminder.
     */
    fun observeDeadlineRemindersNeedingRuleReview(
        activeCatalogVersion: String,
        activeHolidayCalendarVersion: String
    ): Flow<List<LegalReminderEntity>> =
        securedFlow(com.galtator.app.domain.collaboration.GaltaTorPermission.REMINDER_EDIT, "DEADLINE_RULE_REVIEW_QUEUE") { dao.observeDeadlineRemindersNeedingRuleReview(
            activeCatalogVersion = activeCatalogVersion,
            activeHolidayCalendarVersion = activeHolidayCalendarVersion
        ) }

    /**
     * Needs AUDIT_VIEW scoped to the reminder's case. Without an audit DAO it emits a single empty
     * list.
     */
    fun observeDeadlineAuditTimeline(reminderId: Long): Flow<List<ReminderDeadlineAuditLogEntity>> = flow {
        val reminder = dao.findById(reminderId)
        accessGateway?.require(
            com.galtator.app.domain.collaboration.GaltaTorPermission.AUDIT_VIEW,
            caseId = reminder?.linkedCaseId,
            resourceType = "REMINDER_AUDIT",
            resourceId = reminderId.toString()
        )
        val auditFlow = deadlineAuditDao?.observeForReminder(reminderId) ?: kotlinx.coroutines.flow.flowOf(emptyList())
        emitAll(auditFlow)
    }

    /**
     * Validation and due-date resolution happen before the insert, so a blocked hearing date or a
     * reminder with only past slots is never stored. With schedule=false, local alarms are not
     * set, but an SMS-enabled reminder is still synced to the server.
     */
    suspend fun createReminder(
        draft: LegalReminderDraft,
        schedule: Boolean = true
    ): Long {
        accessGateway?.require(
            com.galtator.app.domain.collaboration.GaltaTorPermission.REMINDER_CREATE,
            caseId = draft.linkedCaseId,
            resourceType = "REMINDER",
            resourceId = null
        )
        // One catalog instance is used for both the entity metadata and the audit entry, so both
        // record the same rule and calendar versions.
        val deadlineCatalog = activeDeadlineCatalog()
        requireHearingDateIsWorkingDay(draft, deadlineCatalog.holidaySnapshot)
        val dueAt = dateTimeResolver.resolveDueAtEpochMillis(draft)
        val entity = with(LegalReminderMapper) { draft.toEntity(
            dueAtEpochMillis = dueAt,
            deadlineCatalog = deadlineCatalog
        ) }
        requireHasFutureDelivery(entity)
        val id = dao.insert(entity)
        // The stored row is re-read so scheduling works from what the database actually holds. If
        // the re-read finds nothing, the id is returned without an audit entry or any scheduling.
        val persisted = dao.findById(id) ?: return id
        recordDeadlineAudit(id, "REMINDER_CREATED", draft, previousActionDate = null, deadlineCatalog = deadlineCatalog, note = "یادآوری جدید با متادیتای قاعده موعد ثبت شد.")
        // Local scheduling runs only when at least one channel is enabled. If the scheduler
        // reports no future delivery, the call throws after the row has been inserted.
        if (schedule && (persisted.notificationEnabled || persisted.smsEnabled)) {
            val scheduleResult = scheduler.schedule(persisted, setAlarm = true)
            if (!scheduleResult.hasFutureDelivery) {
                throw IllegalStateException("هیچ زمان معتبر و آینده‌ای برای اعلان یادآوری ثبت نشد.")
            }
        }

        if (persisted.smsEnabled) {
            val smsResult = com.galtator.app.notifications.ReminderServerScheduleSynchronizer.sync(
                applicationContext,
                persisted
            )
            // A failed immediate server sync is handed to background work keyed by the reminder
            // id, so the caller still gets the new id.
            if (!smsResult.success) {
                com.galtator.app.notifications.ReminderDeliveryWorkScheduler.enqueueServerSync(applicationContext, persisted.id)
            }
        }
        return id
    }

    suspend fun updateReminder(
        id: Long,
        draft: LegalReminderDraft
    ) {
        // An unknown id returns silently, before any permission check.
        val existing = dao.findById(id) ?: return
        accessGateway?.require(
            com.galtator.app.domain.collaboration.GaltaTorPermission.REMINDER_EDIT,
            caseId = draft.linkedCaseId ?: existing.linkedCaseId,
            resourceType = "REMINDER",
            resourceId = id.toString()
        )
        val previousDraft = with(LegalReminderMapper) { existing.toDraft() }
        val deadlineCatalog = activeDeadlineCatalog()
        requireHearingDateIsWorkingDay(draft, deadlineCatalog.holidaySnapshot)
        val dueAt = dateTimeResolver.resolveDueAtEpochMillis(draft)
        // The copy keeps the original id and creation time and stamps a new update time. The other
        // fields come from the freshly mapped draft.
        val updatedEntity = with(LegalReminderMapper) { draft.toEntity(
            dueAtEpochMillis = dueAt,
            deadlineCatalog = deadlineCatalog
        ) }.copy(
            id = id,
            createdAtEpochMillis = existing.createdAtEpochMillis,
            updatedAtEpochMillis = System.currentTimeMillis()
        )
        requireHasFutureDelivery(updatedEntity)
        // Existing alarms are cancelled before the row changes, so alarms for old times do not
        // stay active next to the new ones.
        scheduler.cancel(existing)
        dao.update(updatedEntity)
        // The check also covers a reminder whose kind changed away from Deadline.
        // recordDeadlineAudit still returns early unless the new draft is a Deadline, so that
        // switch writes no entry.
        if (
            draft.kind == LegalReminderKind.Deadline ||
            previousDraft.kind == LegalReminderKind.Deadline
        ) {
            // Only the first matching branch sets the event type. For example, if both the action
            // date and the receipt date changed, only ACTION_DATE_CHANGED is recorded.
            val eventType = when {
                previousDraft.actionDate != draft.actionDate -> "ACTION_DATE_CHANGED"
                previousDraft.notificationReceiptDate != draft.notificationReceiptDate -> "RECEIPT_DATE_CHANGED"
                previousDraft.deadlineSubject !== draft.deadlineSubject -> "DEADLINE_SUBJECT_CHANGED"
                else -> "DEADLINE_METADATA_RECALCULATED"
            }
            recordDeadlineAudit(
                reminderId = id,
                eventType = eventType,
                draft = draft,
                previousActionDate = previousDraft.actionDate.takeIf { it.isNotBlank() },
                deadlineCatalog = deadlineCatalog,
                note = "ویرایش یادآوری با ثبت نسخه قاعده و تقویم انجام شد."
            )
        }
        if (updatedEntity.notificationEnabled || updatedEntity.smsEnabled) {
            val scheduleResult = scheduler.schedule(updatedEntity, setAlarm = true)
            if (!scheduleResult.hasFutureDelivery) {
                throw IllegalStateException("هیچ زمان معتبر و آینده‌ای برای اعلان یادآوری ثبت نشد.")
            }
        }

        if (updatedEntity.smsEnabled) {
            val smsResult = com.galtator.app.notifications.ReminderServerScheduleSynchronizer.sync(
                applicationContext,
                updatedEntity
            )
            if (!smsResult.success) {
                com.galtator.app.notifications.ReminderDeliveryWorkScheduler.enqueueServerSync(applicationContext, updatedEntity.id)
            }
        } else if (existing.smsEnabled) {
            val reminderKey = com.galtator.app.notifications.ReminderDeliveryPlan.reminderKey(updatedEntity)
            val cancelResult = com.galtator.app.notifications.ReminderServerScheduleSynchronizer.cancel(
                applicationContext,
                updatedEntity.id,
                reminderKey
            )
            if (!cancelResult.success) {
                com.galtator.app.notifications.ReminderDeliveryWorkScheduler.enqueueServerCancel(applicationContext, updatedEntity.id, reminderKey)
            }
        }
    }

    /**
     * Unlike create and update, this path does not check for future delivery and does not inspect
     * the scheduler's result.
     */
    suspend fun scheduleReminder(id: Long) {
        val reminder = dao.findById(id) ?: return
        accessGateway?.require(
            com.galtator.app.domain.collaboration.GaltaTorPermission.REMINDER_EDIT,
            caseId = reminder.linkedCaseId,
            resourceType = "REMINDER_SCHEDULE",
            resourceId = id.toString()
        )
        if (reminder.notificationEnabled || reminder.smsEnabled) scheduler.schedule(reminder, setAlarm = true)

        if (reminder.smsEnabled) {
            val smsResult = com.galtator.app.notifications.ReminderServerScheduleSynchronizer.sync(
                applicationContext,
                reminder
            )
            if (!smsResult.success) {
                com.galtator.app.notifications.ReminderDeliveryWorkScheduler.enqueueServerSync(applicationContext, reminder.id)
            }
        } else {
            com.galtator.app.notifications.ReminderDeliveryWorkScheduler.enqueueServerCancel(
                applicationContext,
                reminder.id,
                com.galtator.app.notifications.ReminderDeliveryPlan.reminderKey(reminder)
            )
        }
    }

    /**
     * The permission check runs even when the reminder does not exist. The soft delete then runs
     * either way.
     */
    suspend fun deleteReminder(id: Long) {
        val reminder = dao.findById(id)
        accessGateway?.require(
            com.galtator.app.domain.collaboration.GaltaTorPermission.REMINDER_DELETE,
            caseId = reminder?.linkedCaseId,
            resourceType = "REMINDER",
            resourceId = id.toString()
        )
        if (reminder != null) {
            // Local and server cancellation use the row as read before deletion, because the
            // reminder key is derived from it.
            scheduler.cancel(reminder)
            val reminderKey = com.galtator.app.notifications.ReminderDeliveryPlan.reminderKey(reminder)
            val cloudCancelResult = com.galtator.app.notifications.ReminderServerScheduleSynchronizer.cancel(
                applicationContext,
                reminder.id,
                reminderKey
            )
            if (!cloudCancelResult.success) {
                com.galtator.app.notifications.ReminderDeliveryWorkScheduler.enqueueServerCancel(applicationContext, reminder.id, reminderKey)
            }
        }
        dao.softDelete(id)
    }

    /**
     * Needs one global REMINDER_EDIT check with no case scope. SMS reminders get queued background
     * sync rather than an inline server call, so this loop makes no network requests itself.
     */
    suspend fun rescheduleAllFutureReminders() {
        accessGateway?.require(com.galtator.app.domain.collaboration.GaltaTorPermission.REMINDER_EDIT, resourceType = "REMINDER_RESCHEDULE_ALL", resourceId = null)
        val now = System.currentTimeMillis()
        dao.remindersNeedingDeliverySync(now).forEach {
            // The scheduler is called without setAlarm, so its default applies here.
            if (it.notificationEnabled || it.smsEnabled) scheduler.schedule(it)
            if (it.smsEnabled) {
                com.galtator.app.notifications.ReminderDeliveryWorkScheduler.enqueueServerSync(applicationContext, it.id)
            }
        }
    }

    /**
     * A slot counts only if its trigger time is strictly after now. A slot due at exactly this
     * millisecond fails, and require then throws IllegalArgumentException with the message below.
     */
    private fun requireHasFutureDelivery(reminder: LegalReminderEntity) {
        val now = System.currentTimeMillis()
        val hasFuture = com.galtator.app.notifications.ReminderDeliveryPlan.slots(reminder)
            .any { it.triggerAtEpochMillis > now }
        require(hasFuture) {
            "زمان‌های یادآوری انتخاب‌شده گذشته‌اند؛ زمان جلسه/اقدام یا فاصله یادآوری را اصلاح کنید."
        }
    }

    private fun requireHearingDateIsWorkingDay(
        draft: LegalReminderDraft,
        holidaySnapshot: OfficialHolidaySnapshot
    ) {
        // Only Hearing reminders with a non-blank date are checked. Other kinds and empty hearing
        // dates always pass.
        if (draft.kind != LegalReminderKind.Hearing || draft.hearingDate.isBlank()) return
        val blocked = LegalReminderHolidayPolicy.hearingBlockReason(
            jalaliDateText = draft.hearingDate,
            holidaySnapshot = holidaySnapshot
        )
        // A non-null reason from the holiday policy means the date is blocked, and that reason
        // becomes the exception message.
        if (blocked != null) {
            throw IllegalArgumentException(blocked)
        }
    }


    /**
     * The default catalog is used only when a caller leaves it out. Both callers here pass the
     * catalog they already used for mapping.
     */
    private suspend fun recordDeadlineAudit(
        reminderId: Long,
        eventType: String,
        draft: LegalReminderDraft,
        previousActionDate: String?,
        deadlineCatalog: DeadlineRuleCatalog = activeDeadlineCatalog(),
        note: String
    ) {
        if (draft.kind != LegalReminderKind.Deadline) return
        // analyze may return null. In that case every rule field is stored as null and
        // manualOverride is stored as false.
        val intelligence = LegalDeadlineIntelligence.analyze(draft, catalog = deadlineCatalog)
        deadlineAuditDao?.insert(
            ReminderDeadlineAuditLogEntity(
                reminderId = reminderId,
                eventType = eventType,
                deadlineSubject = draft.resolvedDeadlineSubjectTitle.ifBlank { "—" },
                ruleId = intelligence?.ruleId?.takeIf { it.isNotBlank() },
                ruleVersion = intelligence?.ruleVersion?.takeIf { it.isNotBlank() },
                ruleSource = intelligence?.ruleSourceTitle?.takeIf { it.isNotBlank() },
                catalogVersion = intelligence?.catalogVersion?.takeIf { it.isNotBlank() },
                holidayCalendarVersion = intelligence?.calendarVersion?.takeIf { it.isNotBlank() },
                suggestedActionDate = intelligence?.suggestedActionDate?.takeIf { it.isNotBlank() },
                appliedActionDate = draft.actionDate.takeIf { it.isNotBlank() },
                previousActionDate = previousActionDate,
                manualOverride = intelligence?.manualOverride ?: false,
                note = note
            )
        )
    }

    /**
     * Falls back to the bundled local catalog when there is no rule repository or it has no
     * current catalog.
     */
    private fun activeDeadlineCatalog(): DeadlineRuleCatalog =
        deadlineRuleRepository?.currentCatalog() ?: LocalDeadlineRuleFallback.catalog
}
