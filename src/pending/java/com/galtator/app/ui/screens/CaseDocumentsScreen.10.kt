package com.galtator.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.casefile.LegalDocumentType
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens

// Category tab row of the case documents screen: an "all documents" tab
// followed by one tab per document type, each with its document count.
@Composable
private fun CategoryTabs(
    selected: LegalDocumentType?,
    countsByType: Map<LegalDocumentType, Int>,
    onSelect: (LegalDocumentType?) -> Unit,
) {
    // Tabs wrap onto new lines and each line stays centered.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(GaltaTorDocumentTokens.tabSpacing, Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.spacedBy(GaltaTorDocumentTokens.tabSpacing),
    ) {
        // The "all" tab counts every value in the map, so types missing from displayOrder still
        // add to its total, and a null selection marks it active.
        CategoryTab(
            label = "همه اسناد",
            count = countsByType.values.sum(),
            selected = selected == null,
            onClick = { onSelect(null) },
        )
        // Types missing from countsByType read as 0 and so show no count suffix.
        LegalDocumentType.displayOrder.forEach { type ->
            CategoryTab(
                label = type.titleFa,
                count = countsByType[type] ?: 0,
                selected = selected == type,
                onClick = { onSelect(type) },
            )
        }
    }
}

@Composable
private fun CategoryTab(
    label: String,
    count: Int,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val tokens = GaltaTorDocumentTokens
    // Modifier order matters: clip comes before background so the fill stays inside the rounded
    // corners, and clickable comes before padding so the whole tab, padding included, responds to
    // taps.
    Row(
        modifier = Modifier
            .height(tokens.tabHeight)
            .clip(RoundedCornerShape(tokens.tabRadius))
            .background(if (selected) tokens.tabActiveBackground else tokens.tabIdleBackground)
            .border(
                BorderStroke(
                    width = if (selected) tokens.borderEmphasis else tokens.borderThin,
                    color = if (selected) tokens.tabActiveBorder else tokens.tabIdleBorder,
                ),
                RoundedCornerShape(tokens.tabRadius),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = tokens.tabHorizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        GaltaTorText(
            text = label,
            color = if (selected) tokens.tabActiveContent else tokens.tabIdleContent,
            fontSize = tokens.tabTextSize,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold,
            maxLines = 1,
        )
        // Zero and negative counts hide the suffix and the spacer before it.
        if (count > 0) {
            Spacer(Modifier.width(5.dp))
            // The count is shown in Persian digits inside parentheses, for example 12 becomes
            // "(۱۲)".
            GaltaTorText(
                text = "(${count.toPersianDigits()})",
                color = if (selected) tokens.tabActiveContent else GaltaTorColors.textMuted,
                fontSize = tokens.typeChipTextSize,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
