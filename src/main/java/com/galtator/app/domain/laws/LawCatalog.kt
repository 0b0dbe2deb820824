/*
 * Holds a fixed, in-memory catalog of twenty laws and regulations as LawDescriptor values. Each
 * entry pairs an English snake_case key with a Persian full title and a short Persian label, two
 * integer counts, a status code string and a Persian audit note, and it ends with a boolean flag.
 * The single list is the only state here, and callers only read from it.
 */
package com.galtator.app.domain.laws

/**
 * The object declaration gives one shared instance. Its list is built once, when the object is
 * first initialized, so every caller sees the same entries in the same order.
 */
object LawCatalog {
    /**
     * listOf gives a read-only List, so callers iterate in the order written here. That order
     * follows neither the LAW numbers in the status codes nor the alphabet. All keys are currently
     * distinct, but nothing here rejects a repeated key. In five entries the second integer is
     * larger than the first: civil 1335 vs 1339, cheque 25 vs 28, anti-smuggling 78 vs 89,
     * anti-narcotics 46 vs 47 and the execution regulation 203 vs 204. Their notes describe the
     * larger figure as a record count that includes repeated (bis) articles. For example, 46
     * numbered articles plus article 32 bis give 47 records. Every entry passes true as its last
     * argument.
     */
    val laws: List<LawDescriptor> = listOf(
        LawDescriptor("civil", "قانون مدنی", "مدنی", 1335, 1339, "LAW01-CP23-COMPLETE", "متن و وضعیت همه مواد قانون مدنی تکمیل و ممیزی شده", true),
        LawDescriptor("civil_procedure", "قانون آیین دادرسی مدنی", "آیین دادرسی مدنی", 529, 529, "LAW02-CP04-COMPLETE-A1-529", "متن و وضعیت مواد ۱ تا ۵۲۹ تکمیل و ممیزی شده؛ LAW02 بسته است", true),
        LawDescriptor("trade", "قانون تجارت", "قانون تجارت", 900, 900, "LAW04-CP05-FINAL-COMPLETE-900", "۹۰۰/۹۰۰ رکورد قانون تجارت تکمیل و ممیزی شده؛ LAW04 بسته است", true),
        LawDescriptor("cheque_issuance", "قانون صدور چک", "صدور چک", 25, 28, "LAW07-CHEQUE-HISTORY-AUDIT-R2-28", "۲۸ رکورد قانون صدور چک؛ متن جاری، سوابق اصلاح/نسخ و عبارات قانونی ممیزی مجدد شده‌اند", true),
        LawDescriptor("islamic_penal_code", "قانون مجازات اسلامی", "مجازات اسلامی", 728, 728, "LAW14-CP05-A1-728-JURIS-R7", "مرحله ۵/۵: مواد ۱ تا ۷۲۸ با متن جاری و ممیزی آرای وحدت رویه مرتبط؛ پیوند ماده↔رأی دوطرفه است", true),
        LawDescriptor("criminal_procedure", "قانون آیین دادرسی کیفری", "آیین دادرسی کیفری", 699, 699, "LAW03-CP05-COMPLETE-A1-699", "مواد ۱ تا ۶۹۹ تکمیل و ممیزی شده؛ LAW03 بسته است", true),
        LawDescriptor("civil_execution", "قانون اجرای احکام مدنی", "اجرای احکام مدنی", 180, 180, "LAW05-FINAL-COMPLETE-A1-180", "مواد ۱ تا ۱۸۰ با متن تنقیحی رسمی تطبیق و اصلاح تبصره ۲ ماده ۹۶ اعمال شده؛ LAW05 بسته است", true),
        LawDescriptor("financial_convictions_execution", "قانون نحوه اجرای محکومیت‌های مالی", "محکومیت‌های مالی", 29, 29, "LAW06-FINAL-COMPLETE-A1-29", "مواد ۱ تا ۲۹ و ۱۳ تبصره با نسخه رسمی Qavanin تطبیق شده؛ اصلاحات مصوب مجلس ۱۴۰۵ هنوز لازم‌الاجرا نیست؛ LAW06 بسته است", true),
        LawDescriptor("administrative_justice_court", "قانون دیوان عدالت اداری", "دیوان عدالت اداری", 124, 124, "LAW17-FINAL-A1-124-NO-JURIS", "۱۲۴/۱۲۴ ماده با متن جاری و اصلاحات ۱۴۰۲ ثبت شده؛ بدون افزودن پیوند رأی وحدت رویه؛ LAW17 بسته است", true),
        LawDescriptor("monetary_banking_act", "قانون پولی و بانکی", "پولی و بانکی", 45, 45, "LAW12-CITATION-FIX-C01-45", "۴۵/۴۵ ماده بازسازی و ممیزی شده؛ متن جاری/تاریخی و نسخ صریح ماده ۶۷ قانون بانک مرکزی ۱۴۰۲ تفکیک شده است", true),
        LawDescriptor("interest_free_banking", "قانون عملیات بانکی بدون ربا", "بانکداری بدون ربا", 27, 27, "LAW13-FINAL-A1-27-DOCS7", "۲۷/۲۷ ماده با اصلاحات جاری و ۷ سند آیین‌نامه‌ای/دستورالعمل مرتبط ثبت شده است", true),
        LawDescriptor("insurance_act", "قانون بیمه", "قانون بیمه", 36, 36, "LAW08-FINAL-COMPLETE-A1-36", "۳۶ ماده قانون بیمه مصوب ۱۳۱۶ با مشخصات مصوبه/روزنامه رسمی و وضعیت جاری تطبیق شده؛ LAW08 بسته است", true),
        LawDescriptor("mandatory_third_party_insurance", "قانون بیمه اجباری شخص ثالث", "بیمه شخص ثالث", 66, 66, "LAW09-FINAL-COMPLETE-A1-66", "۶۶ ماده و ۵۵ تبصره قانون ۱۳۹۵ تطبیق شده؛ اصلاحات آیین‌نامه‌ای جدا از متن قانون ثبت شده؛ LAW09 بسته است", true),
        LawDescriptor("family_protection", "قانون حمایت خانواده", "حمایت خانواده", 58, 58, "LAW11-FINAL-COMPLETE-A1-58", "۵۸/۵۸ ماده تکمیل و تطبیق شده؛ اصلاح ماده ۵۳ مصوب ۱۳۹۹ اعمال و اصلاحیه آیین‌نامه ۱۴۰۲ جدا ثبت شده؛ LAW11 بسته است", true),
        LawDescriptor("non_contentious_matters", "قانون امور حسبی", "امور حسبی", 378, 378, "LAW10-FINAL-COMPLETE-A1-378", "۳۷۸/۳۷۸ ماده تکمیل و تنقیح شده؛ اصلاحات ۱۳۷۴، اثر نظریه شورای نگهبان و مقررات جدید انحصار وراثت ثبت شده؛ LAW10 بسته است", true),
        LawDescriptor("anti_smuggling_goods_currency", "قانون مبارزه با قاچاق کالا و ارز", "مبارزه با قاچاق کالا و ارز", 78, 89, "LAW16-FINAL-A1-89-JURIS-R9", "۸۹ رکورد در دو بخش؛ اصلاحات ۱۴۰۰ و اصلاح تبصره ماده ۷۳ در ۱۴۰۱ اعمال و ۹ رأی وحدت رویه مستقیم دوطرفه پیوند شده است", true),
        LawDescriptor("anti_narcotics", "قانون مبارزه با مواد مخدر", "مبارزه با مواد مخدر", 46, 47, "LAW15-CITATION-FIX-C01-47-JURIS", "۴۶ ماده شماره‌دار + ماده ۳۲ مکرر؛ ۴۷/۴۷ رکورد با زنجیره منبع و اصلاحات/تعدیل مبالغ ۱۴۰۳ ممیزی و قابل استناد شده است", true),
        LawDescriptor("governmental_tazirat", "قانون تعزیرات حکومتی", "تعزیرات حکومتی", 56, 56, "LAW18-FINAL-A1-56-AMEND-1403", "۵۶/۵۶ ماده با اصلاحیه ۱۳۷۳، اثر قانون نظام صنفی ۱۳۸۲، جایگزینی عنوان وزارتخانه در ۱۳۹۰ و تعدیل مبالغ ۱۳۹۹/۱۴۰۳ ثبت شده؛ مواد تاریخی صریحاً تفکیک شده‌اند", true),
        LawDescriptor("official_instruments_execution_regulation", "آیین‌نامه اجرای مفاد اسناد رسمی لازم‌الاجراء", "اجرای اسناد رسمی", 203, 204, "LAW20-FINAL-A1-204-AMEND-1403", "۲۰۳ ماده شماره‌دار + ماده ۳۹ مکرر؛ متن تنقیحی تا اصلاحیه ۱۴۰۳/۱۰/۲۳ با اصلاحات ۱۳۸۸، ۱۳۹۸، ۱۴۰۱ و ۱۴۰۳؛ بدون پیوند رأی فاقد مستند صریح", true),
        LawDescriptor("bar_association_independence_executive_regulation", "آیین‌نامه اجرایی لایحه استقلال کانون وکلا", "آیین‌نامه استقلال کانون وکلا", 164, 164, "LAW19-FINAL-A1-164-AMEND-1403", "۱۶۴/۱۶۴ ماده؛ متن تنقیحی جاری با اصلاحات ۱۴۰۲/۰۴/۱۱ و ۱۴۰۳/۰۳/۱۲؛ ۱۹ ماده اصلاحی و بدون پیوند رأی فاقد مستند صریح", true)
    )
}
