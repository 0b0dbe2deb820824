/*
 * Decides whether a backup also carries an attachment's separate original file, based on its type,
 * the optimization mode and the case's confidentiality.
 */
package com.galtator.app.data.backup

object BackupMediaPolicy {
    fun shouldIncludeSeparateOriginal(
        mimeType: String?,
        optimizationMode: String,
        confidentialCase: Boolean,
        hasSeparateOriginal: Boolean
    ): Boolean {
        if (!hasSeparateOriginal) return false
        // Confidential cases keep every separate original, whatever the type or mode.
        if (confidentialCase) return true
        // A null MIME type counts as non-image, so its original is included.
        if (!(mimeType ?: "").startsWith("image/", ignoreCase = true)) return true

        // Separate image originals are included only in the ORIGINAL_ONLY mode.
        return optimizationMode == "ORIGINAL_ONLY"
    }
}
