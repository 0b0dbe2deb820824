/*
 * Lays out a dialog body as a full-width padded column: a bold title, a smaller secondary
 * subtitle, caller-supplied content, then a close button. The content runs inside the same column,
 * so it shares the 12 dp spacing. The button only calls onDismiss, and the caller decides what
 * closing means.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

internal class ProductivityDialogContent(
    private val title: String,
    private val subtitle: String,
    private val content: @Composable ColumnScope.() -> Unit,
    private val onDismiss: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Start and End follow the layout direction, so in a right-to-left layout Start is the
        // right edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Full width plus TextAlign.Start makes long titles wrap against the leading edge
            // instead of centring.
            GaltaTorText(
                text = title,
                color = GaltaTorColors.textPrimary,
                fontSize = 19.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Start,
                modifier = Modifier.fillMaxWidth(),
            )
            GaltaTorText(
                text = subtitle,
                color = GaltaTorColors.textSecondary,
                fontSize = 11.5.sp,
                textAlign = TextAlign.Start,
                lineHeight = 17.sp,
                modifier = Modifier.fillMaxWidth(),
            )
            // Called with the Column as its ColumnScope receiver, so caller children can use
            // column modifiers and always sit between the subtitle and the close button.
            content()
            // align(Alignment.End) overrides the column's Start alignment for this child only,
            // which places the button on the edge opposite the title.
            TextButton(
                onClick = onDismiss,
                content = { GaltaTorText(text = "إغلاق") },
                modifier = Modifier.align(Alignment.End),
            )
        }
    }
}
