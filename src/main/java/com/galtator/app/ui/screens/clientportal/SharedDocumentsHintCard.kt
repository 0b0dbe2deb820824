package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Hint: only documents approved by the lawyer and securely uploaded are shown to the client.
internal object SharedDocumentsHintCard {
    /**
     * This card only displays the rule to the user. Nothing in this code enforces which documents
     * the client actually sees.
     */
    @Composable
    fun LazyItemScope.invoke(): kotlin.Unit = PortalEmptyCard("\u0641\u0642\u0637 \u0633\u0646\u062f\u06cc \u0628\u0631\u0627\u06cc \u0645\u0648\u06a9\u0644 \u0646\u0645\u0627\u06cc\u0634 \u062f\u0627\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f \u06a9\u0647 \u062a\u0623\u06cc\u06cc\u062f \u0648\u06a9\u06cc\u0644 \u0648 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u0627\u0645\u0646 \u0622\u0646 \u06a9\u0627\u0645\u0644 \u0634\u062f\u0647 \u0628\u0627\u0634\u062f.")
}
