/*
 * Maps a Tehran case category and municipal district number to the court that handles it, and
 * returns one of three outcomes: a concrete court, a question about which side of a boundary
 * highway the address lies on, or an unverified notice. All court data sits in private CourtMatch
 * values that are built once when the object initializes; the peace helper builds the numbered
 * peace complexes from label/address pairs. Callers go only through resolve. It checks the
 * district, returns early for city-wide peace matters and for district 20, and otherwise hands off
 * to one per-category private resolver. When a district is split, the caller must call resolve
 * again with the same arguments plus one BoundaryChoice taken from the returned choices.
 */
package com.galtator.app.domain.legaltools

/**
 * Tehran court-of-competent-jurisdiction decision table (R6).
 *
 * Sources:
 *  - Courts registry: [OFFICIAL_COURTS_URL]
 *  - Municipal region map: [MUNICIPAL_MAP_URL]
 *
 * General and peace courts are looked up by municipal district (1..22); district 20 is
 * served by the courts of Ray county. Family courts follow the family boundaries effective
 * from [FAMILY_BOUNDARY_EFFECTIVE_FROM_FA].
 */
object TehranCourtJurisdictionData {

    /**
     * These are compile-time string constants. resolve and the per-category resolvers read none of
     * them, so changing one changes no lookup result.
     */
    const val DATASET_VERSION = "TEH-COURT-R6"
    /**
     * The same value is also written out literally in the family entries' rationale and note text
     * and in the district-1 family question. Changing this constant does not update those strings.
     */
    const val FAMILY_BOUNDARY_EFFECTIVE_FROM_FA = "۱۴۰۴/۰۸/۰۱"
    const val OFFICIAL_COURTS_URL =
        "https://mahakem-th.eadl.ir/مجتمعهای-قضایی"
    const val MUNICIPAL_MAP_URL = "https://map.tehran.ir"

    /**
     * The caller picks the category, and the category decides which private resolver runs. titleFa
     * and addressHintFa are Persian display text. The hint says which address the district number
     * should come from; the code never reads either value.
     */
    enum class CaseCategory(val titleFa: String, val addressHintFa: String) {
        CIVIL(
            titleFa = "حقوقی عمومی",
            addressHintFa = "نشانی مبنای صلاحیت؛ معمولاً اقامتگاه خوانده یا محل قانونی مرتبط با دعوا",
        ),
        PEACE(
            titleFa = "دادگاه صلح",
            addressHintFa = "نشانی مبنای صلاحیت پرونده صلح",
        ),
        FAMILY(
            titleFa = "خانواده",
            addressHintFa = "نشانی‌ای که طبق قواعد صلاحیت دعاوی خانواده ملاک است",
        ),
        CRIMINAL(
            titleFa = "کیفری عمومی",
            addressHintFa = "محل وقوع جرم یا نشانی دیگری که طبق قواعد صلاحیت کیفری ملاک است",
        ),
    }

    /** A court building with its address. */
    data class CourtLocation(
        val labelFa: String,
        val addressFa: String,
    )

    /**
     * Every resolver returns one of the shared private instances below rather than building a new
     * one. Two Match results are therefore equal, by data-class equality, exactly when they name
     * the same court entry.
     */
    data class CourtMatch(
        val courtNameFa: String,
        /** Human-readable description of the area or matters the court serves. */
        val coverageFa: String,
        val rationaleFa: String,
        /** Buildings or branches of this court. */
        val locations: List<CourtLocation>,
        /** Short note on the data basis of this entry. */
        val dataNoteFa: String,
        /** True for the Ray county courts that serve municipal district 20. */
        val isCountyRay: Boolean = false,
    )

    /** Side of a boundary highway that splits a district's jurisdiction. */
    enum class BoundaryChoice(val titleFa: String) {
        /**
         * Only the district-2 branches of civil and peace-civil resolution read the two REGION_2
         * values. Only the district-1 family branch reads the two REGION_1 values. Any other
         * value, including null, makes those branches return the boundary question again instead
         * of failing.
         */
        REGION_2_ABOVE_HEMMAT("منطقه ۲ — بالای بزرگراه همت"),
        REGION_2_BELOW_HEMMAT("منطقه ۲ — پایین بزرگراه همت"),
        REGION_1_WEST_IMAM_ALI("منطقه ۱ — غرب بزرگراه امام علی"),
        REGION_1_EAST_IMAM_ALI("منطقه ۱ — شرق بزرگراه امام علی"),
    }

    /** Subject matter of a peace-court case. */
    enum class PeaceMatter(val titleFa: String, val subtitleFa: String) {
        /**
         * This matter is read only when the category is PEACE. CIVIL and CRIMINAL are resolved
         * district by district. The other four values map to one fixed entry whatever the
         * district.
         */
        CIVIL(
            titleFa = "حقوقی صلح",
            subtitleFa = "دعاوی و درخواست‌های حقوقی داخل صلاحیت دادگاه صلح",
        ),
        CRIMINAL(
            titleFa = "کیفری صلح",
            subtitleFa = "جرایم عمدی تعزیری درجه ۷ و ۸",
        ),
        FAMILY_LIMITED(
            titleFa = "خانواده در صلاحیت صلح",
            subtitleFa = "جهیزیه، مهریه/نفقه در نصاب قانونی و اثبات رشد؛ با کنترل نصاب روز",
        ),
        MUNICIPALITY(
            titleFa = "دعاوی شهرداری تهران",
            subtitleFa = "دعاوی صلح له یا علیه شهرداری تهران در کل شهر",
        ),
        WORK_ACCIDENTS(
            titleFa = "حوادث کار",
            subtitleFa = "جنبه عمومی و خصوصی جرایم غیرعمدی ناشی از حوادث کار؛ کل تهران",
        ),
        TRAFFIC_ACCIDENTS(
            titleFa = "تصادفات و رانندگی بدون پروانه",
            subtitleFa = "تصادفات رانندگی و رانندگی بدون پروانه؛ با شعب تکمیلی شرق/جنوب/غرب تهران",
        ),
    }

