/*
 * Lazy-list item that summarises a client's related cases as a bordered card. The card shows the
 * client's name as a bold title, with a line below it stating how many cases are in the given
 * list. The card spans the full row width. Its shape, surface, border and text sizes come from the
 * client theme tokens and colors, and both texts align to the start side.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.model.LegalCaseUi
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.theme.GaltaTorClientTokens
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * client may be null. related is read only for its size, so the cases it holds don't change what
 * is drawn.
 */
internal class ClientRelatedCasesSummaryItem(
    private val client: LegalClientUi?,
    private val related: List<LegalCaseUi>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) = scope.run {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(GaltaTorClientTokens.cardRadius),
            color = GaltaTorColors.glassSurfaceStrong,
            border = BorderStroke(GaltaTorClientTokens.borderThin, GaltaTorColors.borderGold),
        ) {
            // Title and count line stack vertically with 6 dp between them, inside the card
            // padding token.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(GaltaTorClientTokens.cardPadding),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // When client is null, a fixed fallback label is shown in place of the display
                // name.
                Text(
                    text = client?.displayName ?: "موکل",
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.textPrimary,
                    fontSize = GaltaTorClientTokens.sectionTitleSize,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                )
                // The count is related.size as passed in, so an empty list shows 0 inside the
                // fixed sentence.
                Text(
                    text = "${related.size} پرونده مستقیماً به این موکل متصل است.",
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.textSecondary,
                    fontSize = GaltaTorClientTokens.sectionBodySize,
                    textAlign = TextAlign.Start,
                )
            }
        }
    }
}
