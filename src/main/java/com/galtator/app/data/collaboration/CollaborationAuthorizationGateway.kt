/*
 * Declares a suspending permission check on a resource, where the case and resource ids are
 * optional.
 */
package com.galtator.app.data.collaboration

import com.galtator.app.domain.collaboration.GaltaTorPermission

interface CollaborationAuthorizationGateway {
    suspend fun require(
        permission: GaltaTorPermission,
        caseId: Long? = null,
        resourceType: String,
        resourceId: String? = null,
    )
}