    /**
     * The interface is sealed, so a when over a Resolution can be exhaustive without an else
     * branch.
     */
    sealed interface Resolution {
        /**
         * Holds one of the shared private CourtMatch entries of this object.
         */
        data class Match(val value: CourtMatch) : Resolution

        /** The district is split by a boundary; the caller must pick one of [choices]. */
        data class NeedsBoundary(
            val questionFa: String,
            val choices: List<BoundaryChoice>,
        ) : Resolution

        /**
         * Holds a Persian reason. It is returned for a district outside 1..22 and from the
         * resolvers' fallback branches, in place of a guessed court.
         */
        data class Unverified(val reasonFa: String) : Resolution
    }

    /**
     * Builds one numbered peace complex, with the number embedded in the court name. Each vararg
     * pair becomes a CourtLocation in argument order, with the first element as the label and the
     * second as the address. For example, peace1 passes three pairs and gets three locations.
     * Every entry built here shares the same dataNoteFa, and isCountyRay keeps its default of
     * false.
     */
    private fun peace(
        number: Int,
        coverage: String,
        rationale: String,
        vararg locations: Pair<String, String>,
    ) = CourtMatch(
        courtNameFa = "مجتمع قضایی شماره $number دادگاه‌های صلح تهران",
        coverageFa = coverage,
        rationaleFa = rationale,
        locations = locations.map { (label, address) -> CourtLocation(label, address) },
        dataNoteFa = "جدول جاری صلاحیت و استقرار دادگاه‌های صلح",
    )

    /**
     * The entries below are created eagerly when the object initializes and never change. One
     * entry can serve several categories; for example, shahidMahallati and besat answer both civil
     * and criminal lookups.
     */
    private val shahidBeheshti = CourtMatch(
        courtNameFa = "مجتمع قضایی شهید بهشتی",
        coverageFa = "دعاوی حقوقی مناطق ۶ و ۱۲ تهران",
        rationaleFa = "این محدوده در تقسیم جاری دعاوی حقوقی عمومی به مجتمع شهید بهشتی ارجاع می‌شود.",
        locations = listOf(
            CourtLocation(
                labelFa = "ساختمان اصلی",
                addressFa = "تهران، بالاتر از میدان فردوسی، خیابان سپهبد قرنی، نبش خیابان سمیه، مجتمع قضایی شهید بهشتی",
            ),
        ),
        dataNoteFa = "تقسیم حوزه‌های عمومی تهران؛ نتیجه صرفاً راهنمای مکانی است",
    )

    private val shahidSadr = CourtMatch(
        courtNameFa = "مجتمع قضایی شهید صدر",
        coverageFa = "دعاوی حقوقی مناطق ۳ و ۷ تهران",
        rationaleFa = "منطقه انتخاب‌شده در حوزه حقوقی مجتمع شهید صدر قرار دارد.",
        locations = listOf(
            CourtLocation(
                labelFa = "ساختمان اصلی",
                addressFa = "تهران، بالاتر از میدان شیخ بهایی، کوچه ۱۲ متری اول، مجتمع قضایی شهید صدر",
            ),
        ),
        dataNoteFa = "تقسیم حوزه‌های عمومی تهران؛ نتیجه صرفاً راهنمای مکانی است",
    )

    private val shahidMofatteh = CourtMatch(
        courtNameFa = "مجتمع قضایی شهید مفتح",
        coverageFa = "دعاوی حقوقی مناطق ۵، ۲۱ و ۲۲ تهران",
        rationaleFa = "منطقه انتخاب‌شده در حوزه حقوقی مجتمع شهید مفتح قرار دارد.",
        locations = listOf(
            CourtLocation(
                labelFa = "ساختمان اصلی",
                addressFa = "تهران، شهرزیبا، میدان الغدیر، خیابان مخابرات (شهید اردوشاهی)، جنب کانون اصلاح و تربیت، مجتمع قضایی شهید مفتح",
            ),
        ),
        dataNoteFa = "تقسیم حوزه‌های عمومی تهران؛ نتیجه صرفاً راهنمای مکانی است",
    )

    /**
     * Both resolveCivil and resolveCriminal return this same instance for districts 14 and 15.
     */
    private val shahidMahallati = CourtMatch(
        courtNameFa = "مجتمع قضایی شهید محلاتی",
        coverageFa = "دعاوی حقوقی و کیفری عمومی مناطق ۱۴ و ۱۵ تهران",
        rationaleFa = "منطقه انتخاب‌شده در حوزه مجتمع شهید محلاتی قرار دارد.",
        locations = listOf(
            CourtLocation(
                labelFa = "ساختمان اصلی",
                addressFa = "تهران، بزرگراه شهید محلاتی، خیابان نبرد جنوبی، بلوار کوثر، جنب بازار گل شهید محلاتی، مجتمع قضایی شهید محلاتی",
            ),
        ),
        dataNoteFa = "تقسیم حوزه‌های عمومی تهران؛ نتیجه صرفاً راهنمای مکانی است",
    )

    private val valiasr = CourtMatch(
        courtNameFa = "مجتمع قضایی حضرت ولیعصر (عج)",
        coverageFa = "دعاوی کیفری عمومی مناطق ۱۱ و ۱۲ تهران",
        rationaleFa = "منطقه انتخاب‌شده در حوزه کیفری مجتمع حضرت ولیعصر قرار دارد.",
        locations = listOf(
            CourtLocation(
                labelFa = "ساختمان اصلی",
                addressFa = "تهران، خیابان بهشت، ضلع جنوبی پارک شهر، ساختمان روزنامه رسمی کشور، مجتمع قضایی حضرت ولیعصر (عج)",
            ),
        ),
        dataNoteFa = "تقسیم حوزه‌های عمومی تهران؛ نتیجه صرفاً راهنمای مکانی است",
    )

