// Stand-in for the app's backend server, which can't be had here: an HTTPS server on 127.0.0.1 with
// in-memory state for the endpoints the app calls. Sign-in by OTP and billing are plain stand-ins:
// the OTP "SMS" is kept here for the test to read, and subscriptions and top-ups stay unpaid unless a
// test calls grantSubscription or markTopUpPaid. start() points the app at it through the
// GALTATOR_API_BASE_URL system property and makes this JVM trust its certificate, which keytool
// makes at run time for this process only.
package com.galtator.stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import org.json.JSONArray
import org.json.JSONObject

object StandInBackendServer {
    private class Reply(val status: Int, val body: String = "")
    private class Account(val id: String, val mobile: String, val workspaceId: String, val memberId: Long) {
        var subscription: JSONObject = JSONObject().put("status", "NONE")
        var balanceRial = 0L
    }
    private class Challenge(val mobile: String, val code: String, val expiresAt: Long, var used: Boolean = false)
    private class Session(val account: Account, val accessToken: String, val refreshToken: String, val accessExpiresAt: Long)

    private val random = SecureRandom()
    private val ids = AtomicLong(1)
    private val accounts = ConcurrentHashMap<String, Account>()
    private val challenges = ConcurrentHashMap<String, Challenge>()
    private val sentCodes = ConcurrentHashMap<String, String>()
    private val byAccess = ConcurrentHashMap<String, Session>()
    private val byRefresh = ConcurrentHashMap<String, Session>()
    private val usedRefresh = ConcurrentHashMap.newKeySet<String>()
    private val topUps = ConcurrentHashMap<String, JSONObject>()
    private val paidTopUps = ConcurrentHashMap.newKeySet<String>()
    private val idempotent = ConcurrentHashMap<String, Reply>()

    /** Bodies received on write endpoints, by path without the workspace part, in arrival order. */
    val received: MutableList<Pair<String, JSONObject>> = java.util.Collections.synchronizedList(mutableListOf())

    var accessTokenLifetimeMillis = 15 * 60_000L

    val baseUrl: String by lazy { launch() }

    /** Also installs the device key store stand-in, which the app's session store needs. */
    fun start(): String = baseUrl.also { AndroidKeyStoreStandIn.install() }

    /** The OTP code last sent by "SMS" to this mobile (E.164), as a phone would receive it. */
    fun sentCode(mobileE164: String): String? = sentCodes[mobileE164]

    /** Billing stand-in: only a test's own call makes a subscription paid. */
    fun grantSubscription(mobileE164: String, planId: String, days: Int) {
        val now = System.currentTimeMillis()
        account(mobileE164).subscription = JSONObject().put("status", "ACTIVE").put("planId", planId)
            .put("currentPeriodStartEpochMillis", now).put("currentPeriodEndEpochMillis", now + days * 86_400_000L)
    }

    /** Billing stand-in: only a test's own call marks a top-up intent as paid. */
    fun markTopUpPaid(intentId: String) {
        paidTopUps += intentId
    }

    private fun account(mobile: String) = accounts.getOrPut(mobile) {
        val n = ids.getAndIncrement()
        Account("usr-$n", mobile, "ws-$n", n)
    }

