/*
 * Builds the color palette the UI draws with from the user's personalization settings. `from`
 * picks one of the 24 theme builders below by theme ID, giving a fresh palette each call. It then
 * rewrites the text colors, and on some light themes the accent scale. After that it rewrites the
 * surfaces and borders for the chosen contrast level, and last it copies the two layout flags in.
 * The helpers are pure functions of their arguments and share no state, but their order matters:
 * each step reads fields that the step before it may have replaced.
 */
package com.galtator.app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import com.galtator.app.data.personalization.GaltaTorContrastId
import com.galtator.app.data.personalization.GaltaTorTextColorId
import com.galtator.app.data.personalization.GaltaTorThemeId
import com.galtator.app.data.personalization.PersonalizationSettings

/**
 * Builds the GaltaTorPalette for the user's personalization settings: the base theme,
 * then the text color override, then the contrast adjustment.
 */
object GaltaTorPalettes {
    /**
     * Each step returns a new palette through `copy`, so no palette is ever changed in place.
     * Calling this twice with equal settings gives equal palettes, and nothing here caches the
     * result.
     */
    fun from(settings: PersonalizationSettings): GaltaTorPalette {
        // This `when` is used as an expression and has no else, so a new GaltaTorThemeId value
        // won't compile until it is given a builder here.
        val base = when (settings.themeId) {
            // Each theme ID has its own builder, and each builder fills every field it cares
            // about. Fields a builder leaves out keep the `GaltaTorPalette` constructor default
            // for every theme that omits them.
            GaltaTorThemeId.NavyGold -> navyGold()
            GaltaTorThemeId.NavyGoldCream -> navyGoldCream()
            GaltaTorThemeId.NavySkyline -> navySkyline()
            GaltaTorThemeId.SapphireBlue -> sapphireBlue()
            GaltaTorThemeId.SapphireCream -> sapphireCream()
            GaltaTorThemeId.MidnightRose -> midnightRose()
            GaltaTorThemeId.EmeraldJustice -> emeraldJustice()
            GaltaTorThemeId.RoyalPurple -> royalPurple()
            GaltaTorThemeId.CharcoalAmber -> charcoalAmber()
            GaltaTorThemeId.BurgundyClassic -> burgundyClassic()
            GaltaTorThemeId.TealProfessional -> tealProfessional()
            GaltaTorThemeId.OnyxTurquoise -> onyxTurquoise()
            GaltaTorThemeId.ImperialIndigo -> imperialIndigo()
            GaltaTorThemeId.GraphiteCopper -> graphiteCopper()
            GaltaTorThemeId.SteelBlue -> steelBlue()
            GaltaTorThemeId.OliveStone -> oliveStone()
            // The eight IDs from here down map to builders that pass `isLight = true`. So
            // `withTextColor` and `withContrast` take their light branches for these themes and
            // their dark branches for the sixteen above.
            GaltaTorThemeId.IvoryDaylight -> ivoryDaylight()
            GaltaTorThemeId.SlateDaylight -> slateDaylight()
            GaltaTorThemeId.PearlSage -> pearlSage()
            GaltaTorThemeId.ChampagneRose -> champagneRose()
            GaltaTorThemeId.MistyAzure -> mistyAzure()
            GaltaTorThemeId.LavenderStone -> lavenderStone()
            GaltaTorThemeId.ClassicCream -> classicCream()
            GaltaTorThemeId.WarmClassicCream -> warmClassicCream()
        }
        // The text override runs before contrast because `withContrast` blends toward
        // `textPrimary` and, on light themes, tints with `accent600`. Both may be replaced here,
        // and swapping the two calls would make contrast work from the base theme's colors.
        val textLayer = withTextColor(base, settings.textColorId)
        // For High and Soft this replaces `glassSurface`, `glassSurfaceStrong`, `borderSoft` and
        // `borderStrong` outright. That includes the accent-derived values `withTextColor` may
        // just have set, and only Standard keeps them.
        val contrasted = withContrast(textLayer, settings.contrastId)
        // These two flags come straight from the settings and overwrite whatever the palette
        // carried, so no builder or helper can change them.
        return contrasted.copy(
            reduceDecorativeGlow = settings.reduceDecorativeGlow,
            compactCards = settings.compactCards,
        )
    }

