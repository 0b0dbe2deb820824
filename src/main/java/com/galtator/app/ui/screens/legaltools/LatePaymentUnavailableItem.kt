/*
 * Adds one lazy-list item showing the reason text from an unavailable outcome.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyListScope

import com.galtator.app.domain.legaltools.LatePaymentDamagesCalculator

internal fun LazyListScope.latePaymentUnavailableItem(
    outcome: LatePaymentDamagesCalculator.Outcome,
) = item {
    // Callers must pass an Outcome.Unavailable, because any other outcome makes this cast throw
    // when the item composes.
    val unavailable = outcome as LatePaymentDamagesCalculator.Outcome.Unavailable
    ToolUnavailableCard(reasonFa = unavailable.reasonFa)
}
