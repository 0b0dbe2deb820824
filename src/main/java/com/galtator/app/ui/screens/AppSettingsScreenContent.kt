/*
 * Builds the top-level settings screen as one scrolling column: a header with a title, a subtitle
 * and a circular back button, then five titled groups of rows. It keeps no state of its own. Each
 * row action arrives as a callback parameter and is handed unchanged to the row builder for its
 * group. The lock flag is the only parameter that is not a callback.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.components.GaltaTorBackGlyph
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorSpacing

/**
 * The caller owns every action and the lock status. The two lock parameters go together into the
 * account group, so the row can show the current lock state and report taps on it.
 */
@Composable
internal fun AppSettingsScreenContent(
    onBack: () -> Unit,
    onSmsWalletClick: () -> Unit,
    onLegalToolsClick: () -> Unit,
    onReminderSettingsClick: () -> Unit,
    onCloudBackupClick: () -> Unit,
    onProfileClick: () -> Unit,
    appLockActive: Boolean,
    onAppLockClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onPersonalizationClick: () -> Unit,
    onLanguageDisplayClick: () -> Unit,
    onSyncSettingsClick: () -> Unit,
    onStorageClick: () -> Unit,
    onSupportClick: () -> Unit,
    onLegalTermsClick: () -> Unit
) {
    // The scroll modifier comes before the padding, so the 18dp and 24dp insets scroll with the
    // content instead of framing a fixed viewport. The spacedBy gap separates the header and each
    // group.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 18.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.L),
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A weight of 1f gives the text column all the width the 44dp back button leaves free.
            // End alignment and Right text alignment push both lines toward the button side.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End
            ) {
                GaltaTorText(
                    text = "تنظیمات",
                    style = MaterialTheme.typography.headlineLarge,
                    color = GaltaTorColors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Right
                )
                GaltaTorText(
                    text = "مدیریت برنامه، امنیت، نمایش و هماهنگ\u200cسازی",
                    style = MaterialTheme.typography.bodyMedium,
                    color = GaltaTorColors.textSecondary,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Right
                )
            }
            // The clip comes before the background and clickable modifiers, so the gradient and
            // the press indication are drawn inside the circle. A tap calls onBack directly.
            Box(
                modifier =
                    Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    GaltaTorColors.gold400.copy(0.16f),
                                    GaltaTorColors.navy800.copy(0.82f)
                                )
                            )
                        ).clickable(onClick = onBack),
                contentAlignment = Alignment.Center
            ) {
                GaltaTorBackGlyph()
            }
        }

        // SettingsRowsContent returns a function, and the trailing () invokes it at once inside
        // the group's content block. The same pattern is used for the account, display and support
        // groups.
        SettingsGroup(title = "پرکاربرد") {
            SettingsRowsContent(
                onSmsWalletClick = onSmsWalletClick,
                onLegalToolsClick = onLegalToolsClick,
                onReminderSettingsClick = onReminderSettingsClick,
                onCloudBackupClick = onCloudBackupClick
            )()
        }

        SettingsGroup(title = "حساب و امنیت") {
            ProfileRowsContent(
                onProfileClick = onProfileClick,
                appLockActive = appLockActive,
                onAppLockClick = onAppLockClick,
                onPrivacyClick = onPrivacyClick
            )()
        }

        SettingsGroup(title = "نمایش و شخصی\u200cسازی") {
            PreferencesRowsContent(
                onPersonalizationClick = onPersonalizationClick,
                onLanguageDisplayClick = onLanguageDisplayClick
            )()
        }

        SettingsGroup(title = "داده و فضای ذخیره\u200cسازی") {
            // This group's rows come from a direct call with no trailing invocation.
            DataStorageGroupContent(
                onSyncSettingsClick = onSyncSettingsClick,
                onStorageClick = onStorageClick
            )
        }

        SettingsGroup(title = "پشتیبانی و قوانین") {
            SupportRowsContent(
                onSupportClick = onSupportClick,
                onLegalTermsClick = onLegalTermsClick
            )()
        }

        // The 20dp spacer adds to the spacedBy gap after the last group, leaving extra room at the
        // bottom of the scroll.
        Spacer(Modifier.height(20.dp))
    }
}
