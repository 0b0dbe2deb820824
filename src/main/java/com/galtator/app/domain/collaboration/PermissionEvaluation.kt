/*
 * Records the outcome of a permission check with its reason, effective role and the permission
 * checked.
 */
package com.galtator.app.domain.collaboration

data class PermissionEvaluation(
    val decision: PermissionDecision,
    val reason: String,
    val effectiveRole: WorkspaceMemberRole,
    val permission: GaltaTorPermission
) {
    val allowed: Boolean get() = decision == PermissionDecision.ALLOWED
}
