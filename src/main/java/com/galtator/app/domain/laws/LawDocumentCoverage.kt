/*
 * Fixed set of three values held in each LawDocument's coverage field.
 */
package com.galtator.app.domain.laws

enum class LawDocumentCoverage {
    FULL_TEXT,
    DOCUMENTED_EXCERPT,
    METADATA_SOURCE,
}
