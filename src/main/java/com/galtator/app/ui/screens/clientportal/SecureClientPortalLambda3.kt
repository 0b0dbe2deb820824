/*
 * Lazy-list item content showing the section title for the client's own upload history.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val SecureClientPortalLambda3: @Composable (LazyItemScope.() -> Unit) = {
    PortalSectionTitle("${"سوابق"} ${"ارسال"} ${"من"}")
}
