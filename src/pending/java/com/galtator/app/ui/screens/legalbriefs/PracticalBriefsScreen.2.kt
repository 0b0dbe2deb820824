package com.galtator.app.ui.screens.legalbriefs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.BorderStroke
import com.galtator.app.domain.legalbrief.PracticalBriefCatalog
import com.galtator.app.domain.legalbrief.PracticalBriefTemplate
import com.galtator.app.ui.theme.GaltaTorColors

private fun resetPracticalBriefsForm(
    template: PracticalBriefTemplate,
    values: SnapshotStateMap<String, String>,
    oldValues: Map<String, String>,
    text: MutableState<TextFieldValue>,
    editMode: MutableState<Boolean>,
    formatRanges: MutableState<List<FormatRange>>,
    currencyRanges: MutableState<List<FormatRange>>,
    sizeRanges: MutableState<List<SizeRange>>
) {
    // Clearing first drops keys left by a previously selected template, and it must come before
    // any read of oldValues, so oldValues must not be backed by this same map.
    values.clear()
    // RECIPIENT_MODE survives the reset and falls back to "TEHRAN" when the old values lack it.
    values["RECIPIENT_MODE"] = oldValues["RECIPIENT_MODE"] ?: "TEHRAN"
    // Each field of the new template keeps its old value when the key matches, otherwise it starts
    // as an empty string.
    template.fields.forEach { field -> values[field.key] = oldValues[field.key].orEmpty() }
    // Rendering runs only after the map is filled, so the text already includes the carried-over
    // values.
    val rendered = PracticalBriefCatalog.render(template, values)
    // The cursor is placed at the end of the rendered text.
    text.value = TextFieldValue(text = rendered, selection = TextRange(rendered.length))
    editMode.value = false
    // All three range lists are emptied together with the text replacement, so none carry over
    // from the previous text.
    formatRanges.value = emptyList()
    currencyRanges.value = emptyList()
    sizeRanges.value = emptyList()
}

@Composable
private fun BriefHeader(caseTitle: String, onBack: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(listOf(GaltaTorColors.navy650, GaltaTorColors.navy900, GaltaTorColors.navy950)))
            .padding(horizontal = 18.dp, vertical = 14.dp)
    ) {
        Column {
            // The top bar keeps a left-to-right order regardless of the app's layout direction
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    // Under the forced Ltr direction the auto-mirrored back arrow is never
                    // flipped.
                    IconButton(onClick = onBack, modifier = Modifier.border(1.dp, GaltaTorColors.borderGold.copy(alpha = 0.4f), RoundedCornerShape(14.dp))) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "بازگشت", tint = GaltaTorColors.gold300) }
                    // The weighted spacer pushes the Word badge to the far right edge.
                    Spacer(Modifier.weight(1f))
                    Surface(shape = RoundedCornerShape(13.dp), color = GaltaTorColors.gold600.copy(alpha = 0.16f), border = BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = 0.42f))) { Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp), verticalAlignment = Alignment.CenterVertically) { Icon(Icons.Outlined.Description, contentDescription = null, modifier = Modifier.size(16.dp), tint = GaltaTorColors.gold300); Spacer(Modifier.width(5.dp)); Text("Word", color = GaltaTorColors.gold300, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold) } }
                }
            }
            Spacer(Modifier.height(10.dp))
            // This row sits outside the Ltr provider, so it follows the app's own layout
            // direction.
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Box(modifier = Modifier.size(46.dp).clip(RoundedCornerShape(15.dp)).background(GaltaTorColors.gold400.copy(alpha = 0.16f)).border(1.dp, GaltaTorColors.gold300.copy(alpha = 0.45f), RoundedCornerShape(15.dp)), contentAlignment = Alignment.Center) { Icon(Icons.Outlined.Description, contentDescription = null, modifier = Modifier.size(24.dp), tint = GaltaTorColors.gold300) }
                Spacer(Modifier.width(12.dp))
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                    Text("لوایح کاربردی", color = GaltaTorColors.gold300, fontSize = 24.sp, fontWeight = FontWeight.Black, lineHeight = 31.sp)
                    // A blank caseTitle shows a fixed subtitle instead of the case label.
                    Text(if (caseTitle.isBlank()) "انتخاب لایحه، تکمیل سریع و کپی مستقیم" else "پرونده: $caseTitle", color = GaltaTorColors.textSecondary, fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp)
                }
            }
        }
    }
}
