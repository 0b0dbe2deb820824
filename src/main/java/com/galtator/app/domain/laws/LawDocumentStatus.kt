/*
 * Three status values held in each LawDocument's status field.
 */
package com.galtator.app.domain.laws

enum class LawDocumentStatus {
    CURRENT,
    AMENDED,
    REPEALED,
}
