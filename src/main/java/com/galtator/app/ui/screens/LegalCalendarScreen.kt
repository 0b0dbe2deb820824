package com.galtator.app.ui.screens

/** Jalali month names, Farvardin first; a 1-based month indexes them at month - 1. */
internal val monthNames = listOf(
    "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
    "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند",
)

/** Gregorian month names in Persian, January first. */
internal val gregorianMonthNames = listOf(
    "ژانویه", "فوریه", "مارس", "آوریل", "مه", "ژوئن",
    "ژوئیه", "اوت", "سپتامبر", "اکتبر", "نوامبر", "دسامبر",
)

/** The number in Extended Arabic-Indic (Persian) digits, e.g. 1403 -> "۱۴۰۳". */
internal fun fa(value: Int): String =
    value.toString().map { if (it in '0'..'9') '\u06F0' + (it - '0') else it }.joinToString("")
