/*
 * Describes the kinds of legal document. Each kind has a stored key, a title, a flag for whether
 * it may carry a deadline, and a flag for whether it counts as evidence by default. The companion
 * turns stored keys back into kinds and sets a fixed display order.
 */
package com.galtator.app.domain.casefile

enum class LegalDocumentType(
    val storageKey: String,
    val titleFa: String,
    val mayCarryDeadline: Boolean,
    val defaultEvidentiary: Boolean
) {
    JUDGMENT("JUDGMENT", "\u062f\u0627\u062f\u0646\u0627\u0645\u0647", true, true),
    NOTICE("NOTICE", "\u0627\u0628\u0644\u0627\u063a\u06cc\u0647", true, true),
    PETITION("PETITION", "\u062f\u0627\u062f\u062e\u0648\u0627\u0633\u062a", false, true),
    EXPERT_OPINION("EXPERT_OPINION", "\u0646\u0638\u0631\u06cc\u0647 \u06a9\u0627\u0631\u0634\u0646\u0627\u0633\u06cc", true, true),
    CASE_EXHIBIT("CASE_EXHIBIT", "\u0645\u0633\u062a\u0646\u062f\u0627\u062a \u067e\u0631\u0648\u0646\u062f\u0647", false, true),
    OTHER("OTHER", "\u0633\u0627\u06cc\u0631 \u0627\u0633\u0646\u0627\u062f", false, false);

    companion object {
        /**
         * NOTICE comes before JUDGMENT here, unlike declaration order, and a new entry stays out
         * of this list until added by hand.
         */
        val displayOrder: List<LegalDocumentType> =
            listOf(NOTICE, JUDGMENT, PETITION, EXPERT_OPINION, CASE_EXHIBIT, OTHER)

        /**
         * Keys must match exactly, so null, unknown or differently cased keys such as "judgment"
         * fall back to OTHER.
         */
        fun fromStorageKey(key: String?): LegalDocumentType =
            entries.firstOrNull { it.storageKey == key } ?: OTHER
    }
}