    private val shahidGhodousi = CourtMatch(
        courtNameFa = "مجتمع قضایی شهید قدوسی",
        coverageFa = "دعاوی کیفری عمومی مناطق ۳، ۶ و ۷ تهران",
        rationaleFa = "منطقه انتخاب‌شده در حوزه کیفری مجتمع شهید قدوسی قرار دارد.",
        locations = listOf(
            CourtLocation(
                labelFa = "ساختمان اصلی",
                addressFa = "تهران، خیابان شهید مفتح جنوبی، پایین‌تر از میدان هفت‌تیر، روبروی مجموعه ورزشی شیرودی، انتهای خیابان شهید شیرودی، مجتمع قضایی شهید قدوسی",
            ),
        ),
        dataNoteFa = "تقسیم حوزه‌های عمومی تهران؛ نتیجه صرفاً راهنمای مکانی است",
    )

    private val shahidModarres = CourtMatch(
        courtNameFa = "مجتمع قضایی شهید مدرس",
        coverageFa = "دعاوی کیفری عمومی مناطق ۴، ۸ و ۱۳ تهران",
        rationaleFa = "منطقه انتخاب‌شده در حوزه کیفری مجتمع شهید مدرس قرار دارد.",
        locations = listOf(
            CourtLocation(
                labelFa = "ساختمان اصلی",
                addressFa = "تهران، حکیمیه، خیابان شهید برادران نشوه (سازمان آب)، خیابان امام حسین (ع)، مجتمع قضایی شهید مدرس",
            ),
        ),
        dataNoteFa = "تقسیم حوزه‌های عمومی تهران؛ نتیجه صرفاً راهنمای مکانی است",
    )

    /**
     * Both resolveCivil and resolveCriminal return this instance for districts 16 and 19.
     */
    private val besat = CourtMatch(
        courtNameFa = "مجتمع قضایی بعثت",
        coverageFa = "دعاوی حقوقی و کیفری عمومی مناطق ۱۶ و ۱۹ تهران",
        rationaleFa = "منطقه انتخاب‌شده در حوزه مجتمع قضایی بعثت قرار دارد.",
        locations = listOf(
            CourtLocation(
                labelFa = "ساختمان اصلی",
                addressFa = "تهران، میدان بهمن، بزرگراه بعثت، ضلع شمالی ترمینال جنوب، مجتمع قضایی بعثت",
            ),
        ),
        dataNoteFa = "تقسیم حوزه‌های عمومی تهران؛ نتیجه صرفاً راهنمای مکانی است",
    )

    /**
     * resolveCriminal returns this for districts 2, 5, 9, 10, 21 and 22. Criminal lookups ask no
     * boundary question, so all of district 2 lands here.
     */
    private val ghods = CourtMatch(
        courtNameFa = "مجتمع قضایی قدس",
        coverageFa = "دعاوی کیفری عمومی مناطق ۲، ۵، ۹، ۱۰، ۲۱ و ۲۲ تهران",
        rationaleFa = "منطقه انتخاب‌شده در حوزه کیفری مجتمع قضایی قدس قرار دارد.",
        locations = listOf(
            CourtLocation(
                labelFa = "ساختمان اصلی",
                addressFa = "تهران، بلوار سیمون بولیوار، خیابان انصارالمهدی، روبروی دانشگاه آزاد اسلامی سماء، مجتمع قضایی قدس",
            ),
        ),
        dataNoteFa = "تقسیم حوزه‌های عمومی تهران؛ نتیجه صرفاً راهنمای مکانی است",
    )

    /**
     * This entry is returned for civil district 1, for civil district 2 with
     * REGION_2_ABOVE_HEMMAT, and for criminal district 1.
     */
    private val edalat = CourtMatch(
        courtNameFa = "مجتمع قضایی عدالت",
        coverageFa = "حقوقی منطقه ۱ و بخش بالای همتِ منطقه ۲؛ کیفری عمومی منطقه ۱",
        rationaleFa = "این محدوده در تقسیم حوزه عمومی تهران به مجتمع قضایی عدالت ارجاع می‌شود.",
        locations = listOf(
            CourtLocation(
                labelFa = "مجتمع عدالت",
                addressFa = "تهران، میدان تجریش، خیابان فناخسرو (ثبت سابق)، پلاک ۷۳، مجتمع قضایی عدالت",
            ),
        ),
        dataNoteFa = "استثنای مرزی منطقه ۲ با بزرگراه همت",
    )

    /**
     * This entry is returned for civil districts 9, 10, 17 and 18, but only for criminal districts
     * 17 and 18. Criminal 9 and 10 go to ghods.
     */
    private val shahidMotahari = CourtMatch(
        courtNameFa = "مجتمع قضایی شهید مطهری",
        coverageFa = "حقوقی مناطق ۹، ۱۰، ۱۷ و ۱۸؛ کیفری عمومی مناطق ۱۷ و ۱۸",
        rationaleFa = "منطقه انتخاب‌شده در حوزه مجتمع شهید مطهری قرار دارد.",
        locations = listOf(
            CourtLocation(
                labelFa = "ساختمان اصلی",
                addressFa = "تهران، یافت‌آباد، بلوار معلم، بعد از میدان الغدیر، پلاک ۱۲۶، مجتمع قضایی شهید مطهری",
            ),
        ),
        dataNoteFa = "تقسیم حوزه‌های عمومی تهران؛ نتیجه صرفاً راهنمای مکانی است",
    )

    private val shahidBahonar = CourtMatch(
        courtNameFa = "مجتمع قضایی شهید باهنر",
        coverageFa = "دعاوی حقوقی مناطق ۴، ۸ و ۱۳ تهران",
        rationaleFa = "منطقه انتخاب‌شده در حوزه حقوقی مجتمع شهید باهنر قرار دارد.",
        locations = listOf(
            CourtLocation(
                labelFa = "ساختمان اصلی",
                addressFa = "تهران، تهرانپارس، تقاطع بزرگراه شهید باقری و خیابان شهید عباسپور، مجتمع قضایی شهید باهنر",
            ),
        ),
        dataNoteFa = "تقسیم حوزه‌های عمومی تهران؛ نتیجه صرفاً راهنمای مکانی است",
    )