    /**
     * Light and dark palettes use separate lookup tables, so the same text color ID gives
     * different colors depending on `isLight`. ClassicIvory means "keep the theme's own text" in
     * both branches.
     */
    private fun withTextColor(
        baseTheme: GaltaTorPalette,
        textColorId: GaltaTorTextColorId,
    ): GaltaTorPalette {
        return when {
            // Light branch: it replaces primary and secondary text and may also replace the whole
            // accent scale with its derived fills and borders. Every builder here sets `whiteSoft`
            // equal to `textPrimary`, and this branch keeps them equal.
            baseTheme.isLight -> {
                // Primary text for light themes; ClassicIvory returns the base value, so that
                // choice leaves primary text as the theme designed it.
                val text = when (textColorId) {
                    GaltaTorTextColorId.ClassicIvory -> baseTheme.textPrimary
                    GaltaTorTextColorId.PureWhite -> Color(0xFF000000)
                    GaltaTorTextColorId.WarmCream -> Color(0xFF3A2A12)
                    GaltaTorTextColorId.CoolSilver -> Color(0xFF14233A)
                    GaltaTorTextColorId.MintSoft -> Color(0xFF0C2E21)
                    GaltaTorTextColorId.ChampagnePearl -> Color(0xFF3B2B18)
                    GaltaTorTextColorId.IceBlue -> Color(0xFF102A43)
                    GaltaTorTextColorId.LavenderPearl -> Color(0xFF2D2146)
                }
                // Secondary text uses a table of its own rather than being derived from `text`, so
                // each choice keeps a hand-picked pair. ClassicIvory again keeps the base value.
                val secondary = when (textColorId) {
                    GaltaTorTextColorId.ClassicIvory -> baseTheme.textSecondary
                    GaltaTorTextColorId.PureWhite -> Color(0xFF33383F)
                    GaltaTorTextColorId.WarmCream -> Color(0xFF6A5636)
                    GaltaTorTextColorId.CoolSilver -> Color(0xFF41526B)
                    GaltaTorTextColorId.MintSoft -> Color(0xFF35594B)
                    GaltaTorTextColorId.ChampagnePearl -> Color(0xFF6D583C)
                    GaltaTorTextColorId.IceBlue -> Color(0xFF46637F)
                    GaltaTorTextColorId.LavenderPearl -> Color(0xFF5E5179)
                }
                // Light themes that opt in also recolor their accent scale to match the chosen text color.
                val accents = if (!baseTheme.syncAccentWithTextColor || textColorId == GaltaTorTextColorId.ClassicIvory) {
                    // With no accent list the result only swaps text colors, and accents, fills
                    // and borders stay exactly as the base theme built them. Four light builders
                    // set `syncAccentWithTextColor` and so reach the `else` branch: ivoryDaylight,
                    // champagneRose, classicCream and warmClassicCream.
                    null
                } else {
                    // The `when` is an expression with no `else`, so a new text color ID needs a
                    // row here as well as in the two tables above before this compiles.
                    when (textColorId) {
                        GaltaTorTextColorId.ClassicIvory -> null
                        // Each list must hold exactly four colors in the order `accent600`,
                        // `accent500`, `accent400`, `accent300`. The copy below indexes 0 to 3
                        // directly, so a shorter list would throw at runtime.
                        GaltaTorTextColorId.PureWhite -> listOf(Color(0xFF111827), Color(0xFF1F2937), Color(0xFF374151), Color(0xFF4B5563))
                        GaltaTorTextColorId.WarmCream -> listOf(Color(0xFF4A2D12), Color(0xFF5A3718), Color(0xFF704821), Color(0xFF895B2B))
                        GaltaTorTextColorId.CoolSilver -> listOf(Color(0xFF173B5F), Color(0xFF214D76), Color(0xFF2D628E), Color(0xFF4079A6))
                        GaltaTorTextColorId.MintSoft -> listOf(Color(0xFF174735), Color(0xFF205A43), Color(0xFF2D7055), Color(0xFF42886C))
                        GaltaTorTextColorId.ChampagnePearl -> listOf(Color(0xFF5A3C1C), Color(0xFF6D4A24), Color(0xFF845D31), Color(0xFF9D7342))
                        GaltaTorTextColorId.IceBlue -> listOf(Color(0xFF123D67), Color(0xFF195181), Color(0xFF24679C), Color(0xFF357FB6))
                        GaltaTorTextColorId.LavenderPearl -> listOf(Color(0xFF3C2D5D), Color(0xFF4D3A73), Color(0xFF624A8A), Color(0xFF7960A2))
                    }
                }
                // Null means either that the theme did not opt in or that ClassicIvory was chosen.
                // In both cases only the three text fields change.
                if (accents == null) {
                    // `whiteSoft` is set to the same color as `textPrimary`, so code reading
                    // `whiteSoft` on a light theme gets the dark text color rather than a light
                    // one.
                    baseTheme.copy(textPrimary = text, textSecondary = secondary, whiteSoft = text)
                } else {
                    // When accents are synced, the glass surfaces and borders are rebuilt from the
                    // new `accent600` at alphas 0.08, 0.13, 0.20 and 0.36, and `borderAccent`
                    // comes from the new `accent500` at 0.55. `copy(alpha = …)` replaces the alpha
                    // and keeps the RGB, so these tints match the new accent's hue whatever alpha
                    // the base fields had. Under High or Soft contrast only `borderAccent`
                    // survives, because `withContrast` rewrites the other four.
                    baseTheme.copy(
                        accent600 = accents[0],
                        accent500 = accents[1],
                        accent400 = accents[2],
                        accent300 = accents[3],
                        textPrimary = text,
                        textSecondary = secondary,
                        whiteSoft = text,
                        glassSurface = accents[0].copy(alpha = 0.08f),
                        glassSurfaceStrong = accents[0].copy(alpha = 0.13f),
                        borderSoft = accents[0].copy(alpha = 0.20f),
                        borderStrong = accents[0].copy(alpha = 0.36f),
                        borderAccent = accents[1].copy(alpha = 0.55f),
                    )
                }
            }

            else -> {
                // Dark branch: only the three text fields change. Accents, fills and borders stay
                // as the base theme built them, since dark themes have no accent sync.
                val textOnDark = when (textColorId) {
                    // ClassicIvory reads `whiteSoft`, not `textPrimary`, yet the copy below writes
                    // it to both. In every dark builder here the two are equal, so this choice
                    // leaves the palette's text unchanged.
                    GaltaTorTextColorId.ClassicIvory -> baseTheme.whiteSoft
                    GaltaTorTextColorId.PureWhite -> Color(0xFFFFFFFF)
                    GaltaTorTextColorId.WarmCream -> Color(0xFFFFF1D6)
                    GaltaTorTextColorId.CoolSilver -> Color(0xFFEAF0FF)
                    GaltaTorTextColorId.MintSoft -> Color(0xFFE8FFF4)
                    GaltaTorTextColorId.ChampagnePearl -> Color(0xFFFFEED8)
                    GaltaTorTextColorId.IceBlue -> Color(0xFFE4F4FF)
                    GaltaTorTextColorId.LavenderPearl -> Color(0xFFF2E9FF)
                }
                // Secondary text for dark themes; like the light table it is chosen per ID rather
                // than computed from `textOnDark`.
                val textSecondary = when (textColorId) {
                    GaltaTorTextColorId.ClassicIvory -> baseTheme.textSecondary
                    GaltaTorTextColorId.PureWhite -> Color(0xFFE1E7F0)
                    GaltaTorTextColorId.WarmCream -> Color(0xFFE5D4B5)
                    GaltaTorTextColorId.CoolSilver -> Color(0xFFC7D3EA)
                    GaltaTorTextColorId.MintSoft -> Color(0xFFC4E4D8)
                    GaltaTorTextColorId.ChampagnePearl -> Color(0xFFE4CFB3)
                    GaltaTorTextColorId.IceBlue -> Color(0xFFBDDCEC)
                    GaltaTorTextColorId.LavenderPearl -> Color(0xFFD7C7E8)
                }
                // `whiteSoft` and `textPrimary` get the same color, which keeps the equality every
                // builder starts with.
                baseTheme.copy(
                    whiteSoft = textOnDark,
                    textPrimary = textOnDark,
                    textSecondary = textSecondary,
                )
            }
        }
    }

