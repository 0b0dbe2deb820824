/*
 * Lists the contrast choices, each carrying a Persian display name and subtitle; it holds labels
 * only, not colour values.
 */
package com.galtator.app.data.personalization

enum class GaltaTorContrastId(
    val displayName: String,
    val subtitle: String,
) {
    /**
     * Declaration order sets each constant's ordinal and its position in entries, so reordering
     * changes any ordinal-based use.
     */
    Standard(
        displayName = "استاندارد",
        subtitle = "زیبا و متعادل",
    ),
    High(
        displayName = "کنتراست بالا",
        subtitle = "خوانایی بیشتر در متن و مرزبندی",
    ),
    Soft(
        displayName = "ملایم",
        subtitle = "نور و مرز کمتر برای محیط کم‌نور",
    ),
}
