/*
 * Builds the app menu's about section inside a Column: an introductory InfoCard, then three
 * full-width glass cards whose bodies are prebuilt composable lambdas held on
 * ComposableSingletonsAppMenuScreens.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galtator.app.ui.components.GaltaTorGlassCard

@Composable
internal fun ColumnScope.AppMenuAboutContent() {
    InfoCard(
        Icons.Outlined.Info,
        "Legal Plus؛ قانون، راه اعتماد است",
        "پلتفرمی یکپارچه برای سبک‌تر، دقیق‌تر و منظم‌تر شدن کار روزانه وکیل؛ از مدیریت پرونده و موکل تا کنترل مهلت‌ها، اسناد و ارتباطات حرفه‌ای."
    )
    // Only this first card passes selected = true; the next two use GaltaTorGlassCard's default.
    GaltaTorGlassCard(
        modifier = Modifier.fillMaxWidth(),
        selected = true,
        content = ComposableSingletonsAppMenuScreens.lambda9
    )
    GaltaTorGlassCard(
        modifier = Modifier.fillMaxWidth(),
        content = ComposableSingletonsAppMenuScreens.lambda10
    )
    GaltaTorGlassCard(
        modifier = Modifier.fillMaxWidth(),
        content = ComposableSingletonsAppMenuScreens.lambda11
    )
}
