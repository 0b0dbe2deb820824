/*
 * Shows a client's active invite count against a limit of three, warning when the limit is full.
 * The count and the limit flag come in from the caller. The selected client is only read, to
 * choose which line to show.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Live invites of the chosen client against the limit of three; the route disables sending once
 * the limit is reached.
 */
@Composable
internal fun ClientPortalInviteLimitContent(
    activeInviteCount: Int,
    activeInviteLimitReached: Boolean,
    selectedClientId: MutableState<Long?>,
) {
    // The column is end-aligned, so under the RTL layout its lines sit on the right edge.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.End) {
        // With no client selected there is no count to show, so only the general limit is stated.
        // Otherwise the count appears, for example "2 of 3" in Persian digits. The text turns to
        // the warning colour once the limit flag is set.
        GaltaTorText(
            text = if (selectedClientId.value == null) "حداکثر ۳ درخواست فعال برای هر موکل"
            else "درخواست‌های فعال این موکل: ${activeInviteCount.toPersianDigitsForPortal()} از ۳",
            modifier = Modifier.fillMaxWidth(),
            color = if (activeInviteLimitReached) GaltaTorColors.warning else GaltaTorColors.textPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right,
        )
        // The extra hint appears only when the limit is reached. It tells the user to cancel an
        // existing link or wait for one to expire.
        if (activeInviteLimitReached) {
            GaltaTorText(
                "سقف درخواست فعال پر است؛ یکی از لینک‌ها را لغو کنید یا تا پایان اعتبار آن صبر کنید.",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.warning,
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Right,
            )
        }
    }
}
