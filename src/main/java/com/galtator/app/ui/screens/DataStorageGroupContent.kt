package com.galtator.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.Sync
import androidx.compose.runtime.Composable

/**
 * Two fixed rows of the data group: sync with the server, then file storage.
 */
@Composable
internal fun DataStorageGroupContent(
    onSyncSettingsClick: () -> Unit,
    onStorageClick: () -> Unit
) {
    SettingsNavigationRow(icon = Icons.Outlined.Sync, title = "همگام‌سازی با سرور", subtitle = "وضعیت اتصال، صف ارسال و همگام‌سازی دفتر", onClick = onSyncSettingsClick)
    SettingsNavigationRow(icon = Icons.Outlined.Folder, title = "فضای ذخیره‌سازی", subtitle = "اسناد، پیوست‌ها و فضای اشغال‌شده روی گوشی", onClick = onStorageClick)
}
