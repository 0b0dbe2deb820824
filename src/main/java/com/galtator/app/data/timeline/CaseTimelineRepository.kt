/*
 * Merges streams from the case-file, reminder, SMS log, extraction audit, collaboration and
 * client-portal DAOs into either one workspace-wide timeline, with a search index and counters, or
 * the timeline of a single case. Each public observer groups its sources into a BaseSnapshot and
 * an OperationalSnapshot through nested combine calls. It then rebuilds everything from scratch
 * whenever any source emits, reading nowProvider for the deadline maths. buildEvents turns source
 * rows into CaseTimelineEvent values, each with a prefixed stable id, a risk level and filter
 * flags. buildWorkspaceSnapshot adds counters on top of those events, and buildSearchIndex adds
 * case, client, attachment, reminder and event search entries. When an access gateway is supplied,
 * an AUDIT_VIEW check runs each time a flow is collected, before anything is emitted.
 */
package com.galtator.app.data.timeline

import com.galtator.app.data.casefile.AttachmentExtractionJobEntity
import com.galtator.app.data.casefile.CaseActivityEntity
import com.galtator.app.data.casefile.CaseAttachmentEntity
import com.galtator.app.data.casefile.CaseFileDao
import com.galtator.app.data.casefile.LegalCaseEntity
import com.galtator.app.data.casefile.LegalClientEntity
import com.galtator.app.data.clientportal.ClientPortalAuditLogEntity
import com.galtator.app.data.clientportal.ClientPortalDao
import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.data.collaboration.CollaborationDao
import com.galtator.app.data.collaboration.PermissionAuditLogEntity
import com.galtator.app.data.extraction.ExtractionApplyAuditDao
import com.galtator.app.data.extraction.ExtractionApplyAuditEntity
import com.galtator.app.data.reminder.LegalReminderDao
import com.galtator.app.data.reminder.LegalReminderEntity
import com.galtator.app.data.reminder.ReminderSmsDeliveryLogDao
import com.galtator.app.data.reminder.ReminderSmsDeliveryLogEntity
import com.galtator.app.domain.collaboration.GaltaTorPermission
import com.galtator.app.domain.timeline.CaseTimelineCaseSnapshot
import com.galtator.app.domain.timeline.CaseTimelineEvent
import com.galtator.app.domain.timeline.CaseTimelineEventType
import com.galtator.app.domain.timeline.CaseTimelineFilter
import com.galtator.app.domain.timeline.CaseTimelineIntelligence
import com.galtator.app.domain.timeline.CaseTimelineRiskLevel
import com.galtator.app.domain.timeline.CaseTimelineSearchResult
import com.galtator.app.domain.timeline.CaseTimelineSearchResultType
import com.galtator.app.domain.timeline.CaseTimelineWorkspaceSnapshot
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Keeps no mutable state: every emission rebuilds events and search results from the latest DAO
 * lists, so each collector runs its own queries and its own access check. nowProvider is read once
 * per emission, and that value feeds every deadline comparison in the pass, so a fixed lambda
 * makes risk levels and UPCOMING_DEADLINE flags reproducible. When accessGateway is null, neither
 * observer checks any permission.
 */
