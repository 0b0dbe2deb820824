/*
 * Wraps the revoke-share content in a full-width, gold-bordered glass card and passes the share
 * and revoke callback through unchanged.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.model.PortalShareUi

@Composable
fun RevokeShareItem(share: PortalShareUi, onRevokeShare: (Long) -> Unit) : Unit {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth(), goldBorder = true) { RevokeShareCardContent(share, onRevokeShare) }
}
