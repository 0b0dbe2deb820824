package com.galtator.app.data.billing

import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.domain.collaboration.GaltaTorPermission

/**
 * Subscription gating layered on top of the collaboration authorisation
 * gateway. Before any action that *creates* new content is delegated,
 * the subscription is checked through [SubscriptionCreateAccess]. When creation
 * is not allowed, the action is blocked with a Farsi message; all other
 * permissions are passed straight to the delegate.
 */
class SubscriptionAwareAuthorizationGateway(
    private val delegate: CollaborationAuthorizationGateway,
    private val createAccess: SubscriptionCreateAccess,
) : CollaborationAuthorizationGateway {

    /**
     * The subscription check runs before the delegate, so when creation is blocked,
     * SubscriptionCreateBlockedException is thrown and the collaboration check never runs.
     */
    override suspend fun require(
        permission: GaltaTorPermission,
        caseId: Long?,
        resourceType: String,
        resourceId: String?,
    ) {
        when (permission) {
            // Creating a case or a reminder always needs create access, whatever the case or
            // resource arguments are.
            GaltaTorPermission.CASE_CREATE -> createAccess.requireCanCreate()
            GaltaTorPermission.REMINDER_CREATE -> createAccess.requireCanCreate()
            // Only a *new* attachment (no existing resourceId of its own) or a
            // client-portal attachment counts as creating content.
            GaltaTorPermission.ATTACHMENT_UPLOAD ->
                if (resourceId == null || resourceType == "CLIENT_PORTAL_ATTACHMENT") {
                    createAccess.requireCanCreate()
                }
            // Every other permission is not subject to the subscription check.
            else -> Unit
        }
        // This is reached for every permission once the subscription gate passes, so collaboration
        // rules still apply to create actions.
        delegate.require(permission, caseId, resourceType, resourceId)
    }
}
