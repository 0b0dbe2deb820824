/*
 * Holds the Central Bank price index with base year 1395 = 100, as a monthly series from 1369 and
 * a yearly series from 1315. The values are parsed once into BigDecimal when the object is first
 * used. Callers look up a value by YearMonth or by year and get null for any point outside the
 * tables, and Double variants exist for code that does not need exact decimals. The range
 * properties take their bounds from the first and last map keys, so they rely on entries being
 * written in ascending year order, since mapOf keeps insertion order. YearMonth checks its month
 * and orders points by date.
 */
package com.galtator.app.domain.legaltools

import java.math.BigDecimal

/**
 * جداول شاخص بانک مرکزی برای محاسبات حقوقی با سال پایه ۱۳۹۵=۱۰۰:
 * سری ماهانه (MONTHLY) و سری سالانه (ANNUAL).
 */
object CpiIndexTable {

    /**
     * Text describing the data source and the span it covers; nothing in this object reads it, so
     * editing the tables leaves it unchanged.
     */
    const val SOURCE_NOTE = "بانک مرکزی ج.ا.ا — شاخص مخصوص محاسبات حقوقی، " +
        "سال پایه ۱۳۹۵=۱۰۰؛ سالانه ۱۳۱۵ تا ۱۴۰۴ و ماهانه ۱۳۶۹ تا تیر ۱۴۰۵"
    /**
     * Matches the year whose ANNUAL entry is exactly 100.000; no computation in this object uses
     * the constant.
     */
    const val BASE_YEAR = 1395
    /**
     * Identifier string for the table content; nothing here derives it from the data, so changing
     * the tables leaves it as it is.
     */
    const val VERSION = "cbi-legal-base1395-1315-1405-04-v2"

    /**
     * Builds each monthly row from decimal strings so that values such as 4.344 are held exactly
     * rather than as binary doubles; a malformed string throws NumberFormatException while the
     * object is being initialized.
     */
    private fun row(vararg values: String): List<BigDecimal> = values.map { BigDecimal(it) }

