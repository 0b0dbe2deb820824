/*
 * Error carrying a short code, whose message combines that code with a condensed cause message.
 */
package com.galtator.app.data.security

internal class DatabaseSecurityException(
    val code: String,
    cause: Throwable? = null,
) : IllegalStateException(databaseSecurityDiagnostic(code, cause), cause)

/**
 * Whitespace runs collapse to single spaces and the text is capped at 320 characters. A null or
 * blank message leaves only the code, and an IOException with "disk\n full" gives "CODE
 * [IOException: disk full]".
 */
private fun databaseSecurityDiagnostic(code: String, cause: Throwable?): String {
    val message = cause
        ?.message
        ?.replace(Regex("\\s+"), " ")
        ?.trim()
        ?.take(320)
        ?.takeIf(String::isNotEmpty)
        ?: return code
    return "$code [${cause.javaClass.simpleName}: $message]"
}
