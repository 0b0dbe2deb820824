/*
 * Models the four outcomes of previewing a deadline-rule catalog update: a review with changes, no
 * changes, or an unavailable or failed check that carries a fallback catalog and a reason.
 */
package com.galtator.app.data.deadline

import com.galtator.app.domain.reminder.DeadlineCatalogUpdateReview
import com.galtator.app.domain.reminder.DeadlineRuleCatalog

sealed class DeadlineRuleUpdatePreviewResult {
    data class ReviewRequired(
        val incomingCatalog: DeadlineRuleCatalog,
        val review: DeadlineCatalogUpdateReview,
    ) : DeadlineRuleUpdatePreviewResult()

    data class NoChanges(
        val catalog: DeadlineRuleCatalog,
        val review: DeadlineCatalogUpdateReview,
    ) : DeadlineRuleUpdatePreviewResult()

    /**
     * Unavailable and Failed have the same fields, so only the subclass tells them apart.
     */
    data class Unavailable(
        val fallback: DeadlineRuleCatalog,
        val reason: String,
    ) : DeadlineRuleUpdatePreviewResult()

    data class Failed(
        val fallback: DeadlineRuleCatalog,
        val reason: String,
    ) : DeadlineRuleUpdatePreviewResult()
}
