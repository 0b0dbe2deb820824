/*
 * Describes one queued backend call: workspace, path, HTTP method, JSON body and idempotency key,
 * allowing six attempts by default.
 */
package com.galtator.app.domain.backend

data class BackendSyncCommand(
    val workspaceId: String,
    val operationType: BackendOperationType,
    val aggregateType: String,
    val aggregateLocalId: String? = null,
    val caseId: Long? = null,
    val endpointPath: String,
    val httpMethod: String,
    val payloadJson: String = "{}",
    val idempotencyKey: String,
    val expectedRemoteVersion: String? = null,
    val maxAttempts: Int = 6
)
