/*
 * Possible review states of an extracted field: pending, approved, rejected, manual.
 */
package com.galtator.app.domain.casefile

enum class ExtractedFieldDecisionStatus { PENDING, APPROVED, APPROVED_WITH_EDIT, REJECTED, NEEDS_MANUAL_ENTRY }
