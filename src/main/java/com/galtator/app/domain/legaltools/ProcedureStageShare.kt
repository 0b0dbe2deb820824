package com.galtator.app.domain.legaltools

/**
 * Share assigned to a procedure stage; [sharePercent] is given in percent.
 */
data class ProcedureStageShare(
    val stage: ProcedureStage,
    val sharePercent: Double,
)
