/*
 * Two composition locals carry the chosen language and the app's layout direction, defaulting to
 * Persian and right-to-left where no provider sets them. GaltaTorText reads the language each time
 * it composes. For English, it replaces the Persian string with the result of
 * GaltaTorEnglish.localize, which receives the Persian text itself. All other parameters go to
 * Material Text unchanged.
 */
package com.galtator.app.ui.i18n

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import com.galtator.app.data.personalization.GaltaTorLanguageId

/** The language GaltaTorTheme picked from the personalization settings; Persian outside it. */
val LocalGaltaTorLanguage = staticCompositionLocalOf { GaltaTorLanguageId.Persian }

/** The app's own layout direction (right-to-left for Persian), for content that resets it. */
val LocalGaltaTorLayoutDirection = staticCompositionLocalOf { LayoutDirection.Rtl }

/**
 * Material Text for the app's Persian strings: unchanged in Persian, through GaltaTorEnglish when
 * the chosen language is English.
 */
@Composable
fun GaltaTorText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current,
) {
    // Both locals are staticCompositionLocalOf, so a change of language recomposes everything
    // under the provider instead of tracking each reader. Every other parameter keeps its meaning
    // from Material Text.
    Text(
        text = if (LocalGaltaTorLanguage.current == GaltaTorLanguageId.English) GaltaTorEnglish.localize(text) else text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        style = style,
    )
}
