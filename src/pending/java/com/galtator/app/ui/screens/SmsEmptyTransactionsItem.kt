/*
 * Composable item content that shows EmptyTransactionsCard for the captured filter. When invoked,
 * it either draws the card or calls skipToGroupEnd, depending on the changed flags and
 * composer.skipping. Trace start and end events bracket the card only while a trace is in
 * progress, so they always come in pairs.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

private class SmsEmptyTransactionsItem(
    private val selectedFilter: WalletFilter
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip only when no inputs changed and the composer allows skipping
        if (((changed and 17) != 16 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -872525420,
                    changed,
                    -1,
                    "com.galtator.app.ui.screens.SmsWalletScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmsWalletScreen.kt:169)"
                );
            }
            // Passing 0 as the changed flags leaves it to the card to decide whether
            // selectedFilter differs from last time.
            EmptyTransactionsCard(selectedFilter, composer, 0);
            if (isTraceInProgress()) {
                traceEventEnd();
            }
        } else {
            // Skipping keeps the card from the previous composition in place.
            composer.skipToGroupEnd();
        }
    }
}
