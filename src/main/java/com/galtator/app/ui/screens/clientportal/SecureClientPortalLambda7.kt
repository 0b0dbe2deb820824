/*
 * Lazy-list item content showing the section title for the client's permitted cases.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val SecureClientPortalLambda7: @Composable (LazyItemScope.() -> Unit) = {
    PortalSectionTitle("${"پرونده‌های"} ${"مجاز"} ${"من"}")
}
