/*
 * Sends backend HTTP requests through HttpURLConnection on the IO dispatcher and turns each
 * outcome into a BackendResult. execute makes one attempt on the default route. If that fails, it
 * retries on each non-active network, but only when the request allows it, no body may have been
 * sent, and the cause chain shows a failure before connecting. The first reply read wins and is
 * returned with its ETag as the remote version. Otherwise the first attempt's error, not a
 * fallback's, is mapped by toBackendError into a user-facing Persian message.
 */
@file:JvmName("BackendHttpTransportKt")

package com.galtator.app.data.backend

import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.domain.backend.BackendError
import com.galtator.app.domain.backend.BackendErrorCategory
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException

interface BackendHttpTransport {
    suspend fun execute(request: BackendHttpRequest): BackendResult<BackendHttpResponse>
}

/**
 * A null throwable becomes NETWORK_IO. A UrlAttemptException is unwrapped to its cause and keeps
 * its flag. Anything else, such as a bad URL thrown before attempt's try block, counts as having
 * sent nothing.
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
 * The ETag header is matched case-insensitively and its first value is used. If there is no ETag,
 * remoteVersion is null.
 */
private fun BackendHttpResponse.asSuccess(): BackendResult.Success<BackendHttpResponse> =
    BackendResult.Success(
        value = this,
        requestId = requestId,
        remoteVersion = headers.entries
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

/**
 * The message is checked first, so the size-cap IOException from attempt becomes a non-retryable
 * SECURITY error rather than a generic network one.
 */
fun Throwable.toBackendError(requestId: String): BackendError {
    if (message == "RESPONSE_TOO_LARGE") {
        return BackendError(
            category = BackendErrorCategory.SECURITY,
            code = "RESPONSE_TOO_LARGE",
            messageFa = "پاسخ Backend از سقف امن بزرگ‌تر بود.",
            retryable = false,
            requestId = requestId,
        )
    }
    // The two specific SSL subclasses must come before SSLException, or they would fall into
    // TLS_ERROR.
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
    // Every other failure is retryable. The code carries the concrete class name, for example
    // "TIMEOUT:SocketTimeoutException".
    return BackendError(
        category = BackendErrorCategory.NETWORK,
        code = "$code:${this::class.java.simpleName}",
        messageFa = message,
        retryable = true,
        requestId = requestId,
    )
}

/**
 * Sends each request over HttpURLConnection and reads at most maxResponseBytes of the reply. A
 * request that allows it is tried once more on each other network when the first route failed
 * before the body could have been sent.
 */
class UrlConnectionBackendHttpTransport(
    private val context: Context,
    private val maxResponseBytes: Int = 4 * 1024 * 1024,
) : BackendHttpTransport {
    /**
     * Gives the same constructor with the parameter order swapped.
     */
    constructor(maxResponseBytes: Int, appContext: Context) : this(appContext, maxResponseBytes)

    override suspend fun execute(request: BackendHttpRequest): BackendResult<BackendHttpResponse> =
        withContext(Dispatchers.IO) {
            // A caller's X-Request-ID is kept so that all attempts and the error share it. A
            // generated UUID is never sent and is only used as a fallback id.
            val requestId = request.headers["X-Request-ID"] ?: UUID.randomUUID().toString()
            val first = runCatching { attempt(request, requestId, network = null) }
            // The labelled return leaves the withContext block, so no fallback runs after a reply.
            first.getOrNull()?.let { return@withContext it.asSuccess() }
            val failure = first.exceptionOrNull().asAttemptFailure()
            // All three conditions prevent a request from reaching the server twice. An example is
            // a connect timeout, which qualifies, whereas a read timeout does not.
            if (request.allowAlternateNetworkFallback && !failure.bodyMayHaveBeenSent && failure.error.safeForRouteFallback()) {
                // Networks are tried in list order, and their failures are dropped.
                for (network in alternateNetworks()) {
                    runCatching { attempt(request, requestId, network) }.getOrNull()?.let { return@withContext it.asSuccess() }
                }
            }
            BackendResult.Failure(failure.error.toBackendError(requestId))
        }

    /**
     * Any failure here, such as a missing service, yields an empty list, which means no fallback.
     * If there is no active network, every network is included.
     */
    private fun alternateNetworks(): List<Network> = runCatching {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        manager.allNetworks.filter { it != manager.activeNetwork }
    }.getOrDefault(emptyList())

    private fun attempt(request: BackendHttpRequest, requestId: String, network: Network?): BackendHttpResponse {
        val startedAt = System.currentTimeMillis()
        val url = URL(request.url)
        // A non-null network binds the connection to that network. Otherwise the system default
        // route is used.
        val connection = (network?.openConnection(url) ?: url.openConnection()) as HttpURLConnection
        var bodyMayHaveBeenSent = false
        try {
            connection.requestMethod = request.method
            connection.connectTimeout = request.connectTimeoutMillis
            connection.readTimeout = request.readTimeoutMillis
            // Redirects are not followed, so a 3xx response is returned to the caller as is.
            connection.instanceFollowRedirects = false
            request.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            // bodyBytes wins over bodyUtf8, and bodyFile is used only when both are null.
            val body = request.bodyBytes ?: request.bodyUtf8?.toByteArray(Charsets.UTF_8)
            if (body != null || request.bodyFile != null) {
                // JSON is assumed only for a text body when the caller set no Content-Type header,
                // in any case.
                if (request.bodyUtf8 != null && request.headers.keys.none { it.equals("Content-Type", true) }) {
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                }
                connection.doOutput = true
                // The declared length must equal the bytes written: the array size, or the file
                // length at this moment.
                connection.setFixedLengthStreamingMode(body?.size?.toLong() ?: request.bodyFile!!.length())
                // Connecting explicitly before raising the flag keeps connect failures eligible
                // for fallback.
                connection.connect()
                bodyMayHaveBeenSent = true
                connection.outputStream.use { out ->
                    if (body != null) out.write(body) else request.bodyFile!!.inputStream().use { it.copyTo(out) }
                }
            }
            // Once any status is read, the server has received the request.
            val status = connection.responseCode
            bodyMayHaveBeenSent = true
            // For statuses of 400 or above, the error stream is read, and it may be null, which
            // gives an empty body.
            val stream = if (status >= 400) connection.errorStream else connection.inputStream
            val bytes = ByteArrayOutputStream()
            stream?.use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    // The limit is checked before writing. With the 4,194,304-byte default,
                    // 4,190,000 buffered plus an 8,192-byte read comes to 4,198,192, which throws.
                    if (bytes.size() + read > maxResponseBytes) throw IOException("RESPONSE_TOO_LARGE")
                    bytes.write(buffer, 0, read)
                }
            }
            return BackendHttpResponse(
                statusCode = status,
                headers = connection.headerFields.filterKeys { it != null }.mapKeys { it.key!! },
                bodyUtf8 = bytes.toString(Charsets.UTF_8.name()),
                requestId = connection.getHeaderField("X-Request-ID") ?: requestId,
                durationMillis = System.currentTimeMillis() - startedAt,
            )
        } catch (error: Exception) {
            // This wraps every failure with how far the attempt got, for asAttemptFailure to read.
            throw UrlAttemptException(error, bodyMayHaveBeenSent)
        } finally {
            // The connection is released on success and on failure alike.
            connection.disconnect()
        }
    }
}