    /**
     * Applies the contrast level as the last color step, working from the already text-adjusted
     * palette. It changes secondary and muted text, the two glass surfaces and the two plain
     * borders. It leaves the ink scale, accents, `borderAccent` and the status colors alone.
     */
    private fun withContrast(
        palette: GaltaTorPalette,
        contrastId: GaltaTorContrastId,
    ): GaltaTorPalette {
        // Light themes tint surfaces and borders with their strongest accent, which may be a
        // synced accent from `withTextColor`, while dark themes tint with white. The result is
        // built once and used by both non-Standard branches.
        val contrastAccent = if (palette.isLight) palette.accent600 else Color.White
        return when (contrastId) {
            // Standard returns the same instance, so surfaces and borders keep the builder's
            // values or the synced-accent values.
            GaltaTorContrastId.Standard -> palette
            // `lerp(a, b, f)` moves from `a` toward `b` by fraction `f`: 0 returns `a` and 1
            // returns `b`. Here secondary text goes 72% of the way to primary and muted text 52%,
            // which narrows the gap between the three text levels. On dark themes the borders are
            // rebuilt from `textPrimary` at 0.34 and 0.58 alpha rather than from white, so they
            // follow the chosen text color.
            GaltaTorContrastId.High -> palette.copy(
                textSecondary = lerp(palette.textSecondary, palette.textPrimary, 0.72f),
                textMuted = lerp(palette.textMuted, palette.textPrimary, 0.52f),
                glassSurface = contrastAccent.copy(alpha = if (palette.isLight) 0.15f else 0.15f),
                glassSurfaceStrong = contrastAccent.copy(alpha = if (palette.isLight) 0.22f else 0.20f),
                borderSoft = if (palette.isLight) contrastAccent.copy(alpha = 0.42f) else palette.textPrimary.copy(alpha = 0.34f),
                borderStrong = if (palette.isLight) contrastAccent.copy(alpha = 0.62f) else palette.textPrimary.copy(alpha = 0.58f),
            )

            // Soft barely moves secondary text, only 5% toward primary, and pulls muted text 18%
            // toward secondary rather than toward primary. Glass alphas drop to 0.07 and 0.11 on
            // light themes and 0.08 and 0.12 on dark ones. On dark themes the borders keep their
            // base RGB, and `copy` sets the alpha to 0.58 or 0.7 outright instead of scaling the
            // existing alpha.
            GaltaTorContrastId.Soft -> palette.copy(
                textSecondary = lerp(palette.textSecondary, palette.textPrimary, 0.05f),
                textMuted = lerp(palette.textMuted, palette.textSecondary, 0.18f),
                glassSurface = contrastAccent.copy(alpha = if (palette.isLight) 0.07f else 0.08f),
                glassSurfaceStrong = contrastAccent.copy(alpha = if (palette.isLight) 0.11f else 0.12f),
                borderSoft = if (palette.isLight) contrastAccent.copy(alpha = 0.2f) else palette.borderSoft.copy(alpha = 0.58f),
                borderStrong = if (palette.isLight) contrastAccent.copy(alpha = 0.32f) else palette.borderStrong.copy(alpha = 0.7f),
            )
        }
    }

    /**
     * Dark theme flagged `signatureTheme`, with no cream surfaces. Like most dark builders, it
     * leaves danger, success, warning, info and the teal and violet accents at the constructor
     * defaults. Its fills and borders are white at increasing alpha, and `handwrittenAccent`
     * reuses the RGB of `accent500` at partial alpha.
     */
    private fun navyGold() = GaltaTorPalette(
        ink900 = Color(0xFF041326), ink800 = Color(0xFF061B36), ink700 = Color(0xFF082345),
        ink600 = Color(0xFF0B2B52), ink500 = Color(0xFF103A68), ink400 = Color(0xFF174A78),
        accent600 = Color(0xFFC58D31), accent500 = Color(0xFFD8A64A), accent400 = Color(0xFFE8BE6A),
        accent300 = Color(0xFFF3D28A), textPrimary = Color(0xFFF7F4EF), textSecondary = Color(0xFFC7D0DD),
        textMuted = Color(0xFF8E9AAF), whiteSoft = Color(0xFFF7F4EF), softFill = Color(0x1AFFFFFF),
        selectedFill = Color(0x26FFFFFF), borderSoft = Color(0x33FFFFFF), borderStrong = Color(0x55FFFFFF),
        handwrittenAccent = Color(0x66D8A64A), signatureTheme = true,
    )

    // Dark navy base with cream card surfaces.
    private fun navyGoldCream() = GaltaTorPalette(
        ink900 = Color(0xFF031225), ink800 = Color(0xFF051A35), ink700 = Color(0xFF082443),
        ink600 = Color(0xFF0B2E54), ink500 = Color(0xFF113D6A), ink400 = Color(0xFF194D7C),
        accent600 = Color(0xFFB97D25), accent500 = Color(0xFFD49D3E), accent400 = Color(0xFFE5B85F),
        accent300 = Color(0xFFF1D18A), textPrimary = Color(0xFFF8F4EA), textSecondary = Color(0xFFD1D6DD),
        textMuted = Color(0xFFA3ABB8), whiteSoft = Color(0xFFF8F4EA), softFill = Color(0x1AFFFFFF),
        selectedFill = Color(0x28FFFFFF), borderSoft = Color(0x3DF8E8C4), borderStrong = Color(0x66F8E8C4),
        handwrittenAccent = Color(0x8CD49D3E), creamSurface = Color(0xFFE8D0A0),
        creamBorder = Color(0xFFDDBB7C), creamTextPrimary = Color(0xFF071F3B),
        creamTextSecondary = Color(0xFF3D4A5B), creamAccent = Color(0xFFC0913C),
        creamCards = true, creamSheets = true, signatureTheme = true,
    )

