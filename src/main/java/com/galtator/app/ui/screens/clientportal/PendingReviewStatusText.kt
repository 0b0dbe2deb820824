/*
 * Shows one right-aligned status line for the document review queue. Its message, colour and
 * weight are chosen from the pending count and the list of actionable invites.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.galtator.app.domain.clientportal.ClientPortalInviteSummary
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Both values are fixed for each instance. Only a positive pendingCount switches to the gold,
 * extra-bold emphasis, and the other two messages share the secondary colour and semibold weight.
 */
internal class PendingReviewStatusText(
    private val pendingCount: Int,
    private val actionableInvites: List<ClientPortalInviteSummary>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Pending documents take priority over active invites. A zero or negative count falls
        // through to the other messages.
        GaltaTorText(
            text = when {
                // For example, a count of 3 is rendered through toPersianDigitsForPortal at the
                // front of the message.
                pendingCount > 0 -> "${pendingCount.toPersianDigitsForPortal()} مدرک منتظر بررسی یا ثبت شماست."
                // This branch is reached only when pendingCount is at most zero. A non-empty list
                // is enough, whatever the invites hold.
                actionableInvites.isNotEmpty() -> "درخواست فعال است؛ هنوز مدرک جدیدی برای تصمیم شما نرسیده است."
                else -> "در حال حاضر اقدام بازی برای بررسی مدارک وجود ندارد."
            },
            modifier = Modifier.fillMaxWidth(),
            color = if (pendingCount > 0) GaltaTorColors.gold300 else GaltaTorColors.textSecondary,
            fontSize = 14.sp,
            fontWeight = if (pendingCount > 0) FontWeight.ExtraBold else FontWeight.SemiBold,
            textAlign = TextAlign.Right,
        )
    }
}
