/*
 * Holds the club's fixed reward catalogue and achievement list, and maps point totals to tiers.
 * achievements builds a fresh list from the given LegalClubSnapshot on each call, so completion
 * always follows that snapshot. maxAchievableLifetimePoints reuses it with a private snapshot and
 * adds the questionnaire points. tierFor and nextTierFor scan LegalClubTier.entries in declaration
 * order.
 */
package com.galtator.app.domain.club

object LegalClubProgram {
    const val WEBSITE_URL: String = "https://club.example"

    const val QUESTIONNAIRE_ACHIEVEMENT_ID: String = "professional_rhythm_review"

    /**
     * Added on top of the achievement sum in maxAchievableLifetimePoints, since no entry built by
     * achievements carries these questionnaire points.
     */
    const val QUESTIONNAIRE_POINTS: Int = 120

    /**
     * Static catalogue in display order; only deadline_checklist is AVAILABLE, and two entries
     * share the 750-point requirement.
     */
    val rewards: List<LegalClubReward> = listOf(
        LegalClubReward(
            id = "deadline_checklist",
            title = "چک‌لیست حرفه‌ای کنترل موعد",
            description = "راهنمای اختصاصی مرور روزانه و هفتگی مهلت‌ها",
            pointsRequired = 180,
            availability = LegalClubRewardAvailability.AVAILABLE
        ),
        LegalClubReward(
            id = "sms_credit_20",
            title = "اعتبار ۲۰ پیامک",
            description = "افزایش اعتبار پیامک یادآوری پس از اتصال سرویس تجاری",
            pointsRequired = 350,
            availability = LegalClubRewardAvailability.COMING_SOON
        ),
        LegalClubReward(
            id = "renewal_discount_30",
            title = "تا ۳۰٪ تخفیف تمدید",
            description = "سقف قطعی تخفیف هر خرید یا تمدید؛ غیرقابل تجمیع",
            pointsRequired = 750,
            availability = LegalClubRewardAvailability.COMING_SOON
        ),
        LegalClubReward(
            id = "monthly_insight",
            title = "گزارش حرفه‌ای ماهانه",
            description = "خلاصه تحلیلی فعالیت دفتر و نظم موعدها",
            pointsRequired = 750,
            availability = LegalClubRewardAvailability.COMING_SOON
        )
    )

    /** Snapshot that completes every achievement, used to compute the maximum reachable points. */
    private val fullyAchievedSnapshot = LegalClubSnapshot(true, true, 5, 1, 3, 1)

    /**
     * Nine entries in fixed order; welcome is always completed and the rest follow the snapshot.
     * Count thresholds overlap, so a snapshot with 3 reminders completes both first_reminder and
     * reminder_habit for 120 + 150 = 270 points, and 5 cases completes first_case and
     * practice_growth together.
     */
    fun achievements(snapshot: LegalClubSnapshot): List<LegalClubAchievement> = listOf(
        LegalClubAchievement(
            id = "welcome",
            title = "عضویت در Legal Club",
            description = "شروع مسیر مزایای حرفه‌ای",
            points = 50,
            completed = true
        ),
        LegalClubAchievement(
            id = "profile_complete",
            title = "پروفایل کامل",
            description = "اطلاعات اصلی حرفه‌ای خود را تکمیل کنید",
            points = 100,
            completed = snapshot.profileComplete
        ),
        LegalClubAchievement(
            id = "identity_complete",
            title = "تکمیل هویت حرفه‌ای",
            description = "مرجع صدور و شماره پروانه را ثبت کنید",
            points = 80,
            completed = snapshot.professionalIdentityComplete
        ),
        LegalClubAchievement(
            id = "first_client",
            title = "اولین موکل",
            description = "اولین موکل را به دفتر دیجیتال اضافه کنید",
            points = 80,
            completed = snapshot.clientCount >= 1
        ),
        LegalClubAchievement(
            id = "first_case",
            title = "اولین پرونده",
            description = "اولین پرونده را منظم و قابل پیگیری ثبت کنید",
            points = 120,
            completed = snapshot.caseCount >= 1
        ),
        LegalClubAchievement(
            id = "first_reminder",
            title = "اولین موعد",
            description = "برای یک اقدام حرفه‌ای یادآوری بسازید",
            points = 120,
            completed = snapshot.reminderCount >= 1
        ),
        LegalClubAchievement(
            id = "reminder_habit",
            title = "کنترل منظم موعدها",
            description = "حداقل سه یادآوری فعال ثبت کنید",
            points = 150,
            completed = snapshot.reminderCount >= 3
        ),
        LegalClubAchievement(
            id = "document_ready",
            title = "پرونده مستند",
            description = "اولین سند را به پرونده متصل کنید",
            points = 90,
            completed = snapshot.documentCount >= 1
        ),
        LegalClubAchievement(
            id = "practice_growth",
            title = "دفتر در حال رشد",
            description = "پنج پرونده را در GaltaTor مدیریت کنید",
            points = 180,
            completed = snapshot.caseCount >= 5
        )
    )

    /**
     * Returns the last tier whose minimum the points reach, which is the highest such tier only if
     * entries are declared in ascending minimum order. If the points fall below every minimum,
     * last finds no match and throws NoSuchElementException.
     */
    fun tierFor(lifetimePoints: Int): LegalClubTier {
        return LegalClubTier.entries.last { lifetimePoints >= it.minimumLifetimePoints }
    }

    /**
     * Returns the first tier whose minimum is still above the points, or null once the points
     * reach every tier's minimum; like tierFor, this relies on ascending declaration order.
     */
    fun nextTierFor(lifetimePoints: Int): LegalClubTier? {
        return LegalClubTier.entries.firstOrNull { lifetimePoints < it.minimumLifetimePoints }
    }

    /**
     * When every achievement counts as completed, the sum is 50 + 100 + 80 + 80 + 120 + 120 + 150
     * + 90 + 180 = 970, and adding 120 questionnaire points gives 1090.
     */
    fun maxAchievableLifetimePoints(): Int {
        return achievements(fullyAchievedSnapshot).filter { it.completed }.sumOf { it.points } + QUESTIONNAIRE_POINTS
    }
}
