package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens
import com.galtator.app.ui.viewmodel.CaseDocumentsFilter

/**
 * Stateless: the panel never keeps the filter itself. A tap only sends a new value through
 * onFilterChange, and a chip changes look only when the caller passes that value back in.
 */
@Composable
fun DocumentFilterPanel(
    filter: CaseDocumentsFilter,
    onFilterChange: (CaseDocumentsFilter) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(GaltaTorDocumentTokens.actionRadius))
            .background(GaltaTorDocumentTokens.searchBackground)
            .border(
                border = BorderStroke(GaltaTorDocumentTokens.borderThin, GaltaTorColors.borderSoft),
                shape = RoundedCornerShape(GaltaTorDocumentTokens.actionRadius),
            )
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        GaltaTorText(
            text = "محدودکردن فهرست",
            color = GaltaTorColors.textSecondary,
            fontSize = GaltaTorDocumentTokens.tabTextSize,
            fontWeight = FontWeight.SemiBold,
        )

        // FlowRow wraps chips onto new lines on narrow widths. The same spacing token is used on
        // both axes so gaps match between rows.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(GaltaTorDocumentTokens.tabSpacing),
            verticalArrangement = Arrangement.spacedBy(GaltaTorDocumentTokens.tabSpacing),
        ) {
            // Each chip flips one flag through copy, so the other flags carry over unchanged.
            FilterChip(
                label = "دارای مهلت",
                selected = filter.withDeadlineOnly,
                onClick = { onFilterChange(filter.copy(withDeadlineOnly = !filter.withDeadlineOnly)) },
            )
            FilterChip(
                label = "مهلت گذشته",
                selected = filter.overdueOnly,
                onClick = { onFilterChange(filter.copy(overdueOnly = !filter.overdueOnly)) },
            )
            FilterChip(
                label = "دارای فایل پیوست",
                selected = filter.withAttachmentOnly,
                onClick = { onFilterChange(filter.copy(withAttachmentOnly = !filter.withAttachmentOnly)) },
            )
            FilterChip(
                label = "سند استنادی",
                selected = filter.evidentiaryOnly,
                onClick = { onFilterChange(filter.copy(evidentiaryOnly = !filter.evidentiaryOnly)) },
            )
        }

        // The clear link appears only while isActive() is true. It resets every flag at once to
        // CaseDocumentsFilter.none.
        if (filter.isActive()) {
            GaltaTorText(
                text = "پاک\u200cکردن همه فیلترها",
                color = GaltaTorColors.gold400,
                fontSize = GaltaTorDocumentTokens.tabTextSize,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .clip(RoundedCornerShape(GaltaTorDocumentTokens.actionRadius))
                    .clickable { onFilterChange(CaseDocumentsFilter.none) }
                    .padding(vertical = 4.dp),
            )
        }
    }
}

@Composable
private fun FilterChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Clip comes before background and clickable so the fill and the touch ripple stay inside the
    // rounded corners. Padding comes after clickable, so the whole padded chip is the tap target.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(GaltaTorDocumentTokens.actionRadius))
            .background(if (selected) GaltaTorColors.gold400 else GaltaTorColors.navy800)
            .border(
                border = BorderStroke(
                    GaltaTorDocumentTokens.borderThin,
                    if (selected) GaltaTorColors.borderGold else GaltaTorColors.borderSoft,
                ),
                shape = RoundedCornerShape(GaltaTorDocumentTokens.actionRadius),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Text colour switches together with the chip background, dark on gold when selected.
        GaltaTorText(
            text = label,
            color = if (selected) GaltaTorColors.navy950 else GaltaTorColors.whiteSoft,
            fontSize = GaltaTorDocumentTokens.tabTextSize,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
