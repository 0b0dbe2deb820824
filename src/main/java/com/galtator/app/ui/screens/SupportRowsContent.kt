/*
 * Supplies the support group's two rows, contacting support and then terms and conditions, as
 * composable content. Neither row sets highlighted, so both take SettingsNavigationRow's defaults.
 */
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
        // Tapping this row only calls onSupportClick. Which support channel opens is left to the
        // caller.
        SettingsNavigationRow(icon = Icons.Outlined.SupportAgent, title = "ارتباط با پشتیبانی", subtitle = "مرکز پشتیبانی سایت، واتساپ و پیام‌رسان بله", onClick = onSupportClick)
        // The version number in the summary is a literal.
        SettingsNavigationRow(icon = Icons.Outlined.Description, title = "قوانین و مقررات", subtitle = "نسخه 1.8 • شرایط استفاده و مسئولیت‌ها", onClick = onLegalTermsClick)
    }
}
