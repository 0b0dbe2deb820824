/*
 * Draws a stateless hint block: a row with a lightbulb icon and a bold heading, then a smaller
 * paragraph in the theme's secondary text colour. The only input is the icon tint, so the caller
 * chooses the accent colour and nothing is read or written back. The paragraph asks for at most
 * three choices per section and one closing sentence, but nothing here enforces either limit. Like
 * its sibling it needs a ColumnScope receiver and right-aligns all text.
 */
package com.galtator.app.ui.screens.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.ui.theme.GaltaTorColors

@Composable
fun ColumnScope.SuggestionsHintContent(gold: Color) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.End
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(9.dp)
        ) {
            // A null content description means accessibility services skip the icon, so the
            // heading next to it carries the meaning.
            Icon(
                Icons.Outlined.Lightbulb,
                null,
                Modifier.size(25.dp),
                tint = gold
            )
            // weight(1f) gives the heading the row width left after the 25 dp icon and the 9 dp
            // gap, so a long heading wraps instead of pushing the icon out of the row.
            Text(
                "لازم نیست متن طولانی بنویسید",
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Right
            )
        }
        // The 23 sp line height spaces the paragraph when it wraps, and the 7 dp top padding
        // separates it from the heading row.
        Text(
            "در هر بخش حداکثر سه گزینه را انتخاب کنید. اگر نکته‌ی خاصی دارید، یک جمله در پایان کافی است.",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 7.dp),
            color = GaltaTorColors.textSecondary,
            fontSize = 14.5.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Right,
            lineHeight = 23.sp
        )
    }
}
