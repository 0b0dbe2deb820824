/*
 * Private data holder pairing a title with a DeadlineSubject; customTitle defaults to empty and
 * manualOnly to false.
 */
package com.galtator.app.ui.screens

import com.galtator.app.ui.model.DeadlineSubject

private data class DeadlineSubjectPreset(
    val title: String,
    val subject: DeadlineSubject,
    val customTitle: String = "",
    val manualOnly: Boolean = false
)