    /** کلید: سال شمسی، مقدار: شاخص ماه‌های موجود آن سال به ترتیب از فروردین. */
    private val MONTHLY: Map<Int, List<BigDecimal>> = mapOf(
        1369 to row("1.0", "1.0", "1.0", "1.0", "0.9", "1.0", "1.0", "1.0", "1.0", "1.0", "1.0", "1.0"),
        1370 to row("1.1", "1.1", "1.1", "1.1", "1.2", "1.2", "1.2", "1.2", "1.2", "1.2", "1.2", "1.4"),
        1371 to row("1.2", "1.4", "1.4", "1.4", "1.5", "1.5", "1.5", "1.5", "1.5", "1.5", "1.6", "1.6"),
        1372 to row("1.7", "1.7", "1.7", "1.7", "1.7", "1.8", "1.8", "1.8", "1.9", "1.9", "2.0", "2.1"),
        1373 to row("2.1", "2.2", "2.2", "2.2", "2.3", "2.4", "2.5", "2.5", "2.5", "2.6", "2.8", "3.0"),
        1374 to row("3.2", "3.5", "3.5", "3.5", "3.5", "3.5", "3.6", "3.7", "3.8", "4.0", "4.0", "4.1"),
        1375 to row("4.344", "4.344", "4.344", "4.344", "4.344", "4.424", "4.464", "4.545", "4.625", "4.706", "4.746", "4.826"),
        1376 to row("4.987", "5.108", "5.108", "5.108", "5.188", "5.229", "5.229", "5.269", "5.349", "5.47", "5.631", "5.711"),
        1377 to row("5.953", "5.953", "5.953", "6.033", "6.033", "6.113", "6.194", "6.274", "6.435", "6.516", "6.636", "6.797"),
        1378 to row("7.199", "7.24", "7.28", "7.24", "7.28", "7.36", "7.441", "7.481", "7.682", "7.803", "7.923", "8.044"),
        1379 to row("8.124", "8.124", "8.245", "8.165", "8.285", "8.326", "8.406", "8.486", "8.647", "8.688", "8.768", "8.929"),
        1380 to row("9.09", "9.09", "9.13", "9.17", "9.251", "9.291", "9.331", "9.371", "9.572", "9.693", "9.814", "9.975"),
        1381 to row("10.176", "10.417", "10.578", "10.578", "10.618", "10.779", "10.779", "10.94", "11.141", "11.382", "11.583", "11.744"),
        1382 to row("11.986", "12.106", "12.267", "12.348", "12.388", "12.388", "12.468", "12.629", "12.911", "13.072", "13.152", "13.353"),
        1383 to row("13.72", "13.88", "14.08", "14.24", "14.32", "14.36", "14.52", "14.64", "14.8", "15", "15.16", "15.44"),
        1384 to row("15.97", "15.85", "15.81", "15.69", "15.69", "15.73", "15.85", "16.01", "16.17", "16.29", "16.45", "16.69"),
        1385 to row("16.81", "16.97", "17.25", "17.25", "17.33", "17.66", "17.9", "18.06", "18.5", "18.86", "19.1", "19.31"),
        1386 to row("19.63", "19.79", "20.03", "20.19", "20.31", "20.83", "21.16", "21.52", "22.12", "22.48", "22.97", "23.65"),
        1387 to row("24.37", "24.78", "25.34", "25.46", "25.94", "26.95", "27.39", "27.59", "27.95", "27.83", "27.71", "27.83"),
        1388 to row("28.15", "28.52", "29", "29.04", "29.32", "29.44", "29.48", "29.64", "30", "30", "30.21", "30.77"),
        1389 to row("31.05", "31.17", "31.41", "31.73", "32.14", "32.38", "32.98", "33.34", "33.87", "34.75", "35.63", "36.84"),
        1390 to row("37.5", "38.1", "38.6", "38.7", "39.1", "39.8", "40.2", "40.8", "41.4", "42", "43.1", "44.5"),
        1391 to row("45.5", "46.6", "47.1", "48.1", "48.9", "50.3", "52.7", "55.2", "56.4", "57.5", "60.5", "62.9"),
        1392 to row("64.7", "66", "68.3", "69.2", "70", "71.2", "72.1", "72.8", "73.1", "74", "74.3", "75.2"),
        1393 to row("76", "76.9", "78.2", "79.3", "80.4", "81.4", "82.6", "83.8", "85.4", "85.6", "86.3", "87.4"),
        1394 to row("88.5", "89.4", "90.9", "90.6", "90.5", "91", "91.5", "92.2", "93.4", "93.8", "94", "94.7"),
        1395 to row("95", "96.3", "97.7", "98.3", "99.2", "99.6", "100", "100.2", "101.7", "102.5", "103.7", "105.9"),
        1396 to row("107.1", "107.1", "107.8", "107.5", "107.7", "108", "108.4", "109.8", "111.9", "112.4", "113.4", "114.7"),
        1397 to row("115.6", "117.5", "122.6", "126.8", "133.8", "141.9", "148.4", "153.6", "159.3", "162.1", "167.7", "176.8"),
        1398 to row("182.7", "188.2", "192.6", "196.9", "198.5", "200.1", "201.4", "204.1", "212.5", "214.7", "219.6", "226.5"),
        1399 to row("229.9", "240.2", "249.8", "261.8", "270.8", "281.3", "302.8", "326.1", "338.9", "347.5", "363", "374.2"),
        1400 to row("378.3", "382", "399.3", "410", "421.7", "435.6", "448.9", "459.7", "468.2", "474.2", "482", "484.6"),
        1401 to row("495.1", "520.4", "575.4", "600.4", "614.8", "631", "649.5", "663.5", "679.8", "713.4", "745.1", "794.3"),
        1402 to row("834.9", "858.3", "885.8", "908.8", "940.6", "971.6", "995.9", "1014.8", "1048.3", "1066.1", "1076.8", "1097.3"),
        1403 to row("1125.8", "1159.6", "1206", "1242.2", "1277", "1306.4", "1339.1", "1379.3", "1402.7",
            "1433.6", "1485.2", "1531.2"),
        1404 to row("1589.5", "1625.7", "1689.2", "1742.7", "1802.6", "1877.9", "1967.6", "2033.7", "2100.9", "2220.7", "2408.4", "2481.3"),
        1405 to row("2654.9", "2880.4", "3092.3", "3205.3")
    )

