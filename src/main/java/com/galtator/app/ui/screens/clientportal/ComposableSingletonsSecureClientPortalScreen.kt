package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas of the secure client portal screen, keyed by their composable lambda keys.
internal val secureClientPortalLambda1 = composableLambdaInstance(-314615053, false) @Composable { scope: LazyItemScope ->
    ClientPrivacyCard()
}

/**
 * As a top-level value, this empty-state item is built once and reused, and its fixed text
 * captures no state.
 */
internal val secureClientPortalLambda6 = composableLambdaInstance(-1495207977, false) @Composable { scope: LazyItemScope ->
    PortalEmptyCard("یادآوری قابل نمایش برای پرونده انتخاب‌شده وجود ندارد.")
}
