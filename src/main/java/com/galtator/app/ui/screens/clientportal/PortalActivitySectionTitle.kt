/*
 * Draws a constant section heading in a lazy list via PortalSectionTitle; the label is fixed, and
 * there is no state or parameter.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Section heading for the technical portal activity history.
internal object PortalActivitySectionTitle {
    @Composable
    fun LazyItemScope.invoke(): kotlin.Unit = PortalSectionTitle("\u0633\u0627\u0628\u0642\u0647 \u0641\u0646\u06cc \u0641\u0639\u0627\u0644\u06cc\u062a \u067e\u0631\u062a\u0627\u0644")
}
