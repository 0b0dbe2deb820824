/*
 * Lays out a brand logo and a quote block in one full-size box, both driven by animation values
 * passed in as State. As transitionProgress goes from 0 to 1, the logo slides from its start-side
 * offset to the exact centre, while the quote's opacity follows quoteAlpha on its own. The State
 * values are read during composition, so each change recomposes this content. The quote text
 * itself is handed to LawyerDailyQuoteTextContent.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.galtator.app.data.personalization.GaltaTorLanguageId

internal class LawyerDailyQuoteBoxContent(
    private val transitionProgress: State<Float>,
    private val logoSweepProgress: State<Float>,
    private val quoteAlpha: State<Float>,
    private val language: GaltaTorLanguageId,
    private val animatedQuote: AnnotatedString,
    private val quoteFontSize: MutableState<TextUnit>,
    private val revealFinished: Boolean,
    private val quote: DailyGaltaTorQuote
) {
    @Composable
    operator fun invoke() {
        BoxWithConstraints(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Offset that puts the logo near the start edge; it shrinks to zero as the transition completes.
            val centerOffset = -(maxWidth / 2) + 54.dp
            // The offset is scaled by 1 minus progress, so with maxWidth 360dp, centerOffset is
            // -126dp; progress 0 gives -126dp, 0.5 gives -63dp and 1 gives 0.
            HomeAnimatedBrandLockup(
                transitionProgress = transitionProgress.value,
                shineProgress = logoSweepProgress.value,
                modifier = Modifier
                    .align(Alignment.Center)
                    .offset(x = centerOffset * (1f - transitionProgress.value))
            )
            // The start padding of 104dp keeps the quote's area beyond the point 54dp from the
            // start where the logo sits at progress 0.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(start = 104.dp, top = 10.dp, end = 34.dp, bottom = 10.dp)
                    .alpha(quoteAlpha.value),
                contentAlignment = Alignment.CenterEnd
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {
                    // English gets left-to-right and every other language gets right-to-left; this
                    // only applies inside this provider, so the logo and outer boxes keep the
                    // ambient direction.
                    CompositionLocalProvider(
                        LocalLayoutDirection provides
                            if (language == GaltaTorLanguageId.English) LayoutDirection.Ltr else LayoutDirection.Rtl
                    ) {
                        // A new text content object is built on each recomposition and invoked at
                        // once.
                        LawyerDailyQuoteTextContent(
                            language = language,
                            animatedQuote = animatedQuote,
                            quoteFontSize = quoteFontSize,
                            revealFinished = revealFinished,
                            quote = quote
                        )()
                    }
                }
            }
        }
    }
}
