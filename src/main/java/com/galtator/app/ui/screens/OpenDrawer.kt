/*
 * Suspends the caller until the Material3 drawer finishes opening.
 */
package com.galtator.app.ui.screens

import androidx.compose.material3.DrawerState

internal suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