    /**
     * This entry is returned for civil district 11 and for civil district 2 with
     * REGION_2_BELOW_HEMMAT.
     */
    private val shahidMadani = CourtMatch(
        courtNameFa = "مجتمع قضایی شهید مدنی",
        coverageFa = "دعاوی حقوقی منطقه ۱۱ و بخش پایین همتِ منطقه ۲",
        rationaleFa = "در منطقه ۲، پایین بزرگراه همت از حوزه عدالت جدا و در حوزه شهید مدنی قرار می‌گیرد.",
        locations = listOf(
            CourtLocation(
                labelFa = "ساختمان اصلی",
                addressFa = "تهران، میدان هفت‌تیر، زیر پل کریمخان، ابتدای خیابان ایرانشهر، مجتمع قضایی شهید مدنی",
            ),
        ),
        dataNoteFa = "استثنای مرزی منطقه ۲ با بزرگراه همت",
    )

    /**
     * resolve returns this for district 20 in every category except PEACE, including FAMILY and
     * CRIMINAL. It does so before any per-category resolver runs, so the Tehran family entries
     * never apply to district 20. isCountyRay is set only here and on rayPeace.
     */
    private val rayGeneral = CourtMatch(
        courtNameFa = "دادگستری شهرستان ری",
        coverageFa = "منطقه ۲۰ شهرداری تهران از نظر قضایی در حوزه شهرستان ری قرار می‌گیرد",
        rationaleFa = "منطقه ۲۰ جزو شهرداری تهران است، اما مرجع قضایی عمومی آن مستقل و در شهرستان ری است؛ بنابراین به یکی از مجتمع‌های ۱ تا ۱۹/۲۱/۲۲ تهران نسبت داده نمی‌شود.",
        locations = listOf(
            CourtLocation(
                labelFa = "مجتمع دادگاه‌های عمومی و انقلاب شهرستان ری",
                addressFa = "شهرری، خیابان قم، میدان هادی ساعی، جنب شهرداری منطقه ۲۰",
            ),
        ),
        dataNoteFa = "تفکیک اداری/قضایی شهرستان ری",
        isCountyRay = true,
    )

    /**
     * This entry is returned for district 20 only when the category is PEACE and the matter is
     * CIVIL or CRIMINAL. The other peace matters return their city-wide entry before the
     * district-20 check is reached.
     */
    private val rayPeace = CourtMatch(
        courtNameFa = "دادگاه صلح شهرستان ری",
        coverageFa = "منطقه ۲۰ شهرداری تهران / حوزه قضایی شهرستان ری",
        rationaleFa = "منطقه ۲۰ در تقسیم قضاییِ شهرستان ری است و شعب صلح مستقل شهرستان ری دارد.",
        locations = listOf(
            CourtLocation(
                labelFa = "شعب دادگاه صلح شهرستان ری",
                addressFa = "شهرری، خیابان قم، میدان هادی ساعی، جنب شهرداری منطقه ۲۰",
            ),
        ),
        dataNoteFa = "دادگاه صلح شهرستان ری",
        isCountyRay = true,
    )

    /**
     * Only resolveFamily returns the three family entries. This one covers ten districts (9 to 12
     * and 14 to 19) and needs no boundary answer.
     */
    private val family1 = CourtMatch(
        courtNameFa = "مجتمع قضایی خانواده ۱ تهران",
        coverageFa = "مناطق ۹، ۱۰، ۱۱، ۱۲، ۱۴، ۱۵، ۱۶، ۱۷، ۱۸ و ۱۹",
        rationaleFa = "براساس محدوده جدید دعاوی خانواده که از ۱۴۰۴/۰۸/۰۱ اجرا شده است.",
        locations = listOf(
            CourtLocation(
                labelFa = "خانواده ۱",
                addressFa = "تهران، بزرگراه شهید محلاتی، خیابان نبرد جنوبی، جنب آتش‌نشانی و شهرداری، مجتمع قضایی خانواده ۱",
            ),
        ),
        dataNoteFa = "محدوده جدید خانواده؛ لازم‌الاجرا از ۱۴۰۴/۰۸/۰۱",
    )

    /**
     * This entry also answers district 1 when the boundary is REGION_1_WEST_IMAM_ALI. District 2
     * maps here whole, with no Hemmat split.
     */
    private val family2 = CourtMatch(
        courtNameFa = "مجتمع قضایی خانواده ۲ تهران",
        coverageFa = "مناطق ۲، ۳، ۵، ۶، ۷، ۲۱، ۲۲ و بخش غربی منطقه ۱",
        rationaleFa = "براساس محدوده جدید دعاوی خانواده؛ بخش غرب بزرگراه امام علیِ منطقه ۱ نیز در همین حوزه است.",
        locations = listOf(
            CourtLocation(
                labelFa = "خانواده ۲",
                addressFa = "تهران، ولنجک، بلوار دانشجو، میدان یاسمن، خیابان عدالت، مجتمع قضایی خانواده ۲",
            ),
        ),
        dataNoteFa = "محدوده جدید خانواده؛ لازم‌الاجرا از ۱۴۰۴/۰۸/۰۱",
    )

    /**
     * This entry also answers district 1 when the boundary is REGION_1_EAST_IMAM_ALI.
     */
    private val family3 = CourtMatch(
        courtNameFa = "مجتمع قضایی خانواده ۳ تهران",
        coverageFa = "مناطق ۴، ۸، ۱۳ و بخش شرقی منطقه ۱",
        rationaleFa = "براساس محدوده جدید دعاوی خانواده؛ بخش شرق بزرگراه امام علیِ منطقه ۱ در حوزه خانواده ۳ است.",
        locations = listOf(
            CourtLocation(
                labelFa = "خانواده ۳",
                addressFa = "تهران، حکیمیه، بلوار شهید بابائیان، خیابان ۱۵ متری امام حسین (ع)، مجتمع قضایی خانواده ۳ (ساختمان شهید مدرس)",
            ),
        ),
        dataNoteFa = "محدوده جدید خانواده؛ لازم‌الاجرا از ۱۴۰۴/۰۸/۰۱",
    )

