/*
 * Emits the profile and security group of settings rows as a composable function object. The lock
 * state is a val captured at construction, so a changed lock state only shows once a new instance
 * is created and invoked.
 */
package com.galtator.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.ManageAccounts
import androidx.compose.material.icons.outlined.Security
import androidx.compose.runtime.Composable

internal class ProfileRowsContent(
    private val onProfileClick: () -> Unit,
    private val appLockActive: Boolean,
    private val onAppLockClick: () -> Unit,
    private val onPrivacyClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Rows appear in call order: profile, app lock, then privacy. Only the middle row reads
        // any state.
        SettingsNavigationRow(icon = Icons.Outlined.ManageAccounts, title = "پروفایل و حساب کاربری", subtitle = "اطلاعات حرفه‌ای و مشخصات وکیل", onClick = onProfileClick)
        // appLockActive drives two things: the subtitle text, and highlighted as its inverse, so
        // the row is highlighted only while the lock is inactive.
        SettingsNavigationRow(icon = Icons.Outlined.Lock, title = "قفل برنامه", subtitle = if (appLockActive) "فعال • رمز یا اثر انگشت برای باز کردن پرونده‌ها" else "غیرفعال • هنوز رمز یا اثر انگشتی ثبت نشده", onClick = onAppLockClick, highlighted = !appLockActive)
        // Like the profile row, this row leaves highlighted at SettingsNavigationRow's default.
        SettingsNavigationRow(icon = Icons.Outlined.Security, title = "حریم خصوصی و امنیت حساب", subtitle = "نشست امن، مجوزها و حفاظت اطلاعات", onClick = onPrivacyClick)
    }
}