    /**
     * Dark theme without the signature flag that overrides `info`, `tealAccent` and
     * `violetAccent`. Its borders take their RGB from a light tint rather than pure white.
     */
    private fun navySkyline() = GaltaTorPalette(
        ink900 = Color(0xFF0A1C35), ink800 = Color(0xFF102B4E), ink700 = Color(0xFF17385F),
        ink600 = Color(0xFF1F4773), ink500 = Color(0xFF2A5D8E), ink400 = Color(0xFF3774A8),
        accent600 = Color(0xFFB9833E), accent500 = Color(0xFFD1A15C), accent400 = Color(0xFFE5BC7A),
        accent300 = Color(0xFFF2D49D), textPrimary = Color(0xFFF8FBFF), textSecondary = Color(0xFFD3E0EE),
        textMuted = Color(0xFF9BB0C6), whiteSoft = Color(0xFFF8FBFF), softFill = Color(0x1AFFFFFF),
        selectedFill = Color(0x2AFFFFFF), borderSoft = Color(0x3DE7F2FF), borderStrong = Color(0x66E7F2FF),
        handwrittenAccent = Color(0x78D1A15C), info = Color(0xFF6CB7FF), tealAccent = Color(0xFF4DD6C8),
        violetAccent = Color(0xFFB6A0FF),
    )

    /**
     * Dark signature theme whose accent scale and `info` share one hue family; `info` is the same
     * value as `accent500`. It also overrides `warning`, `tealAccent` and `violetAccent`.
     */
    private fun sapphireBlue() = GaltaTorPalette(
        ink900 = Color(0xFF07132F), ink800 = Color(0xFF0B1D45), ink700 = Color(0xFF10285A),
        ink600 = Color(0xFF17356F), ink500 = Color(0xFF214B91), ink400 = Color(0xFF2D63B5),
        accent600 = Color(0xFF3E8ED0), accent500 = Color(0xFF5FB4FF), accent400 = Color(0xFF82CAFF),
        accent300 = Color(0xFFAEDFFF), textPrimary = Color(0xFFF5F9FF), textSecondary = Color(0xFFC9D8F0),
        textMuted = Color(0xFF91A7C7), whiteSoft = Color(0xFFF5F9FF), softFill = Color(0x1CFFFFFF),
        selectedFill = Color(0x2AFFFFFF), borderSoft = Color(0x40CFE4FF), borderStrong = Color(0x68CFE4FF),
        handwrittenAccent = Color(0x805FB4FF), warning = Color(0xFFF0BE63), info = Color(0xFF5FB4FF),
        tealAccent = Color(0xFF43D4CE), violetAccent = Color(0xFFAA9CFF), signatureTheme = true,
    )

    /**
     * Dark signature theme that turns on both `creamCards` and `creamSheets`. It supplies the
     * matching cream surface, border, text and accent colors those flags need. Its four accent
     * shades are the same values as navyGoldCream's, on a different ink scale.
     */
    private fun sapphireCream() = GaltaTorPalette(
        ink900 = Color(0xFF06142F), ink800 = Color(0xFF09214B), ink700 = Color(0xFF0E2C60),
        ink600 = Color(0xFF143A78), ink500 = Color(0xFF1D4F96), ink400 = Color(0xFF2B65B4),
        accent600 = Color(0xFFB97D25), accent500 = Color(0xFFD49D3E), accent400 = Color(0xFFE5B85F),
        accent300 = Color(0xFFF1D18A), textPrimary = Color(0xFFF7FAFF), textSecondary = Color(0xFFD3DEF0),
        textMuted = Color(0xFFA2B2CC), whiteSoft = Color(0xFFF7FAFF), softFill = Color(0x1CFFFFFF),
        selectedFill = Color(0x2BFFFFFF), borderSoft = Color(0x42D9E7FF), borderStrong = Color(0x6BD9E7FF),
        handwrittenAccent = Color(0x8CD49D3E), warning = Color(0xFFF0BE63), info = Color(0xFF69B7FF),
        tealAccent = Color(0xFF43D4CE), violetAccent = Color(0xFFAA9CFF), creamSurface = Color(0xFFE9D1A1),
        creamBorder = Color(0xFFDEBC7E), creamTextPrimary = Color(0xFF08234A),
        creamTextSecondary = Color(0xFF40516A), creamAccent = Color(0xFFC49743),
        creamCards = true, creamSheets = true, signatureTheme = true,
    )

    /**
     * Dark theme that overrides `success`, `warning`, `info`, `tealAccent` and `violetAccent`,
     * more status colors than most dark builders set.
     */
    private fun midnightRose() = GaltaTorPalette(
        ink900 = Color(0xFF1A0D18), ink800 = Color(0xFF281323), ink700 = Color(0xFF351A2F),
        ink600 = Color(0xFF46223E), ink500 = Color(0xFF603153), ink400 = Color(0xFF7A4369),
        accent600 = Color(0xFFB97863), accent500 = Color(0xFFD0927D), accent400 = Color(0xFFE4AD98),
        accent300 = Color(0xFFF2C9B9), textPrimary = Color(0xFFFFF8FA), textSecondary = Color(0xFFE6CFD8),
        textMuted = Color(0xFFB397A4), whiteSoft = Color(0xFFFFF8FA), softFill = Color(0x1CFFFFFF),
        selectedFill = Color(0x2AFFFFFF), borderSoft = Color(0x40FFE4EC), borderStrong = Color(0x68FFE4EC),
        handwrittenAccent = Color(0x80D0927D), success = Color(0xFF83D6A0), warning = Color(0xFFE8B76B),
        info = Color(0xFF7EB7FF), tealAccent = Color(0xFF55D0C3), violetAccent = Color(0xFFC1A6FF),
    )

