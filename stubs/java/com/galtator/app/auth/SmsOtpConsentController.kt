// Stand-in for the SMS one-time-code consent prompt that Google Play services gives on a device
// (not to be had here). It keeps the called members only: listening starts on request, and a
// received SMS text handed to onSmsReceived yields its six-digit code to the screen.
package com.galtator.app.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

class SmsOtpConsentController(private val onCode: (String) -> Unit) {
    var listening: Boolean = false
        private set

    fun startListening() {
        listening = true
    }

    /** Passes the first six-digit run of [message] on, once per startListening. */
    fun onSmsReceived(message: String) {
        if (!listening) return
        val code = Regex("""\d{6}""").find(message)?.value ?: return
        listening = false
        onCode(code)
    }
}

@Composable
fun rememberSmsOtpConsentController(onCode: (String) -> Unit): SmsOtpConsentController {
    val latest = rememberUpdatedState(onCode)
    return remember { SmsOtpConsentController { latest.value(it) } }
}
