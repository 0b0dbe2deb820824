/*
 * Builds a centred Material top app bar with a transparent container and a bold title in the
 * primary text colour. It has a single navigation slot whose click handler and accessibility label
 * come from the caller.
 */
package com.galtator.app.ui.screens

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Transparent top bar with a centred title and one navigation button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GaltaTorTopBar(
    title: String,
    navigationContentDescription: String,
    onNavigationClick: () -> Unit,
    navigationIcon: @Composable () -> Unit
) {
    // The contentDescription is set on the IconButton's semantics, so the caller's icon composable
    // can omit its own while screen readers still announce the button as
    // navigationContentDescription.
    CenterAlignedTopAppBar(
        title = {
            GaltaTorText(title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = GaltaTorColors.textPrimary)
        },
        navigationIcon = {
            IconButton(
                onClick = onNavigationClick,
                modifier = Modifier.semantics { contentDescription = navigationContentDescription }
            ) { navigationIcon() }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color.Transparent)
    )
}
