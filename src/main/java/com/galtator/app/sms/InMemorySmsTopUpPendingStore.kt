/*
 * Holds one pending top-up in memory with the same rules as the preference-backed store. Save
 * overwrites the held value, and clear acts only on a matching intent ID. Nothing survives the
 * instance.
 */
package com.galtator.app.sms

class InMemorySmsTopUpPendingStore : SmsTopUpPendingStore {
    private var value: PendingSmsTopUp? = null
    override fun save(value: PendingSmsTopUp) {
        this.value = value
    }

    override fun load(): PendingSmsTopUp? = value
    override fun clear(intentId: String) {
        if (value?.intentId == intentId) value = null
    }
}