    /**
     * Dark theme that overrides `success` only among the status colors and keeps the other
     * defaults.
     */
    private fun emeraldJustice() = GaltaTorPalette(
        ink900 = Color(0xFF031B16), ink800 = Color(0xFF062A22), ink700 = Color(0xFF08362C),
        ink600 = Color(0xFF0C4438), ink500 = Color(0xFF12604F), ink400 = Color(0xFF1B7863),
        accent600 = Color(0xFFB58A3A), accent500 = Color(0xFFD2A64D), accent400 = Color(0xFFE8C36E),
        accent300 = Color(0xFFF3D995), textPrimary = Color(0xFFF5FFF9), textSecondary = Color(0xFFC6DDD4),
        textMuted = Color(0xFF8FA99E), whiteSoft = Color(0xFFF5FFF9), softFill = Color(0x1AFFFFFF),
        selectedFill = Color(0x28FFFFFF), borderSoft = Color(0x38DFFFEF), borderStrong = Color(0x5EDFFFEF),
        handwrittenAccent = Color(0x70D2A64D), success = Color(0xFF8BE0A6),
    )

    /**
     * Dark theme using only the core fields: ink scale, accents, text, fills, borders and
     * `handwrittenAccent`. Every status and extra accent color stays at the default.
     */
    private fun royalPurple() = GaltaTorPalette(
        ink900 = Color(0xFF170B2E), ink800 = Color(0xFF241145), ink700 = Color(0xFF2D1856),
        ink600 = Color(0xFF3A216A), ink500 = Color(0xFF52308F), ink400 = Color(0xFF6940AB),
        accent600 = Color(0xFFB98537), accent500 = Color(0xFFD7A64C), accent400 = Color(0xFFE9C26F),
        accent300 = Color(0xFFF4DA98), textPrimary = Color(0xFFFCF7FF), textSecondary = Color(0xFFD7C9E9),
        textMuted = Color(0xFFA594BE), whiteSoft = Color(0xFFFCF7FF), softFill = Color(0x1AFFFFFF),
        selectedFill = Color(0x28FFFFFF), borderSoft = Color(0x3DEAD7FF), borderStrong = Color(0x66EAD7FF),
        handwrittenAccent = Color(0x70D7A64C),
    )

    /**
     * Dark theme using only the core fields. Its borders are white at slightly higher alpha than
     * navyGold's.
     */
    private fun charcoalAmber() = GaltaTorPalette(
        ink900 = Color(0xFF090A0C), ink800 = Color(0xFF111318), ink700 = Color(0xFF191C22),
        ink600 = Color(0xFF242832), ink500 = Color(0xFF343A46), ink400 = Color(0xFF454D5D),
        accent600 = Color(0xFFC6812C), accent500 = Color(0xFFE0A145), accent400 = Color(0xFFF0BB68),
        accent300 = Color(0xFFFFD991), textPrimary = Color(0xFFFAF7F0), textSecondary = Color(0xFFD4D1C9),
        textMuted = Color(0xFFA29D92), whiteSoft = Color(0xFFFAF7F0), softFill = Color(0x1AFFFFFF),
        selectedFill = Color(0x26FFFFFF), borderSoft = Color(0x35FFFFFF), borderStrong = Color(0x58FFFFFF),
        handwrittenAccent = Color(0x70E0A145),
    )

    /**
     * Dark theme using only the core fields, with borders tinted rather than pure white.
     */
    private fun burgundyClassic() = GaltaTorPalette(
        ink900 = Color(0xFF25070E), ink800 = Color(0xFF360B16), ink700 = Color(0xFF45111D),
        ink600 = Color(0xFF571827), ink500 = Color(0xFF762436), ink400 = Color(0xFF913247),
        accent600 = Color(0xFFBE8535), accent500 = Color(0xFFD7A24A), accent400 = Color(0xFFE9BE6B),
        accent300 = Color(0xFFF7DA96), textPrimary = Color(0xFFFFF7F5), textSecondary = Color(0xFFE3C8C8),
        textMuted = Color(0xFFB39397), whiteSoft = Color(0xFFFFF7F5), softFill = Color(0x1AFFFFFF),
        selectedFill = Color(0x28FFFFFF), borderSoft = Color(0x40FFE0E0), borderStrong = Color(0x66FFE0E0),
        handwrittenAccent = Color(0x72D7A24A),
    )

    /**
     * Dark theme using only the core fields, with tinted borders like burgundyClassic.
     */
    private fun tealProfessional() = GaltaTorPalette(
        ink900 = Color(0xFF041D25), ink800 = Color(0xFF062C38), ink700 = Color(0xFF093947),
        ink600 = Color(0xFF0D4859), ink500 = Color(0xFF14657A), ink400 = Color(0xFF1E7E97),
        accent600 = Color(0xFFC08D36), accent500 = Color(0xFFD9A94A), accent400 = Color(0xFFEAC46E),
        accent300 = Color(0xFFF5DC99), textPrimary = Color(0xFFF4FCFF), textSecondary = Color(0xFFC6DCE3),
        textMuted = Color(0xFF8EABB4), whiteSoft = Color(0xFFF4FCFF), softFill = Color(0x1AFFFFFF),
        selectedFill = Color(0x28FFFFFF), borderSoft = Color(0x3CE0F8FF), borderStrong = Color(0x62E0F8FF),
        handwrittenAccent = Color(0x70D9A94A),
    )

