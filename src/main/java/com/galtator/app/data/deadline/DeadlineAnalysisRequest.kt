/*
 * Carries the inputs for a deadline analysis; the current action date may be omitted, and the
 * jurisdiction defaults to "IR".
 */
package com.galtator.app.data.deadline

data class DeadlineAnalysisRequest(
    val workspaceId: String,
    val subject: String,
    val receiptDateJalali: String,
    val currentActionDateJalali: String? = null,
    val jurisdiction: String = "IR"
)
