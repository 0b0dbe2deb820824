/*
 * Cleans raw text input and checks it for the app's sign-up and lock forms. The cleaning helpers
 * turn Persian and Arabic-Indic digits into ASCII and drop other characters. Each validate
 * function returns null when the input passes, or a Persian error message from the first check
 * that fails.
 */
package com.galtator.app.ui.validators

import com.galtator.app.domain.auth.AppLockPinPolicy
import com.galtator.app.domain.auth.IranMobileNumber

object GaltaTorValidators {
    /**
     * Both the Persian and the Arabic-Indic forms of 0 to 9 map to ASCII, so either keyboard gives
     * the same stored digits.
     */
    private val persianDigits = mapOf(
        '۰' to '0', '۱' to '1', '۲' to '2', '۳' to '3', '۴' to '4',
        '۵' to '5', '۶' to '6', '۷' to '7', '۸' to '8', '۹' to '9',
        '٠' to '0', '١' to '1', '٢' to '2', '٣' to '3', '٤' to '4',
        '٥' to '5', '٦' to '6', '٧' to '7', '٨' to '8', '٩' to '9',
    )

    /**
     * Characters not in the map pass through unchanged, and the length of the string is kept.
     */
    fun normalizeDigits(input: String): String =
        input.map { ch -> persianDigits[ch] ?: ch }.joinToString("")

    fun numericOnly(input: String, maxLength: Int): String =
        normalizeDigits(input).filter(Char::isDigit).take(maxLength)

    fun mobile(input: String): String = IranMobileNumber.sanitizeInput(input)

    /**
     * Because of numericOnly, the PIN field can never hold more than four digits.
     */
    fun pin(input: String): String = numericOnly(input, 4)

    fun validateFullName(name: String): String? {
        // Length is checked after trimming, so " ab " becomes "ab" and fails the three-character
        // minimum.
        val t = name.trim()
        return when {
            t.isBlank() -> "نام و نام خانوادگی را وارد کنید."
            t.length < 3 -> "نام واردشده کوتاه است."
            else -> null
        }
    }

    fun validateIranMobile(mobile: String): String? {
        return when {
            mobile.isBlank() -> "شماره همراه را وارد کنید."
            // This function does not normalize digits itself, so whether a number is accepted
            // depends on toE164.
            IranMobileNumber.toE164(mobile) == null -> "شماره همراه معتبر نیست."
            else -> null
        }
    }

    fun validatePin(pin: String): String? {
        // Digits are normalized before both the length check and the obviousness check, so a PIN
        // typed in Persian digits is judged the same as its ASCII form.
        val p = normalizeDigits(pin)
        return when {
            p.isBlank() -> "رمز عبور را وارد کنید."
            p.length != AppLockPinPolicy.PIN_LENGTH -> "رمز عبور باید ۴ رقم باشد."
            AppLockPinPolicy.isTooObvious(p) -> "این رمز خیلی ساده است؛ عددی انتخاب کنید که پشت\u200cسرهم یا تکراری نباشد."
            else -> null
        }
    }

    fun validateInviteCode(code: String): String? {
        // After normalizing and trimming, "۱۲۳۴۵" becomes "12345". It has five characters, so it
        // fails the six-character minimum.
        val c = normalizeDigits(code).trim()
        return when {
            c.isBlank() -> "کد دعوت را وارد کنید."
            c.length < 6 -> "کد دعوت باید حداقل ۶ کاراکتر باشد."
            else -> null
        }
    }
}
