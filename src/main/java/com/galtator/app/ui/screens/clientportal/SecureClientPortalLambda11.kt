/*
 * Lazy-list item content that shows one section title for documents explicitly shared with the
 * client.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val SecureClientPortalLambda11: @Composable (LazyItemScope.() -> Unit) = {
    PortalSectionTitle("${"اسناد"} ${"صریحاً"} ${"به‌اشتراک‌گذاشته‌شده"}")
}
