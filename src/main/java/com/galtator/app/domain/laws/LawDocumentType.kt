/*
 * Two type values held in each LawDocument's documentType field.
 */
package com.galtator.app.domain.laws

enum class LawDocumentType {
    REGULATION,
    DIRECTIVE,
}
