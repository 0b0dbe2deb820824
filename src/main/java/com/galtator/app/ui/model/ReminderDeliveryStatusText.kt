/*
 * Turns reminder state codes into Persian status sentences for three channels: the local phone
 * alarm, server-side SMS scheduling, and SMS delivery. Each channel function checks a fixed order
 * of cases, so the first matching rule decides the text. The server and SMS functions first use
 * the list of delivery records. They fall back to the device's local state string only when no
 * record settles the outcome. The helpers also format diagnostic details and per-slot titles for
 * the delivery list.
 */
package com.galtator.app.ui.model

import com.galtator.app.sms.ReminderSmsDeliveryStatusDto

internal object ReminderDeliveryStatusText {
    /**
     * A recognised notificationState always decides the text. A null or unknown notificationState
     * defers to localState.
     */
    fun localAlarm(
        localState: String,
        notificationState: String?,
    ): String = when (notificationState) {
        "POSTED" -> "اعلان گوشی نمایش داده شد"
        "RUNTIME_PERMISSION_DENIED", "APP_NOTIFICATIONS_DISABLED" -> "اعلان‌های برنامه غیرفعال‌اند"
        "CHANNEL_DISABLED" -> "کانال اعلان یادآوری خاموش است"
        "DISABLED_BY_USER" -> "اعلان گوشی طبق انتخاب کاربر خاموش است"
        "FAILED" -> "نمایش اعلان گوشی ناموفق بود"
        else -> when (localState) {
            "SCHEDULED_EXACT" -> "اعلان دقیق روی گوشی ثبت شده"
            "SCHEDULED_FALLBACK" -> "اعلان پشتیبان ثبت شده؛ دسترسی هشدار دقیق را فعال کنید"
            "FIRED" -> "زمان اعلان اجرا شده است"
            "SKIPPED" -> "زمان اعلان معتبر نبود"
            else -> "وضعیت اعلان هنوز ثبت نشده است"
        }
    }

    fun server(
        localState: String?,
        deliveries: List<ReminderSmsDeliveryStatusDto>,
    ): String? {
        // Cancelled records are left out of every count. The raw list is still checked later to
        // tell "everything cancelled" apart from "no records at all".
        val active = deliveries.filter { it.status != "CANCELLED" }
        val sent = active.count { it.status == "SENT" }
        val failed = active.count { it.status == "FAILED_PERMANENT" }
        return when {
            // Success outranks in-progress states. For example, one SENT plus one FAILED_PERMANENT
            // gives the partial text, and one SENT plus one PENDING gives the next line's text.
            sent > 0 && failed > 0 -> "بخشی از پیامک‌ها روی سرور ارسال شده؛ جزئیات هر نوبت را بررسی کنید"
            sent > 0 -> "برنامه پیامک روی سرور اجرا شده است"
            active.any { it.status == "DISPATCHING" } -> "پیامک روی سرور در حال ارسال است"
            active.any { it.status == "RETRY_WAIT" } -> "ارسال سروری موقتاً ناموفق بود و دوباره تلاش می‌شود"
            active.any { it.status == "PENDING" } -> "پیامک یادآوری با موفقیت روی سرور ثبت شد و برای ارسال در موعد مقرر زمان‌بندی شد"
            failed > 0 -> "ارسال سروری پیامک ناموفق بود"
            // An empty list, or one holding only unrecognised statuses, falls through to the local
            // server text.
            deliveries.isNotEmpty() && active.isEmpty() -> "برنامه پیامک سروری لغو شده است"
            else -> localServerText(localState)
        }
    }

