/*
 * Lazy-list item content showing an empty-state card that says no open document-upload request
 * exists.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val SecureClientPortalLambda2: @Composable (LazyItemScope.() -> Unit) = {
    PortalEmptyCard("${"درخواست"} ${"باز"} ${"برای"} ${"ارسال"} ${"سند"} ${"وجود"} ${"ندارد"}.")
}
