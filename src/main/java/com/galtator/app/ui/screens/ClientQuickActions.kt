/*
 * Builds a full-width row of three client quick actions: call, new case and reminder. Each action
 * is a ClientQuickAction with its own icon, Persian label and accent colour. Each one is enabled
 * or disabled based on the client's state.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddAlert
import androidx.compose.material.icons.outlined.CreateNewFolder
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galtator.app.ui.model.LegalClientUi
import com.galtator.app.ui.theme.GaltaTorClientTokens
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Each child uses weight(1f), so after the token gaps the three actions split the width into equal
 * thirds.
 */
@Composable
internal fun LazyItemScope.ClientQuickActions(client: LegalClientUi, onCall: (String) -> Unit, onNewCase: () -> Unit, onNewReminder: () -> Unit) = Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(GaltaTorClientTokens.quickActionGap), verticalAlignment = Alignment.Top) {
    // Call is disabled when the mobile string is blank. onCall receives client.mobile exactly as
    // stored, without trimming.
    ClientQuickAction(icon = Icons.Outlined.Phone, label = "تماس", color = GaltaTorColors.accentViolet, enabled = client.mobile.isNotBlank(), modifier = Modifier.weight(1f), onClick = { onCall(client.mobile) })
    // New case and reminder depend only on the archived flag, not on the mobile number.
    ClientQuickAction(icon = Icons.Outlined.CreateNewFolder, label = "پرونده جدید", color = GaltaTorColors.accentTeal, enabled = !client.isArchived, modifier = Modifier.weight(1f), onClick = onNewCase)
    ClientQuickAction(icon = Icons.Outlined.AddAlert, label = "یادآوری", color = GaltaTorColors.accentInfo, enabled = !client.isArchived, modifier = Modifier.weight(1f), onClick = onNewReminder)
}
