/*
 * Lists the three portal link states, each paired with a Persian display title in titleFa.
 */
package com.galtator.app.domain.clientportal

enum class ClientPortalLinkStatus(val titleFa: String) {
    ACTIVE("فعال"),
    SUSPENDED("تعلیق‌شده"),
    REVOKED("لغوشده")
}
