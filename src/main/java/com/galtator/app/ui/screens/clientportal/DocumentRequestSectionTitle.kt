/*
 * Draws a fixed section heading inside a lazy list by passing one constant label to
 * PortalSectionTitle.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Section heading for step 4: technical document request.
internal object DocumentRequestSectionTitle {
    /**
     * As a member extension, a caller needs both this object and a LazyItemScope receiver in
     * scope.
     */
    @Composable
    fun LazyItemScope.invoke(): kotlin.Unit = PortalSectionTitle("\u06f4. \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0641\u0646\u06cc \u0633\u0646\u062f")
}