    /**
     * Dark theme whose accent scale and `handwrittenAccent` share one hue, and it overrides
     * `info`, `tealAccent` and `violetAccent`. Its two borders use slightly different RGB values
     * rather than one tint at two alphas.
     */
    private fun onyxTurquoise() = GaltaTorPalette(
        ink900 = Color(0xFF05090C), ink800 = Color(0xFF091116), ink700 = Color(0xFF0D1A20),
        ink600 = Color(0xFF12252C), ink500 = Color(0xFF17363F), ink400 = Color(0xFF1D4953),
        accent600 = Color(0xFF148C86), accent500 = Color(0xFF23B7AE), accent400 = Color(0xFF55D8D0),
        accent300 = Color(0xFF8BEAE4), textPrimary = Color(0xFFF4FEFD), textSecondary = Color(0xFFC7E5E2),
        textMuted = Color(0xFF8BA8A5), whiteSoft = Color(0xFFF4FEFD), softFill = Color(0x1CFFFFFF),
        selectedFill = Color(0x2CFFFFFF), borderSoft = Color(0x3F9CF1EA), borderStrong = Color(0x68A8F4EE),
        handwrittenAccent = Color(0x8523B7AE), info = Color(0xFF67B7FF), tealAccent = Color(0xFF37D3C8),
        violetAccent = Color(0xFFB59BFF),
    )

    /**
     * Dark theme that overrides `info`, `tealAccent` and `violetAccent`, following the same field
     * set as navySkyline.
     */
    private fun imperialIndigo() = GaltaTorPalette(
        ink900 = Color(0xFF0B0D27), ink800 = Color(0xFF11153A), ink700 = Color(0xFF181E4C),
        ink600 = Color(0xFF22295E), ink500 = Color(0xFF313A79), ink400 = Color(0xFF424D96),
        accent600 = Color(0xFFB58A48), accent500 = Color(0xFFD0AA6A), accent400 = Color(0xFFE6C78E),
        accent300 = Color(0xFFF3DEB0), textPrimary = Color(0xFFFAF9FF), textSecondary = Color(0xFFD6D7EC),
        textMuted = Color(0xFFA0A4C5), whiteSoft = Color(0xFFFAF9FF), softFill = Color(0x1BFFFFFF),
        selectedFill = Color(0x2BFFFFFF), borderSoft = Color(0x3FE8E6FF), borderStrong = Color(0x68E8E6FF),
        handwrittenAccent = Color(0x7AD0AA6A), info = Color(0xFF7DB7FF), tealAccent = Color(0xFF50D2C8),
        violetAccent = Color(0xFFB6A2FF),
    )

    /**
     * Dark theme with the same optional overrides as imperialIndigo: `info`, `tealAccent` and
     * `violetAccent`.
     */
    private fun graphiteCopper() = GaltaTorPalette(
        ink900 = Color(0xFF0B0C0E), ink800 = Color(0xFF141619), ink700 = Color(0xFF1C1F23),
        ink600 = Color(0xFF272B30), ink500 = Color(0xFF383E45), ink400 = Color(0xFF4A5159),
        accent600 = Color(0xFF9D5F38), accent500 = Color(0xFFC67B4D), accent400 = Color(0xFFE09C6C),
        accent300 = Color(0xFFF1BD95), textPrimary = Color(0xFFFFFAF6), textSecondary = Color(0xFFE1D5CB),
        textMuted = Color(0xFFA99A8F), whiteSoft = Color(0xFFFFFAF6), softFill = Color(0x1BFFFFFF),
        selectedFill = Color(0x2AFFFFFF), borderSoft = Color(0x3FEAD7C7), borderStrong = Color(0x65EAD7C7),
        handwrittenAccent = Color(0x82C67B4D), info = Color(0xFF76B5FF), tealAccent = Color(0xFF4FD3C8),
        violetAccent = Color(0xFFBEA2FF),
    )

    /**
     * Dark theme that uses higher fill and border alphas than most dark builders. It also
     * overrides `info`, `tealAccent` and `violetAccent`.
     */
    private fun steelBlue() = GaltaTorPalette(
        ink900 = Color(0xFF17252F), ink800 = Color(0xFF20323E), ink700 = Color(0xFF29404E),
        ink600 = Color(0xFF34505F), ink500 = Color(0xFF426578), ink400 = Color(0xFF52798D),
        accent600 = Color(0xFFA98349), accent500 = Color(0xFFC39D61), accent400 = Color(0xFFDAB87D),
        accent300 = Color(0xFFEBD0A1), textPrimary = Color(0xFFF7FAFC), textSecondary = Color(0xFFD3DEE5),
        textMuted = Color(0xFFB5C1C8), whiteSoft = Color(0xFFF7FAFC), softFill = Color(0x1CFFFFFF),
        selectedFill = Color(0x30FFFFFF), borderSoft = Color(0x42DCE8EF), borderStrong = Color(0x70DCE8EF),
        handwrittenAccent = Color(0x82C39D61), info = Color(0xFF7FC4E8), tealAccent = Color(0xFF65CFC4),
        violetAccent = Color(0xFFB7A7E8),
    )

    /**
     * Dark theme with the same higher fill and border alphas as steelBlue. It also overrides all
     * of `success`, `warning`, `info`, `tealAccent` and `violetAccent`.
     */
    private fun oliveStone() = GaltaTorPalette(
        ink900 = Color(0xFF272D27), ink800 = Color(0xFF30362E), ink700 = Color(0xFF3B4438),
        ink600 = Color(0xFF475241), ink500 = Color(0xFF596651), ink400 = Color(0xFF6C7B62),
        accent600 = Color(0xFFA8874C), accent500 = Color(0xFFC0A061), accent400 = Color(0xFFD5B77C),
        accent300 = Color(0xFFE7CFA1), textPrimary = Color(0xFFF8FAF4), textSecondary = Color(0xFFDDE3D6),
        textMuted = Color(0xFFBCC6B4), whiteSoft = Color(0xFFF8FAF4), softFill = Color(0x1CFFFFFF),
        selectedFill = Color(0x30FFFFFF), borderSoft = Color(0x42E7EDDE), borderStrong = Color(0x70E7EDDE),
        handwrittenAccent = Color(0x82C0A061), success = Color(0xFF94D39A), warning = Color(0xFFE3BD72),
        info = Color(0xFF88BBDD), tealAccent = Color(0xFF72C8B5), violetAccent = Color(0xFFBBAAE0),
    )

