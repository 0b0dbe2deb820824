package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Hint: only an authorized case of this client with active portal access can be used.
internal object AuthorizedCaseHintCard {
    /**
     * This is guidance rather than an empty result, but it goes through EmptyCard and so shares
     * the empty-state card look.
     */
    @Composable
    fun LazyItemScope.invoke(): kotlin.Unit = PortalEmptyCard("\u0641\u0642\u0637 \u067e\u0631\u0648\u0646\u062f\u0647 \u0645\u062c\u0627\u0632\u060c \u0645\u062a\u0639\u0644\u0642 \u0628\u0647 \u0647\u0645\u06cc\u0646 \u0645\u0648\u06a9\u0644 \u0648 \u062f\u0627\u0631\u0627\u06cc \u062f\u0633\u062a\u0631\u0633\u06cc \u0641\u0639\u0627\u0644 \u062f\u0631 \u067e\u0631\u062a\u0627\u0644 \u0642\u0627\u0628\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0633\u062a.")
}
