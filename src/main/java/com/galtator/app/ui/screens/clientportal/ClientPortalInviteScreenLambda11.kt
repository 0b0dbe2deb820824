/*
 * Holds a composable lambda with a muted, right-aligned hint asking the user to choose a client
 * first, so that only that client's cases are listed.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * The text is full width with explicit right alignment, matching the other muted messages of the
 * invite screen.
 */
private val clientPortalInviteLambda11: @Composable () -> Unit = {
                GaltaTorText(
                    "ابتدا موکل را انتخاب کنید تا فقط پرونده‌های همان موکل نمایش داده شود.",
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.textMuted,
                    textAlign = TextAlign.Right,
                )
            }
