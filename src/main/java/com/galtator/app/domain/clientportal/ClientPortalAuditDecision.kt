/*
 * Allowed-or-denied outcome for an audited portal action, with Persian titles.
 */
package com.galtator.app.domain.clientportal

enum class ClientPortalAuditDecision(
    val titleFa: String,
) {
    ALLOWED("مجاز"),
    DENIED("غیرمجاز"),
}
