package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Section heading for step 5: sending an approved document to the client.
internal object ShareDocumentSectionTitle {
    /**
     * Needs a LazyItemScope receiver, so it can only be called inside a lazy list item.
     */
    @Composable
    fun LazyItemScope.invoke(): kotlin.Unit = PortalSectionTitle("\u06f5. \u0627\u0631\u0633\u0627\u0644 \u0633\u0646\u062f \u062a\u0623\u06cc\u06cc\u062f\u0634\u062f\u0647 \u0628\u0631\u0627\u06cc \u0645\u0648\u06a9\u0644")
}
