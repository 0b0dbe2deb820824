/*
 * Marks a club reward as offered now or only listed as coming soon.
 */
package com.galtator.app.domain.club

enum class LegalClubRewardAvailability {
    AVAILABLE,
    COMING_SOON
}
