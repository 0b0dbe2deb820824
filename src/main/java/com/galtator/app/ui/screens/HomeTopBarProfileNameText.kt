/*
 * Draws the profile name as one bold, gold, right-aligned line of 18sp for the home top bar.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

internal class HomeTopBarProfileNameText(
    private val profileName: String,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The 132dp maximum width and the single-line limit together keep a long name from growing
        // the bar. Text past that width is cut off with an ellipsis instead of wrapping.
        GaltaTorText(
            text = profileName,
            color = GaltaTorColors.Gold300,
            fontSize = 18.sp,
            lineHeight = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.widthIn(max = 132.dp),
        )
    }
}
