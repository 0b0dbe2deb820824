/*
 * Enumerates the three readiness levels for applying extracted values, from ready to blocked.
 */
package com.galtator.app.domain.extraction

enum class ExtractionApplyReadiness {
    READY,
    CONFLICT_REQUIRES_CONFIRMATION,
    BLOCKED,
}
