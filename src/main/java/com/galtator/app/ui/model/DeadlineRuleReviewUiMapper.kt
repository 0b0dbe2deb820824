/*
 * Turns a DeadlineRuleSyncState into the review screen model. Top-level fields are copied
 * directly. The optional pending review is flattened so that its summary, hint and change list
 * become empty when no review exists. Each rule change becomes one row whose severity shows its
 * icon and title together.
 */
package com.galtator.app.ui.model

import com.galtator.app.data.deadline.DeadlineRuleSyncState
import com.galtator.app.domain.reminder.DeadlineCatalogUpdateReview
import com.galtator.app.domain.reminder.DeadlineRuleChange

object DeadlineRuleReviewUiMapper {
    fun fromState(state: DeadlineRuleSyncState): DeadlineRuleReviewUi {
        val pending = state.pendingReview
        return DeadlineRuleReviewUi(
            statusTitle = state.status.title,
            activeCatalogVersion = state.activeCatalogVersion,
            activeHolidayVersion = state.activeHolidayCalendarVersion,
            message = state.message,
            pendingSummary = pending?.summary.orEmpty(),
            decisionHint = pending?.decisionHint.orEmpty(),
            changedRules = pending?.toChangeUiList().orEmpty(),
            hasPendingReview = state.hasPendingReview
        )
    }

    private fun DeadlineCatalogUpdateReview.toChangeUiList(): List<DeadlineRuleChangeUi> {
        return allRuleChanges.map { it.toUi() }
    }

    private fun DeadlineRuleChange.toUi(): DeadlineRuleChangeUi {
        return DeadlineRuleChangeUi(
            title = subjectTitle,
            versionTitle = versionTitle,
            severityTitle = "${severity.icon} ${severity.title}",
            message = message
        )
    }
}
