/*
 * Keeps one backend session in app-private shared preferences, encrypted with an AES-GCM key held
 * in the Android keystore. save turns the session into a dot-joined string of Base64 fields. It
 * encrypts that under a provider-generated IV, puts the IV in front of the ciphertext and stores
 * the result as Base64. load reverses each step. The key is created on first use and then found by
 * alias for both directions. Any failure while reading yields null, while a failed write throws.
 */
package com.galtator.app.data.backend

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.galtator.app.domain.backend.BackendSession
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AndroidKeystoreBackendSessionStore(
    context: Context
) : BackendSessionStore {

    private val preferences: SharedPreferences = context.applicationContext.getSharedPreferences(
        PREFERENCES_NAME,
        Context.MODE_PRIVATE
    )

    override suspend fun load(): BackendSession? = withContext(Dispatchers.IO) {
        // A missing entry returns null before the keystore is touched.
        val encoded = preferences.getString(KEY_ENCRYPTED_SESSION, null) ?: return@withContext null
        // Bad Base64, a short blob, a GCM tag mismatch after the key was replaced, or an
        // unparseable payload all become null, so a corrupt entry reads as no session.
        runCatching {
            decrypt(Base64.decode(encoded, Base64.NO_WRAP)).decode()
        }.getOrNull()
    }

    override suspend fun save(session: BackendSession) = withContext(Dispatchers.IO) {
        val encrypted = encrypt(session.encode())
        // commit writes synchronously and returns whether it succeeded, which check turns into an
        // IllegalStateException.
        val persisted = preferences.edit()
            .putString(KEY_ENCRYPTED_SESSION, Base64.encodeToString(encrypted, Base64.NO_WRAP))
            .commit()
        check(persisted) { "Secure backend session could not be persisted" }
    }

    override suspend fun clear() = withContext<Unit>(Dispatchers.IO) {
        // Only the session entry is removed; the keystore key stays under its alias for later
        // saves.
        preferences.edit().remove(KEY_ENCRYPTED_SESSION).commit()
        Unit
    }

    private fun encrypt(clearText: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
        // The stored layout is IV followed by ciphertext and tag; the IV is read back from the
        // cipher because the keystore chose it during init.
        return cipher.iv + cipher.doFinal(clearText)
    }

    private fun decrypt(blob: ByteArray): ByteArray {
        // There must be more than 12 bytes so that some ciphertext follows the IV; a blob of
        // exactly 12 bytes fails here.
        require(blob.size > IV_SIZE_BYTES) { "Invalid encrypted session" }
        val iv = blob.copyOfRange(0, IV_SIZE_BYTES)
        val cipherText = blob.copyOfRange(IV_SIZE_BYTES, blob.size)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The 128 is the GCM tag length in bits that doFinal verifies before returning any
        // plaintext.
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), GCMParameterSpec(128, iv))
        return cipher.doFinal(cipherText)
    }

    private fun getOrCreateKey(): SecretKey {
        // load(null) initialises the Android keystore, which takes no password or stream.
        val store = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        (store.getKey(KEY_ALIAS, null) as? SecretKey)?.let { return it }

        val generator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            "AndroidKeyStore"
        )
        // Randomized encryption forbids caller-supplied IVs when encrypting, which is why encrypt
        // passes no IV and decrypt must pass the stored one.
        generator.init(
            KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setRandomizedEncryptionRequired(true)
                .build()
        )
        return generator.generateKey()
    }

    /**
     * Writes the 15-field layout: null values become empty strings, and sets are sorted and
     * comma-joined so equal sets encode identically.
     */
    private fun BackendSession.encode(): ByteArray = listOf(
        accessToken,
        refreshToken,
        accessTokenExpiresAtEpochMillis.toString(),
        userId,
        workspaceId,
        memberId?.toString().orEmpty(),
        issuedAtEpochMillis.toString(),
        platformRoles.sorted().joinToString(","),
        refreshTokenExpiresAtEpochMillis?.toString().orEmpty(),
        workspaceIds.sorted().joinToString(","),
        sessionId.orEmpty(),
        deviceId.orEmpty(),
        refreshTokenFamilyId.orEmpty(),
        authTimeEpochMillis.toString(),
        scopes.sorted().joinToString(",")
    ).joinToString(SEPARATOR) { value ->
        Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }.toByteArray(Charsets.UTF_8)

    // Accepts the 7-, 8- and 15-field layouts; fields missing from the shorter ones fall back to defaults.
    private fun ByteArray.decode(): BackendSession {
        val fields = String(this, Charsets.UTF_8)
            .split(SEPARATOR)
        // Any other count, for example 14 fields, throws, and load turns that into null.
        require(
            fields.size == 7 ||
                fields.size == 8 ||
                fields.size == 15
        ) { "Invalid secure session payload" }
        fun field(index: Int): String = Base64.decode(fields[index], Base64.NO_WRAP)
            .toString(Charsets.UTF_8)

        // Read first because it also serves as the fallback for workspaceIds.
        val workspaceId = field(4)
        // Shorter layouts lack fields 8 to 14, so their refresh expiry and IDs are null, scopes
        // are empty, and authTime reuses issuedAt from field 6.
        return BackendSession(
            accessToken = field(0),
            refreshToken = field(1),
            accessTokenExpiresAtEpochMillis = field(2).toLong(),
            userId = field(3),
            workspaceId = workspaceId,
            memberId = field(5).toLongOrNull(),
            issuedAtEpochMillis = field(6).toLong(),
            platformRoles = if (fields.size >= 8) {
                // Splitting an empty string gives one empty entry, which the filter drops, so ""
                // decodes to an empty set.
                field(7).split(',').filter { it.isNotBlank() }.toSet()
            } else {
                emptySet()
            },
            refreshTokenExpiresAtEpochMillis = if (
                fields.size == 15
            ) field(8).toLongOrNull() else null,
            workspaceIds = if (fields.size == 15) {
                // An empty field 9 such as "" decodes to an empty set, which ifEmpty replaces with
                // setOf(workspaceId).
                field(9).split(',').filter { it.isNotBlank() }.toSet().ifEmpty { setOf(workspaceId) }
            } else {
                setOf(workspaceId)
            },
            sessionId = if (fields.size == 15) field(10)
                .takeIf { it.isNotBlank() } else null,
            deviceId = if (fields.size == 15) field(11)
                .takeIf { it.isNotBlank() } else null,
            refreshTokenFamilyId = if (fields.size == 15) field(12)
                .takeIf { it.isNotBlank() } else null,
            authTimeEpochMillis = field(
                if (fields.size == 15) 13 else 6
            ).toLong(),
            scopes = if (fields.size == 15) {
                field(14).split(',').filter { it.isNotBlank() }.toSet()
            } else {
                emptySet()
            }
        )
    }

    private companion object {
        const val PREFERENCES_NAME = "galtator_backend_secure_session"
        const val KEY_ALIAS = "galtator_backend_session_key_v1"
        const val KEY_ENCRYPTED_SESSION = "encrypted_session_v1"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        /**
         * Splits the IV from the ciphertext in decrypt and must match the IV length the provider
         * generates.
         */
        const val IV_SIZE_BYTES = 12
        /**
         * Base64 output never contains '.', so splitting on it cannot break a field.
         */
        const val SEPARATOR = "."
    }
}
