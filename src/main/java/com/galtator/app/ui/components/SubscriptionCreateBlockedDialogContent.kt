/*
 * Frames dialog content in a centered card with a shadow and a translucent gold border, and passes
 * the three strings and two callbacks unchanged to SubscriptionCreateBlockedDialogColumnContent.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.theme.GaltaTorColors

/**
 * The values are fixed at construction, so each call to invoke shows the same text; changing it
 * means creating a new instance.
 */
internal class SubscriptionCreateBlockedDialogContent(
    private val accessMessage: String,
    private val endedPeriodLabel: String,
    private val primaryAction: String,
    private val onRenew: () -> Unit,
    private val onDismiss: () -> Unit
) {
    /**
     * Because invoke is an operator, callers draw the card by calling an instance like a function
     * from a composable scope, for example content().
     */
    @Composable
    operator fun invoke() {
        // Padding comes after fillMaxSize, so the card is centered within the space left after
        // 20dp on each side and 24dp above and below.
        Box(
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            // fillMaxWidth comes before widthIn, so a 360dp-wide screen gives a 320dp card, while
            // wide screens stop at 480dp. The transparent container leaves only the border and
            // shadow to frame the content.
            Card(
                modifier = Modifier.fillMaxWidth()
                    .widthIn(max = 480.dp)
                    .heightIn(max = 700.dp)
                    .shadow(28.dp, RoundedCornerShape(30.dp), false),
                shape = RoundedCornerShape(30.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color.Transparent
                ),
                border = BorderStroke(
                    width = 1.dp,
                    color = GaltaTorColors.Gold400.copy(alpha = 0.78f)
                )
            ) {
                Box {
                    Column {
                        SubscriptionCreateBlockedDialogColumnContent(
                            accessMessage = accessMessage,
                            endedPeriodLabel = endedPeriodLabel,
                            primaryAction = primaryAction,
                            onRenew = onRenew,
                            onDismiss = onDismiss
                        )
                    }
                }
            }
        }
    }
}
