package com.galtator.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.Calculate
import androidx.compose.material.icons.outlined.CloudDone
import androidx.compose.material.icons.outlined.NotificationsActive
import androidx.compose.runtime.Composable

/**
 * Four rows in fixed order: SMS panel top-up, legal tools, reminders, secure backup. Each callback
 * goes straight to its own row.
 */
internal class SettingsRowsContent(
    private val onSmsWalletClick: () -> Unit,
    private val onLegalToolsClick: () -> Unit,
    private val onReminderSettingsClick: () -> Unit,
    private val onCloudBackupClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every row here passes trailingSwitch = true. Unlike the app-lock row in the profile
        // group, this never depends on state.
        SettingsNavigationRow(icon = Icons.Outlined.AccountBalanceWallet, title = "شارژ پنل پیامک", summary = "موجودی، افزایش شارژ و هشدارهای اعتبار", onClick = onSmsWalletClick, trailingSwitch = true)
        SettingsNavigationRow(icon = Icons.Outlined.Calculate, title = "ابزارهای حقوقی", summary = "حق‌الوکاله، تمبر مالیاتی، تأخیر تأدیه، دیه، مهریه، نیم‌عشر و قوانین", onClick = onLegalToolsClick, trailingSwitch = true)
        SettingsNavigationRow(icon = Icons.Outlined.NotificationsActive, title = "اعلان‌ها و یادآوری‌ها", summary = "مدیریت یادآوری‌ها و هشدارهای حقوقی", onClick = onReminderSettingsClick, trailingSwitch = true)
        SettingsNavigationRow(icon = Icons.Outlined.CloudDone, title = "پشتیبان امن و بازیابی", summary = "پشتیبان خودکار و بازیابی آسان پس از نصب مجدد", onClick = onCloudBackupClick, trailingSwitch = true)
    }
}
