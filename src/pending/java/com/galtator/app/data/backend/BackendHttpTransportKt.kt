@file:JvmName("BackendHttpTransportKt")

package com.galtator.app.data.backend

import com.galtator.app.domain.backend.BackendError
import com.galtator.app.domain.backend.BackendErrorCategory
import com.galtator.app.domain.backend.BackendResult

import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException

/**
 * A null throwable becomes a generic NETWORK_IO failure. UrlAttemptException is unwrapped to its
 * cause so that later classification sees the underlying exception, while its bodyMayHaveBeenSent
 * flag is kept; any other error counts as not having sent the body.
 */
private fun Throwable?.asAttemptFailure(): AttemptFailure {
    val error = this ?: IllegalStateException("NETWORK_IO")
    return if (error is UrlAttemptException) {
        AttemptFailure(error.cause ?: error, error.bodyMayHaveBeenSent)
    } else {
        AttemptFailure(error, bodyMayHaveBeenSent = false)
    }
}

/**
 * The ETag header name is matched case-insensitively, and only its first value is used.
 */
private fun BackendHttpResponse.asSuccess(): BackendResult.Success<BackendHttpResponse> =
    BackendResult.Success(
        value = this,
        requestId = requestId,
        etag = headers.entries
            .firstOrNull { it.key.equals("ETag", ignoreCase = true) }
            ?.value
            ?.firstOrNull(),
    )

// True when some cause in the chain failed before a connection to the server was established.
private fun Throwable?.safeForRouteFallback(): Boolean =
    generateSequence(this) { it.cause }.any { t ->
        t is java.net.UnknownHostException ||
            t is java.net.ConnectException ||
            t is java.net.NoRouteToHostException ||
            t is javax.net.ssl.SSLHandshakeException ||
            t is javax.net.ssl.SSLPeerUnverifiedException ||
            (t is SocketTimeoutException && t.message?.contains("connect", ignoreCase = true) == true)
    }

fun Throwable.toBackendError(requestId: String): BackendError {
    // This is checked by message before the type switch, so an oversized response becomes a
    // non-retryable SECURITY error whatever its exception type.
    if (message == "RESPONSE_TOO_LARGE") {
        return BackendError(
            category = BackendErrorCategory.SECURITY,
            code = "RESPONSE_TOO_LARGE",
            displayMessageFa = "پاسخ Backend از سقف امن بزرگ‌تر بود.",
            retryable = false,
            requestId = requestId,
        )
    }
    // Order matters: SSLHandshakeException and SSLPeerUnverifiedException are subclasses of
    // SSLException, so they must be matched before it.
    val (code, message) = when (this) {
        is java.net.UnknownHostException -> "DNS_UNRESOLVED" to
            "نشانی سرور پیدا نشد. برنامه DNS امن جایگزین را نیز بررسی کرد؛ اگر خطا ادامه دارد، شبکه دسترسی به دامنه را مسدود کرده است."

        is javax.net.ssl.SSLHandshakeException -> "TLS_HANDSHAKE" to
            "گواهی امنیتی سرور روی این گوشی تأیید نشد. تاریخ و ساعت گوشی و زنجیره گواهی سرور بررسی شود."
        is javax.net.ssl.SSLPeerUnverifiedException -> "TLS_PEER_UNVERIFIED" to
            "هویت سرور تأیید نشد. اتصال از شبکه امن انجام شود."
        is javax.net.ssl.SSLException -> "TLS_ERROR" to
            "ارتباط امن با سرور نیمه‌کاره قطع شد. اتصال اینترنت را بررسی کنید."
        is SocketTimeoutException -> "TIMEOUT" to
            "سرور در زمان مقرر پاسخ نداد. شبکه یا مسیر دسترسی به سرور کند/مسدود است؛ دوباره تلاش کنید."
        is ConnectException -> "CONNECT_REFUSED" to
            "اتصال به سرور برقرار نشد. مسیر جایگزین احراز هویت نیز بررسی شد؛ اگر ادامه دارد، دسترسی شبکه به سرور مسدود است."
        is NoRouteToHostException -> "NO_ROUTE" to
            "مسیری به سرور پیدا نشد. اتصال اینترنت گوشی را بررسی کنید."
        else -> "NETWORK_IO" to "ارتباط امن با Backend برقرار نشد."
    }
    return BackendError(
        category = BackendErrorCategory.NETWORK,
        code = "$code:${this::class.java.simpleName}",
        displayMessageFa = message,
        retryable = true,
        requestId = requestId,
    )
}
