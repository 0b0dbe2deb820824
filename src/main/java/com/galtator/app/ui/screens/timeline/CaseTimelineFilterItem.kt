/*
 * Adds filter chips to a caller's lazy list as an extension on LazyListScope, so they live inside
 * whatever lazy container the caller opens. Each label comes from CaseTimelineUiMapper's titleFa,
 * and selection is read only from the passed-in set, so a tap reports the filter through onToggle
 * and the chip changes look only once the caller passes an updated set.
 */
package com.galtator.app.ui.screens.timeline

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.timeline.CaseTimelineFilter
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.CaseTimelineUiMapper
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius

// One pill-shaped chip per filter; selected filters are highlighted in gold.
internal fun LazyListScope.caseTimelineFilterItems(
    items: List<CaseTimelineFilter>,
    selected: Set<CaseTimelineFilter>,
    onToggle: (CaseTimelineFilter) -> Unit
) {

    items(items) { filter ->

        val isSelected = filter in selected

        // Modifier order matters: clipping before background and clickable shapes both the fill
        // and the ripple to the pill, and padding after clickable makes the padded area tappable
        // too.
        GaltaTorText(
            text = with(CaseTimelineUiMapper) { filter.titleFa() },
            color = if (isSelected) GaltaTorColors.navy950 else GaltaTorColors.textSecondary,
            style = MaterialTheme.typography.labelMedium,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
            modifier = Modifier
                .clip(RoundedCornerShape(GaltaTorRadius.pill))
                .background(
                    if (isSelected) GaltaTorColors.gold400 else GaltaTorColors.glassSurfaceStrong
                )
                .clickable {
                    onToggle(filter)
                }
                .padding(horizontal = 13.dp, vertical = 9.dp)
        )
    }
}
