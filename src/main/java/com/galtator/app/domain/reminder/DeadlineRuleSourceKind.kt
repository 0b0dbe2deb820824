/*
 * Lists where a deadline rule can come from, each with a display title.
 */
package com.galtator.app.domain.reminder

enum class DeadlineRuleSourceKind(val title: String) {
    LocalFallback("Fallback داخلی کلاینت"),
    BackendVersioned("Backend نسخه‌بندی‌شده"),
    ManualOnly("ورود دستی کاربر"),
}
