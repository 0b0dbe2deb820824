/*
 * Draws a constant lazy-list section heading via PortalSectionTitle, matching the other numbered
 * step headings.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Section heading for step 6: reviewing received files (advanced).
internal object ReceivedFilesSectionTitle {
    /**
     * Needs a LazyItemScope receiver and takes no inputs, so it always shows the same label.
     */
    @Composable
    fun LazyItemScope.invoke(): kotlin.Unit = PortalSectionTitle("\u06f6. \u0628\u0631\u0631\u0633\u06cc \u0641\u0627\u06cc\u0644\u200c\u0647\u0627\u06cc \u0631\u0633\u06cc\u062f\u0647 (\u067e\u06cc\u0634\u0631\u0641\u062a\u0647)")
}
