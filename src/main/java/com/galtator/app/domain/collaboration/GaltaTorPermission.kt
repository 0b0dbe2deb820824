/*
 * Enumerates permissions, each with a Persian display title, grouped by area: cases, attachments,
 * reminders, OCR/AI, billing, office members, audit and the client portal.
 */
package com.galtator.app.domain.collaboration

enum class GaltaTorPermission(val titleFa: String) {
    CASE_VIEW("مشاهده پرونده"),
    CASE_CREATE("ایجاد پرونده"),
    CASE_EDIT("ویرایش پرونده"),
    CASE_ARCHIVE("بایگانی پرونده"),
    ATTACHMENT_VIEW("مشاهده پیوست"),
    ATTACHMENT_UPLOAD("بارگذاری پیوست"),
    ATTACHMENT_DOWNLOAD("دانلود پیوست"),
    ATTACHMENT_REVIEW("بازبینی پیوست"),
    REMINDER_VIEW("مشاهده یادآوری"),
    REMINDER_CREATE("ایجاد یادآوری"),
    REMINDER_EDIT("ویرایش یادآوری"),
    REMINDER_DELETE("حذف یادآوری"),
    /**
     * The three AI permissions run from request to review to applying approved output, in parallel
     * with the grants' allowAiRequest, allowAiReview and allowAiApply flags.
     */
    AI_REQUEST("درخواست OCR/AI"),
    AI_REVIEW("بازبینی خروجی OCR/AI"),
    AI_APPLY("اعمال خروجی تأییدشده"),
    BILLING_VIEW("مشاهده کیف پول و مصرف"),
    BILLING_MANAGE("مدیریت پرداخت و کیف پول"),
    MEMBER_VIEW("مشاهده اعضای دفتر"),
    MEMBER_MANAGE("مدیریت اعضا و دسترسی‌ها"),
    AUDIT_VIEW("مشاهده Audit"),
    /**
     * The portal entries cover client-side entry, viewing and submission, then office-side
     * management and review of client submissions.
     */
    PORTAL_ACCESS("ورود به پرتال امن موکل"),
    PORTAL_SHARED_ATTACHMENT_VIEW("مشاهده سند مشترک در پرتال"),
    PORTAL_DOCUMENT_SUBMIT("ارسال سند در پرتال موکل"),
    PORTAL_MANAGE("مدیریت پرتال موکل"),
    PORTAL_DOCUMENT_REVIEW("بررسی سند ارسالی موکل"),
}
