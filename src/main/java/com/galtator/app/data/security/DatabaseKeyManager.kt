/*
 * Produces the database passphrase and keeps it on disk only in wrapped form. loadOrCreate either
 * unwraps an existing key file or, for a new or plaintext database, generates a random passphrase.
 * It encrypts that passphrase with an AES-GCM key held in the Android keystore and writes the
 * envelope through a temp file and a rename. The keystore alias and the key file must stay paired,
 * and the authenticated data ties each envelope to the package and database file name. One lock,
 * shared across all instances in the process, serializes these calls.
 */
package com.galtator.app.data.security

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.io.File
import java.io.FileOutputStream
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class DatabaseKeyManager(
    context: Context,
    private val keyAlias: String = DEFAULT_KEY_ALIAS,
    private val keyFile: File = File(context.noBackupFilesDir, DEFAULT_KEY_FILE),
) {
    private val appContext = context.applicationContext

    /**
     * An existing key file always takes priority. A fresh key is made only when the database is
     * missing, empty or reported as plaintext. The returned array is not retained by this class.
     */
    fun loadOrCreate(databaseFile: File): ByteArray = synchronized(KEY_FILE_LOCK) {
        when {
            keyFile.exists() -> unwrap(databaseFile)
            // A non-empty database with no key file and no plaintext header is treated as already
            // encrypted, so a new key would leave it unreadable. This case fails instead.
            databaseFile.exists() && databaseFile.length() > 0L &&
                !PlaintextDatabaseMigrator.hasPlaintextHeader(databaseFile) ->
                throw DatabaseSecurityException("DB_KEY_MISSING_FOR_ENCRYPTED_DATABASE")
            else -> {
                // 32 random bytes become 44 Base64 characters, 4 × ceil(32/3), which matches the
                // PASSPHRASE_BYTES check in unwrap. NO_WRAP keeps line breaks out of the
                // passphrase.
                val randomKey = ByteArray(RANDOM_KEY_BYTES).also(SecureRandom()::nextBytes)
                val passphrase = Base64.encodeToString(randomKey, Base64.NO_WRAP)
                    .toByteArray(Charsets.US_ASCII)
                randomKey.fill(0)
                try {
                    // The passphrase is returned only after its envelope has been persisted.
                    persist(wrap(passphrase, databaseFile))
                    passphrase
                } catch (error: Throwable) {
                    passphrase.fill(0)
                    // Errors that already carry a code pass through unchanged. Any other error is
                    // wrapped with the create code.
                    throw when (error) {
                        is DatabaseSecurityException -> error
                        else -> DatabaseSecurityException("DB_KEY_CREATE_FAILED", error)
                    }
                }
            }
        }
    }

    // Envelope layout: MAGIC | format version | IV length | IV | ciphertext
    private fun wrap(passphrase: ByteArray, databaseFile: File): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // No IV is passed here because the keystore key requires randomized encryption, so the
        // cipher chooses one and it is read back afterwards.
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateWrappingKey())
        cipher.updateAAD(aad(databaseFile))
        val ciphertext = cipher.doFinal(passphrase)
        val iv = cipher.iv
        // The IV must fit the one-byte length field and the range that unwrap accepts.
        check(iv.size in 12..16) { "DB_KEY_IV_INVALID" }

        // With a 12-byte IV and a 44-byte passphrase, the ciphertext is 44 bytes plus a 16-byte
        // tag, so the envelope is 6 + 2 + 12 + 60 = 80 bytes.
        val envelope = ByteArray(MAGIC.size + 2 + iv.size + ciphertext.size)
        MAGIC.copyInto(envelope)
        envelope[MAGIC.size] = FORMAT_VERSION
        envelope[MAGIC.size + 1] = iv.size.toByte()
        iv.copyInto(envelope, MAGIC.size + 2)
        ciphertext.copyInto(envelope, MAGIC.size + 2 + iv.size)
        return envelope
    }

    private fun unwrap(databaseFile: File): ByteArray {
        return try {
            // The size is checked before reading the file. 36 bytes is 6 magic bytes, 2 header
            // bytes, a 12-byte IV and a 16-byte tag.
            require(keyFile.length() in MIN_ENVELOPE_BYTES..MAX_ENVELOPE_BYTES) {
                "DB_KEY_ENVELOPE_SIZE_INVALID"
            }
            val envelope = keyFile.readBytes()
            require(envelope.copyOfRange(0, MAGIC.size).contentEquals(MAGIC)) {
                "DB_KEY_ENVELOPE_MAGIC_INVALID"
            }
            require(envelope[MAGIC.size] == FORMAT_VERSION) {
                "DB_KEY_ENVELOPE_VERSION_INVALID"
            }
            // The mask reads the length byte as unsigned.
            val ivLength = envelope[MAGIC.size + 1].toInt() and 0xff
            require(ivLength in 12..16) { "DB_KEY_ENVELOPE_IV_INVALID" }
            val cipherStart = MAGIC.size + 2 + ivLength
            // At least a full 16-byte GCM tag must follow the IV
            require(cipherStart + 16 <= envelope.size) { "DB_KEY_ENVELOPE_TRUNCATED" }

            val cipher = Cipher.getInstance(TRANSFORMATION)
            // The 128-bit tag length matches the 16-byte tag required above.
            cipher.init(
                Cipher.DECRYPT_MODE,
                getExistingWrappingKey(),
                GCMParameterSpec(
                    128,
                    envelope.copyOfRange(MAGIC.size + 2, cipherStart),
                ),
            )
            // The AAD must equal the one used in wrap, so an envelope for another package or
            // database name fails tag verification.
            cipher.updateAAD(aad(databaseFile))
            val passphrase = cipher.doFinal(envelope.copyOfRange(cipherStart, envelope.size))
            require(passphrase.size == PASSPHRASE_BYTES) {
                "DB_KEY_PASSPHRASE_SIZE_INVALID"
            }
            passphrase
        } catch (error: Throwable) {
            // Failed requires arrive as IllegalArgumentException and are wrapped with the unwrap
            // code, so their messages survive in the diagnostic.
            throw when (error) {
                is DatabaseSecurityException -> error
                else -> DatabaseSecurityException("DB_KEY_UNWRAP_FAILED", error)
            }
        }
    }

    // Writes to a synced temp file first, then renames it over the key file
    private fun persist(envelope: ByteArray) {
        val directory = keyFile.parentFile ?: throw IllegalArgumentException("DB_KEY_DIRECTORY_MISSING")
        if (!directory.isDirectory && !directory.mkdirs()) {
            throw IllegalStateException("DB_KEY_DIRECTORY_FAILED")
        }
        val temporary = File(keyFile.parentFile, "${keyFile.name}.tmp")
        // A temp file left over from an earlier failed write is removed first.
        if (temporary.exists() && !temporary.delete()) {
            throw IllegalStateException("DB_KEY_TEMP_DELETE_FAILED")
        }
        try {
            FileOutputStream(temporary).use { output ->
                output.write(envelope)
                // sync pushes the bytes to storage before the rename exposes them as the key file.
                output.fd.sync()
            }
            if (!temporary.renameTo(keyFile)) {
                throw IllegalStateException("DB_KEY_ATOMIC_RENAME_FAILED")
            }
        } finally {
            // This runs on both success and failure. After a successful rename the temp file no
            // longer exists.
            if (temporary.exists()) temporary.delete()
        }
    }

    private fun getOrCreateWrappingKey(): SecretKey {
        // An existing alias is reused, so a rewritten key file still pairs with the current
        // keystore key.
        existingKeyOrNull()?.let { return it }

        val generator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            ANDROID_KEYSTORE,
        )
        // The key is 256-bit AES-GCM without padding, which matches TRANSFORMATION.
        generator.init(
            KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .setRandomizedEncryptionRequired(true)
                .build(),
        )
        return generator.generateKey()
    }

    private fun getExistingWrappingKey(): SecretKey =
        existingKeyOrNull() ?: throw DatabaseSecurityException("DB_KEYSTORE_ALIAS_MISSING")

    private fun existingKeyOrNull(): SecretKey? {
        // The Android keystore must be loaded with null before it can be queried.
        val store = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
        // A non-secret entry under the alias yields null.
        return store.getKey(keyAlias, null) as? SecretKey
    }

    // Binds the envelope to this app and database file name
    private fun aad(databaseFile: File): ByteArray =
        "${appContext.packageName}|${databaseFile.name}|galtator-database-key-v1"
            .toByteArray(Charsets.UTF_8)

    private companion object {
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val DEFAULT_KEY_ALIAS = "galtator_database_master_v1"
        private const val DEFAULT_KEY_FILE = "galtator_db_key_v1.bin"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val FORMAT_VERSION: Byte = 1
        private const val RANDOM_KEY_BYTES = 32
        private const val PASSPHRASE_BYTES = 44
        private const val MIN_ENVELOPE_BYTES = 36L
        private const val MAX_ENVELOPE_BYTES = 4096L
        // Because it lives in the companion, every instance locks on this one object.
        private val KEY_FILE_LOCK = Any()
        private val MAGIC = "LPDBK1".toByteArray(Charsets.US_ASCII)
    }
}
