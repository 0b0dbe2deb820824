package com.galtator.app.domain.legaltools

/**
 * Procedure stage with its Persian title.
 */
enum class ProcedureStage(val titleFa: String) {
    /**
     * Declaration order sets ordinal and values() order.
     */
    PROSECUTION("دادسرا"),
    FIRST_INSTANCE("بدوی"),
    APPEAL("تجدیدنظر"),
}
