/*
 * Renders a collapsible "security and more details" header, with an arrow that shows the state of
 * the caller-owned showSecurityDetails flag. The bullet lines appear only while the flag is true.
 * This code only reads the flag, and nothing here changes it, so expanding and collapsing depend
 * on whoever writes that state.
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

@Composable
internal fun ClientPortalInviteSecurityDetailsContent(
    showSecurityDetails: MutableState<Boolean>,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.End,
    ) {
        // The up arrow marks the expanded state and the down arrow the collapsed state, so the
        // header text stays in step with the flag checked below.
        GaltaTorText(
            text = if (showSecurityDetails.value) "امنیت و جزئیات بیشتر ▲" else "امنیت و جزئیات بیشتر ▼",
            color = GaltaTorColors.gold300,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right,
            modifier = Modifier.fillMaxWidth(),
        )
        // Reading the MutableState value during composition subscribes this composable to it.
        // Flipping the flag therefore recomposes it and adds or removes the bullet lines.
        if (showSecurityDetails.value) {
            GaltaTorText(
                "• لینک فقط برای شماره همراه همان موکل و پس از تأیید هویت قابل استفاده است.",
                color = GaltaTorColors.textSecondary,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Right,
            )
            GaltaTorText(
                "• درخواست به موکل و پرونده انتخاب‌شده متصل می‌ماند.",
                color = GaltaTorColors.textSecondary,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Right,
            )
            GaltaTorText(
                "• هیچ مدرکی بدون تصمیم شما وارد اسناد پرونده نمی‌شود.",
                color = GaltaTorColors.textSecondary,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Right,
            )
            // This last bullet uses the muted color and the smaller bodySmall style, which sets it
            // apart from the three textSecondary bullets above it.
            GaltaTorText(
                "• رویدادهای امنیتی و سابقه فنی در پشت صحنه ثبت می‌شوند.",
                color = GaltaTorColors.textMuted,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
