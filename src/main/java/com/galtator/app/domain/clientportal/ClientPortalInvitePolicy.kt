/*
 * Checks an invite draft and returns a message for every rule that fails. The checks do not stop
 * at the first failure, so an empty list means the draft passes. The mobile number is normalized
 * before it is matched, so spacing, hyphens and Persian or Arabic-Indic digits are not rejected.
 */
package com.galtator.app.domain.clientportal

object ClientPortalInvitePolicy {
    /**
     * The number may start with +98 or 0, then needs 9 and nine more digits; for example, 0912
     * 345-6789 normalizes to 09123456789 and matches.
     */
    private val MOBILE_PATTERN = Regex("^(?:\\+98|0)?9\\d{9}$")

    // Converts Persian (U+06F0..U+06F9) and Arabic-Indic (U+0660..U+0669) digits to ASCII,
    // then strips whitespace, parentheses and hyphens.
    fun normalizedMobile(raw: String): String =
        raw.map { char ->
            when (char.code) {
                in 1776..1785 -> ('0'.code + char.code - 1776).toChar()
                in 1632..1641 -> ('0'.code + char.code - 1632).toChar()
                else -> char
            }
        }
            .joinToString("")
            .replace(Regex("[\\s()-]"), "")

    fun validationErrors(draft: ClientPortalInviteDraft): List<String> {
        return buildList {
            if (!MOBILE_PATTERN.matches(normalizedMobile(draft.mobile))) add("شماره همراه موکل معتبر نیست.")
            if (draft.clientDisplayName.trim().length < 2) add("نام موکل را کامل وارد کنید.")
            // DOCUMENTS and CONSENT_AND_DOCUMENTS need both ids and at least one title with three
            // or more trimmed characters.
            if (draft.purpose != ClientPortalInvitePurpose.CONSENT) {
                if (draft.localClientId == null || draft.localCaseId == null) add("درخواست مدرک باید به موکل و پرونده مشخص متصل باشد.")
                if (draft.requestedDocuments.none { it.title.trim().length >= 3 }) add("برای درخواست مدرک، حداقل یک عنوان با سه نویسه لازم است.")
            }
            if (draft.expiresInDays !in 1..2) add("مهلت لینک در این پلن حداکثر ۴۸ ساعت است.")
            // This limit applies to every purpose, including CONSENT.
            if (draft.requestedDocuments.size > 20) {
                add("حداکثر ۲۰ درخواست در هر لینک مجاز است.")
            }
        }
    }
}
