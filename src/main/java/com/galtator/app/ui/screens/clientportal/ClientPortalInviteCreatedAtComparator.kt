/*
 * Supplies a Comparator for ClientPortalInviteSummary that looks only at createdAtEpochMillis.
 */
package com.galtator.app.ui.screens.clientportal

import com.galtator.app.domain.clientportal.ClientPortalInviteSummary

import kotlin.comparisons.compareValues

/** Orders invites newest first by creation time. */
internal class ClientPortalInviteCreatedAtComparator : Comparator<ClientPortalInviteSummary> {
    override fun compare(
        left: ClientPortalInviteSummary,
        right: ClientPortalInviteSummary,
    ): Int =
        compareValues(right.createdAtEpochMillis, left.createdAtEpochMillis)
}
