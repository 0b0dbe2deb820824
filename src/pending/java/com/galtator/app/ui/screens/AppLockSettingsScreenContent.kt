/*
 * Lays out the app-lock settings screen as one scrolling column: a header with a back button, a
 * lock status card, an animated notice, a PIN section, a biometric section and an explanation
 * card. The class creates no state of its own; the MutableState fields (pinFlow, entered, message,
 * notice, firstEntry) are passed by reference to the child sections. A write made in one place,
 * such as a section setting notice, therefore recomposes every other part that reads the same
 * state.
 */
package com.galtator.app.ui.screens

import androidx.biometric.BiometricPrompt
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.domain.auth.PinVerificationResult
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorSpacing

/**
 * A holder class rather than a composable function: the Boolean flags are fixed when the object is
 * built, while the MutableState fields may change between recompositions.
 */
private class AppLockSettingsScreenContent(
    private val lockActive: Boolean,
    private val pinFlow: MutableState<PinFlowStep>,
    private val entered: MutableState<String>,
    private val message: MutableState<String?>,
    private val onBack: () -> Unit,
    private val notice: MutableState<String?>,
    private val hasPin: Boolean,
    private val verifyPin: (String) -> PinVerificationResult,
    private val firstEntry: MutableState<String>,
    private val onSetPin: (String) -> Unit,
    private val onClearPin: () -> Unit,
    private val biometricEnabled: Boolean,
    private val biometricPrompt: BiometricPrompt,
    private val biometricReady: Boolean,
    private val onBiometricEnabledChange: (Boolean) -> Unit,
    private val biometricNeedsEnrollment: Boolean,
) {
    /**
     * Reading notice.value here makes this function recompose whenever any section sets or clears
     * the notice.
     */
    @Composable
    fun Content() {
        // verticalScroll comes before the inset and padding modifiers, so those paddings lie
        // inside the scrolled content. imePadding keeps the lower sections reachable above the
        // soft keyboard while a PIN is typed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = 18.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.L),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // weight(1f) gives the title column all the width left after the back button. End
                // alignment together with TextAlign.Right keeps both lines of text flush to the
                // same right edge.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.End,
                    verticalArrangement = Arrangement.Top,
                ) {
                    GaltaTorText(
                        text = "قفل برنامه",
                        style = MaterialTheme.typography.headlineLarge,
                        fontWeight = FontWeight.Bold,
                        color = GaltaTorColors.textPrimary,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Right,
                    )
                    GaltaTorText(
                        text = "رمز محلی و اثر انگشت برای باز کردن پرونده\u200cها روی این گوشی",
                        style = MaterialTheme.typography.bodyMedium,
                        color = GaltaTorColors.textSecondary,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Right,
                    )
                }
                // The AutoMirrored arrow flips with the layout direction, so it points the right
                // way in a right-to-left layout.
                IconButton(onClick = onBack) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                    )
                }
            }
            // Lock now restarts the PIN flow at NEW and clears the typed digits and any message,
            // so the PIN section begins from an empty state. Neither onSetPin nor onClearPin is
            // called here.
            LockStatusCard(
                lockActive = lockActive,
                onLockNow = {
                    pinFlow.value =
                            PinFlowStep.NEW
                    entered.value = ""
                    message.value =
                            null
                },
            )
            // The notice slides in while notice holds text and animates out once it is set back to
            // null.
            AnimatedVisibility(
                visible = notice.value != null,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically(),
            ) {
                NoticeContent(
                    notice = notice,
                )
            }
            // The PIN section is also given biometricEnabled, so it can take the biometric setting
            // into account when setting or clearing a PIN.
            SectionCard {
                PinSectionContent(
                    hasPin = hasPin,
                    entered = entered,
                    message = message,
                    pinFlow = pinFlow,
                    verifyPin = verifyPin,
                    firstEntry = firstEntry,
                    onSetPin = onSetPin,
                    notice = notice,
                    onClearPin = onClearPin,
                    biometricEnabled = biometricEnabled,
                )
            }
            // Both sections share the same notice state, so a message from either one appears in
            // the single notice area above. This section is also given hasPin, so it can take into
            // account whether a PIN has been set.
            SectionCard {
                BiometricSectionContent(
                    biometricEnabled = biometricEnabled,
                    biometricPrompt = biometricPrompt,
                    biometricReady = biometricReady,
                    onBiometricEnabledChange = onBiometricEnabledChange,
                    notice = notice,
                    hasPin = hasPin,
                    biometricNeedsEnrollment = biometricNeedsEnrollment,
                )
            }
            ExplanationCard()
            // The column's L spacing applies before this spacer as well, so the XL height adds
            // extra room below the explanation card at the end of the scroll.
            Spacer(modifier = Modifier.height(GaltaTorSpacing.XL))
        }
    }
}
