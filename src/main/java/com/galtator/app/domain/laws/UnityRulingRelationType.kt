/*
 * Five relation kinds, used by article links and related documents.
 */
package com.galtator.app.domain.laws

enum class UnityRulingRelationType {
    DIRECT_INTERPRETATION,
    SCOPE_APPLICATION,
    CONFLICT_RESOLUTION,
    PROCEDURAL_RELEVANCE,
    HISTORICAL
}
