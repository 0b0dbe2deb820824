package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CardGiftcard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.components.GaltaTorLogoHeader
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import kotlin.text.take
import kotlin.text.trim

/**
 * Optional referral-code step. onCompleted always receives a string of at most 24 characters, and
 * an empty string means no code was given.
 */
@Composable
fun ReferralCodeScreen(
    onBack: () -> Unit,
    onCompleted: (String) -> Unit
) {
    // rememberSaveable keeps the typed code across configuration changes.
    var code by rememberSaveable { mutableStateOf("") }
    GaltaTorBackground {
        // The inset paddings come after verticalScroll, so they pad the scrolled content.
        // imePadding lets the field and buttons scroll clear of the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Box(Modifier.fillMaxWidth().padding(top = 32.dp)) {
                // AbsoluteAlignment pins the back button to the physical left even when the layout
                // direction is right-to-left.
                IconButton(onBack, Modifier.align(AbsoluteAlignment.CenterLeft)) { GaltaTorBackIcon() }
                GaltaTorLogoHeader(Modifier.align(Alignment.TopCenter), size = 52.dp)
            }
            Spacer(Modifier.height(4.dp))
            RegistrationSteps(2)
            Spacer(Modifier.height(26.dp))
            // The icon is decorative, so it has no content description.
            Icon(
                imageVector = Icons.Outlined.CardGiftcard,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = GaltaTorColors.Gold400
            )
            Spacer(Modifier.height(8.dp))
            GaltaTorText("کد دعوت نصب", color = GaltaTorColors.TextPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium)
            GaltaTorText(
                "اگر کد دعوت نصب Legal Plus دارید وارد کنید؛ این کد فقط به اشتراک نرم\u200cافزار مرتبط است و هیچ ارتباطی با معرفی موکل یا پرونده ندارد.",
                color = GaltaTorColors.TextSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(18.dp))
            // Each edit is trimmed, then cut to 24 characters. Edge spaces can never be entered,
            // while inner spaces stay. For example, " ab c " becomes "ab c", and a pasted
            // 30-character code keeps its first 24.
            CompactRegistrationField(
                value = code,
                onValueChange = { code = it.trim().take(24) },
                label = "کد دعوت نصب (اختیاری)",
                icon = Icons.Outlined.CardGiftcard,
            )
            Spacer(Modifier.height(12.dp))
            GaltaTorPrimaryButton("ادامه", { onCompleted(code.trim()) }, icon = "‹")
            Spacer(Modifier.height(8.dp))
            // Skipping discards any typed text and sends an empty code.
            GaltaTorSecondaryButton("فعلاً کد دعوت نصب ندارم", { onCompleted("") })
        }
    }
}