    /**
     * Light theme that opts into accent sync, so picking a non-ClassicIvory text color replaces
     * its accent scale, fills and borders. Unlike the dark builders it sets `danger` and every
     * other status color. Its fills and borders are `accent600`'s RGB at increasing alpha.
     */
    private fun ivoryDaylight() = GaltaTorPalette(
        ink900 = Color(0xFFFBF8F2), ink800 = Color(0xFFF6F1E7), ink700 = Color(0xFFF1EADC),
        ink600 = Color(0xFFEAE1CF), ink500 = Color(0xFFDFD3BB), ink400 = Color(0xFFD2C3A5),
        accent600 = Color(0xFF123755), accent500 = Color(0xFF184867), accent400 = Color(0xFF225C7D),
        accent300 = Color(0xFF317498), textPrimary = Color(0xFF1C1710), textSecondary = Color(0xFF4A4136),
        textMuted = Color(0xFF776C5C), whiteSoft = Color(0xFF1C1710), softFill = Color(0x14123755),
        selectedFill = Color(0x22123755), borderSoft = Color(0x33123755), borderStrong = Color(0x5C123755),
        handwrittenAccent = Color(0x8C184867), danger = Color(0xFFB3261E), success = Color(0xFF1F6B34),
        warning = Color(0xFF8A5A0B), info = Color(0xFF1D4ED8), tealAccent = Color(0xFF0F766E),
        violetAccent = Color(0xFF6D28D9), syncAccentWithTextColor = true, isLight = true,
    )

    /**
     * Light theme without accent sync, so text color choices change only its text. Its fills and
     * borders take their RGB from `accent500` rather than `accent600`.
     */
    private fun slateDaylight() = GaltaTorPalette(
        ink900 = Color(0xFFFAFBFD), ink800 = Color(0xFFF3F5F9), ink700 = Color(0xFFECEFF4),
        ink600 = Color(0xFFE2E7EE), ink500 = Color(0xFFD3DAE4), ink400 = Color(0xFFC2CBD8),
        accent600 = Color(0xFF123A6B), accent500 = Color(0xFF17497F), accent400 = Color(0xFF1D5A96),
        accent300 = Color(0xFF2A6FAF), textPrimary = Color(0xFF10151C), textSecondary = Color(0xFF3C4653),
        textMuted = Color(0xFF6B7686), whiteSoft = Color(0xFF10151C), softFill = Color(0x1417497F),
        selectedFill = Color(0x2217497F), borderSoft = Color(0x3317497F), borderStrong = Color(0x5C17497F),
        handwrittenAccent = Color(0x8C17497F), danger = Color(0xFFB3261E), success = Color(0xFF1F6B34),
        warning = Color(0xFF8A5A0B), info = Color(0xFF1D4ED8), tealAccent = Color(0xFF0E7490),
        violetAccent = Color(0xFF5B21B6), isLight = true,
    )

    /**
     * Light theme without accent sync. Its fills and borders use `accent600`'s RGB, and its status
     * colors are set explicitly.
     */
    private fun pearlSage() = GaltaTorPalette(
        ink900 = Color(0xFFFBFCF8), ink800 = Color(0xFFF4F7F0), ink700 = Color(0xFFECF1E7),
        ink600 = Color(0xFFE2E9DC), ink500 = Color(0xFFD1DDC8), ink400 = Color(0xFFBECDB3),
        accent600 = Color(0xFF315B49), accent500 = Color(0xFF3E6F5A), accent400 = Color(0xFF568570),
        accent300 = Color(0xFF729B87), textPrimary = Color(0xFF152019), textSecondary = Color(0xFF405047),
        textMuted = Color(0xFF6E7D74), whiteSoft = Color(0xFF152019), softFill = Color(0x14315B49),
        selectedFill = Color(0x22315B49), borderSoft = Color(0x33315B49), borderStrong = Color(0x5C315B49),
        handwrittenAccent = Color(0x8C3E6F5A), danger = Color(0xFFB3261E), success = Color(0xFF21653E),
        warning = Color(0xFF8A6114), info = Color(0xFF315E9C), tealAccent = Color(0xFF287C73),
        violetAccent = Color(0xFF66548F), isLight = true,
    )

    /**
     * Light theme with accent sync enabled. Its fills and borders use `accent600`'s RGB at the
     * same alpha steps as ivoryDaylight.
     */
    private fun champagneRose() = GaltaTorPalette(
        ink900 = Color(0xFFFFFBF9), ink800 = Color(0xFFFDF5F1), ink700 = Color(0xFFF8ECE6),
        ink600 = Color(0xFFF1E1D9), ink500 = Color(0xFFE6CFC4), ink400 = Color(0xFFD8B9AC),
        accent600 = Color(0xFF173A57), accent500 = Color(0xFF204A68), accent400 = Color(0xFF2A597B),
        accent300 = Color(0xFF3A7094), textPrimary = Color(0xFF271816), textSecondary = Color(0xFF59433E),
        textMuted = Color(0xFF806B65), whiteSoft = Color(0xFF271816), softFill = Color(0x14173A57),
        selectedFill = Color(0x22173A57), borderSoft = Color(0x33173A57), borderStrong = Color(0x5C173A57),
        handwrittenAccent = Color(0x8C204A68), danger = Color(0xFFB3261E), success = Color(0xFF2D6A43),
        warning = Color(0xFF8B5C14), info = Color(0xFF345F9B), tealAccent = Color(0xFF28786E),
        violetAccent = Color(0xFF74598F), syncAccentWithTextColor = true, isLight = true,
    )

