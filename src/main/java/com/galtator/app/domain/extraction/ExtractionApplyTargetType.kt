/*
 * Lists the four kinds of record an extracted value can be applied to.
 */
package com.galtator.app.domain.extraction

enum class ExtractionApplyTargetType {
    CASE_FILE,
    CLIENT,
    LEGAL_REMINDER,
    ATTACHMENT_METADATA,
}
