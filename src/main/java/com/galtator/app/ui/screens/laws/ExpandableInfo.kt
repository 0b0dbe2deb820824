/*
 * Renders a collapsible card whose open state belongs to the caller. It reads the open flag and
 * calls toggle when the header is tapped, so the caller must flip its own state for the card to
 * change. The emphasized flag picks one of two palettes and slightly larger sizes for every
 * element. The body lambda is composed only while open is true.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

// Expandable info card: a surface with a header row that toggles it and an optional body column.
@Composable
internal fun ExpandableInfo(
    title: String,
    icon: ImageVector,
    open: Boolean,
    toggle: () -> Unit,
    emphasized: Boolean = false,
    content: @Composable ColumnScope.() -> Unit
) {
    // These colours come from emphasized once and are reused below, so the icon tint and the badge
    // fill and border share one hue. Emphasized uses AccentInfo with a 16% fill and a 72% border;
    // otherwise the card uses a 60% Navy850 fill with BorderSoft.
    val container = if (emphasized) GaltaTorColors.AccentInfo.copy(alpha = 0.16f) else GaltaTorColors.Navy850.copy(alpha = 0.60f)
    val border = if (emphasized) GaltaTorColors.AccentInfo.copy(alpha = 0.72f) else GaltaTorColors.BorderSoft
    val contentColor = if (emphasized) GaltaTorColors.AccentInfo else GaltaTorColors.Gold400
    Surface(shape = RoundedCornerShape(16.dp), color = container, border = BorderStroke(if (emphasized) 1.4.dp else 1.dp, border)) {
        Column {
            // Clickable comes before padding in the chain, so the whole header, including its
            // padding, is the tap target.
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = toggle).padding(horizontal = 13.dp, vertical = 13.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The content description is null, so the icon is decorative and the title carries
                // the meaning.
                Icon(icon, contentDescription = null, modifier = Modifier.size(if (emphasized) 21.dp else 19.dp), tint = contentColor)
                Spacer(Modifier.size(8.dp))
                // The 1f weight gives the title the remaining width, which pins the badge to the
                // right edge.
                GaltaTorText(
                    title,
                    color = if (emphasized) GaltaTorColors.LightNavyHomeContent else GaltaTorColors.WhiteSoft,
                    fontSize = if (emphasized) 14.5.sp else 14.sp,
                    fontWeight = if (emphasized) FontWeight.Black else FontWeight.Bold,
                    modifier = Modifier.weight(1f)
                )
                // The badge only mirrors the open flag as a minus or plus sign and has no click
                // handler of its own.
                Surface(
                    shape = CircleShape,
                    color = contentColor.copy(alpha = 0.18f),
                    border = BorderStroke(1.dp, contentColor.copy(alpha = 0.46f))
                ) {
                    Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.Center) {
                        Text(
                            text = if (open) "−" else "+",
                            color = contentColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
            // When closed, the body is not composed, so any state remembered inside content is
            // dropped on collapse.
            if (open) {
                // There is no top padding because the header's bottom padding already separates
                // it; the body's children are spaced 9dp apart.
                Column(modifier = Modifier.padding(start = 13.dp, end = 13.dp, bottom = 13.dp), verticalArrangement = Arrangement.spacedBy(9.dp), content = content)
            }
        }
    }
}
