package com.galtator.app.domain.legaltools

/** Replaces ASCII digits with Persian (Extended Arabic-Indic) digits. */
fun String.toPersianDigits(): String =
    map { if (it in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[it.digitToInt()] else it }.joinToString("")
