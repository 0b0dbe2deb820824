/*
 * Holds a composable lambda that shows a muted, full-width, right-aligned message saying that no
 * client matched the search text.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * The text fills the width and is explicitly right-aligned, so the message sits against the right
 * edge.
 */
private val clientPortalInviteLambda10: @Composable () -> Unit = {
                GaltaTorText(
                    "موکلی با این عبارت پیدا نشد.",
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.textMuted,
                    textAlign = TextAlign.Right,
                )
            }
