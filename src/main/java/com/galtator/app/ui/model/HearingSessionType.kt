/*
 * Maps the two hearing session kinds to the uppercase codes they are stored under and to their
 * Persian titles, and parses stored text back into a kind.
 */
package com.galtator.app.ui.model

enum class HearingSessionType(
    val storageValue: String,
    val title: String
) {
    CourtHearing(
        storageValue = "HEARING",
        title = "جلسه رسیدگی"
    ),
    EnforcementSession(
        storageValue = "ENFORCEMENT",
        title = "جلسه اجرای احکام"
    );

    companion object {
        /**
         * Trims and uppercases before matching, so " hearing " resolves to CourtHearing. Null,
         * blank or unknown input returns null.
         */
        fun fromStored(value: String?): HearingSessionType? {
            val normalized = value?.trim()?.uppercase()
            return when (normalized) {
                CourtHearing.storageValue -> CourtHearing
                EnforcementSession.storageValue -> EnforcementSession
                else -> null
            }
        }
    }
}
