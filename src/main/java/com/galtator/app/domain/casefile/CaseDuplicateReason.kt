/*
 * Names the field behind a duplicate match: archive number or case number.
 */
package com.galtator.app.domain.casefile

enum class CaseDuplicateReason {
    ARCHIVE_NUMBER,
    CASE_NUMBER
}
