/*
 * Composable item content that shows TransactionSectionHeader for the selected filter. It hands
 * the header a callback that writes the chosen filter's name into a MutableState<String>. The
 * callback lives in the composer's remembered slot inside a replace group. Recompositions
 * therefore reuse one instance unless a different state object arrives. The skip and trace
 * handling match the other item classes here.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

private class SmsFilterHeaderItem(
    private val selectedFilter: WalletFilter,
    private val filterDelegate: MutableState<String>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip only when no inputs changed and the composer allows skipping
        if (((changed and 17) != 16 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1298969151,
                    changed,
                    -1,
                    "com.galtator.app.ui.screens.SmsWalletScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmsWalletScreen.kt:163)"
                );
            }
            val filter = this.selectedFilter;
            // Opens the replace group that holds the remembered callback; endReplaceGroup below
            // must close it before the header is drawn.
            composer.startReplaceGroup(-444376702);
            // Compares the state object with the one seen last time, not the string it holds, so a
            // new value in the same state keeps the old callback.
            val changedDelegate = composer.changed(this.filterDelegate);
            val filterDelegate = this.filterDelegate;
            var rememberedValue = composer.rememberedValue();
            // Reuse the remembered filter callback unless the backing state changed
            if (changedDelegate || rememberedValue === Composer.Empty) {
                // Stores the filter's name rather than the filter itself, so the state holds plain
                // text.
                rememberedValue = { it: WalletFilter ->
                    filterDelegate.value = it.name;
                    Unit;
                };
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceGroup();
            // The cast is needed because rememberedValue is untyped; it holds either the lambda
            // just built or one remembered earlier.
            TransactionSectionHeader(filter, rememberedValue as (WalletFilter) -> Unit, composer, 0);
            if (isTraceInProgress()) {
                traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
