/*
 * Lists the two share states, each paired with a Persian display title in titleFa.
 */
package com.galtator.app.domain.clientportal

enum class ClientPortalShareStatus(val titleFa: String) {
    ACTIVE("اشتراک فعال"),
    REVOKED("اشتراک لغوشده")
}
