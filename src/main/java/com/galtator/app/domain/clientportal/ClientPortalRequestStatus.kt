/*
 * Lists the five portal request states, each paired with a Persian display title in titleFa.
 */
package com.galtator.app.domain.clientportal

enum class ClientPortalRequestStatus(val titleFa: String) {
    OPEN("باز"),
    SUBMITTED("ارسال‌شده"),
    COMPLETED("تکمیل‌شده"),
    CANCELLED("لغوشده"),
    EXPIRED("منقضی‌شده")
}
