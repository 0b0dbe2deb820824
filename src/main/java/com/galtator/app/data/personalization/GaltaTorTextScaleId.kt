/*
 * Lists the text size choices, each with a label, a subtitle and a multiplier relative to
 * Standard's 1.
 */
package com.galtator.app.data.personalization

enum class GaltaTorTextScaleId(
    val displayName: String,
    val multiplier: Float,
    val subtitle: String,
) {
    /**
     * Compact shrinks text by 6%: a size of 16 times 0.94 gives 15.04.
     */
    Compact(
        displayName = "فشرده",
        multiplier = 0.94f,
        subtitle = "مناسب نمایش اطلاعات بیشتر",
    ),
    Standard(
        displayName = "استاندارد",
        multiplier = 1f,
        subtitle = "پیشنهادی برای اکثر کاربران",
    ),
    Comfortable(
        displayName = "راحت",
        multiplier = 1.08f,
        subtitle = "خواناتر برای استفاده روزانه",
    ),
    /**
     * Large enlarges text by 16%: a size of 16 times 1.16 gives 18.56.
     */
    Large(
        displayName = "درشت",
        multiplier = 1.16f,
        subtitle = "مناسب خستگی چشم یا نمایشگر کوچک",
    ),
}