    /** کلید: سال شمسی، مقدار: شاخص سالانه. */
    private val ANNUAL: Map<Int, BigDecimal> = mapOf(
        1315 to BigDecimal("0.004"), 1316 to BigDecimal("0.004"), 1317 to BigDecimal("0.004"),
        1318 to BigDecimal("0.004"), 1319 to BigDecimal("0.004"), 1320 to BigDecimal("0.008"),
        1321 to BigDecimal("0.012"), 1322 to BigDecimal("0.028"), 1323 to BigDecimal("0.028"),
        1324 to BigDecimal("0.024"), 1325 to BigDecimal("0.020"), 1326 to BigDecimal("0.024"),
        1327 to BigDecimal("0.024"), 1328 to BigDecimal("0.028"), 1329 to BigDecimal("0.020"),
        1330 to BigDecimal("0.024"), 1331 to BigDecimal("0.024"), 1332 to BigDecimal("0.028"),
        1333 to BigDecimal("0.032"), 1334 to BigDecimal("0.032"), 1335 to BigDecimal("0.036"),
        1336 to BigDecimal("0.036"), 1337 to BigDecimal("0.036"), 1338 to BigDecimal("0.044"),
        1339 to BigDecimal("0.048"), 1340 to BigDecimal("0.048"), 1341 to BigDecimal("0.048"),
        1342 to BigDecimal("0.048"), 1343 to BigDecimal("0.052"), 1344 to BigDecimal("0.052"),
        1345 to BigDecimal("0.052"), 1346 to BigDecimal("0.052"), 1347 to BigDecimal("0.052"),
        1348 to BigDecimal("0.052"), 1349 to BigDecimal("0.056"), 1350 to BigDecimal("0.056"),
        1351 to BigDecimal("0.060"), 1352 to BigDecimal("0.069"), 1353 to BigDecimal("0.077"),
        1354 to BigDecimal("0.085"), 1355 to BigDecimal("0.101"), 1356 to BigDecimal("0.125"),
        1357 to BigDecimal("0.137"), 1358 to BigDecimal("0.153"), 1359 to BigDecimal("0.190"),
        1360 to BigDecimal("0.234"), 1361 to BigDecimal("0.278"), 1362 to BigDecimal("0.319"),
        1363 to BigDecimal("0.355"), 1364 to BigDecimal("0.379"), 1365 to BigDecimal("0.468"),
        1366 to BigDecimal("0.597"), 1367 to BigDecimal("0.770"), 1368 to BigDecimal("0.903"),
        1369 to BigDecimal("0.984"), 1370 to BigDecimal("1.189"), 1371 to BigDecimal("1.480"),
        1372 to BigDecimal("1.814"), 1373 to BigDecimal("2.456"), 1374 to BigDecimal("3.665"),
        1375 to BigDecimal("4.520"), 1376 to BigDecimal("5.298"), 1377 to BigDecimal("6.258"),
        1378 to BigDecimal("7.516"), 1379 to BigDecimal("8.463"), 1380 to BigDecimal("9.427"),
        1381 to BigDecimal("10.915"), 1382 to BigDecimal("12.624"), 1383 to BigDecimal("14.544"),
        1384 to BigDecimal("16.048"), 1385 to BigDecimal("17.955"), 1386 to BigDecimal("21.265"),
        1387 to BigDecimal("26.660"), 1388 to BigDecimal("29.527"), 1389 to BigDecimal("33.188"),
        1390 to BigDecimal("40.321"), 1391 to BigDecimal("52.635"), 1392 to BigDecimal("70.916"),
        1393 to BigDecimal("81.948"), 1394 to BigDecimal("91.714"), 1395 to BigDecimal("100.000"),
        1396 to BigDecimal("109.650"), 1397 to BigDecimal("143.842"), 1398 to BigDecimal("203.150"),
        1399 to BigDecimal("298.858"), 1400 to BigDecimal("437.042"), 1401 to BigDecimal("640.225"),
        1402 to BigDecimal("974.750"), 1403 to BigDecimal("1324"), 1404 to BigDecimal("1961.6")
    )

    /**
     * Looks up the year's row, then the zero-based slot month - 1. A year missing from MONTHLY, or
     * a month past the end of a short row, yields null: YearMonth(1395, 7) gives 100, while
     * YearMonth(1405, 5) gives null because 1405 holds only four months.
     */
    fun monthlyIndexDecimal(point: YearMonth): BigDecimal? = MONTHLY[point.year]?.getOrNull(point.month - 1)