    /**
     * Peace-civil lookups return this for districts 6 and 12, the same grouping that resolveCivil
     * sends to shahidBeheshti.
     */
    private val peace1 = peace(
        1,
        "دعاوی حقوقی صلح مناطق ۶ و ۱۲",
        "منطقه انتخاب‌شده در تقسیم حقوقی دادگاه‌های صلح به مجتمع شماره ۱ می‌رسد.",
        "شعب ۱ تا ۸" to "تهران، خیابان شهید نجات‌اللهی، بالاتر از چهارراه طالقانی، بن‌بست دوم، ساختمان شهید نیلفروشان",
        "شعب ۹ تا ۱۲" to "تهران، میدان ابن‌سینا (دروازه شمیران سابق)، خیابان شهید همایون ناطقی، ساختمان شهید لاجوردی",
        "شعب ۱۳ تا ۱۴" to "تهران، میدان بهارستان، خیابان صفی‌علیشاه، ساختمان شهید دیالمه",
    )

    private val peace2 = peace(
        2,
        "دعاوی حقوقی صلح منطقه ۱۱ و بخش پایین همتِ منطقه ۲",
        "پایین بزرگراه همت در منطقه ۲ در حوزه مجتمع شماره ۲ صلح است.",
        "شعب ۲۸ تا ۳۳" to "تهران، خیابان طالقانی، نرسیده به خیابان شهید نجات‌اللهی، ساختمان شهید نواب صفوی",
        "شعب ۳۴ تا ۳۵" to "تهران، بزرگراه جلال آل احمد، خیابان ناظریان قمی، فاضل شمالی، ساختمان شهید دستغیب",
    )

    private val peace3 = peace(
        3,
        "دعاوی حقوقی صلح مناطق ۳ و ۷",
        "منطقه انتخاب‌شده در تقسیم حقوقی دادگاه‌های صلح به مجتمع شماره ۳ می‌رسد.",
        "شعب ۳۶ تا ۴۳" to "تهران، ضلع شمال شرقی میدان ونک، کوچه شهید مسعود صانعی، ساختمان شهید باکری",
        "شعب ۴۴ تا ۴۶" to "تهران، نظام‌آباد، خیابان آیت‌الله مدنی، چهارراه حسینی، نبش کوچه یعقوبی، ساختمان شهید چمران",
    )

    /**
     * This entry is chosen by matter alone. FAMILY_LIMITED returns it for any valid district,
     * including 20, because that return happens before the district-20 check.
     */
    private val peace4 = peace(
        4,
        "دعاوی خانواده داخل صلاحیت دادگاه صلح در تمام ۲۲ منطقه تهران",
        "این دسته بر مبنای موضوع پرونده و نصاب قانونی تعیین می‌شود، نه منطقه شهرداری.",
        "شعب ۵۱ تا ۵۴" to "تهران، بزرگراه شهید محلاتی، خیابان نبرد جنوبی، جنب آتش‌نشانی و شهرداری، مجتمع قضایی خانواده ۱",
        "شعب ۶۱ تا ۶۴" to "تهران، خیابان میرداماد، خیابان گل‌نبی، میدان کتابی، ساختمان شهید احمدی روشن",
        "شعبه ۷۱" to "تهران، خیابان سئول، ابتدای خیابان رشید یاسمی غربی، نبش کوچه مهتاب، مجتمع امور حسبی",
    )

    private val peace5 = peace(
        5,
        "دعاوی حقوقی و کیفری صلح مناطق ۴، ۸ و ۱۳",
        "منطقه انتخاب‌شده در حوزه مجتمع شماره ۵ دادگاه‌های صلح است.",
        "شعب ۸۱ تا ۹۰" to "تهران، خیابان دماوند، اول وحیدیه، خیابان شهید داودی، ساختمان شهید صیاد شیرازی",
        "شعب ۹۱ تا ۹۵" to "تهران، حکیمیه، تهرانپارس، خیابان سازمان آب، خیابان امام حسین (ع)، مجتمع شهید مدرس",
    )

    private val peace6 = peace(
        6,
        "دعاوی حقوقی صلح منطقه ۱ و بخش بالای همتِ منطقه ۲",
        "بالای بزرگراه همت در منطقه ۲، مانند منطقه ۱، در حوزه مجتمع شماره ۶ صلح است.",
        "شعب ۱۰۱ تا ۱۰۵" to "تهران، میدان تجریش، بالاتر از دربند، ساختمان شهید فخری‌زاده",
        "شعب ۱۰۶ تا ۱۱۰" to "تهران، میدان تجریش، خیابان فناخسرو (ثبت سابق)، پلاک ۷۳، مجتمع قضایی عدالت، مجتمع قضایی عدالت",
    )

    /**
     * This entry plays two roles: it handles peace criminal cases for districts 3, 6 and 7, and it
     * is the WORK_ACCIDENTS answer for any district. TRAFFIC_ACCIDENTS does not use it; it uses
     * peaceTrafficCitywide, which repeats these two buildings among its locations.
     */
    private val peace7 = peace(
        7,
        "کیفری صلح مناطق ۳، ۶ و ۷؛ همچنین حوادث کار/رانندگی و رانندگی بدون پروانه در کل تهران",
        "این مجتمع هم حوزه منطقه‌ای کیفری دارد و هم چند صلاحیت ویژه سراسری در شهر تهران.",
        "شعب ۱۳۱ تا ۱۳۶" to "تهران، خیابان شریعتی، بالاتر از چهارراه طالقانی، نبش کوچه فرهاد، ساختمان شهید سلیمانی",
        "شعب ۱۳۷ تا ۱۳۸" to "تهران، میدان هفت‌تیر، خیابان شهید مفتح، روبروی مجموعه ورزشی شیرودی، انتهای خیابان شهید شیرودی، مجتمع شهید قدوسی",
    )

