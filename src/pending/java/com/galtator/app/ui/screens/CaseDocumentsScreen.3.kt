package com.galtator.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.components.GaltaTorBackGlyph
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens

// Accessors for the screen's state holders.
private fun caseDocumentsFlag(state: MutableState<Boolean>): Boolean = state.value
private fun setCaseDocumentsFlag(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun caseDocumentsSelectedId(state: MutableState<Long?>): Long? = state.value

@Composable
private fun CaseDocumentsCaseDock(
    onBack: () -> Unit,
    onAddDocument: () -> Unit,
    onManageClient: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val horizontalPadding = 18.dp
    // Modifier order matters: the bar insets and outer padding come first so the shadow and
    // background sit inside them. The shadow uses clip = false and comes before clip, or clipping
    // would cut it away. Clip comes before background so the fill is rounded, and the inner
    // padding comes last so only the content is inset.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = horizontalPadding, vertical = 10.dp)
            .shadow(
                elevation = 11.dp,
                shape = RoundedCornerShape(22.dp),
                clip = false,
            )
            .clip(RoundedCornerShape(22.dp))
            .background(GaltaTorColors.Navy950.copy(alpha = 0.98f))
            .border(
                BorderStroke(GaltaTorDocumentTokens.BorderThin, GaltaTorColors.BorderGold.copy(alpha = 0.92f)),
                RoundedCornerShape(22.dp),
            )
            .padding(horizontal = 10.dp, vertical = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weights 1.15 : 1 : 1 give this button 1.15 / 3.15 ≈ 36.5% of the width left after the
        // two 8dp gaps.
        CaseDockButton(
            label = "\u0628\u0627\u0632\u06af\u0634\u062a \u0628\u0647 \u067e\u0631\u0648\u0646\u062f\u0647",
            icon = Icons.Outlined.ArrowBack,
            onClick = onBack,
            modifier = Modifier.weight(1.15f),
        )
        CaseDockButton(
            label = "\u0627\u0641\u0632\u0648\u062f\u0646 \u0633\u0646\u062f",
            icon = Icons.Outlined.CloudUpload,
            onClick = onAddDocument,
            modifier = Modifier.weight(1f),
            isPrimary = true,
        )
        CaseDockButton(
            label = "\u0645\u062f\u0627\u0631\u06a9 \u0645\u0648\u06a9\u0644",
            icon = Icons.Outlined.Person,
            onClick = onManageClient,
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
private fun CaseDockButton(
    label: String,
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isPrimary: Boolean = false,
) {
    // Clip comes before clickable, so the ripple stays inside the rounded shape. Padding comes
    // after it, so the whole 44dp area is tappable.
    Row(
        modifier = modifier
            .height(44.dp)
            .clip(RoundedCornerShape(14.dp + 2.dp))
            .background(if (isPrimary) GaltaTorColors.Gold400.copy(alpha = 0.96f) else GaltaTorColors.GlassSurface)
            .border(
                BorderStroke(GaltaTorDocumentTokens.BorderThin, if (isPrimary) GaltaTorColors.Gold300 else GaltaTorColors.BorderSoft),
                RoundedCornerShape(14.dp + 2.dp),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 7.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Any button given the ArrowBack icon is drawn with GaltaTorBackGlyph instead of Icon, so
        // the isPrimary tint never applies to that glyph.
        if (icon == Icons.Outlined.ArrowBack) {
            GaltaTorBackGlyph(
                modifier = Modifier.size(25.dp),
                iconSize = 15.dp,
            )
        } else {
            Icon(
                icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = if (isPrimary) GaltaTorColors.Navy950 else GaltaTorColors.Gold400,
            )
        }
        Spacer(Modifier.width(5.dp))
        // A single line with ellipsis keeps the 44dp height fixed, so long labels are cut short
        // rather than wrapped.
        GaltaTorText(
            label,
            fontSize = GaltaTorDocumentTokens.StatusChipSize,
            color = if (isPrimary) GaltaTorColors.Navy950 else GaltaTorColors.Gold300,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
