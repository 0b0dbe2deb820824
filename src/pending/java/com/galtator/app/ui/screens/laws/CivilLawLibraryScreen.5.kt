package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.laws.LawDescriptor
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

// This file holds a section of the civil law library screen: the catalog home list
// and the jurisprudence catalog card with its auto-shrinking title.
private fun LazyListScope.lawCatalogHomeItems(
    error: String?,
    laws: List<LawDescriptor>,
    query: String,
    onQueryChange: (String) -> Unit,
    onRetry: () -> Unit,
    onOpenLaw: (LawDescriptor) -> Unit,
    onOpenCommon: () -> Unit,
    onOpenJurisprudence: () -> Unit
) {
    item { civilLawLibraryLambda1(query, onQueryChange, onRetry) }
    // The error row appears only when an error is present; otherwise the header follows the search
    // row directly.
    if (error != null) item { civilLawLibraryLambda2(error) }
    item { civilLawLibrarySectionHeader() }
    // Keys must be unique across the list; a repeated law id makes the lazy list fail at runtime.
    items(laws, key = { it.id }) { law -> CivilLawLibraryCard(law, onOpenLaw) }
    item { civilLawLibraryLambda3(onOpenCommon) }
    item { civilLawLibraryLambda4(onOpenJurisprudence) }
}

@Composable
private fun JurisprudenceCatalogCard(title: String, onClick: () -> Unit) {
    // The size is keyed on the title, so a new title starts again at 15sp instead of keeping a
    // size shrunk for an earlier, longer one.
    var titleFontSp by remember(title) { mutableStateOf(15f) }
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(20.dp),
        color = GaltaTorColors.Navy850,
        border = BorderStroke(1.dp, GaltaTorColors.Gold400.copy(alpha = .48f))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 13.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Box(
                modifier = Modifier.size(42.dp).clip(RoundedCornerShape(14.dp)).background(GaltaTorColors.Gold400.copy(alpha = .11f)),
                contentAlignment = Alignment.Center
            ) {
                // The icon has no content description, so accessibility services announce only the
                // title.
                Icon(Icons.Outlined.Gavel, contentDescription = null, modifier = Modifier.size(22.dp), tint = GaltaTorColors.Gold400)
            }
            // The weight gives the title only the width left after the icon box and the badge, and
            // overflow is measured against that width.
            GaltaTorText(
                title,
                modifier = Modifier.weight(1f),
                color = GaltaTorColors.WhiteSoft,
                fontSize = titleFontSp.sp,
                fontWeight = FontWeight.Black,
                lineHeight = 20.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                onTextLayout = { result ->
                    if (result.hasVisualOverflow && titleFontSp > 11.5f) titleFontSp -= 1f
                }
            )
            Surface(
                shape = RoundedCornerShape(11.dp),
                color = GaltaTorColors.Gold400.copy(alpha = .12f),
                border = BorderStroke(1.dp, GaltaTorColors.Gold400.copy(alpha = .32f))
            ) {
                civilLawLibraryLambda5()
            }
        }
    }
}
