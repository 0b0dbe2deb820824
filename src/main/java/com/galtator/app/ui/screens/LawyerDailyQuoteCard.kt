/*
 * Picks one quote from a fixed list by a day key and shows it in a tappable card whose three
 * animations run together whenever visibility flips. The three animated values, the quote text, a
 * font size state and a reveal flag all go to LawyerDailyQuoteBoxContent, which draws the card
 * from them.
 */
package com.galtator.app.ui.screens

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.i18n.LocalGaltaTorLanguage

/** The quotes the home card shows, one a day. */
private val dailyQuotes = listOf(
    DailyGaltaTorQuote("عدالت، ستون پایداری جامعه است.", "اندیشه حقوقی"),
    DailyGaltaTorQuote("حق گرفتنی است، با دانش و دقت.", "اندیشه حقوقی"),
    DailyGaltaTorQuote("هیچ‌کس بی‌دلیل مجرم شناخته نمی‌شود.", "اصل برائت"),
)

/**
 * The home quote card: the brand lockup moves aside and the quote of the day fades in while home
 * is visible. quoteDayKey picks the quote; a tap opens the lawyer's profile.
 */
@Composable
internal fun LawyerDailyQuoteCard(
    onEditProfile: () -> Unit,
    isVisible: Boolean,
    quoteDayKey: Long,
    modifier: Modifier = Modifier,
) {
    // floorMod keeps the index in range even for a negative key. With three quotes, key 7 gives
    // index 1 and key -1 gives index 2, where plain % would give -1 and the list lookup would
    // throw.
    val quote = dailyQuotes[Math.floorMod(quoteDayKey, dailyQuotes.size.toLong()).toInt()]
    // All three values move toward 1 when visible and back to 0 when hidden. The quote fade starts
    // at 500 ms and ends at 1200 ms, after the 900 ms transition and before the 1400 ms logo sweep
    // ends.
    val transitionProgress = animateFloatAsState(if (isVisible) 1f else 0f, tween(900), label = "quoteTransition")
    val logoSweepProgress = animateFloatAsState(if (isVisible) 1f else 0f, tween(1400), label = "quoteLogoSweep")
    val quoteAlpha = animateFloatAsState(if (isVisible) 1f else 0f, tween(700, delayMillis = 500), label = "quoteAlpha")
    // Keyed on the quote, so a different quote starts again from 18 sp instead of keeping a size
    // left over from the previous one.
    val quoteFontSize = remember(quote) { mutableStateOf(18.sp) }
    // True only once the fade has fully reached 1; while it is animating in either direction, or
    // hidden, it is false.
    val revealFinished = quoteAlpha.value >= 1f
    Box(modifier.clickable(onClick = onEditProfile)) {
        LawyerDailyQuoteBoxContent(
            transitionProgress, logoSweepProgress, quoteAlpha, LocalGaltaTorLanguage.current,
            AnnotatedString(quote.text), quoteFontSize, revealFinished, quote
        )()
    }
}
