package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/** Placeholder item of the deadline rule review while no rule has changed. */
@Composable
internal fun DeadlineRuleSyncEmptyChanges() {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        GaltaTorText(
            text = "تغییری در قواعد موعد برای بازبینی وجود ندارد.",
            color = GaltaTorColors.TextMuted,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
