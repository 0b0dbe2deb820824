/*
 * Normalizes names, Iranian mobile numbers and case or archive numbers into comparable forms, then
 * scans candidate lists for a match. Each finder normalizes its query once, skips the excluded id,
 * and returns at the first matching candidate. Nothing is kept between calls.
 */
package com.galtator.app.domain.casefile

/**
 * Pure duplicate-detection rules for clients and cases. The policy only reports
 * matches and never mutates data.
 */
object DuplicateRecordPolicy {
    /** Trims, lowercases, and normalizes Persian/Arabic string variants. */
    fun normalizeName(value: String): String =
        value.trim()
            .lowercase()
            .replace('ي', 'ی')
            .replace('ى', 'ی')
            .replace('ك', 'ک')
            .replace('\u200C', ' ')
            .replace(Regex("\\s+"), " ")

    /** Digits-only comparing form for Iranian mobile numbers. */
    fun normalizeMobile(value: String): String {
        // Persian and Arabic-Indic digits become ASCII first; separators such as spaces, dashes
        // and '+' are then dropped.
        val digits = normalizeDigits(value).filter(Char::isDigit)
        return when {
            digits.startsWith("0098") && digits.length == 14 -> "0" + digits.drop(4)
            // Example: "+98 912 345 6789" filters to "989123456789", which is 12 digits starting
            // with 98, so the result is "09123456789".
            digits.startsWith("98") && digits.length == 12 -> "0" + digits.drop(2)
            // A bare ten-digit number starting with 9 gets a leading 0. Any other length or
            // prefix, including numbers that already start with 0, is returned as filtered digits.
            digits.startsWith("9") && digits.length == 10 -> "0$digits"
            else -> digits
        }
    }

    /** Digits-only comparing form for case and archive numbers. */
    fun normalizeCaseNumber(value: String): String = normalizeDigits(value).filter(Char::isDigit)

    /** Finds either a same-name client or the same mobile for another client. */
    fun findClientDuplicate(
        displayName: String,
        mobile: String,
        candidates: Iterable<ClientDuplicateCandidate>,
        excludeClientId: Long? = null
    ): ClientDuplicateMatch? {
        val name = normalizeName(displayName)
        val phone = normalizeMobile(mobile)
        candidates.forEach { candidate ->
            if (excludeClientId != null && candidate.id == excludeClientId) return@forEach
            // Name is tested before mobile, so a candidate matching both reports NAME. Candidates
            // are checked in iteration order.
            when {
                // Blank query values never match, so an empty name cannot pair with a blank
                // candidate name.
                name.isNotBlank() && normalizeName(candidate.displayName) == name ->
                    return ClientDuplicateMatch(candidate.id, ClientDuplicateReason.NAME)
                phone.isNotBlank() && candidate.mobile?.let(::normalizeMobile) == phone ->
                    return ClientDuplicateMatch(candidate.id, ClientDuplicateReason.MOBILE)
            }
        }
        return null
    }

    /** Archive number is checked before case number for each candidate. */
    fun findCaseDuplicate(
        archiveNumber: String,
        caseNumber: String,
        candidates: Iterable<CaseDuplicateCandidate>,
        excludeCaseId: Long? = null
    ): CaseDuplicateMatch? {
        val archive = normalizeCaseNumber(archiveNumber)
        val court = normalizeCaseNumber(caseNumber)
        candidates.forEach { candidate ->
            if (excludeCaseId != null && candidate.id == excludeCaseId) return@forEach
            when {
                // Same first-hit rule: a matching archive number reports ARCHIVE_NUMBER even when
                // the case number also matches.
                archive.isNotBlank() && candidate.archiveNumber?.let(::normalizeCaseNumber) == archive ->
                    return CaseDuplicateMatch(candidate.id, CaseDuplicateReason.ARCHIVE_NUMBER)
                court.isNotBlank() && candidate.caseNumber?.let(::normalizeCaseNumber) == court ->
                    return CaseDuplicateMatch(candidate.id, CaseDuplicateReason.CASE_NUMBER)
            }
        }
        return null
    }

    /**
     * Maps U+0660–0669 and U+06F0–06F9 by their offset from the range start; for example, U+06F5
     * becomes '5'. Other characters pass through unchanged.
     */
    private fun normalizeDigits(value: String): String = buildString(value.length) {
        value.forEach { char ->
            when (char.code) {
                in 0x0660..0x0669 -> append((char.code - 0x0660).digitToChar())
                in 0x06F0..0x06F9 -> append((char.code - 0x06F0).digitToChar())
                else -> append(char)
            }
        }
    }
}
