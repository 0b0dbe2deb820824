/*
 * Lists the subscription lengths, each carrying its duration in months.
 */
package com.galtator.app.domain.club

enum class LegalClubSubscriptionTerm(val months: Int) {
    THREE_MONTHS(3),
    SIX_MONTHS(6),
    TWELVE_MONTHS(12)
}
