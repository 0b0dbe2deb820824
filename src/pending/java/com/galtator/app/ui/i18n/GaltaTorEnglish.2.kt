package com.galtator.app.ui.i18n

/**
 * Translates Persian UI text into English: exact matches first, then dynamic patterns,
 * then word-by-word phrase replacement.
 */
object GaltaTorEnglish {
    // Longest phrases first so that multi-word phrases win over their parts.
    private val phrases = listOf(
        "لطفاً" to "Please",
        "برای" to "for",
        "پس از" to "after",
        "پیش از" to "before",
        "بدون" to "without",
        "انتخاب کنید" to "select",
        "وارد کنید" to "enter",
        "ثبت کنید" to "save",
        "انجام نشد" to "failed",
        "انجام می‌شود" to "is performed",
        "انجام شده" to "completed",
        "در حال" to "in progress",
        "هنوز" to "No",
        "وجود ندارد" to "is not available",
        "نمایش داده می‌شود" to "will be displayed",
        
        "اطلاعات" to "Information", "مدیریت" to "Management",
        "امن" to "Secure", "امنیت" to "Security",
        "حرفه‌ای" to "Professional", "هویت" to "Identity",
        "تکمیل" to "Complete", "اعلان" to "Notification",
        "پیامک" to "SMS", "موجودی" to "Balance",
        "افزایش شارژ" to "Top up", "پرداخت" to "Payment",
        "پشتیبان" to "Backup", "بازیابی" to "Restore",
        "همگام‌سازی" to "Sync", "فضای گوشی" to "Device storage",
        "فضای ابری" to "Cloud storage", "فایل" to "File",
        "تصاویر" to "Photos", "تصویر" to "Photo",
        "گالری" to "Gallery", "گوشی" to "device",
        "مجوز" to "permission", "عکس‌ها و ویدیوها" to "photos and videos",
        
        "نام" to "Name", "شماره" to "Number",
        "تاریخ" to "Date", "زمان" to "Time",
        "مبلغ" to "Amount", "تومان" to "IRR",
        "روز" to "day", "ماه" to "month",
        "سال" to "year", "اولین" to "first",
        "جدید" to "New", "مرتبط" to "Related",
        
        "انتخاب" to "Select", "افزودن" to "Add",
        "تغییر" to "Change", "ذخیره" to "Save",
        "ثبت" to "Save", "ارسال" to "Send",
        "دریافت" to "Receive", "بررسی" to "Review",
        "تأیید" to "Confirm", "لغو" to "Cancel",
        "رد" to "Reject", "فعال‌سازی" to "Activate",
        "غیرفعال‌سازی" to "Deactivate",
        
        "کاربر" to "User", "وکیل" to "Lawyer",
        "عضو" to "Member", "همکار" to "Colleague",
        "دفتر" to "Office", "پرونده" to "Case",
        "موکل" to "Client", "یادآوری" to "Reminder",
        "مهلت" to "Deadline", "جلسه" to "Hearing",
        "سند" to "Document", "قاعده" to "Rule",
        "منبع" to "Source", "نسخه" to "Version",
        "سطح" to "Level", "ریسک" to "Risk",
        "نقش" to "Role", "دسترسی" to "Access",
        
        "فعال" to "Active", "ناموفق" to "Failed",
        "موفق" to "Successful", "آماده" to "Ready",
        "مسدود" to "Blocked", "موقت" to "Temporary",
        "داخلی" to "Internal", "خودکار" to "Automatic",
        "اختیاری" to "Optional", "الزامی" to "Required",
        "قابل استفاده" to "Available", "پیشنهادی" to "Recommended",
        
        "اصلی" to "Original", "فعلی" to "Current",
        "کل" to "Total", "حداکثر" to "Maximum",
        "حداقل" to "Minimum", "باقی‌مانده" to "Remaining"
    ).sortedByDescending { (source, _) -> source.length }

    /**
     * Patterns are tried in order and the first full match wins; null means no pattern fits, so
     * localize falls back to phrase replacement.
     */
    private fun dynamic(value: String): String? {
        Regex("^یادآوری «(.+)» حذف شود؟ این عملیات بدون تأیید شما انجام نمی‌شود\\.$")
            .matchEntire(value)?.let { return "Delete “${it.groupValues[1]}”? This action requires your confirmation." }
        // Digits arrive already converted, so "۵ روز دیگر" reaches here as "5 روز دیگر" and
        // becomes "In 5 days".
        Regex("^(\\d+) روز دیگر$").matchEntire(value)?.let { return "In ${it.groupValues[1]} days" }
        Regex("^بیلد (.+)$").matchEntire(value)?.let { return "Build ${it.groupValues[1]}" }
        Regex("^(\\d+) امتیاز تا سطح بعدی$").matchEntire(value)?.let { return "${it.groupValues[1]} points to the next tier" }
        Regex("^مشاهده همه یادآوری‌ها \\((\\d+)\\)$").matchEntire(value)?.let { return "View all reminders (${it.groupValues[1]})" }
        Regex("^شعبه: (.+)$").matchEntire(value)?.let { return "Branch: ${it.groupValues[1]}" }
        Regex("^بایگانی: (.+)$").matchEntire(value)?.let { return "File: ${it.groupValues[1]}" }
        Regex("^(\\d+) موکل فعال • (\\d+) پرونده فعال • (\\d+) سند در انتظار بازبینی$")
            .matchEntire(value)?.let {
                return "${it.groupValues[1]} active clients • ${it.groupValues[2]} active cases • ${it.groupValues[3]} documents pending review"
            }
        // The first group is greedy, so it splits at the last "، ": "a، b، c" gives "a، b" and
        // "c", and the left part recurses. Each part is shorter than the input, so the recursion
        // ends.
        Regex("^(.+)، (.+)$").matchEntire(value)?.let {
            return "${localize(it.groupValues[1])}, ${localize(it.groupValues[2])}"
        }
        Regex("^مرجع صدور پروانه به «(.+)» تغییر کند؟ شماره پروانه فعلی بدون تغییر باقی می‌ماند\\.$")
            .matchEntire(value)?.let { return "Change the license issuer to “${it.groupValues[1]}”? The current license number will remain unchanged." }
        Regex("^با کد (.+) به GaltaTor بپیوندید؛ 7٪ تخفیف نخستین خرید برای شما فعال می‌شود\\.$")
            .matchEntire(value)?.let { return "Join GaltaTor with code ${it.groupValues[1]} and receive 7% off your first purchase." }
        return null
    }

    fun localize(source: String): String {
        // The lookup uses the untouched source, so its keys must carry digits exactly as the UI
        // passes them.
        exact[source]?.let { return it }
        // Persian digits become ASCII digits before pattern matching.
        val latinDigits = source.map { char ->
            if (char in '۰'..'۹') "0123456789"["۰۱۲۳۴۵۶۷۸۹".indexOf(char)] else char
        }.joinToString("")
        // On the JVM, \d matches only ASCII digits by default, which is why the conversion above
        // must come before the patterns.
        dynamic(latinDigits)?.let { return it }

        // Words with no phrase entry stay in Persian, so the result can be mixed text.
        var result = latinDigits
        phrases.forEach { (source, target) ->
            result = result.replace(Regex("(?<![\\p{L}\\p{N}_])${Regex.escape(source)}(?![\\p{L}\\p{N}_])"), target)
        }
        return result
    }
}
