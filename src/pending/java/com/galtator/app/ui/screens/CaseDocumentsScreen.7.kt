package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FilterList
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens
import com.galtator.app.ui.viewmodel.CaseDocumentsFilter

/**
 * Stateless row: the caller owns query and filter, and onQueryChange receives every edit
 * unchanged.
 */
@Composable
internal fun SearchAndFilterRow(
    query: String,
    onQueryChange: (String) -> Unit,
    filter: CaseDocumentsFilter,
    highlighted: Boolean,
    onFilterClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Its height, searchBarHeight + 12.dp, must match the filter button's so both sit at the
        // same height; weight(1f) gives the field whatever width the button leaves.
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier
                .weight(1f)
                .height(GaltaTorDocumentTokens.searchBarHeight + 12.dp),
            placeholder = { Text("جستجو در اسناد...") },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Outlined.Search,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = GaltaTorColors.textMuted,
                )
            },
            singleLine = true,
            shape = RoundedCornerShape(GaltaTorDocumentTokens.actionRadius),
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.SemiBold,
            ),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = GaltaTorColors.whiteSoft,
                unfocusedTextColor = GaltaTorColors.whiteSoft,
                focusedContainerColor = GaltaTorDocumentTokens.searchBackground,
                unfocusedContainerColor = GaltaTorDocumentTokens.searchBackground,
                cursorColor = GaltaTorColors.gold400,
                focusedBorderColor = GaltaTorColors.borderGold,
                unfocusedBorderColor = GaltaTorColors.borderSoft,
            ),
        )

        // Read once so the border, the label text and its colour all agree.
        val filterActive = filter.isActive
        // The filter button gets a gold border while filters are applied or the button is highlighted.
        Row(
            modifier = Modifier
                .height(GaltaTorDocumentTokens.searchBarHeight + 12.dp)
                .clip(RoundedCornerShape(GaltaTorDocumentTokens.actionRadius))
                .background(GaltaTorDocumentTokens.searchBackground)
                .border(
                    BorderStroke(
                        GaltaTorDocumentTokens.borderThin,
                        if (filterActive || highlighted) GaltaTorColors.borderGold
                        else GaltaTorColors.borderSoft,
                    ),
                    RoundedCornerShape(GaltaTorDocumentTokens.actionRadius),
                )
                .clickable(onClick = onFilterClick)
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Outlined.FilterList,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = GaltaTorColors.gold400,
            )
            Spacer(Modifier.width(6.dp))
            // Only an active filter shows the count, passed through toPersianDigits to match the
            // Persian label. The highlighted flag changes only the border, never this text.
            GaltaTorText(
                text = if (filterActive) "فیلتر (${filter.activeCount.toPersianDigits()})" else "فیلتر",
                color = if (filterActive) GaltaTorColors.gold400 else GaltaTorColors.whiteSoft,
                fontSize = GaltaTorDocumentTokens.tabTextSize,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
