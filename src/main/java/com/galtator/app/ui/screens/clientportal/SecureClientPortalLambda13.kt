/*
 * Lazy-list item content giving the section title for the lawyer's document requests, passing the
 * text by named argument.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val SecureClientPortalLambda13: @Composable (LazyItemScope.() -> Unit) = {
    PortalSectionTitle(text = "${"درخواست‌های"} ${"سند"} ${"وکیل"}")
}
