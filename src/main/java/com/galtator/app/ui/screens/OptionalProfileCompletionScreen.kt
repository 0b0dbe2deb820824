/*
 * Renders a scrollable form where a lawyer can fill in licence number, issuer, professional grade,
 * email and office address, with starting values taken from the given LawyerProfile. Each field is
 * held in its own saveable local state, so edits survive recomposition and configuration changes
 * until the caller passes a profile whose value for that field differs. Nothing goes back to the
 * caller while typing. The save button hands over a copy of the profile with the five fields
 * replaced, and the skip button calls onSkip without passing any data. The requireIssuerSelection
 * flag switches the heading and instruction text and hides the skip button.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.data.profile.LawyerLicenseIssuer
import com.galtator.app.data.profile.LawyerProfessionalGrade
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.ui.components.LawyerIssuerSelector
import com.galtator.app.ui.components.LawyerProfessionalGradeSelector
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorLogoHeader
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorSpacing
import com.galtator.app.ui.validators.GaltaTorValidators

/**
 * The caller owns persistence and navigation: onSave receives the edited copy and onSkip is
 * invoked with nothing. The default requireIssuerSelection of false shows the skip action.
 */
@Composable
fun OptionalProfileCompletionScreen(
    profile: LawyerProfile,
    onSkip: () -> Unit,
    onSave: (LawyerProfile) -> Unit,
    requireIssuerSelection: Boolean = false
) {
    // Keying rememberSaveable on profile.licenseNumber means a new incoming value for that field
    // throws away the local edit and reloads it from the profile. The four states below follow the
    // same rule, each keyed only on its own field, so a changed profile resets just the fields
    // whose values changed.
    var licenseNumber by rememberSaveable(profile.licenseNumber) { mutableStateOf(profile.licenseNumber) }
    // The issuer is kept in the profile's stored form, passed to the selector and handed to onSave
    // unchanged. LawyerLicenseIssuer.fromStored is consulted only to decide whether saving is
    // enabled, and professionalGrade below works the same way.
    var issuer by rememberSaveable(profile.issuer) { mutableStateOf(profile.issuer) }
    var professionalGrade by rememberSaveable(profile.professionalGrade) { mutableStateOf(profile.professionalGrade) }
    var email by rememberSaveable(profile.email) { mutableStateOf(profile.email) }
    var officeAddress by rememberSaveable(profile.officeAddress) { mutableStateOf(profile.officeAddress) }

    GaltaTorBackground {
        // Status bar, navigation bar and IME paddings on the outer Box keep the scrolling column
        // clear of the system bars and the on-screen keyboard. This lets the lower fields and the
        // buttons be scrolled into view while typing.
        Box(
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding(),
            contentAlignment = Alignment.TopStart
        ) {
            // Padding is applied after verticalScroll, so it pads the scrolled content rather than
            // the viewport and scrolls away together with the header.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(start = 18.dp, top = 28.dp, end = 18.dp, bottom = 18.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    GaltaTorLogoHeader(size = 34.dp, showText = false)
                    Spacer(Modifier.width(8.dp))
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // The title switches on requireIssuerSelection, and the instruction
                        // paragraph below switches the same way, so both texts always agree with
                        // whether the skip button is shown.
                        GaltaTorText(
                            if (requireIssuerSelection) "تکمیل هویت حرفه‌ای" else "تکمیل پروفایل (اختیاری)",
                            color = GaltaTorColors.gold400,
                            style = MaterialTheme.typography.headlineMedium,
                            textAlign = TextAlign.Center
                        )
                        GaltaTorText("اطلاعات بیشتر، اعتبار بیشتر", color = GaltaTorColors.textSecondary, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
                    }
                }
                Spacer(Modifier.height(GaltaTorSpacing.m))
                GaltaTorText(
                    text = if (requireIssuerSelection) {
                        "برای ادامه، مرجع صدور پروانه و پایه وکیل را انتخاب کنید. سایر اطلاعات را می‌توانید بعداً تکمیل کنید."
                    } else {
                        "این اطلاعات اختیاری است و می‌توانید بعداً تکمیل کنید."
                    },
                    color = GaltaTorColors.textPrimary,
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(GaltaTorSpacing.l))
                // All five inputs sit in one card with equal vertical spacing, and each writes
                // only to its own local state.
                GaltaTorGlassCard(Modifier.fillMaxWidth()) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.m),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Every edit goes through GaltaTorValidators.numericOnly with 12 as its
                        // second argument, so the stored value is that function's result, not the
                        // raw input.
                        GaltaTorTextField(
                            value = licenseNumber,
                            onValueChange = { licenseNumber = GaltaTorValidators.numericOnly(it, 12) },
                            label = "شماره پروانه وکالت",
                            keyboardType = KeyboardType.Number
                        )
                        LawyerIssuerSelector(
                            selectedValue = issuer,
                            onSelected = { issuer = it }
                        )
                        LawyerProfessionalGradeSelector(
                            selectedValue = professionalGrade,
                            onSelected = { professionalGrade = it }
                        )
                        // The email and office address are stored exactly as typed, with no
                        // filtering applied, unlike the licence number above.
                        GaltaTorTextField(email, { email = it }, "ایمیل", keyboardType = KeyboardType.Email)
                        GaltaTorTextField(officeAddress, { officeAddress = it }, "آدرس دفتر", singleLine = false, minLines = 3)
                    }
                }
                Spacer(Modifier.height(12.dp))
                // This enabled check applies in both modes. On the optional screen, a profile
                // whose issuer parses but whose grade makes fromStored return null keeps save
                // disabled, so skip is then the only way forward.
                GaltaTorPrimaryButton(
                    text = "ذخیره و ادامه",
                    // Saving requires a recognised issuer and professional grade
                    enabled = LawyerLicenseIssuer.fromStored(issuer) != null &&
                        LawyerProfessionalGrade.fromStored(professionalGrade) != null,
                    onClick = {
                        onSave(
                            profile.copy(
                                licenseNumber = licenseNumber,
                                issuer = issuer,
                                professionalGrade = professionalGrade,
                                email = email,
                                officeAddress = officeAddress
                            )
                        )
                    }
                )
                // With requireIssuerSelection true, the skip button is not composed. The user can
                // then leave only through save, which needs both selections to be recognised.
                if (!requireIssuerSelection) {
                    Spacer(Modifier.height(GaltaTorSpacing.s))
                    GaltaTorTextButton("از این مرحله رد شو", onSkip)
                }
                // The trailing spacer leaves a small gap below the last button at the end of the
                // scrolled content.
                Spacer(Modifier.height(GaltaTorSpacing.s))
            }
        }
    }
}
