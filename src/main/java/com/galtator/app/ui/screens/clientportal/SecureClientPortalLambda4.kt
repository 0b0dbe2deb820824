/*
 * Lazy-list item content showing an empty-state card saying no document has been uploaded from
 * this account.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val SecureClientPortalLambda4: @Composable (LazyItemScope.() -> Unit) = {
    PortalEmptyCard("${"سندی"} ${"از"} ${"این"} ${"حساب"} ${"ارسال"} ${"نشده"} ${"است"}.")
}
