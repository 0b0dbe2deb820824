/*
 * Risk grades for an extracted value, from LOW up to BLOCKED.
 */
package com.galtator.app.domain.casefile

enum class ExtractionRiskLevel { LOW, MEDIUM, HIGH, BLOCKED }
