/*
 * Lists the selectable color themes, giving each constant a Persian display name, a subtitle and a
 * flag for whether it is a light theme. The sixteen dark themes come first, followed by the eight
 * light ones.
 */
package com.galtator.app.data.personalization

/**
 * Declaration order fixes each constant's ordinal and the order values() returns. Inserting or
 * reordering entries changes both.
 */
enum class GaltaTorThemeId(
    val displayName: String,
    val subtitle: String,
    val isLight: Boolean = false
) {
    /**
     * NavyGold is the theme PersonalizationSettings uses when none is supplied.
     */
    NavyGold("سورمه‌ای طلایی", "هویت اصلی و رسمی GaltaTor", false),
    NavyGoldCream("سورمه‌ای طلایی کرم", "سورمه‌ای عمیق با طلایی و سطوح کرم پریمیوم", false),
    NavySkyline("سورمه‌ای روشن", "چند درجه روشن‌تر با طلایی شامپاینی", false),
    SapphireBlue("یاقوت کبود", "آبی عمیق با لهجه آسمانی و مدرن", false),
    SapphireCream("یاقوت کبود کرم", "یاقوت کبود اصیل با علامت‌های طلایی و سطوح کرم", false),
    MidnightRose("نیمه‌شب رزگلد", "آلویی تیره با رزگلد ظریف و لوکس", false),
    EmeraldJustice("زمردی حقوقی", "سبز تیره، جدی و آرام", false),
    RoyalPurple("بنفش سلطنتی", "خاص، مدرن و متمایز", false),
    CharcoalAmber("ذغالی کهربایی", "مینیمال، شیک و کم‌نور", false),
    BurgundyClassic("زرشکی کلاسیک", "گرم، رسمی و متفاوت", false),
    TealProfessional("آبی‌سبز حرفه‌ای", "متعادل، خوانا و امروزی", false),
    OnyxTurquoise("اونیکس فیروزه‌ای", "مشکی عمیق با فیروزه‌ای شیشه‌ای و مدرن", false),
    ImperialIndigo("ایندیگوی سلطنتی", "نیلی عمیق با شامپاینی کنترل‌شده", false),
    GraphiteCopper("گرافیت مسی", "گرافیت لوکس با مسی گرم و حرفه‌ای", false),
    SteelBlue("آبی فولادی", "آبی‌خاکستری متعادل، حرفه‌ای و کم‌خستگی", false),
    OliveStone("زیتونی سنگی", "زیتونی‌خاکستری آرام، رسمی و مناسب مطالعه طولانی", false),
    IvoryDaylight("روشن عاجی", "کاغذی و گرم، برای نور روز", true),
    SlateDaylight("روشن نقره‌ای", "خنک و مینیمال با لهجه‌ی سورمه‌ای", true),
    PearlSage("مریم‌گلی مرواریدی", "سبز روشن آرام با جوهر جنگلی و جزئیات برنزی", true),
    ChampagneRose("رز شامپاینی", "رز صدفی روشن با لهجه‌ی رزگلد کنترل‌شده", true),
    MistyAzure("آبی مه‌آلود", "آبی‌خاکستری روشنِ عمیق‌تر، آرام و مناسب کار طولانی", true),
    LavenderStone("یاسی سنگی", "یاسی‌خاکستری شیک و کم‌خستگی با جوهر آلویی", true),
    ClassicCream("کرم کلاسیک", "کرم گرمِ عمیق و لوکس با لهجه سورمه‌ای و خوانایی ممتاز", true),
    WarmClassicCream("کرم کلاسیک گرم", "کرم کاراملیِ کمی تیره‌تر، گرم‌تر و پرمیوم‌تر", true)
}
