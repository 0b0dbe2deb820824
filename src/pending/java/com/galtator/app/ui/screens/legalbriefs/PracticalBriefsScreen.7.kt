package com.galtator.app.ui.screens.legalbriefs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FontDownload
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.theme.GaltaTorColors

// Editor toolbar: an edit toggle, bold, underline and font-size buttons, an action button and a hint line.
@Composable
private fun EditorToolbar(
    isEditing: Boolean,
    hasSelection: Boolean,
    onEditClick: () -> Unit,
    onBoldClick: () -> Unit,
    onUnderlineClick: () -> Unit,
    onFontSizeChange: (Float) -> Unit,
    onActionClick: () -> Unit
) {
    // Padding is applied last, so the 13dp inset sits inside the border and the gradient.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(GaltaTorColors.Navy650, GaltaTorColors.Navy850, GaltaTorColors.Navy950)
                )
            )
            .border(
                width = 1.dp,
                color = GaltaTorColors.BorderGold.copy(alpha = 0.46f),
                shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp)
            )
            .padding(13.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Clipping comes before the background and the click handler, so both the gradient and the
        // touch ripple stay inside the 16dp rounded shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(
                    Brush.horizontalGradient(
                        if (isEditing) listOf(GaltaTorColors.Gold500.copy(alpha = 0.34f), GaltaTorColors.Navy700)
                        else listOf(GaltaTorColors.Gold500, GaltaTorColors.Gold300)
                    )
                )
                .clickable { onEditClick() },
            contentAlignment = Alignment.Center
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // No description here because the label beside it already names the action.
                Icon(
                    Icons.Outlined.Edit,
                    contentDescription = null,
                    tint = if (isEditing) GaltaTorColors.Gold300 else GaltaTorColors.Navy950
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = if (isEditing) "ویرایش متن فعال است" else "ویرایش متن",
                    color = if (isEditing) GaltaTorColors.Gold300 else GaltaTorColors.Navy950,
                    fontSize = 15.5.sp,
                    fontWeight = FontWeight.Black
                )
            }
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // These buttons fire whether or not editing is on or text is selected, so callers must
            // ignore clicks that have nothing to act on.
            ToolButton("B", onBoldClick)
            ToolButton("U", onUnderlineClick, true)
            // Font size is sent as a relative step of -1 or +1, never an absolute size, so the
            // caller owns the current value and any limits.
            ToolButton("A−") { onFontSizeChange(-1f) }
            ToolButton("A+") { onFontSizeChange(1f) }
            // The weighted spacer takes the leftover width, pushing the selection hint and the
            // action button to the row's end.
            Spacer(Modifier.weight(1f))
            Text(
                text = if (hasSelection) "متن انتخاب شد" else "انتخاب متن",
                color = if (hasSelection) GaltaTorColors.Gold300 else GaltaTorColors.TextMuted,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            IconButton(onClick = onActionClick) {
                Icon(
                    imageVector = Icons.Default.FontDownload,
                    contentDescription = "فونت و سایز",
                    tint = GaltaTorColors.Gold300
                )
            }
        }

        Text(
            text = if (isEditing) "قالب‌بندی فقط روی همان بخش انتخاب‌شده اعمال می‌شود." else "متن در حالت پیش‌نمایش است؛ برای تغییر، دکمه طلایی ویرایش متن را لمس کنید.",
            color = if (isEditing) GaltaTorColors.Gold300 else GaltaTorColors.TextMuted,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 20.sp
        )
    }
}
