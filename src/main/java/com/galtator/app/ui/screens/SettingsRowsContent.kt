/*
 * Emits four navigation rows as a composable function object: SMS panel wallet, legal tools,
 * reminders and secure backup. Its invoke wires each row's tap to one of the four callbacks passed
 * to the constructor.
 */
package com.galtator.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.Calculate
import androidx.compose.material.icons.outlined.CloudDone
import androidx.compose.material.icons.outlined.NotificationsActive
import androidx.compose.runtime.Composable

/**
 * The class holds only click callbacks and no state, so the emitted rows look the same on every
 * composition.
 */
internal class SettingsRowsContent(
    private val onSmsWalletClick: () -> Unit,
    private val onLegalToolsClick: () -> Unit,
    private val onReminderSettingsClick: () -> Unit,
    private val onCloudBackupClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every row here passes highlighted = true. Unlike the app-lock row in the profile
        // group, this never depends on state.
        SettingsNavigationRow(icon = Icons.Outlined.AccountBalanceWallet, title = "شارژ پنل پیامک", subtitle = "موجودی، افزایش شارژ و هشدارهای اعتبار", onClick = onSmsWalletClick, highlighted = true)
        // All the tools are named in this single subtitle string, so listing a new tool means
        // editing this literal.
        SettingsNavigationRow(icon = Icons.Outlined.Calculate, title = "ابزارهای حقوقی", subtitle = "حق‌الوکاله، تمبر مالیاتی، تأخیر تأدیه، دیه، مهریه، نیم‌عشر و قوانین", onClick = onLegalToolsClick, highlighted = true)
        SettingsNavigationRow(icon = Icons.Outlined.NotificationsActive, title = "اعلان‌ها و یادآوری‌ها", subtitle = "مدیریت یادآوری‌ها و هشدارهای حقوقی", onClick = onReminderSettingsClick, highlighted = true)
        // This is the last row of the group. Rows render in call order, so reordering these calls
        // reorders the screen.
        SettingsNavigationRow(icon = Icons.Outlined.CloudDone, title = "پشتیبان امن و بازیابی", subtitle = "پشتیبان خودکار و بازیابی آسان پس از نصب مجدد", onClick = onCloudBackupClick, highlighted = true)
    }
}
