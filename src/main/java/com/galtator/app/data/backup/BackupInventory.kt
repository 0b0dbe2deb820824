/*
 * Summarizes a backup snapshot's contents as per-table row counts plus attachment totals; both
 * derived totals are recomputed on every read.
 */
package com.galtator.app.data.backup

data class BackupInventory(
    val snapshotId: String,
    val createdAtEpochMillis: Long,
    val databaseVersion: Int,
    val tableRowCounts: Map<String, Long>,
    val attachmentCount: Int,
    val estimatedAttachmentBytes: Long
) {
    val databaseRowCount: Long
        get() = tableRowCounts.values.sum()

    /**
     * Example: tables summing to 120 rows plus 5 attachments give 125 items.
     */
    val totalItemCount: Long
        get() = databaseRowCount + attachmentCount
}
