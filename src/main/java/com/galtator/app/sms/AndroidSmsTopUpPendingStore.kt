/*
 * Keeps at most one pending SMS top-up in private shared preferences, one key per field. Each save
 * overwrites the previous one.
 */
package com.galtator.app.sms

import android.content.Context

class AndroidSmsTopUpPendingStore(context: Context) : SmsTopUpPendingStore {
    private val prefs = context.applicationContext
        .getSharedPreferences("galtator_sms_topup", Context.MODE_PRIVATE)

    override fun save(value: PendingSmsTopUp) {
        prefs.edit()
            .putString("workspace", value.workspaceId)
            .putString("intent", value.intentId)
            .putString("authority", value.authority)
            .putLong("amount", value.amountRial)
            .apply()
    }

    /**
     * Returns null if any of the three string fields is missing. A missing amount reads as 0.
     */
    override fun load(): PendingSmsTopUp? {
        return PendingSmsTopUp(
            workspaceId = prefs.getString("workspace", null) ?: return null,
            intentId = prefs.getString("intent", null) ?: return null,
            authority = prefs.getString("authority", null) ?: return null,
            amountRial = prefs.getLong("amount", 0L)
        )
    }

    override fun clear(intentId: String) {
        // Clears only when the stored intent ID matches, so a late clear for an older intent
        // leaves a newer top-up in place. A match wipes the whole file.
        if (prefs.getString("intent", null) == intentId) prefs.edit().clear().apply()
    }
}
