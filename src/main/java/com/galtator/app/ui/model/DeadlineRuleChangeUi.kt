/*
 * Display-ready strings for one changed deadline rule, built by DeadlineRuleReviewUiMapper.
 */
package com.galtator.app.ui.model

data class DeadlineRuleChangeUi(
    val title: String,
    val versionTitle: String,
    val severityTitle: String,
    val message: String
)
