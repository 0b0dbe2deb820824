/*
 * The two reliability tiers a law source can carry. OFFICIAL_PRIMARY is the LawSourceRef default.
 */
package com.galtator.app.domain.laws

enum class LawSourceTier {
    OFFICIAL_PRIMARY,
    CROSS_CHECK
}
