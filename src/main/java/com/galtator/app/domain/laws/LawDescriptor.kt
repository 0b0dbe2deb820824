/*
 * Describes one law: its titles, corpus version, verification label, enabled flag and optional
 * expected article and record counts.
 */
package com.galtator.app.domain.laws

data class LawDescriptor(
    val id: String,
    val title: String,
    val shortTitle: String,
    val expectedArticleCount: Int? = null,
    val expectedRecordCount: Int? = null,
    val corpusVersion: String,
    val verificationLabel: String,
    val enabled: Boolean,
)
