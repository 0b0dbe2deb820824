/*
 * Bundles the inputs for one permission check; the case and grant fields are optional and have
 * defaults.
 */
package com.galtator.app.domain.collaboration

data class PermissionRequest(
    val role: WorkspaceMemberRole,
    val memberStatus: WorkspaceMemberStatus,
    val permission: GaltaTorPermission,
    val caseId: Long? = null,
    val caseConfidentialityLevel: Int = 0,
    val grant: CaseAccessGrantSnapshot? = null,
    val nowEpochMillis: Long = System.currentTimeMillis()
)
