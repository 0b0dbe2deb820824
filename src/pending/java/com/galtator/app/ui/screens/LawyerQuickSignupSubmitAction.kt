/*
 * Bundles the signup form's state holders and completion callback into a no-argument function
 * object, so a button can run the submit step without capturing each field itself. Invoking it
 * hands every held state to submit.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Holds MutableState references rather than plain values, so each invoke sees the field contents
 * current at that moment, and submit can write back, for example to submitted.
 */
private class LawyerQuickSignupSubmitAction(
    private val onCompleted: (LawyerQuickSignupResult) -> Unit,
    private val submitted: MutableState<Boolean>,
    private val fullName: MutableState<String>,
    private val mobile: MutableState<String>,
    private val pin: MutableState<String>,
    private val repeatedPin: MutableState<String>,
    private val issuer: MutableState<String>,
    private val professionalGrade: MutableState<String>,
    private val accepted: MutableState<Boolean>,
    private val licenseNumber: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Named arguments keep the ten parameters matched by name, so reordering parameters cannot
        // silently swap two same-typed strings.
        submit(
            onCompleted = onCompleted,
            submitted = submitted,
            fullName = fullName,
            mobile = mobile,
            pin = pin,
            repeatedPin = repeatedPin,
            issuer = issuer,
            professionalGrade = professionalGrade,
            accepted = accepted,
            licenseNumber = licenseNumber,
        )
    }
}
