// Stand-in for the app's backend server, which can't be had here: an HTTPS server on 127.0.0.1 with
// in-memory state for the endpoints the app calls. Sign-in by OTP and billing are plain stand-ins:
// the OTP "SMS" is kept here for the test to read, and subscriptions and top-ups stay unpaid unless a
// test calls grantSubscription or markTopUpPaid. Signed upload and download URLs lead to its own
// object store under /objects/, and its OCR reads an uploaded text document's "field: value" lines.
// start() points the app at it through the
// GALTATOR_API_BASE_URL system property and makes this JVM trust its certificate, which keytool
// makes at run time for this process only.
package com.galtator.stubserver

import com.galtator.app.domain.reminder.LocalDeadlineRuleFallback
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.spec.MGF1ParameterSpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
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
        var payoutAccount = JSONObject().put("status", "NONE")
        val schedules = ConcurrentHashMap<String, JSONArray>()
        val invites = ConcurrentHashMap<String, JSONObject>()
        val uploadSessions = ConcurrentHashMap<String, JSONObject>()
        val restorePoints = ConcurrentHashMap<String, JSONObject>()
        val extractions = ConcurrentHashMap<String, JSONObject>()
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
    private val objects = ConcurrentHashMap<String, ByteArray>()
    private val objectSignatures = ConcurrentHashMap<String, String>()
    private val wrappingKeys by lazy { KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair() }

    /** Backup content keys are wrapped with RSA-OAEP (SHA-256) under the X.509 key this server hands out. */
    const val WRAPPING_TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding"

    /** Bodies received on write endpoints, by path without the workspace part, in arrival order. */
    val received: MutableList<Pair<String, JSONObject>> = java.util.Collections.synchronizedList(mutableListOf())

    var accessTokenLifetimeMillis = 15 * 60_000L

    /**
     * The deadline-rule catalog served to every workspace: the app's own fallback rules under the
     * newer version stand-in-1, with its holiday calendar; tests may replace it. Rules matched by a
     * custom title stay out: the app's rule DTO carries no title match.
     */
    var deadlineCatalog: JSONObject = LocalDeadlineRuleFallback.catalog.let { local ->
        JSONObject().put("catalogVersion", "stand-in-1").put("jurisdiction", local.jurisdiction).put("rules", JSONArray(local.rules.filter { it.customTitleMatch == null }.map { rule ->
            JSONObject().put("ruleId", rule.ruleId).put("subject", rule.subject.name).put("title", rule.title)
                .put("explanation", rule.explanation).put("defaultCalendarDays", rule.defaultCalendarDays)
                .put("suggestedLeadTime", rule.suggestedLeadTime.name).put("version", "stand-in-1")
                .put("calendarPolicy", rule.calendarPolicy.name)
        })).put(
            "holidaySnapshot",
            JSONObject().put("version", local.holidaySnapshot.version).put("sourceTitle", local.holidaySnapshot.sourceTitle)
                .put("holidays", JSONArray(local.holidaySnapshot.holidays.map { day ->
                    JSONObject().put("title", day.title).put("year", day.year).put("month", day.month).put("day", day.day)
                        .put("isNationalHoliday", day.isNationalHoliday).put("sourceReference", day.sourceReference)
                })),
        )
    }

    /** What one reminder SMS costs from the workspace's wallet. */
    const val SMS_PRICE_RIAL = 1_000L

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

    /** Ends every access token now, as a server-side revocation would; refresh tokens stay valid. */
    fun revokeAccessTokens() = byAccess.clear()

    /** Billing stand-in: only a test's own call marks a top-up intent as paid. */
    fun markTopUpPaid(intentId: String) {
        paidTopUps += intentId
    }

    /** The client's side of an invite link, a web page outside the app: the client uploads a file through it. */
    fun uploadThroughPortal(portalUrl: String, fileName: String, mimeType: String, content: ByteArray) {
        val invite = accounts.values.flatMap { it.invites.values }.single { it.getString("token") == portalUrl.substringAfterLast("portal/") }
        check(invite.getString("status") != "REVOKED") { "link revoked" }
        val id = "upl-${ids.getAndIncrement()}"
        objects["portal-uploads/$id"] = content
        invite.put("status", "VERIFIED").getJSONArray("uploads").put(
            JSONObject().put("uploadId", id).put("displayName", fileName).put("mimeType", mimeType).put("sizeBytes", content.size)
                .put("checksumSha256", sha256(content)).put("status", "AVAILABLE").put("uploadedAtEpochMillis", System.currentTimeMillis()),
        )
    }

    // Each account owns a workspace of its own, whose first member (id 1) it is.
    private fun account(mobile: String) = accounts.getOrPut(mobile) {
        val n = ids.getAndIncrement()
        Account("usr-$n", mobile, "ws-$n", memberId = 1)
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
        val raw = exchange.requestBody.readBytes()
        if (exchange.requestURI.rawPath.startsWith("/objects/")) return objectStore(exchange, raw)
        val body = raw.toString(Charsets.UTF_8)
        val reply = runCatching { route(exchange, body) }
            .getOrElse { error(400, "INVALID_REQUEST", it.message ?: "bad request") }
        exchange.requestHeaders.getFirst("X-Request-ID")?.let { exchange.responseHeaders.add("X-Request-ID", it) }
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        val bytes = reply.body.toByteArray(Charsets.UTF_8)
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    // Signed URLs: the object key and its signature, which only this server hands out.
    private fun objectStore(exchange: HttpExchange, body: ByteArray) {
        val key = exchange.requestURI.rawPath.removePrefix("/objects/")
        val signed = exchange.requestURI.rawQuery == "sig=" + objectSignatures[key]
        val content = objects[key]
        when {
            !signed -> exchange.sendResponseHeaders(403, -1)
            exchange.requestMethod == "PUT" -> {
                objects[key] = body
                exchange.sendResponseHeaders(200, -1)
            }
            exchange.requestMethod == "GET" && content != null -> {
                exchange.sendResponseHeaders(200, content.size.toLong())
                exchange.responseBody.write(content)
            }
            else -> exchange.sendResponseHeaders(404, -1)
        }
    }

    private fun signedUrl(key: String): String =
        baseUrl + "objects/" + key + "?sig=" + objectSignatures.getOrPut(key) { UUID.randomUUID().toString().replace("-", "") }

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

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
            else -> more(method, route, json, account, now)
        }
    }

    private fun more(method: String, route: String, json: JSONObject, account: Account, now: Long): Reply {
        val parts = route.split('/')
        return when {
            method == "GET" && route == "v1/deadline-rules" -> ok(deadlineCatalog)
            method == "GET" && route == "v1/referrals/me" -> ok(
                JSONObject().put("code", "GT" + account.id.removePrefix("usr-")).put("confirmedReferrals", 0)
                    .put("availableAmountRial", 0).put("payoutAccount", account.payoutAccount)
                    .put("canRequestPayout", false).put("rewards", JSONArray()),
            )
            method == "PUT" && route == "v1/referrals/payout-account" -> {
                val iban = json.optString("iban").replace(" ", "").uppercase()
                if (!iban.matches(Regex("^IR\\d{24}$"))) return error(422, "INVALID_IBAN", "شماره شبا معتبر نیست.")
                account.payoutAccount = JSONObject().put("status", "PENDING_VERIFICATION")
                    .put("ibanMasked", "IR••••" + iban.takeLast(4)).put("updatedAtEpochMillis", now)
                ok(account.payoutAccount)
            }
            method == "POST" && route == "v1/referrals/payouts" ->
                error(422, "NO_AVAILABLE_BALANCE", "مبلغی برای برداشت موجود نیست.")
            method == "POST" && route == "v1/sms/reminders" -> synchronized(account) {
                if (account.balanceRial < SMS_PRICE_RIAL) return error(402, "INSUFFICIENT_SMS_BALANCE", "اعتبار پیامک کافی نیست.")
                account.balanceRial -= SMS_PRICE_RIAL
                ok(
                    JSONObject().put("sent", true).put("repeated", false).put("providerMessageId", "sms-${ids.getAndIncrement()}")
                        .put("chargedRial", SMS_PRICE_RIAL).put("recipientMasked", "••••" + account.mobile.takeLast(4)),
                )
            }
            method == "POST" && route == "v1/sms/reminder-schedules" -> {
                val slots = json.getJSONArray("slots")
                val deliveries = JSONArray()
                for (i in 0 until slots.length()) {
                    val slot = slots.getJSONObject(i)
                    deliveries.put(
                        JSONObject().put("sourceId", slot.getString("sourceId")).put("slot", slot.getInt("slot"))
                            .put("triggerAtEpochMillis", slot.getLong("triggerAtEpochMillis")).put("status", "SCHEDULED")
                            .put("attemptCount", 0),
                    )
                }
                account.schedules[json.getString("reminderKey")] = deliveries
                ok(JSONObject().put("reminderKey", json.getString("reminderKey")).put("acceptedCount", deliveries.length()))
            }
            method == "POST" && route == "v1/sms/reminder-schedules/cancel" -> {
                val deliveries = account.schedules[json.getString("reminderKey")] ?: JSONArray()
                for (i in 0 until deliveries.length()) deliveries.getJSONObject(i).put("status", "CANCELLED")
                ok(JSONObject().put("reminderKey", json.getString("reminderKey")).put("cancelledCount", deliveries.length()))
            }
            method == "GET" && parts.size == 4 && route.startsWith("v1/sms/reminder-schedules/") ->
                ok(JSONObject().put("deliveries", account.schedules[parts[3]] ?: JSONArray()))
            route.startsWith("v1/client-portal/invites") -> invites(method, parts, json, account, now)
            route.startsWith("v1/client-portal/uploads/") -> portalUpload(method, parts, json, account, now)
            route.startsWith("v1/backups/") -> backups(method, parts, json, account, now)
            method == "POST" && route == "v1/attachments/upload-sessions" -> {
                val key = "${account.workspaceId}/attachments/${UUID.randomUUID()}"
                ok(
                    JSONObject().put("requestId", "att-${ids.getAndIncrement()}").put("signedUploadUrl", signedUrl(key))
                        .put("remoteObjectKey", key).put("expiresAtEpochMillis", now + 15 * 60_000L).put("requiredHeaders", JSONObject()),
                )
            }
            method == "POST" && route == "v1/document-extractions" -> {
                val key = json.getString("attachmentObjectKey")
                if (!key.startsWith(account.workspaceId + "/") || objects[key] == null) {
                    return error(409, "ATTACHMENT_NOT_UPLOADED", "سند هنوز بارگذاری نشده است.")
                }
                val id = "ocr-${ids.getAndIncrement()}"
                account.extractions[id] = json
                ok(JSONObject().put("requestId", id).put("status", "QUEUED"))
            }
            method == "GET" && parts.size == 3 && parts[1] == "document-extractions" -> {
                val request = account.extractions[parts[2]] ?: return error(404, "NOT_FOUND", "درخواست OCR پیدا نشد.")
                ok(extract(parts[2], request))
            }
            else -> error(404, "NOT_FOUND", "مسیر در Backend پیدا نشد.")
        }
    }

    // The OCR stand-in reads the uploaded document as text and takes each requested field from a
    // "field: value" line.
    private fun extract(id: String, request: JSONObject): JSONObject {
        val text = objects[request.getString("attachmentObjectKey")]!!.toString(Charsets.UTF_8)
        val wanted = request.getJSONArray("requestedFields")
        val fields = JSONArray()
        for (i in 0 until wanted.length()) {
            val field = wanted.getString(i)
            val line = text.lines().firstOrNull { it.substringBefore(':').trim().equals(field, ignoreCase = true) && ':' in it }
            line?.let {
                fields.put(
                    JSONObject().put("fieldKey", field).put("extractedValue", it.substringAfter(':').trim())
                        .put("confidence", 0.9).put("sourcePageNumber", 1).put("sourceTextPreview", it.trim().take(120))
                        .put("riskLevel", "MEDIUM"),
                )
            }
        }
        return JSONObject().put("requestId", id).put("status", "COMPLETED").put("modelVersion", "stand-in-text").put("fields", fields)
    }

    private fun backups(method: String, parts: List<String>, json: JSONObject, account: Account, now: Long): Reply {
        val oaep = OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT)
        return when {
            method == "POST" && parts.size == 3 && parts[2] == "upload-sessions" -> {
                val id = "bks-${ids.getAndIncrement()}"
                val key = "${account.workspaceId}/backups/${json.getString("snapshotId")}"
                account.uploadSessions[id] = JSONObject(json.toString()).put("remoteObjectKey", key)
                ok(
                    JSONObject().put("sessionId", id).put("signedUploadUrl", signedUrl(key)).put("remoteObjectKey", key)
                        .put("expiresAtEpochMillis", now + 15 * 60_000L).put("requiredHeaders", JSONObject())
                        .put("wrappingKeyId", "stand-in-rsa-1")
                        .put("wrappingPublicKeyBase64", Base64.getEncoder().encodeToString(wrappingKeys.public.encoded)),
                )
            }
            method == "POST" && parts.size == 5 && parts[4] == "complete" -> {
                val upload = account.uploadSessions[parts[3]] ?: return error(404, "NOT_FOUND", "نشست پشتیبان پیدا نشد.")
                val content = objects[upload.getString("remoteObjectKey")] ?: return error(409, "UPLOAD_MISSING", "فایل پشتیبان بارگذاری نشده است.")
                if (content.size.toLong() != json.getLong("encryptedSizeBytes") || sha256(content) != json.getString("encryptedChecksumSha256").lowercase()) {
                    return error(422, "CHECKSUM_MISMATCH", "فایل پشتیبان با مشخصات اعلام‌شده یکسان نیست.")
                }
                val contentKey = Cipher.getInstance(WRAPPING_TRANSFORMATION).run {
                    init(Cipher.DECRYPT_MODE, wrappingKeys.private, oaep)
                    doFinal(Base64.getDecoder().decode(json.getString("wrappedContentKeyBase64")))
                }
                val id = "restore-point-${ids.getAndIncrement()}"
                account.restorePoints[id] = JSONObject().put("id", id).put("createdAtEpochMillis", upload.getLong("createdAtEpochMillis"))
                    .put("encryptedSizeBytes", content.size).put("databaseRowCount", upload.optLong("databaseRowCount"))
                    .put("attachmentCount", upload.optInt("attachmentCount")).put("status", "AVAILABLE")
                    .put("clientVersion", upload.optString("clientVersion")).put("snapshotId", upload.getString("snapshotId"))
                    .put("remoteObjectKey", upload.getString("remoteObjectKey")).put("encryptedChecksumSha256", sha256(content))
                    .put("contentKeyBase64", Base64.getEncoder().encodeToString(contentKey))
                    .put("archiveFormat", upload.optString("archiveFormat", "LPBK-1"))
                ok(JSONObject().put("restorePointId", id).put("status", "AVAILABLE"))
            }
            method == "GET" && parts.size == 3 && parts[2] == "restore-points" -> ok(
                JSONObject().put("restorePoints", JSONArray(account.restorePoints.values.sortedByDescending { it.getLong("createdAtEpochMillis") }.map {
                    JSONObject().put("id", it.getString("id")).put("createdAtEpochMillis", it.getLong("createdAtEpochMillis"))
                        .put("encryptedSizeBytes", it.getLong("encryptedSizeBytes")).put("databaseRowCount", it.getLong("databaseRowCount"))
                        .put("attachmentCount", it.getInt("attachmentCount")).put("status", it.getString("status"))
                        .put("clientVersion", it.getString("clientVersion"))
                })),
            )
            method == "POST" && parts.size == 5 && parts[4] == "restore-sessions" -> {
                val point = account.restorePoints[parts[3]] ?: return error(404, "NOT_FOUND", "نسخه پشتیبان پیدا نشد.")
                ok(
                    JSONObject().put("restoreSessionId", "restore-session-${ids.getAndIncrement()}").put("restorePointId", point.getString("id"))
                        .put("snapshotId", point.getString("snapshotId")).put("signedDownloadUrl", signedUrl(point.getString("remoteObjectKey")))
                        .put("expiresAtEpochMillis", now + 15 * 60_000L).put("encryptedChecksumSha256", point.getString("encryptedChecksumSha256"))
                        .put("encryptedSizeBytes", point.getLong("encryptedSizeBytes")).put("contentKeyBase64", point.getString("contentKeyBase64"))
                        .put("archiveFormat", point.getString("archiveFormat")),
                )
            }
            else -> error(404, "NOT_FOUND", "مسیر در Backend پیدا نشد.")
        }
    }

    private fun invites(method: String, parts: List<String>, json: JSONObject, account: Account, now: Long): Reply {
        // The link goes out by SMS, charged to the office's SMS wallet; without credit it is not sent.
        fun created(invite: JSONObject): Reply {
            val delivered = synchronized(account) {
                (account.balanceRial >= SMS_PRICE_RIAL).also { if (it) account.balanceRial -= SMS_PRICE_RIAL }
            }
            return ok(
                JSONObject().put("inviteId", invite.getString("inviteId")).put("status", invite.getString("status"))
                    .put("expiresAtEpochMillis", invite.getLong("expiresAtEpochMillis")).put("smsDelivered", delivered)
                    .put("smsFailureCode", if (delivered) JSONObject.NULL else "INSUFFICIENT_SMS_BALANCE")
                    .put("portalUrl", baseUrl + "portal/" + invite.getString("token")),
            )
        }
        if (parts.size == 3) {
            if (method == "GET") return ok(JSONObject().put("items", JSONArray(account.invites.values.map { JSONObject(it.toString()).apply { remove("token") } })))
            val mobile = json.getString("mobile")
            val id = "inv-${ids.getAndIncrement()}"
            val invite = JSONObject().put("inviteId", id).put("clientDisplayName", json.getString("clientDisplayName"))
                .put("mobileMasked", "••••" + mobile.takeLast(4)).put("purpose", json.optString("purpose", "DOCUMENTS"))
                .put("status", "ISSUED").put("consented", false).put("createdAtEpochMillis", now)
                .put("expiresAtEpochMillis", now + json.optInt("expiresInDays", 7) * 86_400_000L)
                .put("localClientId", json.opt("localClientId") ?: JSONObject.NULL)
                .put("localCaseId", json.opt("localCaseId") ?: JSONObject.NULL)
                .put("requests", json.optJSONArray("requests") ?: JSONArray()).put("uploads", JSONArray())
                .put("token", UUID.randomUUID().toString())
            account.invites[id] = invite
            return created(invite)
        }
        val invite = account.invites[parts[3]] ?: return error(404, "NOT_FOUND", "لینک موکل پیدا نشد.")
        return when (parts.getOrNull(4)) {
            "resend-sms" -> if (invite.getString("status") == "REVOKED") error(409, "INVITE_REVOKED", "لینک باطل شده است.") else created(invite)
            "revoke" -> ok(invite.put("status", "REVOKED").let { JSONObject().put("inviteId", it.getString("inviteId")).put("status", "REVOKED") })
            else -> error(404, "NOT_FOUND", "مسیر در Backend پیدا نشد.")
        }
    }

    // A client's upload: a signed preview link for the office, the office's decision on it, and once
    // approved, its download link and the office's note that it fetched the file.
    private fun portalUpload(method: String, parts: List<String>, json: JSONObject, account: Account, now: Long): Reply {
        val upload = account.invites.values.flatMap { invite -> invite.getJSONArray("uploads").let { a -> List(a.length()) { a.getJSONObject(it) } } }
            .firstOrNull { it.getString("uploadId") == parts[3] } ?: return error(404, "NOT_FOUND", "مدرک پیدا نشد.")
        return when {
            parts.getOrNull(4) in setOf("download-url", "fetched") && upload.getString("status") !in setOf("APPROVED", "FETCHED") ->
                error(409, "NOT_APPROVED", "این مدرک تأیید نشده است.")
            method == "GET" && parts.getOrNull(4) in setOf("preview-url", "download-url") -> ok(
                JSONObject().put("downloadUrl", signedUrl("portal-uploads/" + parts[3])).put("expiresAtEpochMillis", now + 5 * 60_000L)
                    .put("displayName", upload.getString("displayName")).put("mimeType", upload.getString("mimeType"))
                    .put("sizeBytes", upload.getLong("sizeBytes")).put("checksumSha256", upload.getString("checksumSha256")),
            )
            method == "POST" && parts.getOrNull(4) == "review" -> {
                if (upload.getString("status") != "AVAILABLE") return error(409, "ALREADY_REVIEWED", "این مدرک قبلاً بررسی شده است.")
                upload.put("status", json.getString("decision")).put("reviewNote", json.opt("reason") ?: JSONObject.NULL).put("reviewedAtEpochMillis", now)
                ok(JSONObject().put("uploadId", parts[3]).put("status", upload.getString("status")))
            }
            method == "POST" && parts.getOrNull(4) == "fetched" -> {
                upload.put("status", "FETCHED").put("fetchedAtEpochMillis", now)
                ok(JSONObject().put("uploadId", parts[3]).put("status", "FETCHED"))
            }
            else -> error(404, "NOT_FOUND", "مسیر در Backend پیدا نشد.")
        }
    }
}
