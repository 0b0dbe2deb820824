/*
 * Holds a reviewed extraction result for a case, with field diffs, warnings and blocking issues.
 * sourceLabel defaults to the SOURCE_LABEL constant.
 */
package com.galtator.app.domain.extraction

data class ApprovedExtractionApplyDraft(
    val extractionJobId: Long,
    val caseId: Long,
    val clientId: Long?,
    val attachmentId: Long,
    val sourceDocumentName: String,
    val sourceLabel: String = SOURCE_LABEL,
    val fields: List<ApprovedExtractionFieldDiff>,
    val warnings: List<String>,
    val blockingIssues: List<String>
) {
    /**
     * Recomputed on each access, dropping BLOCKED fields.
     */
    val selectableFields: List<ApprovedExtractionFieldDiff>
        get() = fields.filter { it.readiness != ExtractionApplyReadiness.BLOCKED }

    /**
     * Requires no blocking issues and at least one unblocked field. For example, two fields that
     * are both BLOCKED give false even when blockingIssues is empty.
     */
    val canApply: Boolean
        get() = blockingIssues.isEmpty() && selectableFields.isNotEmpty()

    companion object {
        const val SOURCE_LABEL = "\u0628\u0631\u06af\u0631\u0641\u062a\u0647 \u0627\u0632 \u0633\u0646\u062f \u0648 \u062a\u0623\u06cc\u06cc\u062f\u0634\u062f\u0647 \u062a\u0648\u0633\u0637 \u0648\u06a9\u06cc\u0644"
    }
}
