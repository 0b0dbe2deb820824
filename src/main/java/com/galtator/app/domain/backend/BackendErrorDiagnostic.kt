/*
 * Renders a BackendError as one key=value line with fields joined by " | ".
 */
package com.galtator.app.domain.backend

/**
 * Maps every character outside A-Z, a-z, digits, underscore, dot, colon and hyphen to underscore,
 * then keeps at most 100 characters.
 */
private fun safeDiagnosticValue(value: String): String =
    value
        .replace(Regex("""[^A-Za-z0-9_.:-]"""), "_")
        .take(100)

fun BackendError.safeDiagnosticDetail(): String = buildList {
    add("code=${safeDiagnosticValue(code)}")
    httpStatus?.let { add("http=$it") }
    add("category=${category.name}")
    add("retryable=$retryable")
    // A blank or null request id is left out entirely.
    requestId
        ?.takeIf(String::isNotBlank)
        ?.let { add("requestId=${safeDiagnosticValue(it)}") }
}.joinToString(" | ")
