/*
 * Lists the two license issuers, each with a stored code and Persian short and full titles, and
 * maps stored or typed text back to an entry.
 */
package com.galtator.app.data.profile

/**
 * مرجع صدور پروانهٔ وکالت.
 */
public enum class LawyerLicenseIssuer(
    public val storageValue: String,
    public val title: String,
    public val fullTitle: String,
) {
    BarAssociation("BAR_ASSOCIATION", "کانون وکلا", "کانون وکلای دادگستری"),
    JudiciaryCenter("JUDICIARY_CENTER", "مرکز وکلا", "مرکز وکلای قوه قضاییه"),
    ;

    public companion object {
        public fun fromStored(value: String): LawyerLicenseIssuer? {
            // Only surrounding whitespace is stripped; comparison with the codes stays
            // case-sensitive.
            val normalized = value.trim()
            return when {
                // Checked first, so text containing both keywords resolves to BarAssociation.
                normalized == BarAssociation.storageValue || normalized.contains("کانون") -> BarAssociation
                normalized == JudiciaryCenter.storageValue || normalized.contains("مرکز") -> JudiciaryCenter
                else -> null
            }
        }

        /**
         * Canonicalizes input to a stored code, e.g. " مرکز وکلا " becomes JUDICIARY_CENTER;
         * unmatched text becomes an empty string.
         */
        public fun normalizeStorage(value: String): String = fromStored(value)?.storageValue.orEmpty()
    }
}
