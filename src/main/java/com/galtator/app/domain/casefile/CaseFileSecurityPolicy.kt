/*
 * Turns attachment status codes into Persian text for display: a storage hint, plus titles for the
 * upload, review and virus-scan states. It also holds an inclusive threshold check on case
 * confidentiality.
 */
package com.galtator.app.domain.casefile

object CaseFileSecurityPolicy {
    /**
     * An unknown storage status gets a generic "needs checking" sentence, not the raw code, so the
     * hint is always a full sentence.
     */
    fun storageHintFor(status: String): String = when (status) {
        "LOCAL_ONLY" -> "پیوست فقط در فضای خصوصی اپ نگهداری می‌شود و هنوز با Backend همگام نشده است."
        "SYNC_PENDING" -> "پیوست در صف همگام‌سازی امن قرار دارد."
        "REMOTE_SYNCED" -> "متادیتای پیوست با Backend همگام شده و دسترسی فایل باید فقط با مجوز موقت انجام شود."
        "QUARANTINED" -> "پیوست به دلیل ریسک امنیتی قرنطینه شده و نباید ارسال شود."
        "SYNC_FAILED" -> "همگام‌سازی پیوست ناموفق بوده و نیازمند بررسی است."
        else -> "وضعیت نگهداری پیوست نیازمند بررسی است."
    }

    /**
     * An unknown code falls back to the raw status string, so new values still show something; the
     * review and scan mappers follow the same rule.
     */
    fun uploadStatusTitle(status: String): String = when (status) {
        "LOCAL_ONLY" -> "فقط محلی"
        "WAITING_FOR_UPLOAD" -> "آماده آپلود امن"
        "UPLOAD_IN_PROGRESS" -> "در حال آپلود"
        "UPLOADED" -> "آپلود شده"
        "UPLOAD_FAILED" -> "خطای آپلود"
        "QUARANTINED" -> "قرنطینه"
        else -> status
    }

    fun reviewStatusTitle(status: String): String = when (status) {
        "NOT_REQUIRED" -> "بدون نیاز به بازبینی"
        "IN_REVIEW" -> "در حال بازبینی"
        "APPROVED" -> "تأیید شده"
        "NEEDS_CORRECTION" -> "نیازمند اصلاح"
        "REJECTED" -> "رد شده"
        "PENDING_REVIEW" -> "در انتظار بازبینی"
        else -> status
    }

    fun virusScanTitle(status: String): String = when (status) {
        "NOT_SCANNED" -> "اسکن نشده"
        "SCAN_PENDING" -> "در انتظار اسکن"
        "CLEAN" -> "پاک"
        "SUSPICIOUS" -> "مشکوک"
        "INFECTED" -> "آلوده"
        "SCAN_FAILED" -> "خطای اسکن"
        else -> status
    }

    /**
     * The threshold is inclusive: level 2 or higher returns true, level 1 returns false, and zero
     * or negative levels also return false.
     */
    fun requiresHighConfidentialityWarning(confidentialityLevel: Int): Boolean = confidentialityLevel >= 2
}
