package com.galtator.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorDocumentTokens

@Composable
private fun PanelDivider() {
    Box(Modifier.fillMaxWidth().height(GaltaTorDocumentTokens.borderThin).background(GaltaTorDocumentTokens.panelDivider))
}

@Composable
private fun CaseFieldRow(label1: String, value1: String, label2: String, value2: String) {
    // Min intrinsic height makes the row as tall as its taller field, so the divider's
    // fillMaxHeight spans exactly that height instead of the row's full constraint.
    Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min), verticalAlignment = Alignment.CenterVertically) {
        // Equal weights split the width evenly, however long each text is.
        CaseField(label1, value1, Modifier.weight(1f))
        Box(Modifier.width(GaltaTorDocumentTokens.borderThin).fillMaxHeight().background(GaltaTorDocumentTokens.panelDivider))
        CaseField(label2, value2, Modifier.weight(1f))
    }
}

@Composable
private fun CaseField(label: String, value: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(horizontal = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GaltaTorText(
            text = label,
            color = GaltaTorColors.textSecondary,
            fontSize = GaltaTorDocumentTokens.caseFieldLabelSize,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(4.dp))
        GaltaTorText(
            text = value.ifBlank { "—" },
            color = GaltaTorColors.whiteSoft,
            fontSize = GaltaTorDocumentTokens.caseFieldValueSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
private fun GhostAction(label: String, icon: ImageVector, onClick: () -> Unit) {
    val r = RoundedCornerShape(GaltaTorDocumentTokens.ghostActionRadius)
    // Modifier order matters: clip comes before background and clickable, so the tint and ripple
    // stay inside the rounded shape; padding comes last, so the padded area is clickable too.
    Row(
        modifier = Modifier
            .height(GaltaTorDocumentTokens.ghostActionHeight)
            .clip(r)
            .background(GaltaTorColors.gold400.copy(alpha = 0.10f))
            .border(BorderStroke(GaltaTorDocumentTokens.borderThin, GaltaTorColors.borderGold), r)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Null content description marks the icon as decorative; the label beside it carries the
        // meaning for accessibility.
        Icon(icon, null, Modifier.size(14.dp), tint = GaltaTorColors.gold400)
        Spacer(Modifier.width(5.dp))
        GaltaTorText(
            text = label,
            color = GaltaTorColors.gold400,
            fontSize = GaltaTorDocumentTokens.ghostActionTextSize,
            fontWeight = FontWeight.Bold
        )
    }
}
