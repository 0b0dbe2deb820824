/*
 * Composable item content that renders SmsTopUpCard from a captured top-up state and a callback
 * taking a Long. Invocation follows the same path as the sibling item classes. It checks the
 * changed flags and composer.skipping to choose between drawing and skipping to the group end. It
 * emits trace events only while tracing is active.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtator.app.ui.model.SmsTopUpUiState

private class SmsTopUpCardItem(
    private val topUpState: SmsTopUpUiState,
    private val onTopUp: (Long) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip only when no inputs changed and the composer allows skipping
        if (((changed and 17) != 16 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1172574980,
                    changed,
                    -1,
                    "com.galtator.app.ui.screens.SmsWalletScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmsWalletScreen.kt:159)"
                );
            }
            // Both captured values pass straight through; SmsTopUpCard supplies the Long argument
            // of onTopUp, not this class.
            SmsTopUpCard(topUpState, onTopUp, composer, 0);
            if (isTraceInProgress()) {
                traceEventEnd();
            }
        } else {
            // Skipping leaves the card from the previous composition untouched.
            composer.skipToGroupEnd();
        }
    }
}
