package com.galtator.app.notifications

object LegalReminderNotificationIds {
    const val ACTION_FIRE_REMINDER = "com.galtator.app.ACTION_FIRE_LEGAL_REMINDER"
    const val CHANNEL_ID_REMINDERS = "galtator_legal_reminders"
    const val CHANNEL_NAME_REMINDERS = "یادآوری‌های حقوقی"

    const val EXTRA_REMINDER_ID = "extra_reminder_id"
    const val EXTRA_REMINDER_SLOT = "extra_reminder_slot"
    const val EXTRA_TRIGGER_AT = "extra_trigger_at"

    const val SLOT_LEGACY = 0
    const val SLOT_DAY = 1
    const val SLOT_HOUR = 2

    // Every slot, legacy included, takes the last decimal digit.
    fun notificationId(reminderId: Long, slot: Int = SLOT_LEGACY): Int {
        // With reminder 7, the legacy id is 10_070, SLOT_DAY gives 10_071 and SLOT_HOUR gives
        // 10_072. toInt keeps only the low 32 bits.
        val base = 10_000L
        val composite = if (slot == SLOT_LEGACY) {
            base + reminderId * 10L
        } else {
            base + reminderId * 10L + slot.toLong()
        }
        return composite.toInt()
    }

    fun requestCode(reminderId: Long, slot: Int = SLOT_LEGACY): Int {
        // Every slot, legacy included, takes the last decimal digit on a 20_000 base. For example,
        // reminder 7 with SLOT_DAY gives 20_071.
        val base = 20_000L
        val composite = if (slot == SLOT_LEGACY) {
            base + reminderId * 10L
        } else {
            base + reminderId * 10L + slot.toLong()
        }
        return composite.toInt()
    }
}