    private fun launch(): String {
        val password = UUID.randomUUID().toString().toCharArray()
        val file = File.createTempFile("stand-in-backend", ".p12").apply { delete(); deleteOnExit() }
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "server", "-keyalg", "EC", "-groupname", "secp256r1",
            "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2",
            "-keystore", file.path, "-storetype", "PKCS12", "-storepass", String(password), "-keypass", String(password),
        ).redirectErrorStream(true).start()
        check(process.waitFor() == 0) { process.inputStream.bufferedReader().readText() }
        val keys = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, password) } }
        val trusted = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("server", keys.getCertificate("server"))
        }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trusted) }
        val serverContext = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, random) }
        val clientContext = SSLContext.getInstance("TLS").apply { init(null, tmf.trustManagers, random) }
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.socketFactory)
        val server = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.httpsConfigurator = HttpsConfigurator(serverContext)
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-backend").apply { isDaemon = true } }
        server.createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
        server.start()
        val url = "https://127.0.0.1:${server.address.port}/"
        System.setProperty("GALTATOR_API_BASE_URL", url)
        return url
    }

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val reply = runCatching { route(exchange, body) }
            .getOrElse { error(400, "INVALID_REQUEST", it.message ?: "bad request") }
        exchange.requestHeaders.getFirst("X-Request-ID")?.let { exchange.responseHeaders.add("X-Request-ID", it) }
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        val bytes = reply.body.toByteArray(Charsets.UTF_8)
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun error(status: Int, code: String, message: String) =
        Reply(status, JSONObject().put("code", code).put("messageFa", message).toString())

    private fun ok(json: JSONObject) = Reply(200, json.toString())

    private fun route(exchange: HttpExchange, body: String): Reply {
        val method = exchange.requestMethod
        val path = exchange.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val json = if (body.isBlank()) JSONObject() else JSONObject(body)
        when ("$method ${path.joinToString("/")}") {
            "POST v1/auth/otp/request" -> return requestOtp(json)
            "POST v1/auth/otp/verify" -> return verifyOtp(json)
            "POST v1/auth/refresh" -> return refresh(json)
        }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val session = byAccess[token]?.takeIf { it.accessExpiresAt > System.currentTimeMillis() }
            ?: return error(401, "AUTH_REQUIRED", "نشست معتبر نیست.")
        val account = session.account
        val key = exchange.requestHeaders.getFirst("Idempotency-Key")?.let { "${account.id}:$it" }
        key?.let { idempotent[it] }?.let { return it }
        val route = if (path.size > 2 && path[1] == "workspaces") {
            if (path[2] != account.workspaceId) return error(403, "WORKSPACE_FORBIDDEN", "دسترسی به این فضای کاری مجاز نیست.")
            listOf(path[0]) + path.drop(3)
        } else {
            path
        }
        val reply = authorized(method, route.joinToString("/"), json, session)
        if (key != null && reply.status in 200..299) idempotent[key] = reply
        return reply
    }

    private fun requestOtp(json: JSONObject): Reply {
        val mobile = json.getString("mobile")
        if (!mobile.matches(Regex("^\\+989\\d{9}$"))) return error(422, "INVALID_MOBILE", "شماره همراه معتبر نیست.")
        val now = System.currentTimeMillis()
        val code = (100_000 + random.nextInt(900_000)).toString()
        val id = UUID.randomUUID().toString()
        challenges[id] = Challenge(mobile, code, now + 120_000)
        sentCodes[mobile] = code
        return ok(
            JSONObject().put("challengeId", id).put("maskedMobile", "0" + mobile.drop(3).take(3) + "****" + mobile.takeLast(3))
                .put("expiresAtEpochMillis", now + 120_000).put("resendAtEpochMillis", now + 60_000),
        )
    }

    private fun verifyOtp(json: JSONObject): Reply {
        val challenge = challenges[json.getString("challengeId")]
        if (challenge == null || challenge.used || challenge.expiresAt < System.currentTimeMillis()) {
            return error(422, "OTP_EXPIRED", "کد تأیید منقضی شده است.")
        }
        if (challenge.code != json.getString("code")) return error(422, "OTP_INVALID", "کد تأیید نادرست است.")
        challenge.used = true
        val isNew = !accounts.containsKey(challenge.mobile)
        val account = account(challenge.mobile)
        val deviceId = json.optJSONObject("device")?.optString("deviceId").orEmpty()
        return ok(
            JSONObject().put("verified", true)
                .put("accountState", if (isNew) "NEW" else "EXISTING")
                .put("nextAction", if (isNew) "COMPLETE_PROFILE" else "OPEN_APP")
                .put("account", JSONObject().put("id", account.id).put("mobileE164", account.mobile))
                .put("session", issue(account, deviceId)),
        )
    }

    private fun refresh(json: JSONObject): Reply {
        val token = json.getString("refreshToken")
        if (token in usedRefresh) return error(401, "REFRESH_TOKEN_REUSED", "نشست باطل شده است.")
        val session = byRefresh.remove(token) ?: return error(401, "INVALID_REFRESH_TOKEN", "نشست معتبر نیست.")
        usedRefresh += token
        byAccess.remove(session.accessToken)
        return ok(JSONObject().put("session", issue(session.account, json.optString("deviceId"))))
    }

    private fun issue(account: Account, deviceId: String): JSONObject {
        val now = System.currentTimeMillis()
        val session = Session(account, UUID.randomUUID().toString(), UUID.randomUUID().toString(), now + accessTokenLifetimeMillis)
        byAccess[session.accessToken] = session
        byRefresh[session.refreshToken] = session
        return JSONObject().put("sessionId", UUID.randomUUID().toString())
            .put("accessToken", session.accessToken).put("refreshToken", session.refreshToken)
            .put("accessTokenExpiresAtEpochMillis", session.accessExpiresAt)
            .put("refreshTokenExpiresAtEpochMillis", now + 30 * 86_400_000L)
            .put("issuedAtEpochMillis", now).put("userId", account.id)
            .put("workspaceId", account.workspaceId).put("workspaceIds", JSONArray().put(account.workspaceId))
            .put("memberId", account.memberId).put("deviceId", deviceId)
    }

    private fun authorized(method: String, route: String, json: JSONObject, session: Session): Reply {
        val account = session.account
        val now = System.currentTimeMillis()
        if (method != "GET") received += route to json
        return when {
            method == "POST" && route == "v1/auth/logout" -> {
                byAccess.remove(session.accessToken)
                byRefresh.remove(session.refreshToken)
                Reply(204)
            }
            method == "GET" && route == "v1/subscriptions/me" -> ok(account.subscription)
            method == "PUT" && route.startsWith("v1/account/") -> ok(JSONObject().put("updatedAtEpochMillis", now))
            method == "POST" && route == "v1/feedback" -> ok(JSONObject().put("id", "fb-${ids.getAndIncrement()}").put("status", "RECEIVED"))
            method == "POST" && route == "v1/support/diagnostics" -> ok(
                JSONObject().put("caseId", "sup-${ids.getAndIncrement()}").put("supportCode", "GT-${1000 + random.nextInt(9000)}")
                    .put("status", "NEW").put("createdAtEpochMillis", now).put("privacyVersion", json.optString("privacyVersion")),
            )
            method == "POST" && route == "v1/client-consents/events" ->
                ok(JSONObject().put("id", "consent-${ids.getAndIncrement()}").put("status", "RECORDED"))
            method == "GET" && route == "v1/sms-wallet" -> ok(
                JSONObject().put("currentBalanceRial", account.balanceRial).put("reservedBalanceRial", 0)
                    .put("lowBalanceThresholdRial", 50_000),
            )
            method == "POST" && route == "v1/sms-wallet/top-up-intents" -> {
                val credit = json.getLong("amountRial")
                if (credit <= 0) return error(422, "INVALID_AMOUNT", "مبلغ معتبر نیست.")
                val vat = (credit * 10 + 99) / 100
                val id = "topup-${ids.getAndIncrement()}"
                val authority = "S" + UUID.randomUUID().toString().replace("-", "")
                topUps[id] = JSONObject().put("intentId", id).put("status", "CREATED")
                    .put("paymentUrl", "https://sandbox.zarinpal.com/pg/StartPay/$authority").put("authority", authority)
                    .put("amountRial", credit).put("creditAmountRial", credit).put("vatPercent", 10)
                    .put("vatAmountRial", vat).put("paymentAmountRial", credit + vat)
                ok(topUps.getValue(id))
            }
            route.startsWith("v1/sms-wallet/top-up-intents/") -> {
                val parts = route.split('/')
                val intent = topUps[parts[3]] ?: return error(404, "NOT_FOUND", "پرداخت پیدا نشد.")
                synchronized(intent) {
                    if (parts.getOrNull(4) == "verify") {
                        if (json.optString("authority") != intent.getString("authority")) {
                            return error(422, "AUTHORITY_MISMATCH", "شناسه پرداخت معتبر نیست.")
                        }
                        if (parts[3] in paidTopUps && intent.getString("status") != "PAID") {
                            intent.put("status", "PAID")
                            account.balanceRial += intent.getLong("creditAmountRial")
                        }
                        ok(JSONObject().put("intent", intent))
                    } else {
                        ok(intent)
                    }
                }
            }
            else -> error(404, "NOT_FOUND", "مسیر در Backend پیدا نشد.")
        }
    }
}
