package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.components.GaltaTorBackGlyph
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Has a spoken label because this icon stands alone. Its 21.dp size matches the back glyph below.
 */
private val clientConsentLambda1: @Composable () -> Unit = {
                    Icon(Icons.Outlined.Home, contentDescription = "خانه", modifier = Modifier.size(21.dp), tint = GaltaTorColors.gold300)
                }

/**
 * The glyph draws at 21.dp inside a 36.dp touch box.
 */
private val clientConsentLambda2: @Composable () -> Unit = { GaltaTorBackGlyph(modifier = Modifier.size(36.dp), size = 21.dp) }
