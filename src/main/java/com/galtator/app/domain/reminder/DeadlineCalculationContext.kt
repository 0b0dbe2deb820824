/*
 * Bundles residency and calculation variant, defaulting to InsideIran and Standard when omitted.
 */
package com.galtator.app.domain.reminder

data class DeadlineCalculationContext(
    val residency: DeadlineResidency = DeadlineResidency.InsideIran,
    val variant: DeadlineCalculationVariant = DeadlineCalculationVariant.Standard,
)
