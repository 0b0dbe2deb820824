/*
 * Provides reusable content for a resend button: a small refresh icon, a narrow spacer and the
 * bold gold "resend" label, laid out in the caller's Row.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * The icon has a null content description because the label beside it already names the action.
 * The 15dp icon and 3dp spacer keep it compact next to the bodySmall text.
 */
internal val retryButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Outlined.Refresh, contentDescription = null, modifier = Modifier.size(15.dp))
    Spacer(Modifier.width(3.dp))
    GaltaTorText(
        "ارسال مجدد",
        color = GaltaTorColors.gold300,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.bodySmall,
    )
}
