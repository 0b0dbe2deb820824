/*
 * Lists the font family choices, each with a Persian display name and subtitle; it holds only
 * labels, not font resources.
 */
package com.galtator.app.data.personalization

enum class GaltaTorFontFamilyId(
    val displayName: String,
    val subtitle: String,
) {
    /**
     * SystemDefault is declared first, so it has ordinal 0.
     */
    SystemDefault(
        displayName = "فونت پیش‌فرض دستگاه",
        subtitle = "سازگار و پایدار",
    ),
    FormalSerifLogo(
        displayName = "رسمی با لوگوی Serif",
        subtitle = "حفظ حس برند در تیتر اصلی",
    ),
    CleanModern(
        displayName = "مدرن و ساده",
        subtitle = "ظاهر مینیمال برای محیط کاری",
    ),
}
