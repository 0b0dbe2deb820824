/*
 * Item content for a lazy list of transactions: given a list scope and an index, it renders
 * TransactionCard for items[index]. Before drawing, it fills in the dirty flags for scope and
 * index. It then recomposes, or skips to the group end when nothing changed and the composer can
 * skip. The card sits inside a replace group, with trace events around it while tracing runs.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galtator.app.ui.model.SmsTransactionUi
import kotlin.jvm.internal.Lambda

class SmsTransactionItem(
    private val items: List<SmsTransactionUi>
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma");
        // Compute the dirty bits for the scope and index parameters when the caller left them undetermined
        var dirty = changed;
        if ((changed and 6) == 0) {
            // ORing with the incoming flags keeps the bits already set for the other parameters.
            dirty = (if (composer.changed(scope)) 4 else 2) or changed;
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16);
        }
        // The skip test uses the computed dirty flags, so a changed index forces the card to be
        // drawn again.
        if (((dirty and 147) != 146 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
                );
            }
            // List.get throws if index lies outside the list, so the caller must take its item
            // count from this same list.
            val transaction = items.get(index);
            composer.startReplaceGroup(-890469374);
            TransactionCard(transaction, composer, 0);
            // Must pair with startReplaceGroup above, or the composer's group structure no longer
            // matches between compositions.
            composer.endReplaceGroup();
            if (isTraceInProgress()) {
                traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
