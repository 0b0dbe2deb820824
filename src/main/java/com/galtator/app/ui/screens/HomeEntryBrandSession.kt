package com.galtator.app.ui.screens

/** کلید ورودِ شروع‌شده و مصرف‌شده در همین نشست. */
internal object HomeEntryBrandSession {
    /**
     * Long.MIN_VALUE means no entry started or consumed. reset restores both keys.
     */
    var startedEntryKey: Long = Long.MIN_VALUE
    var consumedEntryKey: Long = Long.MIN_VALUE

    fun reset() {
        startedEntryKey = Long.MIN_VALUE
        consumedEntryKey = Long.MIN_VALUE
    }
}
