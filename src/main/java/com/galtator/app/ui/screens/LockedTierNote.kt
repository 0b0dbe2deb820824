/*
 * Renders a one-row notice for a locked search tier. It shows a gold outlined lock icon followed
 * by a single caption whose wording depends on the caller's isProfessional flag. The composable
 * holds no state and reads only its argument and shared theme values.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Takes only the flag, and both caption strings are fixed literals, so changing the wording means
 * editing this call site.
 */
@Composable
fun LockedTierNote(isProfessional: Boolean) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(7.dp),
    ) {
        // contentDescription is null, so accessibility services skip the icon and the caption
        // beside it carries the meaning.
        Icon(
            Icons.Outlined.Lock,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = GaltaTorColors.Gold400,
        )
        // Professional users see the message naming GaltaTor Pro; everyone else sees the preview
        // caption.
        GaltaTorText(
            text = if (isProfessional) "این قابلیت در GaltaTor Pro در دسترس است" else "پیش‌نمایش جست‌وجوی هوشمند",
            color = GaltaTorColors.TextSecondary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
