package com.galtator.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.SupportAgent
import androidx.compose.runtime.Composable

internal class SupportRowsContent(
    private val onSupportClick: () -> Unit,
    private val onLegalTermsClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SettingsNavigationRow(icon = Icons.Outlined.SupportAgent, title = "ارتباط با پشتیبانی", summary = "مرکز پشتیبانی سایت، واتساپ و پیام‌رسان بله", onClick = onSupportClick)
        // Only this row sets isLast = true, so it must stay last. A row added below needs the flag
        // moved. The version number in the summary is a literal.
        SettingsNavigationRow(icon = Icons.Outlined.Description, title = "قوانین و مقررات", summary = "نسخه 1.8 • شرایط استفاده و مسئولیت‌ها", onClick = onLegalTermsClick, isLast = true)
    }
}
