package com.galtator.app.data.security

/**
 * code holds the identifier given at each throw site, such as DB_KEY_UNWRAP_FAILED.
 */
internal class DatabaseSecurityException(
    val code: String,
    cause: Throwable? = null,
) : IllegalStateException(databaseSecurityDiagnostic(code, cause), cause)
