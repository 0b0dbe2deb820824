/*
 * Emits the storage group's two rows, sync and internet settings followed by files and storage, as
 * composable content. Each row forwards its tap to the matching constructor callback, and neither
 * sets highlighted.
 */
package com.galtator.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudSync
import androidx.compose.material.icons.outlined.FolderDelete
import androidx.compose.runtime.Composable

internal class StorageRowsContent(
    private val onSyncSettingsClick: () -> Unit,
    private val onStorageClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SettingsNavigationRow(icon = Icons.Outlined.CloudSync, title = "همگام‌سازی و اینترنت", summary = "وضعیت Sync، Retry و عملیات در انتظار", onClick = onSyncSettingsClick)
        SettingsNavigationRow(icon = Icons.Outlined.FolderDelete, title = "فایل‌ها و فضای ذخیره‌سازی", summary = "مدیریت حجم، فایل‌های آفلاین و پاک‌سازی امن", onClick = onStorageClick)
    }
}
