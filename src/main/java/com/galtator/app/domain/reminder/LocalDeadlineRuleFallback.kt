/*
 * Builds a fixed, in-memory deadline rule catalog for jurisdiction "IR" that is marked as a local
 * fallback, so it carries no fetch timestamp. Each entry goes through the private rule helper,
 * which stamps the shared version and source so entries list only the fields that differ. The
 * catalog also bundles the holiday snapshot from LocalOfficialHolidayFallback and a user-facing
 * disclaimer. Seven of the fourteen rules share DeadlineSubject.Other, and six of those seven also
 * carry a custom title to tell them apart. Six rules leave the calendar-day count null, meaning
 * the code offers no fixed default for them.
 */
package com.galtator.app.domain.reminder

import com.galtator.app.ui.model.DeadlineSubject
import com.galtator.app.ui.model.ReminderLeadTime

/**
 * Kotlin initializes a singleton object on first access, so the catalog and its rule list are
 * built once, the first time the object is used, and that same instance is returned on every later
 * access.
 */
object LocalDeadlineRuleFallback {
    /**
     * This is a compile-time constant, so it already exists while the catalog initializer calls
     * rule() during object initialization, and there is no ordering hazard. The same string is the
     * catalog's catalogVersion and every descriptor's version, which keeps the two in step.
     * Changing it re-versions every rule at once.
     */
    const val CATALOG_VERSION = "client-fallback-1405.06-legal-deadline-20260831"

