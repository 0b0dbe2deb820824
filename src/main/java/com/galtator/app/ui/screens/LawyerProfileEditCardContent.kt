/*
 * Renders the lawyer profile edit form inside a full-width glass card by passing every field state
 * and its error message to LawyerProfileEditFields and drawing its content. Field values arrive as
 * MutableState, so the fields can read and write the caller's state directly. The error messages
 * are plain nullable strings fixed for this instance, so new errors require a new instance in a
 * later composition.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.ui.components.GaltaTorGlassCard

/**
 * Issuer comes with a separate pendingIssuer state and the stored profile, and all three pass
 * through unchanged.
 */
internal class LawyerProfileEditCardContent(
    private val fullName: MutableState<String>,
    private val fullNameError: String?,
    private val professionalTitle: MutableState<String>,
    private val titleError: String?,
    private val licenseNumber: MutableState<String>,
    private val licenseError: String?,
    private val licenseExpiryDate: MutableState<String>,
    private val expiryError: String?,
    private val profile: LawyerProfile,
    private val issuer: MutableState<String>,
    private val pendingIssuer: MutableState<String>,
    private val issuerError: String?,
    private val professionalGrade: MutableState<String>,
    private val professionalGradeError: String?,
    private val phone: MutableState<String>,
    private val phoneError: String?,
    private val email: MutableState<String>,
    private val emailError: String?,
    private val officeAddress: MutableState<String>,
    private val specialties: MutableState<String>
) {
        @Composable
        fun Content() {
            GaltaTorGlassCard(Modifier.fillMaxWidth()) {
                // Arguments are positional, so their order must match the parameter order of
                // LawyerProfileEditFields. Swapping two String? errors or two MutableState<String>
                // fields would still compile but wire the wrong field.
                LawyerProfileEditFields(
                    fullName,
                    fullNameError,
                    professionalTitle,
                    titleError,
                    licenseNumber,
                    licenseError,
                    licenseExpiryDate,
                    expiryError,
                    profile,
                    issuer,
                    pendingIssuer,
                    issuerError,
                    professionalGrade,
                    professionalGradeError,
                    phone,
                    phoneError,
                    email,
                    emailError,
                    officeAddress,
                    specialties
                ).Content()
            }
        }
}
