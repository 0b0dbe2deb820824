/*
 * Renders a right-aligned block with a heading, a short explanation and a button that toggles the
 * caller-owned consent flag for an invite link. The state is hoisted: the caller creates and reads
 * wantsConsent, and this composable only flips it, so recomposition updates the button label.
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

import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
internal fun ClientPortalInviteConsentContent(wantsConsent: MutableState<Boolean>) {
    // Alignment.End places the button, which does not fill the width, at the layout's end edge;
    // the texts fill the width and align right on their own.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.End,
    ) {
        GaltaTorText(
            text = "رضایت ارتباطی",
            color = GaltaTorColors.Gold300,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right,
            modifier = Modifier.fillMaxWidth(),
        )
        GaltaTorText(
            text = "در صورت نیاز، موکل می‌تواند همراه همین لینک رضایت ارتباطی را نیز تأیید یا تمدید کند.",
            color = GaltaTorColors.TextSecondary,
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Right,
            modifier = Modifier.fillMaxWidth(),
        )
        // The label shows the current flag value, and each click negates it, so two clicks restore
        // the original state.
        GaltaTorSecondaryButton(
            text = if (wantsConsent.value) {
                "✓ تأیید رضایت همراه لینک فعال است"
            } else {
                "افزودن تأیید رضایت به لینک"
            },
            onClick = { wantsConsent.value = !wantsConsent.value },
        )
    }
}
