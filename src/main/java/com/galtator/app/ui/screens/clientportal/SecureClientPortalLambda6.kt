/*
 * Lazy-list item card noting that this section works only after client authentication, with an
 * active portal and valid access to this case.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val SecureClientPortalLambda6: @Composable (LazyItemScope.() -> Unit) = {
    PortalEmptyCard("${"این"} ${"بخش"} ${"فقط"} ${"پس"} ${"از"} ${"احراز"} ${"هویت"} ${"موکل"}${"، "}${"فعال"} ${"بودن"} ${"پرتال"} ${"و"} ${"داشتن"} ${"دسترسی"} ${"معتبر"} ${"به"} ${"همین"} ${"پرونده"} ${"قابل"} ${"استفاده"} ${"است"}.")
}
