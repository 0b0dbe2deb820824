/*
 * Lists the civil and criminal procedure kinds, each with a Persian display title.
 */
package com.galtator.app.domain.legaltools

enum class CaseProcedureKind(val titleFa: String) {
    CIVIL("حقوقی"),
    CRIMINAL("کیفری")
}
