/*
 * Renders a fixed, right-aligned notice about the upcoming Pro plan: a bold heading, a secondary
 * description, four FeatureLine entries and a muted closing note, stacked in one column. It takes
 * no parameters and reads no state, so it always shows the same content.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
private fun AppMenuProInfo() {
    // Each text fills the width and uses TextAlign.Right, so the Persian copy stays right-aligned
    // whichever side Alignment.End resolves to.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.End
    ) {
        GaltaTorText(
            text = "پلن Pro؛ برای زمانی که مدیریت کافی نیست",
            color = GaltaTorColors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Right
        )
        GaltaTorText(
            text = "Pro در حال آماده‌سازی است و امکانات آن به‌تدریج از همین نقاط کاری معرفی می‌شوند؛ بدون قفل‌کردن قابلیت‌های فعلی Base.",
            color = GaltaTorColors.textSecondary,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Right
        )
        // Entries appear in this order between the description and the closing note.
        FeatureLine("گردش‌کار و اقدام‌های خودکار پرونده")
        FeatureLine("اقساط، سررسید پرداخت و گزارش مالی پیشرفته")
        FeatureLine("قرارداد خصوصی وکالت و لوایح کاربردی")
        FeatureLine("کیف جلسه و ابزارهای آماده‌سازی پیشرفته")
        // The muted bodySmall style demotes this note, which says the listed items are not yet
        // usable.
        GaltaTorText(
            text = "این موارد معرفی قابلیت‌های آتی Pro هستند و تا زمان فعال‌سازی، به‌عنوان قابلیت قابل استفاده نمایش داده نمی‌شوند.",
            color = GaltaTorColors.textMuted,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Right
        )
    }
}
