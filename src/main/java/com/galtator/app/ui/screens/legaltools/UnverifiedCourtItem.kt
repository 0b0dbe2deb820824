/*
 * Shows a source-check card whose warning strip holds the Persian reason from an unverified
 * resolution. Any other resolution type makes the cast throw.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtator.app.domain.legaltools.TehranCourtJurisdictionData

@Composable
internal fun LazyItemScope.UnverifiedCourtItem(resolution: TehranCourtJurisdictionData.Resolution) {
    ToolSectionCard("نیاز به کنترل منبع") {
        ToolWarningStrip((resolution as TehranCourtJurisdictionData.Resolution.Unverified).reasonFa)
    }
}
