/*
 * Composable block, with no lazy-item receiver, that stacks a bold gold confidentiality heading
 * over a secondary-coloured note. The note lists what this path does not load: internal office
 * notes, opposing-party data, internal staff records, the wallet, and documents not explicitly
 * shared.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

internal val SecureClientPortalLambda5: @Composable (() -> Unit) = {
    Column(
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.End,
    ) {
        GaltaTorText(
            "${"حریم"} ${"محرمانگی"}",
            color = GaltaTorColors.gold300,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        GaltaTorText(
            "${"یادداشت‌های"} ${"داخلی"} ${"دفتر"}${"، "}${"اطلاعات"} ${"طرف"} ${"مقابل"}${"، "}${"سوابق"} ${"داخلی"} ${"کارکنان"}${"، "}${"کیف"} ${"پول"} ${"و"} ${"اسنادی"} ${"که"} ${"صریحاً"} ${"برای"} ${"شما"} ${"به‌اشتراک"} ${"گذاشته"} ${"نشده‌اند"} ${"در"} ${"این"} ${"مسیر"} ${"بارگذاری"} ${"نمی‌شوند"}.",
            color = GaltaTorColors.textSecondary,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
