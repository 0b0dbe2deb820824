/*
 * Names each client portal action an audit entry can record, with a Persian title.
 */
package com.galtator.app.domain.clientportal

enum class ClientPortalAuditAction(
    val titleFa: String,
) {
    ACCESS_LINKED("اتصال موکل به پرتال"),
    ACCESS_REVOKED("لغو اتصال پرتال"),
    PORTAL_OPENED("ورود به پرتال"),
    CASE_VIEWED("مشاهده پرونده"),
    REMINDERS_VIEWED("مشاهده یادآوری‌ها"),
    /**
     * Attachment share events: sharing, revoking, viewing, authorizing download.
     */
    ATTACHMENT_SHARED("اشتراک سند با موکل"),
    SHARE_REVOKED("لغو اشتراک سند"),
    ATTACHMENT_VIEWED("مشاهده سند مشترک"),
    ATTACHMENT_DOWNLOAD_AUTHORIZED("مجوز دریافت سند مشترک"),
    /**
     * Document request events, from request through review and adding to a case.
     */
    UPLOAD_REQUEST_CREATED("درخواست سند از موکل"),
    UPLOAD_REQUEST_CANCELLED("لغو درخواست سند"),
    DOCUMENT_SUBMITTED("ارسال سند توسط موکل"),
    SUBMISSION_REVIEWED("بررسی سند ارسالی موکل"),
    SUBMISSION_ADDED_TO_CASE("افزودن سند تأییدشده به پرونده"),
}