    /**
     * Rule order in the list is kept as written. Default day counts are 20 for four rules, 10 for
     * two and 7 for two, with the rest null. Entries whose subject is Other rely on customTitleFa
     * to be told apart. The one exception is ir.other.manual, which has no custom title and stands
     * as the general manual-entry rule. Lead times are ThreeDaysBefore except on the 7-day rules
     * and most of the manual-date rules, where a one-day lead is used. A 20-day rule with a
     * three-day lead, for example, leaves 17 days before the reminder, while a 7-day rule with a
     * one-day lead leaves 6. A new rule must reuse neither an existing id nor, among the Other
     * rules, an existing custom title.
     */
    val catalog: DeadlineRuleCatalog = DeadlineRuleCatalog(
        catalogVersion = CATALOG_VERSION,
        source = DeadlineRuleSourceKind.LocalFallback,
        jurisdiction = "IR",
        fetchedAtEpochMillis = null,
        rules = listOf(
            rule(
                id = "ir.civil.appeal.art336.v2",
                subject = DeadlineSubject.Appeal,
                title = "تجدیدنظرخواهی — ماده ۳۳۶",
                explanation = "مهلت پایه برای مقیم ایران ۲۰ روز است؛ در رأی غیابی ممکن است مبدأ از انقضای مهلت واخواهی باشد.",
                days = 20,
                lead = ReminderLeadTime.ThreeDaysBefore
            ),
            rule(
                id = "ir.civil.objection.art306.v2",
                subject = DeadlineSubject.Objection,
                title = "واخواهی — ماده ۳۰۶",
                explanation = "برای ابلاغ واقعی حکم غیابی، مهلت پایه مقیم ایران ۲۰ روز است. در ابلاغ غیرواقعی یا اطلاع بعدی، محاسبه ساده قابل اتکا نیست.",
                days = 20,
                lead = ReminderLeadTime.ThreeDaysBefore
            ),
            rule(
                id = "ir.civil.cassation.art397-398.v2",
                subject = DeadlineSubject.Other,
                title = "فرجام‌خواهی — مواد ۳۹۷ و ۳۹۸",
                explanation = "مهلت پایه مقیم ایران ۲۰ روز است؛ مبدأ با توجه به نوع رأی باید مشخص شود.",
                days = 20,
                lead = ReminderLeadTime.ThreeDaysBefore,
                customTitleFa = "فرجام‌خواهی"
            ),
            rule(
                id = "ir.civil.retrial.art427.v2",
                subject = DeadlineSubject.Other,
                title = "اعاده دادرسی — ماده ۴۲۷ و مقررات مبدأ",
                explanation = "مهلت پایه مقیم ایران ۲۰ روز است، اما مبدأ با جهت اعاده دادرسی تفاوت دارد و باید صریح انتخاب شود.",
                days = 20,
                lead = ReminderLeadTime.ThreeDaysBefore,
                customTitleFa = "اعاده دادرسی"
            ),
            rule(
                id = "ir.civil.third-party-objection.art422.manual.v2",
                subject = DeadlineSubject.Other,
                title = "اعتراض شخص ثالث — بدون موعد ثابت عمومی",
                explanation = "برای اعتراض شخص ثالث موعد ثابت روزانه عمومی وجود ندارد؛ تاریخ اقدام باید با توجه به وضعیت اجرای حکم و پرونده تعیین شود.",
                days = null,
                lead = ReminderLeadTime.OneDayBefore,
                customTitleFa = "اعتراض شخص ثالث"
            ),
            rule(
                id = "ir.civil.defect.art54.v2",
                subject = DeadlineSubject.DefectCorrection,
                title = "رفع نقص — ماده ۵۴",
                explanation = "در اخطار رفع نقص معمول، مهلت پایه ۱۰ روز از تاریخ ابلاغ است.",
                days = 10,
                lead = ReminderLeadTime.ThreeDaysBefore
            ),
            rule(
                id = "ir.civil.pleadings-exchange.art346.v2",
                subject = DeadlineSubject.PleadingsExchange,
                title = "تبادل لوایح تجدیدنظر — ماده ۳۴۶",
                explanation = "در تبادل لوایح مرحله تجدیدنظر، مهلت پاسخ ۱۰ روز از تاریخ ابلاغ دادخواست تجدیدنظر است.",
                days = 10,
                lead = ReminderLeadTime.ThreeDaysBefore
            ),
            rule(
                id = "ir.civil.expert-opinion.art260.v2",
                subject = DeadlineSubject.ExpertOpinion,
                title = "اظهارنظر نسبت به نظریه کارشناس — ماده ۲۶۰",
                explanation = "پس از ابلاغ وصول نظریه کارشناس، مهلت پایه برای مراجعه و اظهار کتبی یک هفته است.",
                days = 7,
                lead = ReminderLeadTime.OneDayBefore
            ),
            rule(
                id = "ir.civil.expert-opinion-objection.art260.v2",
                subject = DeadlineSubject.Other,
                title = "اعتراض / اظهارنظر نسبت به نظریه کارشناس — ماده ۲۶۰",
                explanation = "مهلت پایه یک هفته از تاریخ ابلاغ وصول نظریه کارشناسی است.",
                days = 7,
                lead = ReminderLeadTime.OneDayBefore,
                customTitleFa = "اعتراض به نظریه کارشناس"
            ),
            rule(
                id = "ir.civil.legal-fees.conditional.v2",
                subject = DeadlineSubject.LegalFees,
                title = "هزینه‌های قانونی — وابسته به نوع هزینه",
                explanation = "برای هزینه‌های قانونی یک موعد واحد وجود ندارد؛ نوع هزینه باید مشخص شود.",
                days = null,
                lead = ReminderLeadTime.ThreeDaysBefore
            ),
            rule(
                id = "ir.civil.tax-stamp.conditional.v2",
                subject = DeadlineSubject.TaxStampCancellation,
                title = "تمبر مالیاتی — وابسته به نوع اخطار",
                explanation = "در فرض اخطار رفع نقص بابت کسر تمبر دادخواست، قاعده رفع نقص قابل اعمال است؛ سایر وضعیت‌ها نیازمند کنترل دستی‌اند.",
                days = null,
                lead = ReminderLeadTime.ThreeDaysBefore
            ),
            rule(
                id = "ir.execution.art34.conditional.v2",
                subject = DeadlineSubject.Other,
                title = "اقدام اجرایی / اجرای حکم — ماده ۳۴ اجرای احکام مدنی",
                explanation = "مهلت ۱۰ روزه فقط در فرض ابلاغ اجراییه به محکوم‌علیه قابل پیشنهاد است؛ سایر اقدامات اجرایی موعد عمومی ثابت ندارند.",
                days = null,
                lead = ReminderLeadTime.ThreeDaysBefore,
                customTitleFa = "اقدام اجرایی / اجرای حکم"
            ),
            rule(
                id = "ir.branch-order.manual.v2",
                subject = DeadlineSubject.Other,
                title = "پاسخ به اخطار یا دستور شعبه — طبق متن اخطار",
                explanation = "مهلت این مورد باید از خود اخطار یا دستور شعبه خوانده شود و عدد ثابت عمومی ندارد.",
                days = null,
                lead = ReminderLeadTime.OneDayBefore,
                customTitleFa = "پاسخ به اخطار یا دستور شعبه"
            ),
            rule(
                id = "ir.other.manual.v2",
                subject = DeadlineSubject.Other,
                title = "سایر — ورود دستی",
                explanation = "برای موارد فاقد قاعده مشخص، تاریخ اقدام باید توسط کاربر تعیین شود.",
                days = null,
                lead = ReminderLeadTime.OneDayBefore
            )
        ),
        holidaySnapshot = LocalOfficialHolidayFallback.snapshot,
        disclaimer = "این تاریخ صرفاً پیشنهادی است. بررسی نهایی مبدأ، نوع ابلاغ، مقررات خاص پرونده و صحت تاریخ اقدام بر عهده کاربر است."
    )

    /**
     * This maps the short argument names onto DeadlineRuleDescriptor fields: days becomes
     * defaultCalendarDays, lead becomes suggestedLeadTime and customTitleFa becomes
     * customTitleMatch. It always sets version to CATALOG_VERSION and source to LocalFallback, so
     * no fallback rule can disagree with the catalog on either. customTitleFa defaults to null, so
     * most rules with a specific subject omit it. A null days value passes through unchanged
     * rather than being replaced with zero.
     */
    private fun rule(
        id: String,
        subject: DeadlineSubject,
        title: String,
        explanation: String,
        days: Int?,
        lead: ReminderLeadTime,
        customTitleFa: String? = null
    ): DeadlineRuleDescriptor =
        DeadlineRuleDescriptor(
            ruleId = id,
            subject = subject,
            title = title,
            explanation = explanation,
            defaultCalendarDays = days,
            suggestedLeadTime = lead,
            version = CATALOG_VERSION,
            source = DeadlineRuleSourceKind.LocalFallback,
            customTitleMatch = customTitleFa
        )
}
