package com.galtator.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color

import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.club.LegalClubRepository
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.club.LegalClubSnapshot
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Getters read GaltaTorColors on every access instead of caching a value at file load.
 */
private val clubNavy: Color get() = GaltaTorColors.navy950
private val clubNavy2: Color get() = GaltaTorColors.navy900
private val clubCard: Color get() = GaltaTorColors.navy800
private val clubCardSoft: Color get() = GaltaTorColors.navy700
private val clubGold: Color get() = GaltaTorColors.gold500
private val clubGoldLight: Color get() = GaltaTorColors.gold300
private val clubText: Color get() = GaltaTorColors.textPrimary
private val clubMuted: Color get() = GaltaTorColors.textSecondary
private val clubBorder: Color get() = GaltaTorColors.borderGold
private val clubTeal: Color get() = GaltaTorColors.accentTeal
private val clubViolet: Color get() = GaltaTorColors.accentViolet

@Composable
fun LegalClubRoute(
    repository: LegalClubRepository,
    api: GaltaTorBackendApi? = null,
    snapshot: LegalClubSnapshot,
    onBack: () -> Unit,
    onHome: () -> Unit,
    onCases: () -> Unit,
    onCalendar: () -> Unit,
    onMessages: () -> Unit,
    onProfile: () -> Unit
) {
    val state by repository.state.collectAsState()
    // Runs once while this route stays in composition. Without an api the remote fetch is skipped.
    // A failure, or a success with a null period, leaves the repository's subscription as it is.
    LaunchedEffect(Unit) {
        val backendApi = api ?: return@LaunchedEffect
        when (val remote = backendApi.fetchActiveLegalClubSubscriptionPeriod()) {
            is BackendResult.Success -> remote.value?.let(repository::activateSubscriptionPeriod)
            is BackendResult.Failure -> Unit
        }
    }
    // Re-runs each time snapshot changes, cancelling any pass still running. Validity is refreshed
    // before achievements are synced from the new snapshot.
    LaunchedEffect(snapshot) {
        repository.refreshSubscriptionValidity()
        repository.syncAchievements(snapshot)
    }
    LegalClubScreen(
        state = state,
        snapshot = snapshot,
        onBack = onBack,
        onHome = onHome,
        onCases = onCases,
        onCalendar = onCalendar,
        onMessages = onMessages,
        onProfile = onProfile,
        onCompleteReview = repository::completeProfessionalRhythmReview,
        onRedeem = repository::redeem
    )
}
