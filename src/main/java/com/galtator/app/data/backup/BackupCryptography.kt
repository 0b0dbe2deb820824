/*
 * Produces and reads encrypted backup archives as streams. A caller makes a key with
 * generateContentKey, writes through encryptedOutput, closes that stream, then hashes the file
 * with sha256. The key leaves only through wrapContentKey. decryptedInput needs the same content
 * key and expects the IV layout that encryptedOutput writes, so those two must change together.
 */
package com.galtator.app.data.backup

import android.util.Base64
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Encryption of backup archives. An archive is AES-256-GCM under a fresh content key, with its
 * 12-byte IV written in front; the content key leaves the device only wrapped with the server's
 * RSA public key (OAEP, SHA-256).
 */
object BackupCryptography {
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    /**
     * Both stream methods depend on this length to find where the ciphertext begins.
     */
    private const val IV_BYTES = 12
    /**
     * Full-length 16-byte authentication tag.
     */
    private const val TAG_BITS = 128

    fun generateContentKey(): SecretKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()

    fun encryptedOutput(output: OutputStream, contentKey: SecretKey): OutputStream {
        // A new random IV on every call, so one content key does not repeat an IV except by
        // chance.
        val iv = ByteArray(IV_BYTES).also(SecureRandom()::nextBytes)
        val cipher = Cipher.getInstance(TRANSFORMATION).apply {
            init(Cipher.ENCRYPT_MODE, contentKey, GCMParameterSpec(TAG_BITS, iv))
        }
        // Written in the clear, before the cipher stream wraps output, so the file begins with the
        // IV.
        output.write(iv)
        // GCM writes its tag only when the cipher is finished, which happens on close(). An
        // unclosed stream leaves an archive that cannot be decrypted. Closing it also closes
        // output.
        return CipherOutputStream(output, cipher)
    }

    fun decryptedInput(input: InputStream, contentKey: SecretKey): InputStream {
        val iv = ByteArray(IV_BYTES)
        var read = 0
        // A read may return fewer bytes than asked, so the loop runs until all 12 arrive. End of
        // stream before that fails the require with BACKUP_ARCHIVE_TRUNCATED.
        while (read < IV_BYTES) {
            val count = input.read(iv, read, IV_BYTES - read)
            require(count > 0) { "BACKUP_ARCHIVE_TRUNCATED" }
            read += count
        }
        val cipher = Cipher.getInstance(TRANSFORMATION).apply {
            init(Cipher.DECRYPT_MODE, contentKey, GCMParameterSpec(TAG_BITS, iv))
        }
        // A wrong key or altered bytes are caught when the tag is checked at end of stream,
        // surfacing as an exception from a read.
        return CipherInputStream(input, cipher)
    }

    fun wrapContentKey(contentKey: SecretKey, recipientPublicKeyBase64: String): String {
        // Expects a Base64 X.509 SubjectPublicKeyInfo key with no line breaks. The wrapped key is
        // returned the same way.
        val publicKey = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(recipientPublicKeyBase64, Base64.NO_WRAP)))
        val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding").apply {
            init(Cipher.WRAP_MODE, publicKey)
        }
        return Base64.encodeToString(cipher.wrap(contentKey), Base64.NO_WRAP)
    }

    fun sha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().buffered().use { input ->
            val buffer = ByteArray(65536)
            while (true) {
                val count = input.read(buffer)
                if (count < 0) break
                digest.update(buffer, 0, count)
            }
        }
        // Two lowercase hex digits per byte, giving 64 characters. Negative bytes format as
        // unsigned, so -1 becomes ff.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
