/*
 * Renders a constant empty-state message through PortalEmptyCard inside a lazy list item.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Empty state: no portal event has been recorded.
internal object NoPortalEventsCard {
    /**
     * Callable only with this object and a LazyItemScope receiver both in scope.
     */
    @Composable
    fun LazyItemScope.invoke(): kotlin.Unit = PortalEmptyCard("\u0631\u0648\u06cc\u062f\u0627\u062f \u067e\u0631\u062a\u0627\u0644 \u062b\u0628\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a.")
}
