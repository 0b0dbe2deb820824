/*
 * Lists eight text colour choices, each with a Persian display name and subtitle; no colour values
 * are held here, only the labels.
 */
package com.galtator.app.data.personalization

/**
 * Both properties are read-only and fixed per constant, so each label pair cannot change at
 * runtime.
 */
enum class GaltaTorTextColorId(
    val displayName: String,
    val subtitle: String,
) {
    ClassicIvory(
        displayName = "عاجی کلاسیک",
        subtitle = "خوانایی گرم و رسمی",
    ),
    PureWhite(
        displayName = "سفید شفاف",
        subtitle = "بیشترین کنتراست",
    ),
    WarmCream(
        displayName = "کرم گرم",
        subtitle = "نرم‌تر برای مطالعه طولانی",
    ),
    CoolSilver(
        displayName = "نقره‌ای سرد",
        subtitle = "مدرن و کم‌خستگی",
    ),
    MintSoft(
        displayName = "نعنایی ملایم",
        subtitle = "خاص برای تم‌های سبز و آبی",
    ),
    ChampagnePearl(
        displayName = "مرواریدی شامپاینی",
        subtitle = "گرم، لوکس و رسمی",
    ),
    IceBlue(
        displayName = "آبی یخی",
        subtitle = "شفاف و دقیق برای تم‌های آبی",
    ),
    /**
     * The semicolon ends the constant list; it is required only when members follow, and is
     * harmless here.
     */
    LavenderPearl(
        displayName = "یاسی مرواریدی",
        subtitle = "خاص و آرام برای تم‌های بنفش",
    );
}
