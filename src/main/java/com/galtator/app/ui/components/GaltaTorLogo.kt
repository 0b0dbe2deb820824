/*
 * Draws the app's brand logo in three layouts. GaltaTorMark shows the bare vector mark.
 * GaltaTorHomeLogoHeader stacks that mark over a serif "LEGAL PLUS" wordmark and a Persian
 * subtitle set between two faded gold dashes. GaltaTorLogoHeader shows a separate transparent logo
 * drawable, optionally followed by the same dashed subtitle row. Image dimensions scale from the
 * caller's size in Dp, while text sizes stay fixed, and no state is shared.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.R
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Height is width times 1.0227273, so the default 64dp gives a box about 65.45dp tall.
 * ContentScale.Fit keeps the drawable's own proportions inside that box.
 */
@Composable
fun GaltaTorMark(
    modifier: Modifier = Modifier,
    size: Dp = 64.dp,
) {
    Image(
        painter = painterResource(id = R.drawable.galtator_mark_vector),
        contentDescription = "نشان لگال پلاس",
        modifier = modifier.size(width = size, height = size * 1.0227273f),
        contentScale = ContentScale.Fit,
    )
}

@Composable
fun GaltaTorHomeLogoHeader(
    modifier: Modifier = Modifier,
    size: Dp = 52.dp,
) {
    // The caller's modifier goes on the Column, not on the mark, so padding or alignment affects
    // the whole header.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier,
    ) {
        // Only size is forwarded, so the mark uses its own default Modifier.
        GaltaTorMark(size = size)

        // Font sizes here are fixed in sp, so changing size scales the mark but not the text.
        GaltaTorText(
            text = "LEGAL PLUS",
            color = GaltaTorColors.gold300,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.Serif,
            letterSpacing = 1.4.sp,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(1.dp))

        // The Row sets no width or arrangement, so it wraps its content and the Column centres it.
        // The spaces around the subtitle keep the dashes off the words.
        Row(verticalAlignment = Alignment.CenterVertically) {
            GaltaTorText(
                text = "――",
                color = GaltaTorColors.gold500.copy(alpha = 0.7f),
                fontSize = 7.sp,
            )

            // This header uses bodyLarge resized to 14sp Medium. GaltaTorLogoHeader uses plain
            // bodyMedium instead, so the two subtitles can differ in size and weight.
            GaltaTorText(
                text = " دفتر دیجیتال وکالت ",
                color = GaltaTorColors.textSecondary,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                ),
                textAlign = TextAlign.Center,
            )

            GaltaTorText(
                text = "――",
                color = GaltaTorColors.gold500.copy(alpha = 0.7f),
                fontSize = 7.sp,
            )
        }
    }
}

@Composable
fun GaltaTorLogoHeader(
    modifier: Modifier = Modifier,
    size: Dp = 64.dp,
    showText: Boolean = true,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier,
    ) {
        // At the default 64dp the box is 102.4dp wide and about 94.72dp tall.
        Image(
            painter = painterResource(id = R.drawable.galtator_logo_transparent),
            contentDescription = "لوگوی لگال پلاس",
            modifier = Modifier.size(width = size * 1.6f, height = size * 1.48f),
            contentScale = ContentScale.Fit,
        )

        // When showText is false only the image is drawn. This header never shows the wordmark.
        if (showText) {
            Spacer(modifier = Modifier.height(1.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                GaltaTorText(
                    text = "――",
                    color = GaltaTorColors.gold500.copy(alpha = 0.7f),
                    fontSize = 7.sp,
                )

                GaltaTorText(
                    text = " دفتر دیجیتال وکالت ",
                    color = GaltaTorColors.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                )

                GaltaTorText(
                    text = "――",
                    color = GaltaTorColors.gold500.copy(alpha = 0.7f),
                    fontSize = 7.sp,
                )
            }
        }
    }
}
