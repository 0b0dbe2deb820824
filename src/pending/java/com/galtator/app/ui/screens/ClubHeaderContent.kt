/*
 * Draws the club screen's header: a box with a tinted horizontal gradient, a back button pinned to
 * the left, the app mark pinned to the right and a two-line centered title. The class holds only
 * the back callback. Content is declared on ColumnScope, so it must be composed inside a Column,
 * and it fills the size the parent assigns. Each child sets its own alignment within the same Box,
 * so the children overlay the gradient rather than stacking, and their spacing comes only from the
 * fixed paddings and sizes below.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.R
import com.galtator.app.ui.i18n.GaltaTorText

private class ClubHeaderContent(
    private val onBack: () -> Unit
) {
    @Composable
    fun ColumnScope.Content() {
        // The gradient runs left to right from a faint clubTeal through an almost opaque clubCard
        // to a faint clubViolet. contentAlignment applies only to children without their own
        // align, and every child here sets one.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            clubTeal.copy(alpha = 0.12f),
                            clubCard.copy(alpha = 0.98f),
                            clubViolet.copy(alpha = 0.10f)
                        )
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Absolute alignment keeps the back button on the left regardless of layout direction.
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .align(AbsoluteAlignment.CenterLeft)
                    .padding(start = 5.dp)
                    .size(46.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(clubNavy2.copy(alpha = 0.78f))
            ) { BrandGlyph("‹", color = clubText) }

            // As with the back button, AbsoluteAlignment keeps the mark on the right edge in both
            // layout directions. ContentScale.Fit keeps the whole drawable visible inside the 57dp
            // square.
            Image(
                painter = painterResource(R.drawable.galtator_mark_transparent),
                contentDescription = "نشان لگال پلاس",
                modifier = Modifier
                    .align(AbsoluteAlignment.CenterRight)
                    .padding(end = 7.dp)
                    .size(57.dp),
                contentScale = ContentScale.Fit
            )

            // The title is centered in the Box on both axes, independent of the side children. Its
            // two text lines stack from the top and are centered horizontally.
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The Latin heading uses the heaviest weight and 2.2sp letter spacing at 22sp,
                // while the line below it is smaller at 13.5sp and bold.
                GaltaTorText(
                    "LEGAL CLUB",
                    color = clubGoldLight,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 2.2.sp
                )
                GaltaTorText(
                    "باشگاه مزایای حرفه‌ای",
                    color = clubText,
                    fontSize = 13.5.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
