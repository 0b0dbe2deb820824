/*
 * Stores the arguments of one signup field call and replays them later, so the same call can be
 * repeated with only a new composer and flags.
 */
package com.galtator.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// Re-runs the signup field with the arguments captured from its last composition.
class SignupFieldUpdateScope(
    val value: String,
    val onValueChange: (String) -> Unit,
    val label: String,
    val leadingIcon: ImageVector,
    val keyboardType: Int,
    val isPassword: Boolean,
    val visible: Boolean,
    val onToggleVisibility: () -> Unit,
    val supportingText: String,
    val modifier: Modifier,
    val imeAction: Int,
    val onImeAction: () -> Unit,
    val enabled: Boolean,
    val changed: Int,
    val changed1: Int,
    val defaultMask: Int,
) : (Composer, Int) -> Unit {
    /**
     * Only composer and changedFlags come from the caller at replay time. The stored changed,
     * changed1 and defaultMask values are passed unchanged, ahead of them.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The call is positional and several parameters share a type, so this order must match
        // signupFieldContent's parameter list exactly.
        return signupFieldContent(value, onValueChange, label, leadingIcon, keyboardType, isPassword, visible, onToggleVisibility, supportingText, modifier, imeAction, onImeAction, enabled, changed, changed1, defaultMask, composer, changedFlags)
    }
}
