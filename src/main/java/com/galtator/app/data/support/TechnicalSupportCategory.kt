/*
 * Lists the technical support categories, each pairing a wire string that equals the constant's
 * name with a Persian display title.
 */
package com.galtator.app.data.support

enum class TechnicalSupportCategory(
    val wire: String,
    val titleFa: String,
) {
    REMINDER_SMS("REMINDER_SMS", "پیامک یادآوری"),
    SMS_WALLET("SMS_WALLET", "شارژ و کیف پول پیامک"),
    NOTIFICATION_REMINDER("NOTIFICATION_REMINDER", "اعلان و یادآوری گوشی"),
    AUTH_ACCOUNT("AUTH_ACCOUNT", "ورود و حساب کاربری"),
    SYNC_BACKUP("SYNC_BACKUP", "همگام\u200cسازی و پشتیبان"),
    CLIENT_PORTAL("CLIENT_PORTAL", "مدارک و پرتال موکل"),
    SUBSCRIPTION_PAYMENT("SUBSCRIPTION_PAYMENT", "اشتراک و پرداخت"),
    CRASH_PERFORMANCE("CRASH_PERFORMANCE", "بسته\u200cشدن یا کندی برنامه"),
    OTHER("OTHER", "سایر مشکلات"),
}
