/*
 * Keeps at most one pending top-up; clear is given the intent id.
 */
package com.galtator.app.sms

interface SmsTopUpPendingStore {
    fun load(): PendingSmsTopUp?
    fun save(value: PendingSmsTopUp)
    fun clear(intentId: String)
}
