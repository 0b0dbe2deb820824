/*
 * The three optimization choices, each with a Persian title and description.
 * ImageOptimizationPolicy.presetFor turns the first two into presets and returns null for
 * ORIGINAL_ONLY.
 */
package com.galtator.app.domain.media

enum class ImageOptimizationMode(
    val titleFa: String,
    val descriptionFa: String,
) {
    SMART_READING(
        titleFa = "بهینه برای مطالعه",
        descriptionFa = "حجم کمتر با حفظ خوانایی متن، مهر و امضا",
    ),
    HIGH_QUALITY(
        titleFa = "کیفیت بالا",
        descriptionFa = "جزئیات بیشتر با کاهش حجم محافظه‌کارانه",
    ),
    ORIGINAL_ONLY(
        titleFa = "فایل اصلی",
        descriptionFa = "بدون بازفشرده‌سازی؛ مناسب سند دارای امضای دیجیتال یا ارزش اثباتی",
    ),
}