class CaseTimelineRepository(
    private val caseFileDao: CaseFileDao,
    private val reminderDao: LegalReminderDao,
    private val smsDeliveryLogDao: ReminderSmsDeliveryLogDao,
    private val extractionApplyAuditDao: ExtractionApplyAuditDao,
    private val collaborationDao: CollaborationDao,
    private val clientPortalDao: ClientPortalDao,
    private val nowProvider: () -> Long = { System.currentTimeMillis() },
    private val accessGateway: CollaborationAuthorizationGateway? = null
) {
    // The typed combine overloads take at most five flows, so the ten sources are nested: four
    // case-file flows, five operational flows, then the client-portal audit joined onto the
    // operational result. combine emits nothing until every source has emitted once, then re-emits
    // on any later change. The four flows capped at 500 rows bound how many SMS, apply, permission
    // and portal audit rows can reach the timeline.
    fun observeWorkspace(): Flow<CaseTimelineWorkspaceSnapshot> =
        combine(
            combine(
                caseFileDao.observeClients(),
                caseFileDao.observeCases(),
                caseFileDao.observeAllActiveAttachments(),
                caseFileDao.observeRecentActivities()
            ) { clients, cases, attachments, activities ->
                BaseSnapshot(clients, cases, attachments, activities)
            },
            combine(
                combine(
                    reminderDao.observeActiveReminders(),
                    smsDeliveryLogDao.observeRecent(limit = 500),
                    extractionApplyAuditDao.observeRecent(limit = 500),
                    caseFileDao.observeExtractionJobsForAttorneyWorkflow(),
                    collaborationDao.observeRecentAudit(limit = 500)
                ) { reminders, smsLogs, applyAudits, jobs, permissionAudits ->
                    OperationalSnapshot(reminders, smsLogs, applyAudits, jobs, permissionAudits)
                },
                clientPortalDao.observeRecentAudit(limit = 500)
            ) { operationalCore, clientPortalAudits ->
                operationalCore.copy(clientPortalAudits = clientPortalAudits)
            }
        ) { baseSnapshot, operationalSnapshot ->
            buildWorkspaceSnapshot(baseSnapshot, operationalSnapshot, nowProvider())
        }
            .let { source ->
                flow {
                    // Runs inside the flow builder, so the check happens when a collector starts
                    // and before any source is subscribed. resourceId is null because the scope is
                    // the whole workspace rather than one record.
                    accessGateway?.require(
                        permission = GaltaTorPermission.AUDIT_VIEW,
                        resourceType = "WORKSPACE_TIMELINE",
                        resourceId = null
                    )
                    // Reached only after require returns; with a null gateway the combined source
                    // is passed straight through.
                    emitAll(source)
                }
            }

    // Scopes every DAO query to caseId except two. Clients stay unfiltered so the case's client
    // can be looked up. Client-portal audits arrive as the same 500-row list the workspace uses
    // and are then filtered in memory, so portal rows for this case outside those 500 never
    // appear. A null from observeCase becomes an empty case list through listOfNotNull.
    fun observeCase(caseId: Long): Flow<CaseTimelineCaseSnapshot> =
        combine(
            combine(
                caseFileDao.observeCase(caseId),
                caseFileDao.observeClients(),
                caseFileDao.observeAttachmentsForCase(caseId),
                caseFileDao.observeActivityForCase(caseId, limit = 500)
            ) { legalCase, clients, attachments, activities ->
                BaseSnapshot(
                    clients = clients,
                    cases = listOfNotNull(legalCase),
                    attachments = attachments,
                    activities = activities
                )
            },
            combine(
                combine(
                    reminderDao.observeForCase(caseId),
                    smsDeliveryLogDao.observeForCase(caseId),
                    extractionApplyAuditDao.observeForCase(caseId),
                    caseFileDao.observeExtractionJobsForCase(caseId),
                    collaborationDao.observeAuditForCase(caseId)
                ) { reminders, smsLogs, applyAudits, jobs, permissionAudits ->
                    OperationalSnapshot(reminders, smsLogs, applyAudits, jobs, permissionAudits)
                },
                clientPortalDao.observeRecentAudit(limit = 500)
            ) { operationalCore, clientPortalAudits ->
                operationalCore.copy(clientPortalAudits = clientPortalAudits.filter { it.caseId == caseId })
            }
        ) { baseSnapshot, operationalSnapshot ->
            val legalCase = baseSnapshot.cases.firstOrNull()
            // client is null whenever no client's id equals the case's clientId, including when
            // the case itself is missing; clientName then becomes an empty string.
            val client = baseSnapshot.clients.firstOrNull { it.id == legalCase?.clientId }
            // The filter drops any built event whose caseId differs from this case, including
            // events whose source row had no case id. Newest occurredAtEpochMillis comes first,
            // and sortedByDescending is stable, so ties keep build order.
            val events = buildEvents(baseSnapshot, operationalSnapshot, nowProvider())
                .filter { it.caseId == caseId }
                .sortedByDescending { it.occurredAtEpochMillis }
            // A deleted or inaccessible case still yields a snapshot: the title falls back to a
            // fixed Persian message, the archive number to an empty string and the confidentiality
            // level to 0. Events already loaded for the id are still listed.
            CaseTimelineCaseSnapshot(
                caseId = caseId,
                caseTitle = legalCase?.title ?: "پرونده حذف‌شده یا در دسترس نیست",
                clientName = client?.displayName.orEmpty(),
                archiveNumber = legalCase?.archiveNumber.orEmpty(),
                confidentialityLevel = legalCase?.confidentialityLevel ?: 0,
                events = events
            )
        }
            .let { source ->
                flow {
                    // Same collection-time check as the workspace flow, but it passes caseId and
                    // its string form so the gateway can decide per case; for example, case 42 is
                    // checked as resource "42" of type CASE_TIMELINE.
                    accessGateway?.require(
                        permission = GaltaTorPermission.AUDIT_VIEW,
                        caseId = caseId,
                        resourceType = "CASE_TIMELINE",
                        resourceId = caseId.toString()
                    )
                    emitAll(source)
                }
            }

    // Only the workspace path calls this; observeCase builds its events directly and gets no
    // search index or counters.
    private fun buildWorkspaceSnapshot(
        baseSnapshot: BaseSnapshot,
        operationalSnapshot: OperationalSnapshot,
        now: Long
    ): CaseTimelineWorkspaceSnapshot {
        // The counters and the search index both read this unsorted list, so event-search entries
        // keep build order while the returned events are sorted newest first.
        val events = buildEvents(baseSnapshot, operationalSnapshot, now)
        val searchResults = buildSearchIndex(baseSnapshot, operationalSnapshot, events)
        // Each counter counts events that carry the flag, not distinct cases, so a case with three
        // upcoming reminders adds 3 to upcomingDeadlineCount. activeCaseCount counts every case
        // the case flow returned, and confidentialCaseCount counts those with a level above 0.
        return CaseTimelineWorkspaceSnapshot(
            events = events.sortedByDescending { it.occurredAtEpochMillis },
            searchIndex = searchResults,
            activeCaseCount = baseSnapshot.cases.size,
            confidentialCaseCount = baseSnapshot.cases.count { it.confidentialityLevel > 0 },
            upcomingDeadlineCount = events.count { CaseTimelineFilter.UPCOMING_DEADLINE in it.flags },
            documentReviewCount = events.count { CaseTimelineFilter.DOCUMENT_NEEDS_REVIEW in it.flags },
            failedSmsCount = events.count { CaseTimelineFilter.FAILED_SMS in it.flags },
            unreviewedAiCount = events.count { CaseTimelineFilter.UNREVIEWED_AI in it.flags }
        )
    }

    // Converts sources into events in a fixed order: activities, reminders linked to a case, SMS
    // logs, apply audits, permission audits, client-portal audits, attachments under review, then
    // extraction jobs under review. Every event gets a stableId built from a source prefix and the
    // row id. Every event also gets CONFIDENTIAL_CASE through addCaseFlags when its case in
    // caseById has a level above 0.
    private fun buildEvents(
        baseSnapshot: BaseSnapshot,
        operationalSnapshot: OperationalSnapshot,
        now: Long
    ): List<CaseTimelineEvent> {
        // Lookup maps are built once per pass; if two rows share an id, associateBy keeps the
        // last. caseById holds only the cases in the snapshot, so in observeCase any other case id
        // finds nothing and gets no confidentiality flag.
        val caseById = baseSnapshot.cases.associateBy { it.id }
        val attachmentById = baseSnapshot.attachments.associateBy { it.id }
        val reminderById = operationalSnapshot.reminders.associateBy { it.id }
        val events = mutableListOf<CaseTimelineEvent>()

        // Every activity becomes an event, even one with no caseId. Its risk comes from keyword
        // matching on activityType, and a HIGH result also sets HIGH_RISK.
        baseSnapshot.activities.forEach { activity ->
            val flags = buildSet<CaseTimelineFilter> {
                addCaseFlags(caseById[activity.caseId])
                if (activityRisk(activity.activityType).priority >= CaseTimelineRiskLevel.HIGH.priority) {
                    add(CaseTimelineFilter.HIGH_RISK)
                }
            }
            // searchableText joins the raw type, title, description and actor with spaces, so the
            // activity type keyword can be searched as well.
            events += CaseTimelineEvent(
                stableId = "activity:${activity.id}",
                caseId = activity.caseId,
                clientId = activity.clientId,
                reminderId = activity.reminderId,
                attachmentId = activity.attachmentId,
                eventType = CaseTimelineEventType.CASE_ACTIVITY,
                title = activity.title,
                description = activity.description.orEmpty(),
                sourceTitle = "فعالیت پرونده",
                actorTitle = activity.actorTitle,
                occurredAtEpochMillis = activity.occurredAtEpochMillis,
                riskLevel = activityRisk(activity.activityType),
                flags = flags,
                searchableText = listOf(activity.activityType, activity.title, activity.description, activity.actorTitle)
                    .joinToString(" ")
            )
        }

        // Only reminders linked to a case become events. The event time is the due time, so future
        // deadlines sort above past activity in newest-first lists.
        operationalSnapshot.reminders
            .filter { it.linkedCaseId != null }
            .forEach { reminder ->
                val caseId = reminder.linkedCaseId ?: return@forEach
                val flags = buildSet<CaseTimelineFilter> {
                    addCaseFlags(caseById[caseId])
                    // remaining turns negative once the due time has passed. The
                    // 0..UPCOMING_WINDOW_MILLIS range (14 days) therefore keeps overdue reminders
                    // out of UPCOMING_DEADLINE, while a reminder due exactly now (remaining 0)
                    // still counts.
                    val remaining = reminder.dueAtEpochMillis - now
                    val upcoming = remaining in 0L..UPCOMING_WINDOW_MILLIS
                    if (upcoming) add(CaseTimelineFilter.UPCOMING_DEADLINE)
                    // Checked in order: overdue is CRITICAL, within THREE_DAYS_MILLIS is HIGH,
                    // within the 14-day window is MEDIUM, later is LOW. With now = 0: due at
                    // 172,800,000 (2 days) gives HIGH with UPCOMING_DEADLINE and HIGH_RISK; due at
                    // 864,000,000 (10 days) gives MEDIUM with only UPCOMING_DEADLINE; due at -1
                    // gives CRITICAL and HIGH_RISK but is not upcoming.
                    val risk = when {
                        reminder.dueAtEpochMillis < now -> CaseTimelineRiskLevel.CRITICAL
                        remaining <= THREE_DAYS_MILLIS -> CaseTimelineRiskLevel.HIGH
                        upcoming -> CaseTimelineRiskLevel.MEDIUM
                        else -> CaseTimelineRiskLevel.LOW
                    }
                    if (risk.priority >= CaseTimelineRiskLevel.HIGH.priority) add(CaseTimelineFilter.HIGH_RISK)
                }
                // Repeats the same ladder outside the builder, where remaining is out of scope.
                // The third branch reads the flag set, which holds UPCOMING_DEADLINE exactly when
                // upcoming was true, so riskLevel equals the risk that decided HIGH_RISK.
                val riskLevel = when {
                    reminder.dueAtEpochMillis < now -> CaseTimelineRiskLevel.CRITICAL
                    reminder.dueAtEpochMillis - now <= THREE_DAYS_MILLIS -> CaseTimelineRiskLevel.HIGH
                    CaseTimelineFilter.UPCOMING_DEADLINE in flags -> CaseTimelineRiskLevel.MEDIUM
                    else -> CaseTimelineRiskLevel.LOW
                }
                // description joins only the non-null deadline subject and note. sourceTitle
                // separates kind "Deadline" from every other kind by an exact, case-sensitive
                // match.
                events += CaseTimelineEvent(
                    stableId = "reminder:${reminder.id}",
                    caseId = caseId,
                    clientId = reminder.linkedClientId,
                    reminderId = reminder.id,
                    attachmentId = reminder.primaryAttachmentId,
                    eventType = CaseTimelineEventType.LEGAL_REMINDER,
                    title = reminder.title,
                    description = listOfNotNull(reminder.deadlineSubject, reminder.note).joinToString(" • "),
                    sourceTitle = if (reminder.kind == "Deadline") "موعد حقوقی" else "جلسه رسیدگی",
                    actorTitle = "یادآوری GaltaTor",
                    occurredAtEpochMillis = reminder.dueAtEpochMillis,
                    riskLevel = riskLevel,
                    flags = flags,
                    searchableText = listOfNotNull(
                        reminder.title,
                        reminder.clientName,
                        reminder.opponentName,
                        reminder.archiveNumber,
                        reminder.branchName,
                        reminder.caseTitleSnapshot,
                        reminder.caseArchiveNumberSnapshot,
                        reminder.deadlineSubject,
                        reminder.customDeadlineTitle,
                        reminder.note
                    ).joinToString(" ")
                )
            }

        // A log reaches a case only through its reminder: a log whose reminder is not in the
        // current reminder list, or whose reminder has no linked case, produces no event.
        operationalSnapshot.smsLogs.forEach { smsLog ->
            val reminder = reminderById[smsLog.reminderId] ?: return@forEach
            val caseId = reminder.linkedCaseId ?: return@forEach
            // The status is uppercased with Locale.ROOT, so lookups in FAILED_SMS_STATUSES ignore
            // case without locale-specific mappings. A non-blank failureReason marks the log
            // failed even when its status is not in the set; for example, status "sent" with
            // reason "timeout" is failed.
            val normalizedStatus = smsLog.status.uppercase(Locale.ROOT)
            val failed = normalizedStatus in FAILED_SMS_STATUSES ||
                !smsLog.failureReason.isNullOrBlank()
            val flags = buildSet<CaseTimelineFilter> {
                addCaseFlags(caseById[caseId])
                // A failed delivery carries both FAILED_SMS and HIGH_RISK, matching its HIGH
                // riskLevel; other logs are INFO and carry only case flags.
                if (failed) {
                    add(CaseTimelineFilter.FAILED_SMS)
                    add(CaseTimelineFilter.HIGH_RISK)
                }
            }
            // The event time is the log's last update rather than the reminder's due time, so a
            // later status change moves the entry in the timeline.
            events += CaseTimelineEvent(
                stableId = "sms:${smsLog.id}",
                caseId = caseId,
                clientId = reminder.linkedClientId,
                reminderId = reminder.id,
                eventType = CaseTimelineEventType.SMS_DELIVERY,
                title = if (failed) "ارسال پیامک ناموفق" else "وضعیت پیامک یادآوری",
                description = smsLog.failureReason ?: smsLog.textPreview,
                sourceTitle = "گزارش پیامک Backend",
                actorTitle = "سرویس پیامک Backend",
                occurredAtEpochMillis = smsLog.updatedAtEpochMillis,
                riskLevel = if (failed) CaseTimelineRiskLevel.HIGH else CaseTimelineRiskLevel.INFO,
                flags = flags,
                searchableText = listOf(
                    smsLog.status,
                    smsLog.failureReason,
                    smsLog.textPreview,
                    reminder.title
                ).joinToString(" ")
            )
        }

        // An apply audit is placed under the case and client of its source attachment; an audit
        // whose attachment is not in the snapshot's attachment list is dropped.
        operationalSnapshot.applyAudits.forEach { audit ->
            val attachment = attachmentById[audit.sourceAttachmentId] ?: return@forEach
            val flags = buildSet<CaseTimelineFilter> {
                addCaseFlags(caseById[attachment.caseId])
                // The stored risk string goes through riskFromRaw with MEDIUM as the fallback, the
                // same call that sets riskLevel below, so the flag and the level come from one
                // parsed value.
                if (CaseTimelineIntelligence.riskFromRaw(audit.riskLevel, CaseTimelineRiskLevel.MEDIUM).priority >= CaseTimelineRiskLevel.HIGH.priority) {
                    add(CaseTimelineFilter.HIGH_RISK)
                }
            }
            // title joins the field title with the Persian label that targetTitle gives for the
            // target type.
            events += CaseTimelineEvent(
                stableId = "apply-audit:${audit.id}",
                caseId = attachment.caseId,
                clientId = attachment.clientId,
                attachmentId = attachment.id,
                extractionJobId = audit.extractionJobId,
                eventType = CaseTimelineEventType.EXTRACTION_APPLY_AUDIT,
                title = "${audit.fieldTitle} روی ${audit.targetType.targetTitle()} اعمال شد",
                description = "${audit.sourceLabel} • مقدار: ${audit.appliedValue}",
                sourceTitle = audit.sourceDocumentName,
                actorTitle = audit.actorTitle,
                occurredAtEpochMillis = audit.appliedAtEpochMillis,
                riskLevel = CaseTimelineIntelligence.riskFromRaw(audit.riskLevel, CaseTimelineRiskLevel.MEDIUM),
                flags = flags,
                searchableText = listOf(
                    audit.sourceDocumentName,
                    audit.fieldTitle,
                    audit.targetFieldKey,
                    audit.previousValue,
                    audit.appliedValue,
                    audit.sourceLabel,
                    audit.actorTitle
                ).joinToString(" ")
            )
        }

        // Permission audits with no case id are skipped. The decision must equal "DENIED" exactly;
        // any other value gets the approval title and INFO risk.
        operationalSnapshot.permissionAudits
            .filter { it.caseId != null }
            .forEach { auditLog ->
                val caseId = auditLog.caseId ?: return@forEach
                val denied = auditLog.decision == "DENIED"
                val flags = buildSet<CaseTimelineFilter> {
                    addCaseFlags(caseById[caseId])
                    if (denied) add(CaseTimelineFilter.HIGH_RISK)
                }
                events += CaseTimelineEvent(
                    stableId = "permission-audit:${auditLog.id}",
                    caseId = caseId,
                    eventType = CaseTimelineEventType.PERMISSION_AUDIT,
                    title = if (denied) "دسترسی به عملیات رد شد" else "دسترسی به عملیات تأیید شد",
                    description = "${auditLog.action} • ${auditLog.reason}",
                    sourceTitle = "Audit مجوز",
                    actorTitle = auditLog.actorTitle,
                    occurredAtEpochMillis = auditLog.occurredAtEpochMillis,
                    riskLevel = if (denied) CaseTimelineRiskLevel.HIGH else CaseTimelineRiskLevel.INFO,
                    flags = flags,
                    searchableText = listOf(
                        auditLog.action,
                        auditLog.decision,
                        auditLog.reason,
                        auditLog.resourceType,
                        auditLog.resourceId,
                        auditLog.actorTitle
                    ).joinToString(" ")
                )
            }


        // Follows the same rules as permission audits: rows with no case id are skipped, and an
        // exact "DENIED" gives HIGH risk and HIGH_RISK. In observeCase this list has already been
        // filtered to the current case.
        operationalSnapshot.clientPortalAudits
            .filter { it.caseId != null }
            .forEach { audit ->
                val caseId = audit.caseId ?: return@forEach
                val denied = audit.decision == "DENIED"
                val flags = buildSet<CaseTimelineFilter> {
                    addCaseFlags(caseById[caseId])
                    if (denied) add(CaseTimelineFilter.HIGH_RISK)
                }
                events += CaseTimelineEvent(
                    stableId = "client-portal-audit:${audit.id}",
                    caseId = caseId,
                    attachmentId = audit.attachmentId,
                    eventType = CaseTimelineEventType.CLIENT_PORTAL_AUDIT,
                    title = if (denied) "عملیات پرتال موکل رد شد" else "فعالیت پرتال موکل ثبت شد",
                    description = "${audit.action} • ${audit.reason}",
                    sourceTitle = "Audit پرتال امن موکل",
                    actorTitle = audit.actorTitle,
                    occurredAtEpochMillis = audit.occurredAtEpochMillis,
                    riskLevel = if (denied) CaseTimelineRiskLevel.HIGH else CaseTimelineRiskLevel.INFO,
                    flags = flags,
                    searchableText = listOf(
                        audit.action,
                        audit.decision,
                        audit.reason,
                        audit.actorTitle,
                        audit.metadata
                    ).joinToString(" ")
                )
            }

        // Each attachment under review becomes one synthetic event timed at its last update. The
        // event type is CASE_ACTIVITY, so these events are told apart from real activities by the
        // document-review prefix and the DOCUMENT_NEEDS_REVIEW flag.
        baseSnapshot.attachments
            .filter(::requiresAttorneyReview)
            .forEach { attachment ->
                val flags = buildSet<CaseTimelineFilter> {
                    add(CaseTimelineFilter.DOCUMENT_NEEDS_REVIEW)
                    addCaseFlags(caseById[attachment.caseId])
                    // NEEDS_CORRECTION is the only status that raises HIGH_RISK; riskLevel below
                    // uses the same test to choose HIGH over MEDIUM.
                    if (attachment.reviewStatus == "NEEDS_CORRECTION") add(CaseTimelineFilter.HIGH_RISK)
                }
                events += CaseTimelineEvent(
                    stableId = "document-review:${attachment.id}",
                    caseId = attachment.caseId,
                    clientId = attachment.clientId,
                    attachmentId = attachment.id,
                    eventType = CaseTimelineEventType.CASE_ACTIVITY,
                    title = "سند نیازمند بازبینی است",
                    description = attachment.reviewRequiredReason.orEmpty(),
                    sourceTitle = attachment.displayName,
                    actorTitle = "Workflow بازبینی سند",
                    occurredAtEpochMillis = attachment.updatedAtEpochMillis,
                    riskLevel = if (attachment.reviewStatus == "NEEDS_CORRECTION") {
                        CaseTimelineRiskLevel.HIGH
                    } else {
                        CaseTimelineRiskLevel.MEDIUM
                    },
                    flags = flags,
                    searchableText = listOf(
                        attachment.displayName,
                        attachment.originalFileName,
                        attachment.note,
                        attachment.reviewStatus
                    ).joinToString(" ")
                )
            }

        // Jobs awaiting attorney review get UNREVIEWED_AI. Unlike apply audits, a job is kept even
        // when its attachment is missing from the snapshot: it uses its own caseId, and its source
        // title is built from the attachment id.
        operationalSnapshot.extractionJobs
            .filter(::requiresAttorneyReview)
            .forEach { job ->
                val sourceAttachment = attachmentById[job.attachmentId]
                val flags = buildSet<CaseTimelineFilter> {
                    add(CaseTimelineFilter.UNREVIEWED_AI)
                    addCaseFlags(caseById[job.caseId])
                    if (CaseTimelineIntelligence.riskFromRaw(job.riskLevel, CaseTimelineRiskLevel.MEDIUM).priority >= CaseTimelineRiskLevel.HIGH.priority) {
                        add(CaseTimelineFilter.HIGH_RISK)
                    }
                }
                events += CaseTimelineEvent(
                    stableId = "ai-review:${job.id}",
                    caseId = job.caseId,
                    clientId = job.clientId,
                    attachmentId = job.attachmentId,
                    extractionJobId = job.id,
                    eventType = CaseTimelineEventType.AI_REVIEW_REQUIRED,
                    title = "خروجی OCR/AI نیازمند بررسی وکیل است",
                    description = "هیچ فیلدی پیش از تأیید وکیل وارد پرونده یا یادآوری نمی‌شود.",
                    sourceTitle = sourceAttachment?.displayName ?: "سند شماره ${job.attachmentId}",
                    actorTitle = "دروازه تأیید وکیل",
                    occurredAtEpochMillis = job.updatedAtEpochMillis,
                    riskLevel = CaseTimelineIntelligence.riskFromRaw(job.riskLevel, CaseTimelineRiskLevel.MEDIUM),
                    flags = flags,
                    searchableText = listOf(
                        job.status,
                        job.reviewStatus,
                        job.requestedFieldsCsv,
                        sourceAttachment?.displayName
                    ).joinToString(" ")
                )
            }

        // distinctBy keeps the first event for each stableId. Each prefix belongs to one source,
        // so only repeated rows from the same source collapse. The list stays in build order;
        // callers do the sorting.
        return events.distinctBy { it.stableId }
    }

    // Builds one flat, unsorted list of search entries for cases, clients, attachments, reminders
    // and every timeline event. Each entry carries the case, client, reminder and attachment ids
    // needed to open the related item.
    private fun buildSearchIndex(
        baseSnapshot: BaseSnapshot,
        operationalSnapshot: OperationalSnapshot,
        events: List<CaseTimelineEvent>
    ): List<CaseTimelineSearchResult> {
        // Most recently updated case per client, used to link client results to a case.
        val caseIdByClientId = baseSnapshot.cases
            .filter { it.clientId != null }
            .groupBy { checkNotNull(it.clientId) }
            .mapValues { (_, cases) -> cases.maxByOrNull { it.updatedAtEpochMillis }?.id }
        val results = mutableListOf<CaseTimelineSearchResult>()

        // Confidential cases (level above 0) get HIGH risk in search results, and all others get
        // INFO.
        baseSnapshot.cases.forEach { legalCase ->
            results += CaseTimelineSearchResult(
                stableId = "case:${legalCase.id}",
                type = CaseTimelineSearchResultType.CASE,
                title = legalCase.title,
                subtitle = listOfNotNull(legalCase.caseNumber, legalCase.archiveNumber, legalCase.branchName)
                    .joinToString(" • "),
                caseId = legalCase.id,
                clientId = legalCase.clientId,
                reminderId = null,
                attachmentId = null,
                occurredAtEpochMillis = legalCase.updatedAtEpochMillis,
                riskLevel = if (legalCase.confidentialityLevel > 0) {
                    CaseTimelineRiskLevel.HIGH
                } else {
                    CaseTimelineRiskLevel.INFO
                },
                searchableText = listOfNotNull(
                    legalCase.title,
                    legalCase.caseNumber,
                    legalCase.archiveNumber,
                    legalCase.opponentName,
                    legalCase.branchName,
                    legalCase.caseType,
                    legalCase.note
                ).joinToString(" ")
            )
        }

        // A client with no case gets a null caseId. For a client with several cases, maxByOrNull
        // picks the latest update and, on a tie, the first one listed. No riskLevel is passed
        // here, so the data class default applies.
        baseSnapshot.clients.forEach { client ->
            results += CaseTimelineSearchResult(
                stableId = "client:${client.id}",
                type = CaseTimelineSearchResultType.CLIENT,
                title = client.displayName,
                subtitle = listOfNotNull(client.mobile, client.nationalId).joinToString(" • "),
                caseId = caseIdByClientId[client.id],
                clientId = client.id,
                reminderId = null,
                attachmentId = null,
                occurredAtEpochMillis = client.updatedAtEpochMillis,
                searchableText = listOfNotNull(
                    client.displayName,
                    client.mobile,
                    client.nationalId,
                    client.email,
                    client.address,
                    client.note
                ).joinToString(" ")
            )
        }

        // Reuses requiresAttorneyReview, so any attachment awaiting review gets MEDIUM and the
        // rest get INFO.
        baseSnapshot.attachments.forEach { attachment ->
            results += CaseTimelineSearchResult(
                stableId = "attachment:${attachment.id}",
                type = CaseTimelineSearchResultType.ATTACHMENT,
                title = attachment.displayName,
                subtitle = listOfNotNull(attachment.originalFileName, attachment.attachmentType, attachment.reviewStatus)
                    .joinToString(" • "),
                caseId = attachment.caseId,
                clientId = attachment.clientId,
                reminderId = null,
                attachmentId = attachment.id,
                occurredAtEpochMillis = attachment.updatedAtEpochMillis,
                riskLevel = if (requiresAttorneyReview(attachment)) {
                    CaseTimelineRiskLevel.MEDIUM
                } else {
                    CaseTimelineRiskLevel.INFO
                },
                searchableText = listOfNotNull(
                    attachment.displayName,
                    attachment.originalFileName,
                    attachment.attachmentType,
                    attachment.note
                ).joinToString(" ")
            )
        }

        // Unlike the timeline, every reminder is indexed, including those with no linked case, and
        // all get MEDIUM whatever their due date. The reminder-search prefix keeps these ids apart
        // from reminder events.
        operationalSnapshot.reminders.forEach { reminder ->
            results += CaseTimelineSearchResult(
                stableId = "reminder-search:${reminder.id}",
                type = CaseTimelineSearchResultType.REMINDER,
                title = reminder.title,
                subtitle = listOfNotNull(reminder.clientName, reminder.archiveNumber, reminder.deadlineSubject)
                    .joinToString(" • "),
                caseId = reminder.linkedCaseId,
                clientId = reminder.linkedClientId,
                reminderId = reminder.id,
                attachmentId = reminder.primaryAttachmentId,
                occurredAtEpochMillis = reminder.dueAtEpochMillis,
                riskLevel = CaseTimelineRiskLevel.MEDIUM,
                searchableText = listOfNotNull(
                    reminder.title,
                    reminder.clientName,
                    reminder.opponentName,
                    reminder.archiveNumber,
                    reminder.branchName,
                    reminder.caseTitleSnapshot,
                    reminder.caseArchiveNumberSnapshot,
                    reminder.deadlineSubject,
                    reminder.customDeadlineTitle,
                    reminder.note
                ).joinToString(" ")
            )
        }

        // Wraps each event under an event-search prefix. The subtitle drops blank parts, so an
        // event with an empty description shows only its source title.
        events.forEach { event ->
            results += CaseTimelineSearchResult(
                stableId = "event-search:${event.stableId}",
                type = CaseTimelineSearchResultType.TIMELINE_EVENT,
                title = event.title,
                subtitle = listOf(event.sourceTitle, event.description)
                    .filter(String::isNotBlank)
                    .joinToString(" • "),
                caseId = event.caseId,
                clientId = event.clientId,
                reminderId = event.reminderId,
                attachmentId = event.attachmentId,
                occurredAtEpochMillis = event.occurredAtEpochMillis,
                riskLevel = event.riskLevel,
                searchableText = listOf(
                    event.title,
                    event.description,
                    event.sourceTitle,
                    event.actorTitle,
                    event.searchableText
                ).joinToString(" ")
            )
        }

        // Prefixes differ per result type, so deduplication only collapses repeats within one
        // type, keeping the first.
        return results.distinctBy { it.stableId }
    }

    // A null case, such as one outside the snapshot, counts as level 0 and adds no flag.
    private fun MutableSet<CaseTimelineFilter>.addCaseFlags(legalCase: LegalCaseEntity?) {
        if ((legalCase?.confidentialityLevel ?: 0) > 0) add(CaseTimelineFilter.CONFIDENTIAL_CASE)
    }

    // An attachment needs review if its requiresReview flag is set or if its status is one of
    // three exact, case-sensitive values.
    private fun requiresAttorneyReview(attachment: CaseAttachmentEntity): Boolean =
        attachment.requiresReview || attachment.reviewStatus in setOf("PENDING_REVIEW", "IN_REVIEW", "NEEDS_CORRECTION")

    // Jobs are matched on reviewStatus alone, exactly and case-sensitively; the status field is
    // not consulted.
    private fun requiresAttorneyReview(job: AttachmentExtractionJobEntity): Boolean =
        job.reviewStatus in setOf("PENDING_ATTORNEY_REVIEW", "PARTIALLY_APPROVED", "NEEDS_CORRECTION")

    // Classifies by substring after uppercasing, checking keywords from most to least severe so
    // the first match wins. For example, "approval_failed" is HIGH, "REJECTED_AFTER_APPROVED" is
    // MEDIUM, "task_completed" is LOW, and anything else, including an empty string, is INFO.
    private fun activityRisk(activityType: String): CaseTimelineRiskLevel {
        val normalized = activityType.uppercase(Locale.ROOT)
        return when {
            normalized.contains("FAILED") || normalized.contains("BLOCKED") -> CaseTimelineRiskLevel.HIGH
            normalized.contains("REJECTED") || normalized.contains("NEEDS_CORRECTION") -> CaseTimelineRiskLevel.MEDIUM
            normalized.contains("APPROVED") || normalized.contains("COMPLETED") -> CaseTimelineRiskLevel.LOW
            else -> CaseTimelineRiskLevel.INFO
        }
    }

    // Maps the audit's target type to a Persian label regardless of case; any unrecognised value
    // falls to the last label.
    private fun String.targetTitle(): String = when (uppercase(Locale.ROOT)) {
        "CASE_FILE" -> "پرونده"
        "CLIENT" -> "موکل"
        "LEGAL_REMINDER" -> "یادآوری"
        "ATTACHMENT_METADATA" -> "مشخصات سند"
        else -> "Draft تأییدشده"
    }

    // Case-file inputs for one pass; in observeCase the cases list holds at most one case.
    internal data class BaseSnapshot(
        val clients: List<LegalClientEntity>,
        val cases: List<LegalCaseEntity>,
        val attachments: List<CaseAttachmentEntity>,
        val activities: List<CaseActivityEntity>
    )

    // Operational inputs for one pass. clientPortalAudits defaults to empty so the five-flow
    // combine can build an instance first; copy then fills it from the portal flow.
    internal data class OperationalSnapshot(
        val reminders: List<LegalReminderEntity>,
        val smsLogs: List<ReminderSmsDeliveryLogEntity>,
        val applyAudits: List<ExtractionApplyAuditEntity>,
        val extractionJobs: List<AttachmentExtractionJobEntity>,
        val permissionAudits: List<PermissionAuditLogEntity>,
        val clientPortalAudits: List<ClientPortalAuditLogEntity> = emptyList()
    )

    private companion object {
        /**
         * Durations in milliseconds: 3 × 86,400,000 for the three-day HIGH threshold and 14 ×
         * 86,400,000 for the upcoming-deadline window.
         */
        const val THREE_DAYS_MILLIS = 259_200_000L
        const val UPCOMING_WINDOW_MILLIS = 1_209_600_000L

        /**
         * The entries are uppercase because SMS statuses are uppercased with Locale.ROOT before
         * the lookup.
         */
        val FAILED_SMS_STATUSES: Set<String> = setOf(
            "FAILED",
            "REJECTED",
            "UNDELIVERED",
            "EXPIRED",
            "CANCELLED"
        )
    }

}
