/*
 * Lays out the daily quote and its source. The quote's font size lives in caller-owned state that
 * this code lowers after each layout that overflows. The source line stays blank until the reveal
 * has finished.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.data.personalization.GaltaTorLanguageId
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

internal class LawyerDailyQuoteTextContent(
    private val language: GaltaTorLanguageId,
    private val animatedQuote: AnnotatedString,
    private val quoteFontSize: MutableState<TextUnit>,
    private val revealFinished: Boolean,
    private val quote: DailyGaltaTorQuote,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The base colour is transparent, so visible characters take their colour from spans in
        // animatedQuote. The full text still takes up layout space, so fitting is measured on the
        // whole quote. Line height always tracks size plus 5.5, for example 18sp gives 23.5sp.
        // English runs left to right and other languages right to left, but alignment is always
        // right.
        Text(
            text = animatedQuote,
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = quoteFontSize.value,
                lineHeight = (quoteFontSize.value.value + 5.5f).sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Serif,
                textDirection = if (language == GaltaTorLanguageId.English) TextDirection.Ltr else TextDirection.Rtl,
            ),
            color = Color.Transparent,
            textAlign = TextAlign.Right,
            maxLines = 4,
            onTextLayout = { result ->
                // Shrink the quote step by step while it overflows, down to 15sp.
                if (result.hasVisualOverflow && quoteFontSize.value.value > 15f) {
                    // Writing the state causes another layout pass, and this repeats until the
                    // quote fits in four lines or the size stops above 15sp. For example, 16sp
                    // with overflow goes to 15.5sp, then to 15sp, and then stops.
                    quoteFontSize.value = (quoteFontSize.value.value - 0.5f).sp
                }
            },
        )
        Spacer(Modifier.height(4.dp))
        // Before the reveal finishes, a single space is shown instead, so the line already takes
        // its height and the source does not shift the layout when it appears.
        GaltaTorText(
            text = if (revealFinished) quote.source else " ",
            color = GaltaTorColors.Gold400,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 13.5.sp,
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}