    /**
     * The same lookup converted to Double, which may not reproduce the decimal exactly; a null
     * result passes through unchanged.
     */
    fun monthlyIndex(point: YearMonth): Double? = monthlyIndexDecimal(point)?.toDouble()

    /**
     * Direct map lookup; with the current table, years before 1315 or after 1404 give null.
     */
    fun annualIndexDecimal(year: Int): BigDecimal? = ANNUAL[year]

    /**
     * Double form of the yearly value; it is null when the year is missing.
     */
    fun annualIndex(year: Int): Double? = annualIndexDecimal(year)?.toDouble()

    /**
     * Delegates unchanged to annualIndexDecimal, so mahr lookups use the same yearly series and
     * get the same null for missing years.
     */
    fun mahrAnnualIndexDecimal(year: Int): BigDecimal? = annualIndexDecimal(year)

    /**
     * Double form of the mahr lookup, with the same null behaviour.
     */
    fun mahrAnnualIndex(year: Int): Double? = mahrAnnualIndexDecimal(year)?.toDouble()

    /**
     * Takes the last key of ANNUAL in insertion order, which is 1404 with the current table, so it
     * is the latest year only while entries stay sorted in ascending order.
     */
    val lastCompleteAnnualYear: Int
        get() = ANNUAL.keys.last()

    /**
     * Keys in insertion order, 1315 through 1404 here; a new list is built on each access.
     */
    val availableAnnualYears: List<Int>
        get() = ANNUAL.keys.toList()

    /**
     * The marriage years offered for mahr are exactly the years that have a yearly index.
     */
    val mahrMarriageYears: List<Int>
        get() = availableAnnualYears

    /** از سال بعد از نخستین سال سالانه تا سال بعد از آخرین سال سالانه. */
    val mahrDemandYears: List<Int>
        get() {
            // The first key in insertion order, which is 1315 with the current table.
            val minimumMarriageYear = ANNUAL.keys.first()
            // Spans 1316..1405. Demand starts one year after the earliest marriage year, and the
            // upper bound runs one year past the last yearly entry, so annualIndexDecimal returns
            // null for the final demand year 1405.
            return (minimumMarriageYear + 1..lastCompleteAnnualYear + 1).toList()
        }

    /**
     * The same list as availableAnnualYears; every ANNUAL entry counts as a complete year.
     */
    val completeAnnualYears: List<Int>
        get() = availableAnnualYears

    /**
     * Computed once at initialization from the first MONTHLY key, giving YearMonth(1369, 1); it
     * assumes that year's row starts at month 1.
     */
    val firstAvailable: YearMonth = YearMonth(MONTHLY.keys.first(), 1)
    /**
     * Recomputed on each access from the last entry, whose key and row length give the latest
     * month. The current table gives YearMonth(1405, 4), so appending a value to the 1405 row
     * moves it forward by one month.
     */
    val lastAvailable: YearMonth
        get() = MONTHLY.entries.last().let { YearMonth(it.key, it.value.size) }

    /** همهٔ ماه‌هایی که شاخص ماهانه برایشان موجود است، به ترتیب. */
    val availableMonths: List<YearMonth>
        get() = MONTHLY.flatMap { (year, values) ->
            values.indices.map { YearMonth(year, it + 1) }
        }

    /** نام ماه‌ها به فارسی برای نمایش. */
    val PERSIAN_MONTH_NAMES: List<String> = listOf(
        "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
        "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
    )

    /**
     * A solar year and month pair used as the key for monthly lookups; data-class equality and
     * compareTo both look only at year and month, so they agree.
     */
    data class YearMonth(val year: Int, val month: Int) : Comparable<YearMonth> {
        init {
            // Rejects months outside 1..12 with IllegalArgumentException at construction. The year
            // is not checked, so years outside the tables reach the lookups and return null there.
            require(month in 1..12) { "ماه باید بین ۱ و ۱۲ باشد" }
        }
        // Compares years first and months only on a tie, so (1404, 12) sorts before (1405, 1).
        override fun compareTo(other: YearMonth): Int =
            if (year != other.year) year.compareTo(other.year) else month.compareTo(other.month)
        // month - 1 indexes the twelve names and always stays in range because of the init check;
        // YearMonth(1405, 4) renders as "تیر 1405".
        val labelFa: String get() = "${PERSIAN_MONTH_NAMES[month - 1]} $year"
    }
}
