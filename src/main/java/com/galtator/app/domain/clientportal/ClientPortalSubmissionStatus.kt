/*
 * Lists the four states a submission can hold, each with a Persian display title.
 */
package com.galtator.app.domain.clientportal

enum class ClientPortalSubmissionStatus(val titleFa: String) {
    PENDING_ATTORNEY_REVIEW("در انتظار بررسی وکیل"),
    NEEDS_CORRECTION("نیازمند اصلاح"),
    APPROVED("تأییدشده"),
    REJECTED("ردشده")
}
