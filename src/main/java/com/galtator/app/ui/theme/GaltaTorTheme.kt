/*
 * Wraps app content in a Material theme built from personalization settings. It picks a palette
 * and pushes it into the shared GaltaTorColors object. It tints the system bars to match, and
 * gives descendants the language, the layout direction and a density with a fixed font scale.
 * Colors, typography and direction all come from the one settings value, and the palette is cached
 * until that value changes.
 */
package com.galtator.app.ui.theme

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.view.WindowCompat
import com.galtator.app.data.personalization.GaltaTorLanguageId
import com.galtator.app.data.personalization.PersonalizationSettings
import com.galtator.app.ui.i18n.LocalGaltaTorLanguage
import com.galtator.app.ui.i18n.LocalGaltaTorLayoutDirection

@Composable
fun GaltaTorTheme(
    settings: PersonalizationSettings = PersonalizationSettings(),
    content: @Composable () -> Unit,
) {
    // Keyed on settings, so a new palette is built only when the settings value changes; equal
    // settings reuse the cached one.
    val palette = remember(settings) { GaltaTorPalettes.from(settings) }
    // Pin the font scale to 1 so only the app's own text scale setting applies.
    val fixedDensity = LocalDensity.current.let {
        // Keyed on the density value alone, so a change only in the system font scale keeps the
        // same Density object, since that scale is discarded anyway.
        remember(it.density) { Density(density = it.density, fontScale = 1f) }
    }
    // Runs during composition on every pass, before content composes, so the palette is applied
    // before any child reads GaltaTorColors.
    GaltaTorColors.applyPalette(palette)
    val view = LocalView.current
    // Edit mode (layout previews) skips system bar styling entirely.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the bar appearance follows the
        // palette after every theme switch.
        SideEffect {
            // When the view's context is not an Activity, there is no window to reach here, and
            // the bars are left as they were.
            val window = (view.context as? Activity)?.window ?: return@SideEffect
            val insetsController = WindowCompat.getInsetsController(window, view)
            // Light palettes ask for dark status and navigation bar icons; dark palettes ask for
            // light ones.
            insetsController.isAppearanceLightStatusBars = palette.isLight
            insetsController.isAppearanceLightNavigationBars = palette.isLight
        }
    }
    // Only Persian switches to right-to-left; every other language id lays out left-to-right.
    val layoutDirection = if (settings.languageId == GaltaTorLanguageId.Persian) {
        LayoutDirection.Rtl
    } else {
        LayoutDirection.Ltr
    }
    // The direction goes both to the app's own local and to Compose's LocalLayoutDirection, so
    // custom code and standard layouts agree. The density override replaces the one read above for
    // everything inside.
    CompositionLocalProvider(
        LocalGaltaTorLanguage provides settings.languageId,
        LocalGaltaTorLayoutDirection provides layoutDirection,
        LocalLayoutDirection provides layoutDirection,
        LocalDensity provides fixedDensity,
    ) {
        // Typography is scaled by the app's text scale setting, which is the only text scaling
        // left once the font scale is pinned.
        MaterialTheme(
            colorScheme = galtaTorColorScheme(palette),
            typography = galtaTorTypography(settings.textScaleId, settings.fontFamilyId),
            content = content,
        )
    }
}

private fun galtaTorColorScheme(palette: GaltaTorPalette) =
    if (palette.isLight) {
        // The light scheme pairs primaryContainer with accent300 and dark depth950 text, and puts
        // depth950 on the error color.
        lightColorScheme(
            primary = palette.accent500,
            onPrimary = palette.depth950,
            primaryContainer = palette.accent300,
            onPrimaryContainer = palette.depth950,
            inversePrimary = palette.accent300,
            secondary = palette.accent400,
            onSecondary = palette.depth950,
            secondaryContainer = palette.depth800,
            onSecondaryContainer = palette.textPrimary,
            tertiary = palette.accentInfo,
            onTertiary = palette.depth950,
            tertiaryContainer = palette.depth700,
            onTertiaryContainer = palette.textPrimary,
            background = palette.depth900,
            onBackground = palette.textPrimary,
            surface = palette.depth850,
            onSurface = palette.textPrimary,
            surfaceVariant = palette.depth800,
            onSurfaceVariant = palette.textSecondary,
            error = palette.error,
            onError = palette.depth950,
            outline = palette.borderStrong,
            outlineVariant = palette.borderSoft,
        )
    } else {
        // The dark scheme uses the same slots as the light one, except that primaryContainer is
        // depth700 with primary text, and onError is whiteSoft.
        darkColorScheme(
            primary = palette.accent500,
            onPrimary = palette.depth950,
            primaryContainer = palette.depth700,
            onPrimaryContainer = palette.textPrimary,
            inversePrimary = palette.accent300,
            secondary = palette.accent400,
            onSecondary = palette.depth950,
            secondaryContainer = palette.depth800,
            onSecondaryContainer = palette.textPrimary,
            tertiary = palette.accentInfo,
            onTertiary = palette.depth950,
            tertiaryContainer = palette.depth700,
            onTertiaryContainer = palette.textPrimary,
            background = palette.depth900,
            onBackground = palette.textPrimary,
            surface = palette.depth850,
            onSurface = palette.textPrimary,
            surfaceVariant = palette.depth800,
            onSurfaceVariant = palette.textSecondary,
            error = palette.error,
            onError = palette.whiteSoft,
            outline = palette.borderStrong,
            outlineVariant = palette.borderSoft,
        )
    }