    /**
     * Light theme without accent sync. Its fills and borders use an RGB that is not one of its
     * four accent shades.
     */
    private fun mistyAzure() = GaltaTorPalette(
        ink900 = Color(0xFFEEF3F5), ink800 = Color(0xFFE7EEF1), ink700 = Color(0xFFDEE8EC),
        ink600 = Color(0xFFD2E0E5), ink500 = Color(0xFFC1D2D9), ink400 = Color(0xFFAEC2CB),
        accent600 = Color(0xFF25495A), accent500 = Color(0xFF2C5667), accent400 = Color(0xFF356779),
        accent300 = Color(0xFF467E91), textPrimary = Color(0xFF15252B), textSecondary = Color(0xFF3E5159),
        textMuted = Color(0xFF4F636C), whiteSoft = Color(0xFF15252B), softFill = Color(0x14315C6D),
        selectedFill = Color(0x22315C6D), borderSoft = Color(0x33315C6D), borderStrong = Color(0x5C315C6D),
        handwrittenAccent = Color(0x8C2C5667), danger = Color(0xFFB3261E), success = Color(0xFF216447),
        warning = Color(0xFF805A15), info = Color(0xFF315F96), tealAccent = Color(0xFF2D786F),
        violetAccent = Color(0xFF67558B), isLight = true,
    )

    /**
     * Light theme without accent sync. Like mistyAzure, its fills and borders use an RGB outside
     * its accent scale.
     */
    private fun lavenderStone() = GaltaTorPalette(
        ink900 = Color(0xFFF1EEF3), ink800 = Color(0xFFEAE5ED), ink700 = Color(0xFFE2DAE5),
        ink600 = Color(0xFFD7CCDB), ink500 = Color(0xFFC8B9CD), ink400 = Color(0xFFB7A5BD),
        accent600 = Color(0xFF493955), accent500 = Color(0xFF574364), accent400 = Color(0xFF665275),
        accent300 = Color(0xFF7A6789), textPrimary = Color(0xFF241C29), textSecondary = Color(0xFF514657),
        textMuted = Color(0xFF5E5363), whiteSoft = Color(0xFF241C29), softFill = Color(0x145C486A),
        selectedFill = Color(0x225C486A), borderSoft = Color(0x335C486A), borderStrong = Color(0x5C5C486A),
        handwrittenAccent = Color(0x8C574364), danger = Color(0xFFB3261E), success = Color(0xFF2C6546),
        warning = Color(0xFF7C5817), info = Color(0xFF3D5F91), tealAccent = Color(0xFF34746E),
        violetAccent = Color(0xFF644F86), isLight = true,
    )

    /**
     * Light theme with accent sync and `classicCreamSurfaces`, but neither `creamCards` nor
     * `creamSheets`. Its cream fields reuse theme values: `creamTextPrimary` equals `accent600`,
     * `creamTextSecondary` equals `textSecondary`, and `creamAccent` equals `ink400`. Accent sync
     * does not touch these cream fields, so they keep the base accent color after a text color
     * change.
     */
    private fun classicCream() = GaltaTorPalette(
        ink900 = Color(0xFFF2E8D7), ink800 = Color(0xFFEADBC3), ink700 = Color(0xFFE1CFB2),
        ink600 = Color(0xFFD6C09E), ink500 = Color(0xFFC8AD83), ink400 = Color(0xFFB79768),
        accent600 = Color(0xFF173A5A), accent500 = Color(0xFF204C70), accent400 = Color(0xFF2B6088),
        accent300 = Color(0xFF3A78A3), textPrimary = Color(0xFF2A2117), textSecondary = Color(0xFF594B3C),
        textMuted = Color(0xFF5F4D39), whiteSoft = Color(0xFF2A2117), softFill = Color(0x14173A5A),
        selectedFill = Color(0x22173A5A), borderSoft = Color(0x33173A5A), borderStrong = Color(0x5C173A5A),
        handwrittenAccent = Color(0x8C204C70), danger = Color(0xFF9F2D27), success = Color(0xFF27633E),
        warning = Color(0xFF805B18), info = Color(0xFF285F96), tealAccent = Color(0xFF2B716A),
        violetAccent = Color(0xFF5E4E83), creamSurface = Color(0xFFF0E2C8),
        creamBorder = Color(0xFFE1C99F), creamTextPrimary = Color(0xFF173A5A),
        creamTextSecondary = Color(0xFF594B3C), creamAccent = Color(0xFFB79768),
        classicCreamSurfaces = true, syncAccentWithTextColor = true, isLight = true,
    )

    /**
     * Same layout as classicCream with a deeper ink scale and higher fill and border alphas. The
     * cream fields again reuse `accent600`, `textSecondary` and `ink400`, and accent sync does not
     * update them.
     */
    private fun warmClassicCream() = GaltaTorPalette(
        ink900 = Color(0xFFE6D2B2), ink800 = Color(0xFFDDC39A), ink700 = Color(0xFFD2B584),
        ink600 = Color(0xFFC4A46E), ink500 = Color(0xFFB48E55), ink400 = Color(0xFFA27842),
        accent600 = Color(0xFF122F4D), accent500 = Color(0xFF1C466A), accent400 = Color(0xFF285B83),
        accent300 = Color(0xFF3A719A), textPrimary = Color(0xFF24180F), textSecondary = Color(0xFF4F3B2B),
        textMuted = Color(0xFF604B38), whiteSoft = Color(0xFF24180F), softFill = Color(0x16122F4D),
        selectedFill = Color(0x26122F4D), borderSoft = Color(0x3D122F4D), borderStrong = Color(0x66122F4D),
        handwrittenAccent = Color(0x991C466A), danger = Color(0xFF932A24), success = Color(0xFF245C38),
        warning = Color(0xFF735015), info = Color(0xFF245B8E), tealAccent = Color(0xFF276A63),
        violetAccent = Color(0xFF594878), creamSurface = Color(0xFFF0DEC0),
        creamBorder = Color(0xFFE2C69A), creamTextPrimary = Color(0xFF122F4D),
        creamTextSecondary = Color(0xFF4F3B2B), creamAccent = Color(0xFFA27842),
        classicCreamSurfaces = true, syncAccentWithTextColor = true, isLight = true,
    )
}
