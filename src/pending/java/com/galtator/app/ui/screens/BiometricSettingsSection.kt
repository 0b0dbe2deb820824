/*
 * Renders one settings row with a fingerprint header and a switch for biometric sign-in, built
 * entirely from values passed to the constructor. Turning the switch on goes through
 * requestBiometricEnable. Turning it off calls onBiometricEnabledChange(false) directly and writes
 * a notice into the shared MutableState.
 */
package com.galtator.app.ui.screens

import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Fingerprint
import androidx.compose.material3.Icon
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Nothing here is remembered across recompositions, so the caller must build a new instance with
 * fresh values for the row to change.
 */
class BiometricSettingsSection(
    private val biometricEnabled: Boolean,
    private val biometricPrompt: BiometricPrompt,
    private val biometricReady: Boolean,
    private val onBiometricEnabledChange: (Boolean) -> Unit,
    private val notice: MutableState<String>,
    private val hasPin: Boolean,
    private val biometricNeedsEnrollment: Boolean,
) {
    @Composable
    fun Content() {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // weight(1f) gives the header all the width the switch doesn't use, which keeps the
            // switch at the row's end.
            Column(modifier = Modifier.weight(1f)) {
                ControlHeader(
                    icon = { Icon(Icons.Outlined.Fingerprint, null, modifier = Modifier.size(22.dp), tint = if (biometricReady) GaltaTorColors.Gold400 else GaltaTorColors.TextMuted) },
                    title = "ورود با اثر انگشت",
                    subtitle = when {
                        // Branch order matters: enrollment is checked before readiness, so
                        // needsEnrollment=true with ready=false still shows the enrollment
                        // message.
                        biometricNeedsEnrollment -> "در تنظیمات گوشی هنوز اثر انگشتی ثبت نکرده‌اید"
                        !biometricReady -> "این دستگاه حسگر اثر انگشت امن ندارد"
                        biometricEnabled -> "فعال است"
                        else -> "غیرفعال"
                    },
                )
            }
            // checked mirrors biometricEnabled, so the thumb only moves once the caller supplies a
            // new value. Because enabled is biometricReady, neither branch can run on an unready
            // device.
            Switch(
                checked = biometricEnabled,
                onCheckedChange = { checked ->
                    if (checked) {
                        // This branch never calls onBiometricEnabledChange itself.
                        requestBiometricEnable(biometricPrompt = biometricPrompt, biometricReady = biometricReady)
                    } else {
                        onBiometricEnabledChange(false)
                        // The notice depends on hasPin: with a PIN, auto-lock stays on through the
                        // PIN; without one, auto-lock is reported as off.
                        notice.value = if (hasPin) {
                            "اثر انگشت غیرفعال شد. قفل خودکار با رمز فعال می‌ماند."
                        } else {
                            "اثر انگشت غیرفعال شد. قفل خودکار دیگر فعال نیست."
                        }
                    }
                },
                enabled = biometricReady,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = GaltaTorColors.Gold500,
                    checkedBorderColor = GaltaTorColors.Gold300,
                    uncheckedThumbColor = GaltaTorColors.TextMuted,
                    uncheckedTrackColor = GaltaTorColors.GlassSurface,
                    uncheckedBorderColor = GaltaTorColors.BorderSoft,
                ),
            )
        }
    }
}
