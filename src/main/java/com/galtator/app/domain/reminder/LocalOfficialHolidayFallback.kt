/*
 * Provides a built-in OfficialHolidayCalendar whose snapshot is a hand-kept list of Iranian
 * official holidays keyed by Jalali year, month and day. With it, the interface's default
 * isNonWorkingDay and nonWorkingReason can answer without any sync. A caller's LocalDate is
 * checked for Friday first, then converted to Jalali and looked up in this list through
 * snapshot.match. Entries with a year apply to that Jalali year alone, while entries with a null
 * year stand for fixed-date holidays in every year. Outside 1404 and 1405 no year-specific entry
 * exists, so only the yearless entries and Fridays can mark a day off.
 */
package com.galtator.app.domain.reminder

/**
 * Because this is a Kotlin object, one immutable snapshot is built when the object is first
 * accessed and is then shared by every caller. Nothing here changes it at run time, so different
 * data has to come from another OfficialHolidayCalendar implementation. Every entry leaves
 * isNationalHoliday at its default of true. When match returns an entry, nonWorkingReason returns
 * that entry's title, so editing a title changes the reason text directly. Covering another Jalali
 * year means adding a new block of year-specific lunar entries, because their month and day shift
 * each year.
 */
object LocalOfficialHolidayFallback : OfficialHolidayCalendar {
    /**
     * This is the source reference given to every 1405 entry and every yearless entry. The 1404
     * entries pass no sourceReference, so they keep OfficialHoliday's default instead. Any code
     * that groups or filters holidays by sourceReference will therefore treat the two years
     * differently.
     */
    private const val OFFICIAL_1405_SOURCE = "https://calendar.ut.ac.ir/documents/2139738/7092644/Calendar-1405.pdf"

    /**
     * syncedAtEpochMillis stays null because this snapshot never came from a sync. Year-specific
     * entries exist only for 1404 and 1405 because lunar holidays move about eleven days earlier
     * each Jalali year: Ashura is 1404/4/15 but 1405/4/4. Eid al-Fitr appears twice in 1405, at
     * 1/1 and 12/19, because the lunar year is shorter than the solar one. Some days, such as
     * 1405/1/1 and 1405/3/14, have both a year-specific entry and a yearly entry, so one date can
     * match two entries with different titles.
     */
    override val snapshot: OfficialHolidaySnapshot = OfficialHolidaySnapshot(
        version = "client-official-ir-1404-1405.06-20260831",
        sourceTitle = "تقویم رسمی کشور ۱۴۰۴–۱۴۰۵ — مرکز تقویم مؤسسه ژئوفیزیک دانشگاه تهران",
        syncStatus = OfficialHolidaySyncStatus.LocalFixedFallback,
        syncedAtEpochMillis = null,
        disclaimer = "تعطیلات رسمی برنامه‌ریزی‌شده سال‌های ۱۴۰۴ و ۱۴۰۵ با تقویم رسمی کشور تطبیق داده شده‌اند. تعطیلی‌های موردی، استانی یا اضطراری فقط پس از دریافت منبع رسمی و همگام‌سازی نسخه‌دار اعمال می‌شوند.",
        holidays = listOf(
            OfficialHoliday("شهادت امام علی (ع) و عید نوروز", 1404, 1, 2),
            OfficialHoliday("عید سعید فطر", 1404, 1, 11),
            OfficialHoliday("تعطیل به مناسبت عید سعید فطر و روز جمهوری اسلامی", 1404, 1, 12),
            OfficialHoliday("شهادت امام جعفر صادق (ع)", 1404, 2, 4),
            OfficialHoliday("عید سعید قربان", 1404, 3, 16),
            OfficialHoliday("عید سعید غدیر خم", 1404, 3, 24),
            OfficialHoliday("تاسوعای حسینی", 1404, 4, 14),
            OfficialHoliday("عاشورای حسینی", 1404, 4, 15),
            OfficialHoliday("اربعین حسینی", 1404, 5, 23),
            OfficialHoliday("رحلت حضرت رسول اکرم (ص) و شهادت امام حسن مجتبی (ع)", 1404, 5, 31),
            OfficialHoliday("شهادت امام رضا (ع)", 1404, 6, 2),
            OfficialHoliday("شهادت امام حسن عسکری (ع)", 1404, 6, 10),
            OfficialHoliday("ولادت حضرت رسول اکرم (ص) و امام جعفر صادق (ع)", 1404, 6, 19),
            OfficialHoliday("شهادت حضرت فاطمه زهرا (س)", 1404, 9, 3),
            OfficialHoliday("ولادت امام علی (ع)", 1404, 10, 13),
            OfficialHoliday("مبعث حضرت رسول اکرم (ص)", 1404, 10, 27),
            OfficialHoliday("ولادت حضرت قائم (عج) — نیمه شعبان", 1404, 11, 15),
            OfficialHoliday("شهادت امام علی (ع)", 1404, 12, 20),

            OfficialHoliday("عید نوروز و عید سعید فطر", 1405, 1, 1, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("عید نوروز و تعطیل به مناسبت عید سعید فطر", 1405, 1, 2, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("شهادت امام جعفر صادق (ع)", 1405, 1, 25, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("عید سعید قربان", 1405, 3, 6, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("رحلت امام خمینی (ره) و عید سعید غدیر خم", 1405, 3, 14, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("تاسوعای حسینی", 1405, 4, 3, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("عاشورای حسینی", 1405, 4, 4, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("اربعین حسینی", 1405, 5, 13, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("رحلت حضرت رسول اکرم (ص) و شهادت امام حسن مجتبی (ع)", 1405, 5, 21, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("شهادت امام رضا (ع)", 1405, 5, 22, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("شهادت امام حسن عسکری (ع)", 1405, 5, 30, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("ولادت حضرت رسول اکرم (ص) و امام جعفر صادق (ع)", 1405, 6, 8, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("شهادت حضرت فاطمه زهرا (س)", 1405, 8, 22, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("ولادت امام علی (ع)", 1405, 10, 2, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("مبعث حضرت رسول اکرم (ص)", 1405, 10, 16, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("ولادت حضرت قائم (عج) — نیمه شعبان", 1405, 11, 4, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("شهادت امام علی (ع)", 1405, 12, 9, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("عید سعید فطر", 1405, 12, 19, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("تعطیل به مناسبت عید سعید فطر", 1405, 12, 20, sourceReference = OFFICIAL_1405_SOURCE),

            // No year: these fixed-date holidays match in every Jalali year.
            OfficialHoliday("نوروز", year = null, month = 1, day = 1, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("نوروز", year = null, month = 1, day = 2, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("نوروز", year = null, month = 1, day = 3, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("نوروز", year = null, month = 1, day = 4, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("روز جمهوری اسلامی", year = null, month = 1, day = 12, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("روز طبیعت", year = null, month = 1, day = 13, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("رحلت امام خمینی (ره)", year = null, month = 3, day = 14, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("قیام پانزده خرداد", year = null, month = 3, day = 15, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("پیروزی انقلاب اسلامی", year = null, month = 11, day = 22, sourceReference = OFFICIAL_1405_SOURCE),
            OfficialHoliday("روز ملی شدن صنعت نفت", year = null, month = 12, day = 29, sourceReference = OFFICIAL_1405_SOURCE),
        )
    )
}
