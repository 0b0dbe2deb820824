/*
 * Pairs a DeadlineCalculationVariant with a title and an optional subtitle that defaults to empty.
 */
package com.galtator.app.domain.reminder

data class DeadlineVariantOption(
    val variant: DeadlineCalculationVariant,
    val title: String,
    val subtitle: String = ""
)
