package com.galtator.app.ui.screens

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.MutableState

/**
 * Writes a user-facing reason into statusState whenever the prompt can't be shown; the
 * authentication result arrives through the prompt's own callback.
 */
internal fun requestBiometricEnable(
    context: Context,
    prompt: BiometricPrompt?,
    statusState: MutableState<String?>
) {
    // Only strong biometrics qualify, so weaker sensors count as unavailable.
    val canUseBiometric = BiometricManager.from(context).canAuthenticate(
        BiometricManager.Authenticators.BIOMETRIC_STRONG
    )
    when (canUseBiometric) {
        BiometricManager.BIOMETRIC_SUCCESS -> {
            if (prompt == null) {
                statusState.value = "امکان نمایش پنجره امن اثر انگشت در این دستگاه فراهم نیست."
                return
            }
            // Clears any earlier message so it doesn't linger while the prompt is open.
            statusState.value = null
            // The negative button text is mandatory here, since device credential isn't allowed
            // and build() would throw without it.
            prompt.authenticate(
                BiometricPrompt.PromptInfo.Builder()
                    .setTitle("فعال‌سازی ورود با اثر انگشت")
                    .setSubtitle("برای فعال‌سازی، اثر انگشت خود را تأیید کنید")
                    .setNegativeButtonText("انصراف")
                    .build()
            )
        }

        BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
            statusState.value = "ابتدا اثر انگشت را در تنظیمات امنیتی گوشی ثبت کنید؛ سپس دوباره این گزینه را بزنید."
        }

        BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
        BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
            statusState.value = "اثر انگشت امن در این دستگاه در دسترس نیست؛ می‌توانید با رمز عبور ادامه دهید."
        }

        else -> {
            statusState.value = "فعلاً امکان فعال‌سازی اثر انگشت وجود ندارد؛ می‌توانید با رمز عبور ادامه دهید."
        }
    }
}
