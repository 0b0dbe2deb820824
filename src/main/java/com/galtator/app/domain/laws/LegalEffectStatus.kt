/*
 * The three legal-effect states a law text can be in: current, superseded or historical.
 */
package com.galtator.app.domain.laws

enum class LegalEffectStatus {
    CURRENT,
    SUPERSEDED,
    HISTORICAL
}
