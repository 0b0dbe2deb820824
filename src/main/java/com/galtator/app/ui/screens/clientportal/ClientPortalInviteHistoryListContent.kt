/*
 * Builds the one-line toggle that heads the older invites, showing how many there are and an arrow
 * that matches the caller's expand flag. The composable only reads the flag and never writes it.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.galtator.app.domain.clientportal.ClientPortalInviteSummary
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/** Toggle line for the older invites listed under the latest one; the caller's card flips the flag. */
@Composable
internal fun ClientPortalInviteHistoryListContent(
    historyInvites: List<ClientPortalInviteSummary>,
    showInviteHistory: MutableState<Boolean>,
) {
    // Counts every invite except the latest one, which is shown separately. For example, three
    // invites in history give "2" here, passed through toPersianDigitsForPortal.
    val older = (historyInvites.size - 1).toPersianDigitsForPortal()
    // The arrow points up while the history is expanded and down while it is collapsed. The number
    // is the same in both states.
    GaltaTorText(
        text = if (showInviteHistory.value) "سوابق قبلی ($older مورد) ▲" else "سوابق قبلی ($older مورد) ▼",
        modifier = Modifier.fillMaxWidth(),
        color = GaltaTorColors.gold300,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Right,
    )
}
