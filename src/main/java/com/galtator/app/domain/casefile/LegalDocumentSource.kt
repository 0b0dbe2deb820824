/*
 * Lists where a legal document was captured, with a stored key and a Persian label for each
 * source.
 */
package com.galtator.app.domain.casefile

enum class LegalDocumentSource(val storageKey: String, val titleFa: String) {
    MANUAL("MANUAL", "ثبت دستی"),
    CAMERA("CAMERA", "دوربین"),
    DEVICE_FILE("DEVICE_FILE", "فایل گوشی"),
    CLIENT_PORTAL("CLIENT_PORTAL", "پرتال موکل");

    companion object {
        /**
         * A null or unrecognised key reads as MANUAL instead of failing.
         */
        fun fromStorageKey(key: String?): LegalDocumentSource =
            entries.firstOrNull { it.storageKey == key } ?: MANUAL
    }
}
