package com.galtator.app.ui.screens.legaltools

import com.galtator.app.domain.legaltools.LegalCalculator
import com.galtator.app.domain.legaltools.toPersianDigits

/** ASCII digits in Persian form, e.g. "1404" gives "۱۴۰۴". */
internal fun String.toPersianDigitsText(): String = toPersianDigits()

/** Rials grouped in threes with the Persian separator and digits, e.g. 1250000 gives "۱٬۲۵۰٬۰۰۰". */
internal fun Long.toRialsGrouped(): String = LegalCalculator.toPersianDigits(LegalCalculator.groupDigits(toString()))
