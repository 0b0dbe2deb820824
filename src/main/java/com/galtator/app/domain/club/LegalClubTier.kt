/*
 * Defines the membership tiers, each with a display title, an international title and the smallest
 * lifetime point total needed to reach it.
 */
package com.galtator.app.domain.club

enum class LegalClubTier(
    val title: String,
    val internationalTitle: String,
    val minimumLifetimePoints: Int
) {
    MEMBER(title = "عضو", internationalTitle = "MEMBER", minimumLifetimePoints = 0),
    PROFESSIONAL(title = "حرفه\u200cای", internationalTitle = "PROFESSIONAL", minimumLifetimePoints = 500),
    DISTINGUISHED(title = "ممتاز", internationalTitle = "DISTINGUISHED", minimumLifetimePoints = 1_000)
}
