/*
 * Lazy-list item content showing an empty-state card saying no document on this case was
 * explicitly shared with the client.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val SecureClientPortalLambda12: @Composable (LazyItemScope.() -> Unit) = {
    PortalEmptyCard("${"هیچ"} ${"سندی"} ${"برای"} ${"این"} ${"پرونده"} ${"به‌صورت"} ${"صریح"} ${"با"} ${"شما"} ${"به"} ${"اشتراک"} ${"گذاشته"} ${"نشده"} ${"است"}.")
}
