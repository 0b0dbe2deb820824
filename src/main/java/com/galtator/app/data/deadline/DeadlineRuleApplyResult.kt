/*
 * Models the three outcomes of applying deadline rules, each carrying a catalog, so callers can
 * match exhaustively on the sealed type.
 */
package com.galtator.app.data.deadline

import com.galtator.app.domain.reminder.DeadlineCatalogUpdateReview
import com.galtator.app.domain.reminder.DeadlineRuleCatalog

sealed class DeadlineRuleApplyResult {
    data class Applied(
        val catalog: DeadlineRuleCatalog,
        val review: DeadlineCatalogUpdateReview?,
    ) : DeadlineRuleApplyResult()

    /**
     * Keeps the still-active catalog alongside the rejection reason.
     */
    data class Rejected(
        val activeCatalog: DeadlineRuleCatalog,
        val reason: String,
    ) : DeadlineRuleApplyResult()

    data class NoPendingReview(
        val activeCatalog: DeadlineRuleCatalog,
    ) : DeadlineRuleApplyResult()
}
