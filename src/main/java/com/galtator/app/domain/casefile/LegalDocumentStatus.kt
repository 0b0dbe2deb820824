/*
 * Names the lifecycle states of a legal document and maps them to and from stored keys.
 */
package com.galtator.app.domain.casefile

/** Lifecycle of a legal document. */
enum class LegalDocumentStatus(val storageKey: String, val titleFa: String) {
    DRAFT("DRAFT", "پیش‌نویس"),
    ACTIVE("ACTIVE", "ثبت‌شده"),
    SUPERSEDED("SUPERSEDED", "جایگزین‌شده"),
    ARCHIVED("ARCHIVED", "بایگانی‌شده");

    companion object {
        /**
         * A null or unrecognised key falls back to DRAFT, so stored values never fail to load.
         */
        fun fromStorageKey(key: String?): LegalDocumentStatus =
            entries.firstOrNull { it.storageKey == key } ?: DRAFT
    }
}