    private val peace8 = peace(
        8,
        "دعاوی حقوقی و کیفری صلح مناطق ۱۴ و ۱۵",
        "منطقه انتخاب‌شده در حوزه مجتمع شماره ۸ دادگاه‌های صلح است.",
        "شعب ۱۴۶ تا ۱۴۹" to "تهران، خیابان ۱۷ شهریور جنوبی، تقاطع منصور شرقی، مجتمع رضوان، ساختمان شهید مهدی نوروزی",
        "شعب ۱۵۰ تا ۱۵۱" to "تهران، خیابان پیروزی، خیابان شکوفه، خیابان کرمان، میدان احمدیه، ساختمان شهید عباس بابایی",
        "شعب ۱۵۲ تا ۱۵۴" to "تهران، بزرگراه شهید محلاتی (آهنگ)، نبرد جنوبی، بلوار کوثر، جنب باغ گل، مجتمع شهید محلاتی",
    )

    private val peace9 = peace(
        9,
        "دعاوی حقوقی و کیفری صلح مناطق ۱۶ و ۱۹",
        "منطقه انتخاب‌شده در حوزه مجتمع شماره ۹ دادگاه‌های صلح است.",
        "شعب ۱۶۱ تا ۱۶۳" to "تهران، خانی‌آباد نو، خیابان میثاق، جنب کلانتری سابق، ساختمان شهید تندگویان",
        "شعب ۱۶۴ تا ۱۶۵" to "تهران، بزرگراه بعثت، ضلع جنوبی پارک بعثت، خیابان شهید تقوی، ساختمان شهید رجایی",
        "شعبه ۱۶۶" to "تهران، میدان بهمن، بزرگراه بعثت، ضلع شمالی ترمینال جنوب، مجتمع قضایی بعثت، جنب مسجد، مجتمع قضایی بعثت",
    )

    private val peace10 = peace(
        10,
        "حقوقی صلح مناطق ۹، ۱۰، ۱۷ و ۱۸؛ کیفری صلح مناطق ۱۷ و ۱۸",
        "منطقه انتخاب‌شده در حوزه مجتمع شماره ۱۰ دادگاه‌های صلح است.",
        "شعب ۱۷۱ تا ۱۷۴" to "تهران، خیابان قزوین، خیابان شهید سبحانی، ساختمان شهید لشکری",
        "شعب ۱۷۵ تا ۱۷۶" to "تهران، دوراهی قپان، خیابان شیدایی، خیابان عارف قزوینی، ساختمان شهید همدانی",
        "شعب ۱۷۷ تا ۱۸۰" to "تهران، یافت‌آباد، بلوار معلم، نبش خیابان آقایی، مجتمع شهید مطهری",
    )

    /**
     * This entry handles peace criminal cases for nine districts and is also the MUNICIPALITY
     * answer for any district.
     */
    private val peace11 = peace(
        11,
        "کیفری صلح مناطق ۱، ۲، ۵، ۹، ۱۰، ۱۱، ۱۲، ۲۱ و ۲۲؛ دعاوی صلح له/علیه شهرداری تهران در کل شهر",
        "مجتمع شماره ۱۱ علاوه بر حوزه کیفری، صلاحیت سراسریِ اعلام‌شده برای دعاوی صلح شهرداری تهران دارد.",
        "شعبه ۱۹۱" to "تهران، خیابان شهید مطهری، خیابان کوه نور، کوچه هفتم، مجتمع رسیدگی به دعاوی تجاری",
        "شعب ۱۹۶ تا ۱۹۷" to "تهران، جنت‌آباد شمالی، خیابان انصارالمهدی، روبروی دانشگاه آزاد اسلامی سماء، مجتمع قضایی قدس",
        "شعب ۱۹۸ تا ۱۹۹" to "تهران، خیابان بهشت، روبروی پارک شهر، ساختمان روزنامه رسمی، مجتمع حضرت ولیعصر (عج)",
    )

    private val peace12 = peace(
        12,
        "دعاوی حقوقی صلح مناطق ۵، ۲۱ و ۲۲",
        "منطقه انتخاب‌شده در حوزه مجتمع شماره ۱۲ دادگاه‌های صلح است.",
        "شعب ۲۰۷ تا ۲۰۹ و ۲۱۶ تا ۲۱۷" to "تهران، اکباتان، جنب اورژانس، ساختمان سابق شهرک عمران اکباتان، ساختمان شهید همت",
        "شعب ۲۱۰ تا ۲۱۴" to "تهران، کیلومتر ۱۴ آزادراه کرج، پیکانشهر، بعد از مرکز بهداشت و درمان، ساختمان شهید خرازی",
        "شعب ۲۱۸ تا ۲۲۰" to "تهران، خیابان آیت‌الله کاشانی، نرسیده به میدان شهرزیبا، خیابان مخابرات، جنب کانون اصلاح و تربیت، مجتمع شهید مفتح",
    )

