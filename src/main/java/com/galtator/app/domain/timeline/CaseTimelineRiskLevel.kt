/*
 * Risk levels whose priority numbers break ordering ties; CRITICAL ranks highest.
 */
package com.galtator.app.domain.timeline

enum class CaseTimelineRiskLevel(val priority: Int) {
    CRITICAL(5),
    HIGH(4),
    MEDIUM(3),
    LOW(2),
    INFO(1)
}
