/*
 * Wraps a DAO of case actions and case finance records with argument validation and permission
 * checks. Read methods return cold flows whose checks run only when collected. Write methods first
 * validate arguments with require, then consult the optional collaboration gateway, then, only
 * when a new row is added, the subscription create check, and finally call the DAO. Deletes go
 * through the DAO's soft-delete methods. An update or delete on an id that cannot be found returns
 * silently. Without a gateway, every permission step is skipped, but validation and the create
 * check still run.
 */
package com.galtator.app.data.productivity

import com.galtator.app.data.billing.SubscriptionCreateAccess
import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.domain.collaboration.GaltaTorPermission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * accessGateway defaults to null, so a repository built without it performs no per-case permission
 * checks.
 */
class BaseProductivityRepository(
    private val dao: BaseProductivityDao,
    private val createAccess: SubscriptionCreateAccess,
    private val accessGateway: CollaborationAuthorizationGateway? = null
) {
    /**
     * caseId is null here because this list spans every case rather than a single one.
     */
    fun observeAllActions(): Flow<List<CaseActionEntity>> = securedFlow(
        permission = GaltaTorPermission.CASE_VIEW,
        caseId = null,
        resourceType = "CASE_ACTION_LIST_ALL"
    ) { dao.observeAllActions() }
    /**
     * The case id is passed both as caseId and as its string form, so the check sees the case and
     * the concrete resource id.
     */
    fun observeActionsForCase(caseId: Long): Flow<List<CaseActionEntity>> =
        securedFlow(GaltaTorPermission.CASE_VIEW, caseId, "CASE_ACTION_LIST", caseId.toString()) { dao.observeActionsForCase(caseId) }
    fun observeFinanceProfile(caseId: Long): Flow<CaseFinanceProfileEntity?> =
        securedFinanceFlow(caseId, "CASE_FINANCE_PROFILE") {
            dao.observeFinanceProfile(caseId)
        }
    fun observeFinanceTransactions(caseId: Long): Flow<List<CaseFinanceTransactionEntity>> =
        securedFinanceFlow(caseId, "CASE_FINANCE_TRANSACTIONS") {
            dao.observeFinanceTransactions(caseId)
        }

    /**
     * Validation runs before any gateway or subscription call, so a blank title fails without
     * consulting either.
     */
    suspend fun addAction(caseId: Long, title: String, note: String?, priority: Int, dueAtEpochMillis: Long?): Long {
        require(title.isNotBlank()) { "عنوان اقدام را وارد کنید." }
        // The resource id is null because the action has no id until the insert returns one.
        accessGateway?.require(GaltaTorPermission.CASE_EDIT, caseId, "CASE_ACTION", null)
        createAccess.requireCanCreate()
        // Title and note are trimmed, and a note that is blank after trimming is stored as null.
        // Priority is clamped into 0..2, so 5 is stored as 2 and -1 as 0.
        return dao.insertAction(
            CaseActionEntity(
                caseId = caseId,
                title = title.trim(),
                note = note?.trim()?.takeIf { it.isNotBlank() },
                priority = priority.coerceIn(0, 2),
                dueAtEpochMillis = dueAtEpochMillis
            )
        )
    }

    suspend fun setActionCompleted(id: Long, completed: Boolean) {
        // The row is loaded first because its caseId is needed for the permission check.
        val current = dao.findAction(id) ?: return
        accessGateway?.require(GaltaTorPermission.CASE_EDIT, current.caseId, "CASE_ACTION", id.toString())
        // This runs after the permission check and keeps deleted actions from being revived by
        // toggling completion.
        if (current.status == "DELETED") return
        // One timestamp feeds both completedAt and updatedAt so they match. Reopening clears
        // completedAt.
        val now = System.currentTimeMillis()
        dao.updateActionStatus(
            id = id,
            status = if (completed) "DONE" else "OPEN",
            completedAt = if (completed) now else null,
            updatedAt = now
        )
    }

    suspend fun deleteAction(id: Long) {
        // There is no status check, so deleting an already deleted action still reaches the DAO.
        val current = dao.findAction(id) ?: return
        accessGateway?.require(GaltaTorPermission.CASE_EDIT, current.caseId, "CASE_ACTION", id.toString())
        dao.softDeleteAction(id)
    }

    suspend fun setAgreedFee(caseId: Long, agreedFeeRials: Long, note: String?) {
        // Zero is an accepted fee. Only negative values are rejected.
        require(agreedFeeRials >= 0) { "مبلغ حق‌الوکاله معتبر نیست." }
        accessGateway?.require(GaltaTorPermission.CASE_VIEW, caseId, "CASE_FINANCE_PROFILE", caseId.toString())
        accessGateway?.require(GaltaTorPermission.BILLING_MANAGE, caseId, "CASE_FINANCE_PROFILE", caseId.toString())
        val current = dao.findFinanceProfile(caseId)
        // Updating an existing profile is not treated as creation, so only the first save consults
        // the subscription check.
        if (current == null) createAccess.requireCanCreate()
        val now = System.currentTimeMillis()
        // createdAt is carried over from the existing row, so an upsert advances only updatedAt.
        dao.upsertFinanceProfile(
            CaseFinanceProfileEntity(
                caseId = caseId,
                agreedFeeRials = agreedFeeRials,
                note = note?.trim()?.takeIf { it.isNotBlank() },
                createdAtEpochMillis = current?.createdAtEpochMillis ?: now,
                updatedAtEpochMillis = now
            )
        )
    }

    suspend fun addFinanceTransaction(
        caseId: Long,
        type: String,
        amountRials: Long,
        title: String,
        note: String?,
        occurredAtEpochMillis: Long
    ): Long {
        // Type must match one of the two uppercase strings exactly.
        require(type == "PAYMENT" || type == "EXPENSE") { "نوع تراکنش معتبر نیست." }
        // Unlike the agreed fee, zero is rejected here.
        require(amountRials > 0) { "مبلغ باید بیشتر از صفر باشد." }
        require(title.isNotBlank()) { "عنوان را وارد کنید." }
        require(occurredAtEpochMillis > 0) { "تاریخ تراکنش معتبر نیست." }
        accessGateway?.require(GaltaTorPermission.CASE_VIEW, caseId, "CASE_FINANCE_TRANSACTION", null)
        accessGateway?.require(GaltaTorPermission.BILLING_MANAGE, caseId, "CASE_FINANCE_TRANSACTION", null)
        createAccess.requireCanCreate()
        return dao.insertFinanceTransaction(
            CaseFinanceTransactionEntity(
                caseId = caseId,
                type = type,
                amountRials = amountRials,
                title = title.trim(),
                note = note?.trim()?.takeIf { it.isNotBlank() },
                occurredAtEpochMillis = occurredAtEpochMillis
            )
        )
    }

    suspend fun deleteFinanceTransaction(id: Long) {
        // Writing finance data requires both CASE_VIEW and BILLING_MANAGE, the same pair that
        // setAgreedFee uses.
        val current = dao.findFinanceTransaction(id) ?: return
        accessGateway?.require(GaltaTorPermission.CASE_VIEW, current.caseId, "CASE_FINANCE_TRANSACTION", id.toString())
        accessGateway?.require(GaltaTorPermission.BILLING_MANAGE, current.caseId, "CASE_FINANCE_TRANSACTION", id.toString())
        dao.softDeleteFinanceTransaction(id)
    }

    // Checks the permission once when collection starts, then forwards the upstream flow.
    private fun <T> securedFlow(
        permission: GaltaTorPermission,
        caseId: Long?,
        resourceType: String,
        resourceId: String? = null,
        upstream: () -> Flow<T>
    ): Flow<T> = flow {
        // The upstream lambda is invoked only after the check, so the DAO flow is not created when
        // a check stops collection.
        accessGateway?.require(permission, caseId, resourceType, resourceId)
        emitAll(upstream())
    }

    private fun <T> securedFinanceFlow(
        caseId: Long,
        resourceType: String,
        upstream: () -> Flow<T>
    ): Flow<T> = flow {
        // Finance reads need CASE_VIEW and then BILLING_VIEW, both rechecked for every new
        // collector.
        accessGateway?.require(GaltaTorPermission.CASE_VIEW, caseId, resourceType, caseId.toString())
        accessGateway?.require(GaltaTorPermission.BILLING_VIEW, caseId, resourceType, caseId.toString())
        emitAll(upstream())
    }
}