    /**
     * This entry is built directly rather than through peace, so it can carry its own name and
     * note. It lists five locations; the first two are the same buildings as peace7's, followed by
     * one supplementary branch each in complexes 5, 9 and 11.
     */
    private val peaceTrafficCitywide = CourtMatch(
        courtNameFa = "شعب تخصصی دادگاه صلح تهران — تصادفات و رانندگی بدون پروانه",
        coverageFa = "کل شهر تهران؛ مجتمع شماره ۷ به‌همراه شعب تکمیلی شرق، جنوب و غرب",
        rationaleFa = "علاوه بر مجتمع شماره ۷، با دستور قضایی شعبی در مجتمع‌های صلح ۵ (شرق)، ۹ (جنوب) و ۱۱ (غرب) برای تصادفات و رانندگی بدون پروانه اختصاص یافته‌اند؛ ارجاع پلیس/سامانه، ساختمان نهایی را مشخص می‌کند.",
        locations = listOf(
            CourtLocation(
                labelFa = "مجتمع ۷ · ساختمان شهید سلیمانی",
                addressFa = "تهران، خیابان شریعتی، بالاتر از چهارراه طالقانی، نبش کوچه فرهاد",
            ),
            CourtLocation(
                labelFa = "مجتمع ۷ · مجتمع شهید قدوسی",
                addressFa = "تهران، میدان هفت‌تیر، خیابان شهید مفتح، روبروی مجموعه ورزشی شیرودی، انتهای خیابان شهید شیرودی",
            ),
            CourtLocation(
                labelFa = "شعبه تکمیلی شرق · مجتمع ۵ / شهید مدرس",
                addressFa = "تهران، حکیمیه، تهرانپارس، خیابان سازمان آب، خیابان امام حسین (ع)، مجتمع شهید مدرس",
            ),
            CourtLocation(
                labelFa = "شعبه تکمیلی جنوب · مجتمع ۹ / بعثت",
                addressFa = "تهران، میدان بهمن، بزرگراه بعثت، ضلع شمالی ترمینال جنوب، مجتمع قضایی بعثت، جنب مسجد، مجتمع قضایی بعثت",
            ),
            CourtLocation(
                labelFa = "شعبه تکمیلی غرب · مجتمع ۱۱ / قدس",
                addressFa = "تهران، جنت‌آباد شمالی، خیابان انصارالمهدی، روبروی دانشگاه آزاد اسلامی سماء، مجتمع قضایی قدس",
            ),
        ),
        dataNoteFa = "تخصیص شعب تکمیلی تصادفات/رانندگی بدون پروانه در کنار مجتمع ۷",
    )

    /**
     * Checks run in a fixed order: the range check, then city-wide peace matters, then district
     * 20, then the per-category resolver. peaceMatter matters only for PEACE, and boundary only
     * where a resolver splits a district. Example: resolve(CIVIL, 2) returns NeedsBoundary with
     * the two Hemmat choices; calling resolve(CIVIL, 2, boundary = REGION_2_BELOW_HEMMAT) then
     * returns Match(shahidMadani).
     */
    fun resolve(
        category: CaseCategory,
        district: Int,
        peaceMatter: PeaceMatter = PeaceMatter.CIVIL,
        boundary: BoundaryChoice? = null,
    ): Resolution {
        // The range check comes first, so 0, negative numbers and 23 or more never reach any
        // lookup. For example, resolve(FAMILY, 23) returns Unverified even for a city-wide peace
        // matter.
        if (district !in 1..22) {
            return Resolution.Unverified("شماره منطقه باید بین ۱ تا ۲۲ باشد.")
        }
        // City-wide peace branches are selected by matter, independent of district.
        if (category == CaseCategory.PEACE) {
            // This runs before the district-20 check. So resolve(PEACE, 20, TRAFFIC_ACCIDENTS)
            // returns peaceTrafficCitywide, not rayPeace, and any boundary argument is ignored.
            when (peaceMatter) {
                // These two matters depend on the district, so they fall through and are handled
                // after the district-20 check by resolvePeace.
                PeaceMatter.CIVIL -> Unit
                PeaceMatter.CRIMINAL -> Unit
                PeaceMatter.FAMILY_LIMITED -> return Resolution.Match(peace4)
                PeaceMatter.MUNICIPALITY -> return Resolution.Match(peace11)
                PeaceMatter.WORK_ACCIDENTS -> return Resolution.Match(peace7)
                PeaceMatter.TRAFFIC_ACCIDENTS -> return Resolution.Match(peaceTrafficCitywide)
            }
        }
        // Any category reaching this point with district 20 returns immediately, and the boundary
        // is ignored. For example, resolve(CRIMINAL, 20) gives rayGeneral, and resolve(PEACE, 20,
        // peaceMatter = CRIMINAL) gives rayPeace.
        if (district == 20) {
            return Resolution.Match(
                if (category == CaseCategory.PEACE) rayPeace else rayGeneral,
            )
        }
        // Only districts 1 to 19, 21 and 22 reach this point. The when is exhaustive over
        // CaseCategory with no else, so adding a category forces a new branch here. Criminal
        // lookups take no boundary because no criminal district is split.
        return when (category) {
            CaseCategory.CIVIL -> resolveCivil(district, boundary)
            CaseCategory.CRIMINAL -> resolveCriminal(district)
            CaseCategory.FAMILY -> resolveFamily(district, boundary)
            CaseCategory.PEACE -> resolvePeace(district, peaceMatter, boundary)
        }
    }

    /**
     * District 1 is the only district split for family cases, along the Imam Ali highway. District
     * 2 goes entirely to family2, whatever boundary is passed. Example: resolveFamily(1,
     * REGION_1_EAST_IMAM_ALI) returns Match(family3).
     */
    private fun resolveFamily(
        district: Int,
        boundary: BoundaryChoice?,
    ): Resolution = when (district) {
        // A null boundary or a REGION_2 value falls through to the else branch. That branch asks
        // again and offers only the two REGION_1 choices.
        1 -> when (boundary) {
            BoundaryChoice.REGION_1_WEST_IMAM_ALI -> Resolution.Match(family2)
            BoundaryChoice.REGION_1_EAST_IMAM_ALI -> Resolution.Match(family3)
            else -> Resolution.NeedsBoundary(
                questionFa = "از ۱۴۰۴/۰۸/۰۱ منطقه ۱ در دعاوی خانواده با بزرگراه امام علی تفکیک شده است. نشانی کدام سمت است؟",
                choices = listOf(
                    BoundaryChoice.REGION_1_WEST_IMAM_ALI,
                    BoundaryChoice.REGION_1_EAST_IMAM_ALI,
                ),
            )
        }
        2, 3, 5, 6, 7, 21, 22 -> Resolution.Match(family2)
        4, 8, 13 -> Resolution.Match(family3)
        9, 10, 11, 12, 14, 15, 16, 17, 18, 19 -> Resolution.Match(family1)
        else -> Resolution.Unverified("برای این منطقه، تطبیق خانواده‌ی قابل اتکا در دیتاست فعلی ثبت نشده است.")
    }

