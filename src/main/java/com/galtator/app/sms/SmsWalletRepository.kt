package com.galtator.app.sms

import java.net.URI

/**
 * Matching ignores case; a null status is never terminal.
 */
internal fun isTerminalTopUpStatus(status: String?): Boolean =
    status.equals("PAID", true) || status.equals("FAILED", true) || status.equals("EXPIRED", true)

// Returns the authority token from an https Zarinpal StartPay URL, or null if the URL is not one.
internal fun extractZarinpalAuthority(paymentUrl: String): String? =
    runCatching {
        val uri = URI(paymentUrl)
        val secure = uri.scheme == "https" && uri.host in setOf("www.zarinpal.com", "sandbox.zarinpal.com")
        val marker = "/pg/StartPay/"
        val authority = if (secure && uri.path.contains(marker)) uri.path.substringAfter(marker, "") else ""
        // A malformed URL, or an authority outside 10–100 letters, digits, '_' or '-', yields
        // null.
        authority.takeIf { it.matches(Regex("^[A-Za-z0-9_-]{10,100}$")) }
    }.getOrNull()