    fun sms(
        localState: String?,
        deliveries: List<ReminderSmsDeliveryStatusDto>,
    ): String? {
        val active = deliveries.filter { it.status != "CANCELLED" }
        val sent = active.filter { it.status == "SENT" }
        // Provider delivery results are counted only among SENT records.
        val delivered = sent.count { it.providerDeliveryState == "DELIVERED" }
        val permanentUndelivered = sent.count { it.providerDeliveryState == "FAILED" }
        return when {
            // With two SENT records, one DELIVERED gives the partial text. Two FAILED give the
            // operator-report text. One FAILED and one with any other state gives the "accepted,
            // tracking" text.
            delivered > 0 && delivered == sent.size -> "تحویل پیامک به گیرنده تأیید شد"
            delivered > 0 -> "بخشی از پیامک‌ها تحویل شد؛ جزئیات هر نوبت را بررسی کنید"
            permanentUndelivered > 0 && permanentUndelivered == sent.size -> "پیامک ارسال شد اما اپراتور عدم تحویل را گزارش کرد"
            sent.isNotEmpty() -> "کاوه‌نگار پیامک را پذیرفته؛ نتیجه تحویل در حال پیگیری است"
            active.any { it.status == "DISPATCHING" } -> "پیامک در حال ارسال به سرویس پیامک است"
            active.any { it.status == "RETRY_WAIT" } -> "ارسال پیامک دوباره تلاش می‌شود"
            active.any { it.status == "PENDING" } -> "پیامک در صف زمان‌بندی سرور است"
            active.any { it.status == "FAILED_PERMANENT" } -> "ارسال پیامک ناموفق بود"
            // A list whose records are all cancelled ends here instead of in the local fallback.
            deliveries.isNotEmpty() && active.isEmpty() -> "برنامه پیامک لغو شده و ارسال فعالی باقی نمانده است"
            else -> localSmsText(localState)
        }
    }

    /**
     * Returns null for a null, empty or whitespace-only detail; prefix "X" with detail " y "
     * yields "X: y".
     */
    fun diagnostic(prefix: String, detail: String?): String? =
        detail?.trim()?.takeIf { it.isNotBlank() }?.let { "$prefix: $it" }

    // Slot 1 is the day-before message, slot 2 the hour-before one.
    fun providerSlotTitle(slot: Int, cancelled: Boolean): String {
        // Any slot other than 1 or 2 gets the generic reminder title.
        val base = when (slot) {
            1 -> "پیامک روز قبل"
            2 -> "پیامک ساعت قبل"
            else -> "پیامک یادآوری"
        }
        return if (cancelled) "برنامه قبلی · $base" else base
    }

    /**
     * Reached only when the delivery records decide nothing, and it always produces some text.
     */
    private fun localServerText(localState: String?): String = when (localState) {
        "SYNCED" -> "پیامک یادآوری با موفقیت روی سرور ثبت شد و برای ارسال در موعد مقرر زمان‌بندی شد"
        "SYNCING" -> "ثبت برنامه پیامک روی سرور در حال انجام است"
        "SYNC_INCOMPLETE" -> "ثبت برنامه پیامک کامل نشده و دوباره تلاش می‌شود"
        "SYNC_FAILED" -> "ثبت برنامه پیامک روی سرور ناموفق بود"
        "CANCELLED" -> "برنامه پیامک سروری لغو شده است"
        "SKIPPED" -> "زمان معتبری برای پیامک باقی نمانده است"
        else -> "وضعیت ثبت سروری پیامک هنوز مشخص نیست"
    }

    private fun localSmsText(localState: String?): String? = when (localState) {
        "QUEUED" -> "پیامک در صف ارسال قرار دارد"
        "DISPATCHING" -> "ارسال پیامک از گوشی به سرور آغاز شده است"
        "RETRY_WAIT" -> "ارسال پیامک دوباره تلاش می‌شود"
        "DUPLICATE_SUPPRESSED" -> "پیامک قبلاً ارسال شده؛ ارسال تکراری متوقف شد"
        "SENT" -> "پیامک ارسال شده است"
        "FAILED" -> "ارسال پیامک ناموفق بود"
        // This is the only path by which sms returns null: no deciding record and no local state.
        null -> null
        else -> "نتیجه نهایی پیامک هنوز ثبت نشده است"
    }
}
