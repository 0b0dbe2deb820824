/*
 * Kinds of points-history entry: points gained, redeemed, or lost through expiry.
 */
package com.galtator.app.data.club

enum class LegalClubTransactionType {
    EARNED,
    REDEEMED,
    EXPIRED,
}
