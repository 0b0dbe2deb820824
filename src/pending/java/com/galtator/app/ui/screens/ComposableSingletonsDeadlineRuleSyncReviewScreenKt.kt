/*
 * Keeps three composable lambdas in one object so a screen can reuse the same instances. They are
 * a default Snackbar renderer, a fixed provider info line, and a lazy-item section header.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object `ComposableSingletons$DeadlineRuleSyncReviewScreenKt` {

    /**
     * Passes each SnackbarData straight to the Material Snackbar with its default styling.
     */
    internal var lambda_1: @Composable (SnackbarData) -> Unit = { data ->
        Snackbar(snackbarData = data)
    }

    internal var lambda_2: @Composable () -> Unit = {
        RuleRadarInfoLine(
            value = "Azure账战",
            label = "ارائه\u200cدهنده",
            modifier = Modifier,
        )
    }

    internal var lambda_3: @Composable LazyItemScope.() -> Unit = {
        SectionHeader14(title = "روند تغییرات مقرراتی")
    }
}