    /**
     * District 2 is the only civil district split, along the Hemmat highway. District 1 maps
     * straight to edalat here, even though family lookups split it. The district groups match
     * resolvePeace's CIVIL branch one to one; for example, districts 3 and 7 give shahidSadr here
     * and peace3 there.
     */
    private fun resolveCivil(
        district: Int,
        boundary: BoundaryChoice?,
    ): Resolution = when (district) {
        1 -> Resolution.Match(edalat)
        // A null boundary or a REGION_1 value returns the question again with only the two
        // REGION_2 choices. The caller must answer with one of those to get a court.
        2 -> when (boundary) {
            BoundaryChoice.REGION_2_ABOVE_HEMMAT -> Resolution.Match(edalat)
            BoundaryChoice.REGION_2_BELOW_HEMMAT -> Resolution.Match(shahidMadani)
            else -> Resolution.NeedsBoundary(
                questionFa = "منطقه ۲ در دعاوی حقوقی با بزرگراه همت دو حوزه می‌شود. نشانی موردنظر کدام سمت است؟",
                choices = listOf(
                    BoundaryChoice.REGION_2_ABOVE_HEMMAT,
                    BoundaryChoice.REGION_2_BELOW_HEMMAT,
                ),
            )
        }
        3, 7 -> Resolution.Match(shahidSadr)
        4, 8, 13 -> Resolution.Match(shahidBahonar)
        5, 21, 22 -> Resolution.Match(shahidMofatteh)
        6, 12 -> Resolution.Match(shahidBeheshti)
        9, 10, 17, 18 -> Resolution.Match(shahidMotahari)
        11 -> Resolution.Match(shahidMadani)
        14, 15 -> Resolution.Match(shahidMahallati)
        16, 19 -> Resolution.Match(besat)
        else -> Resolution.Unverified("برای این منطقه، تطبیق حقوقی عمومیِ قابل اتکا در دیتاست فعلی ثبت نشده است؛ نتیجه حدسی نمایش داده نمی‌شود.")
    }

    /**
     * No criminal district is split, so this takes no boundary. The criminal groupings differ from
     * the civil ones: district 12 gives shahidBeheshti for civil but valiasr here, and district 6
     * gives shahidBeheshti for civil but shahidGhodousi here.
     */
    private fun resolveCriminal(district: Int): Resolution = when (district) {
        1 -> Resolution.Match(edalat)
        2, 5, 9, 10, 21, 22 -> Resolution.Match(ghods)
        3, 6, 7 -> Resolution.Match(shahidGhodousi)
        4, 8, 13 -> Resolution.Match(shahidModarres)
        11, 12 -> Resolution.Match(valiasr)
        14, 15 -> Resolution.Match(shahidMahallati)
        16, 19 -> Resolution.Match(besat)
        17, 18 -> Resolution.Match(shahidMotahari)
        else -> Resolution.Unverified("برای این منطقه، تطبیق کیفری عمومیِ قابل اتکا در دیتاست فعلی ثبت نشده است؛ نتیجه حدسی نمایش داده نمی‌شود.")
    }

    /**
     * Gives the same fixed entries for the four city-wide matters as resolve's early return. CIVIL
     * and CRIMINAL are resolved by district, and only CIVIL reads the boundary.
     */
    private fun resolvePeace(
        district: Int,
        matter: PeaceMatter,
        boundary: BoundaryChoice?,
    ): Resolution = when (matter) {
        PeaceMatter.FAMILY_LIMITED -> Resolution.Match(peace4)
        PeaceMatter.MUNICIPALITY -> Resolution.Match(peace11)
        PeaceMatter.WORK_ACCIDENTS -> Resolution.Match(peace7)
        PeaceMatter.TRAFFIC_ACCIDENTS -> Resolution.Match(peaceTrafficCitywide)
        // The district groups match resolveCivil's. District 11 gives peace2, the same entry that
        // district 2 gets with REGION_2_BELOW_HEMMAT, just as civil pairs them under shahidMadani.
        PeaceMatter.CIVIL -> when (district) {
            1 -> Resolution.Match(peace6)
            2 -> when (boundary) {
                BoundaryChoice.REGION_2_ABOVE_HEMMAT -> Resolution.Match(peace6)
                BoundaryChoice.REGION_2_BELOW_HEMMAT -> Resolution.Match(peace2)
                else -> Resolution.NeedsBoundary(
                    questionFa = "منطقه ۲ در دعاوی حقوقی صلح با بزرگراه همت تفکیک می‌شود. نشانی کدام سمت است؟",
                    choices = listOf(
                        BoundaryChoice.REGION_2_ABOVE_HEMMAT,
                        BoundaryChoice.REGION_2_BELOW_HEMMAT,
                    ),
                )
            }
            3, 7 -> Resolution.Match(peace3)
            4, 8, 13 -> Resolution.Match(peace5)
            5, 21, 22 -> Resolution.Match(peace12)
            6, 12 -> Resolution.Match(peace1)
            9, 10, 17, 18 -> Resolution.Match(peace10)
            11 -> Resolution.Match(peace2)
            14, 15 -> Resolution.Match(peace8)
            16, 19 -> Resolution.Match(peace9)
            else -> Resolution.Unverified("برای این منطقه، تطبیق حقوقی دادگاه صلحِ قابل اتکا در دیتاست فعلی ثبت نشده است.")
        }
        // Peace criminal cases ask no boundary question. District 2 goes whole to peace11, and
        // district 1 does too, unlike peace civil where district 1 goes to peace6.
        PeaceMatter.CRIMINAL -> when (district) {
            // Nine districts share peace11 here, more than any other peace entry receives in this
            // branch.
            1, 2, 5, 9, 10, 11, 12, 21, 22 -> Resolution.Match(peace11)
            3, 6, 7 -> Resolution.Match(peace7)
            4, 8, 13 -> Resolution.Match(peace5)
            14, 15 -> Resolution.Match(peace8)
            16, 19 -> Resolution.Match(peace9)
            17, 18 -> Resolution.Match(peace10)
            else -> Resolution.Unverified("برای این منطقه، تطبیق کیفری دادگاه صلحِ قابل اتکا در دیتاست فعلی ثبت نشده است.")
        }
    }
}
