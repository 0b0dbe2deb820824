/*
 * Shows a fixed empty-state card in a lazy list by passing one constant Unicode-escaped message to
 * PortalEmptyCard, with no data lookup.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Empty state: no submitted document is awaiting review.
internal object NoPendingSubmissionsCard {
    /**
     * Takes no parameters, so the card's message never varies between calls.
     */
    @Composable
    fun LazyItemScope.invoke(): kotlin.Unit = PortalEmptyCard("\u0633\u0646\u062f \u0627\u0631\u0633\u0627\u0644\u06cc\u0650 \u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u0628\u0631\u0631\u0633\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f.")
}
