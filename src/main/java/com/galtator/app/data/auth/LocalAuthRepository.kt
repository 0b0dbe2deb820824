/*
 * Keeps the local account snapshot, the terms-consent record and the app-lock PIN credential in
 * one private preferences file. New PINs are stored as a self-describing string of the form
 * v2$pbkdf2-sha256$iterations$salt$hash. Older salted SHA-256 hashes are still checked and are
 * rewritten as v2 after their first successful check. verifyPin reads the stored lockout deadline
 * before comparing anything. On failure it raises a capped counter and asks PinAttemptPolicy how
 * long to lock. The injectable now clock drives only that lockout math.
 */
package com.galtator.app.data.auth

import android.content.Context
import android.util.Base64
import com.galtator.app.domain.auth.AppLockPinPolicy
import com.galtator.app.domain.auth.PinAttemptPolicy
import com.galtator.app.domain.auth.PinVerificationResult
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * ذخیره‌سازی محلی. از PIN فقط hash در برنامه نگه داشته می‌شود.
 */
class LocalAuthRepository(
    context: Context,
    private val now: () -> Long = { System.currentTimeMillis() },
) {
    private val prefs = context.applicationContext.getSharedPreferences("galtator_local_auth", Context.MODE_PRIVATE)

    val isRegistered: Boolean get() = prefs.getBoolean(KEY_REGISTERED, false)
    // Falls back to a fixed greeting only when the name key is absent, while registeredName yields
    // an empty string instead.
    val displayName: String get() = prefs.getString(KEY_NAME, null) ?: "وکیل گرامی"
    val registeredName: String get() = prefs.getString(KEY_NAME, "").orEmpty().trim()
    // Falls back to the mobile recorded at terms acceptance when the registration mobile is blank
    // or missing.
    val registeredMobile: String
        get() = prefs.getString(KEY_REGISTERED_MOBILE, "").orEmpty().trim()
            .ifBlank { prefs.getString(KEY_TERMS_ACCEPTED_MOBILE, "").orEmpty().trim() }
    val registeredLicenseNumber: String get() = prefs.getString(KEY_LICENSE_NUMBER, "").orEmpty().trim()
    val registeredIssuer: String get() = prefs.getString(KEY_LICENSE_ISSUER, "").orEmpty().trim()
    val registeredProfessionalGrade: String get() = prefs.getString(KEY_PROFESSIONAL_GRADE, "").orEmpty().trim()
    // A v2 credential carries its own salt, so only a legacy hash also needs the separate salt
    // entry to count as a PIN.
    val hasPin: Boolean get() {
        val stored = prefs.getString(KEY_PIN_HASH, null) ?: return false
        return isV2Credential(stored) || prefs.getString(KEY_SALT, null) != null
    }

    // Rejects the PIN with IllegalArgumentException before writing anything. Otherwise it replaces
    // the credential and resets failures and lockout, throwing IllegalStateException if the commit
    // fails.
    fun setPin(pin: String) {
        if (!AppLockPinPolicy.isAcceptable(pin)) throw IllegalArgumentException("PIN_POLICY_REJECTED")
        check(storeV2Credential(pin)) { "PIN_CREDENTIAL_PERSIST_FAILED" }
    }

    // Clears the credential, salt, counter and deadline in one synchronous commit, so a later
    // setPin starts with no leftover lockout.
    fun clearPin() {
        val committed = prefs.edit()
            .remove(KEY_PIN_HASH)
            .remove(KEY_SALT)
            .remove(KEY_FAILED_ATTEMPTS)
            .remove(KEY_LOCKOUT_UNTIL)
            .commit()
        check(committed) { "PIN_CREDENTIAL_CLEAR_FAILED" }
    }

    // Overwrites only the trimmed identity fields. The registration flag, PIN credential and
    // consent record are left untouched.
    fun updateIdentitySnapshot(
        name: String,
        mobile: String,
        licenseNumber: String,
        issuer: String,
        professionalGrade: String = "",
    ) {
        prefs.edit()
            .putString(KEY_NAME, name.trim())
            .putString(KEY_REGISTERED_MOBILE, mobile.trim())
            .putString(KEY_LICENSE_NUMBER, licenseNumber.trim())
            .putString(KEY_LICENSE_ISSUER, issuer.trim())
            .putString(KEY_PROFESSIONAL_GRADE, professionalGrade.trim())
            .apply()
    }

    // The PIN is checked before any edit, so a rejected PIN leaves storage unchanged. The first
    // edit sets the identity, the flag and the new v2 credential, and drops the legacy salt and
    // lockout state. The second edit records both consent versions with their timestamps.
    fun register(
        name: String,
        mobile: String,
        pin: String,
        licenseNumber: String,
        issuer: String,
        professionalGrade: String,
        termsVersion: String,
        nonBrokerageConsentVersion: String,
        appVersion: String,
    ) {
        if (!AppLockPinPolicy.isAcceptable(pin)) throw IllegalArgumentException("PIN_POLICY_REJECTED")
        val credential = createV2Credential(pin)
        prefs.edit()
            .putBoolean(KEY_REGISTERED, true)
            .putString(KEY_NAME, name.trim())
            .putString(KEY_REGISTERED_MOBILE, mobile.trim())
            .putString(KEY_LICENSE_NUMBER, licenseNumber.trim())
            .putString(KEY_LICENSE_ISSUER, issuer.trim())
            .putString(KEY_PROFESSIONAL_GRADE, professionalGrade.trim())
            .remove(KEY_SALT)
            .putString(KEY_PIN_HASH, credential)
            .remove(KEY_FAILED_ATTEMPTS)
            .remove(KEY_LOCKOUT_UNTIL)
            .apply()
        prefs.edit()
            .putString(KEY_TERMS_VERSION, termsVersion)
            .putLong(KEY_TERMS_ACCEPTED_AT, System.currentTimeMillis())
            .putString(KEY_TERMS_ACCEPTED_MOBILE, mobile.trim())
            .putString(KEY_TERMS_ACCEPTED_APP_VERSION, appVersion)
            .putString(KEY_NON_BROKERAGE_CONSENT_VERSION, nonBrokerageConsentVersion)
            .putLong(KEY_NON_BROKERAGE_CONSENT_AT, System.currentTimeMillis())
            .apply()
    }

    // A missing stored version is null, which differs from any non-null current version. So a
    // known account with no consent record must re-accept.
    fun requiresTermsReaccept(
        currentTermsVersion: String,
        currentNonBrokerageConsentVersion: String,
        knownAccount: Boolean = isRegistered,
    ): Boolean = knownAccount && (
        prefs.getString(KEY_TERMS_VERSION, null) != currentTermsVersion ||
            prefs.getString(KEY_NON_BROKERAGE_CONSENT_VERSION, null) != currentNonBrokerageConsentVersion
        )

    // Both timestamps share one clock reading. The mobile recorded at registration is kept as it
    // was.
    fun acceptUpdatedTerms(termsVersion: String, nonBrokerageConsentVersion: String, appVersion: String) {
        val now = System.currentTimeMillis()
        prefs.edit()
            .putString(KEY_TERMS_VERSION, termsVersion)
            .putLong(KEY_TERMS_ACCEPTED_AT, now)
            .putString(KEY_TERMS_ACCEPTED_APP_VERSION, appVersion)
            .putString(KEY_NON_BROKERAGE_CONSENT_VERSION, nonBrokerageConsentVersion)
            .putLong(KEY_NON_BROKERAGE_CONSENT_AT, now)
            .apply()
    }

    fun verifyPin(pin: String): PinVerificationResult {
        // Without a stored hash the result is Invalid, and the failure counter is not touched.
        val stored = prefs.getString(KEY_PIN_HASH, null) ?: return PinVerificationResult.Invalid
        val currentTime = now()
        // The lockout check comes before any hashing. A locked-out call returns the remaining
        // time, neither runs the PIN check nor counts as an attempt.
        PinAttemptPolicy.remainingMillis(
            prefs.getLong(KEY_LOCKOUT_UNTIL, 0L),
            currentTime,
        ).takeIf { it > 0L }?.let { return PinVerificationResult.LockedOut(it) }

        val accepted = if (isV2Credential(stored)) verifyV2Credential(pin, stored) else verifyLegacyCredential(pin, stored)
        if (accepted) {
            // The v2 upgrade and the counter reset go into the same commit, so the stored state
            // cannot end up with the new hash alongside an old failure count.
            val committed = prefs.edit().also { editor ->
                // Legacy PIN is upgraded only after a successful verification.
                if (!isV2Credential(stored)) {
                    editor.putString(KEY_PIN_HASH, createV2Credential(pin)).remove(KEY_SALT)
                }
            }
                .remove(KEY_FAILED_ATTEMPTS)
                .remove(KEY_LOCKOUT_UNTIL)
                .commit()
            check(committed) { "PIN_SUCCESS_STATE_PERSIST_FAILED" }
            return PinVerificationResult.Success
        }

        // The counter stops at MAX_FAILED_ATTEMPTS, so lockoutMillis never sees a larger count
        // however many failures follow.
        val failedAttempts = (prefs.getInt(KEY_FAILED_ATTEMPTS, 0) + 1).coerceAtMost(PinAttemptPolicy.MAX_FAILED_ATTEMPTS)
        val lockoutMillis = PinAttemptPolicy.lockoutMillis(failedAttempts)
        // A zero lockout stores a zero deadline. Otherwise, for example, currentTime 1_000 with
        // lockoutMillis 30_000 stores 31_000, and the add saturates instead of overflowing.
        val lockoutUntil = if (lockoutMillis == 0L) 0L else currentTime.safeAdd(lockoutMillis)
        check(
            prefs.edit()
                .putInt(KEY_FAILED_ATTEMPTS, failedAttempts)
                .putLong(KEY_LOCKOUT_UNTIL, lockoutUntil)
                .commit(),
        ) { "PIN_FAILURE_STATE_PERSIST_FAILED" }
        // A new lockout reports its full length, while the earlier check reports only the time
        // still left.
        return if (lockoutMillis > 0L) PinVerificationResult.LockedOut(lockoutMillis) else PinVerificationResult.Invalid
    }

    private fun verifyLegacyCredential(pin: String, expected: String): Boolean {
        // A missing or undecodable salt makes the legacy check fail instead of throwing.
        val salt = runCatching { prefs.getString(KEY_SALT, null)?.let { Base64.decode(it, Base64.NO_WRAP) } }.getOrNull() ?: return false
        val actual = legacyHash(pin, salt)
        // Compares the Base64 texts with MessageDigest.isEqual instead of ordinary string
        // equality.
        return MessageDigest.isEqual(expected.toByteArray(), actual.toByteArray())
    }

    // Feeds salt then PIN bytes into one running digest 12,000 times and returns the single final
    // SHA-256 value as Base64.
    private fun legacyHash(pin: String, salt: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256")
        repeat(12_000) {
            digest.update(salt)
            digest.update(pin.toByteArray())
        }
        return Base64.encodeToString(digest.digest(), Base64.NO_WRAP)
    }

    private fun storeV2Credential(pin: String): Boolean = prefs.edit()
        .putString(KEY_PIN_HASH, createV2Credential(pin))
        .remove(KEY_SALT)
        .remove(KEY_FAILED_ATTEMPTS)
        .remove(KEY_LOCKOUT_UNTIL)
        .commit()

    private fun createV2Credential(pin: String): String {
        // A fresh 24-byte random salt on each call means the same PIN yields a different
        // credential string every time.
        val salt = ByteArray(PBKDF2_SALT_BYTES).also { SecureRandom().nextBytes(it) }
        val hash = derivePbkdf2(pin, salt, PBKDF2_ITERATIONS)
        return listOf(
            V2_PREFIX,
            PBKDF2_ALGORITHM_LABEL,
            PBKDF2_ITERATIONS.toString(),
            Base64.encodeToString(salt, Base64.NO_WRAP),
            Base64.encodeToString(hash, Base64.NO_WRAP),
        ).joinToString("$")
    }

    // Any parse error, wrong field count, prefix or label is rejected. So are iterations outside
    // 200,000..1,000,000, a salt outside 16..64 bytes, or a hash not 32 bytes long. runCatching
    // turns each of these into false.
    private fun verifyV2Credential(pin: String, credential: String): Boolean = runCatching {
        val parts = credential.split('$')
        require(parts.size == 5 && parts[0] == V2_PREFIX && parts[1] == PBKDF2_ALGORITHM_LABEL)
        val iterations = parts[2].toInt()
        require(iterations in PBKDF2_MIN_ACCEPTED_ITERATIONS..PBKDF2_MAX_ACCEPTED_ITERATIONS)
        val salt = Base64.decode(parts[3], Base64.NO_WRAP)
        val expected = Base64.decode(parts[4], Base64.NO_WRAP)
        require(salt.size in 16..64 && expected.size == PBKDF2_HASH_BYTES)
        MessageDigest.isEqual(expected, derivePbkdf2(pin, salt, iterations))
    }.getOrDefault(false)

    private fun derivePbkdf2(pin: String, salt: ByteArray, iterations: Int): ByteArray {
        // The key length is given in bits, so 32 bytes becomes 256. The finally block wipes the
        // spec's password copy even when key generation throws.
        val spec = PBEKeySpec(pin.toCharArray(), salt, iterations, PBKDF2_HASH_BYTES * 8)
        return try {
            SecretKeyFactory.getInstance(PBKDF2_JCA_ALGORITHM).generateSecret(spec).encoded
        } finally {
            spec.clearPassword()
        }
    }

    // Needs the separator after the prefix, so a value that merely starts with v2 and lacks it is
    // treated as legacy.
    private fun isV2Credential(credential: String): Boolean = credential.startsWith("$V2_PREFIX$")

    // Saturates at Long.MAX_VALUE. For example, Long.MAX_VALUE - 10 plus 20 gives Long.MAX_VALUE.
    private fun Long.safeAdd(delta: Long): Long = if (Long.MAX_VALUE - this >= delta) this + delta else Long.MAX_VALUE

    private companion object {
        const val KEY_REGISTERED = "registered"
        const val KEY_NAME = "name"
        const val KEY_REGISTERED_MOBILE = "registered_mobile"
        const val KEY_LICENSE_NUMBER = "registered_license_number"
        const val KEY_LICENSE_ISSUER = "registered_license_issuer"
        const val KEY_PROFESSIONAL_GRADE = "registered_professional_grade"
        const val KEY_SALT = "salt"
        const val KEY_PIN_HASH = "pin_hash"
        const val KEY_FAILED_ATTEMPTS = "pin_failed_attempts"
        const val KEY_LOCKOUT_UNTIL = "pin_lockout_until"
        const val KEY_TERMS_VERSION = "terms_version"
        const val KEY_TERMS_ACCEPTED_AT = "terms_accepted_at"
        const val KEY_TERMS_ACCEPTED_MOBILE = "terms_accepted_mobile"
        const val KEY_TERMS_ACCEPTED_APP_VERSION = "terms_accepted_app_version"
        const val KEY_NON_BROKERAGE_CONSENT_VERSION = "non_brokerage_consent_version"
        const val KEY_NON_BROKERAGE_CONSENT_AT = "non_brokerage_consent_at"
        const val V2_PREFIX = "v2"
        const val PBKDF2_ALGORITHM_LABEL = "pbkdf2-sha256"
        const val PBKDF2_JCA_ALGORITHM = "PBKDF2WithHmacSHA256"
        /**
         * Used only for new credentials. Stored ones are accepted with any count from the min to
         * the max, so raising this leaves older v2 credentials verifiable.
         */
        const val PBKDF2_ITERATIONS = 210_000
        const val PBKDF2_MIN_ACCEPTED_ITERATIONS = 200_000
        const val PBKDF2_MAX_ACCEPTED_ITERATIONS = 1_000_000
        const val PBKDF2_SALT_BYTES = 24
        const val PBKDF2_HASH_BYTES = 32
    }
}
