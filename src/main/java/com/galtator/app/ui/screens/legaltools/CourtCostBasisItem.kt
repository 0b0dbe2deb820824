/*
 * Shows a lazy-list item warning which approved tariff year the court-cost figures rest on.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtator.app.domain.legaltools.CourtCostTariff

class CourtCostBasisItem internal constructor(private val tariff: CourtCostTariff) {
    @Composable
    fun LazyItemScope.Content() {
        // Interpolates tariff.approvedOn into Persian text saying this basis stays in use until a
        // newer tariff is approved, so figures may change.
        BasisStrip(
            "⚠️ این تعرفه مربوط به سال ${tariff.approvedOn} است. تا انتشار و تأیید تعرفه‌ی سال جدید، همین مبنا استفاده می‌شود و عدد با تعرفه‌ی جدید می‌تواند فرق کند.",
        )
    }
}
