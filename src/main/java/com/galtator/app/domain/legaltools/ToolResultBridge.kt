/*
 * Keeps a newest-first list of captured rial values, at most CAPACITY long, and publishes it
 * through a read-only StateFlow. capture either reuses a matching entry or creates one with a
 * fresh id, then moves it to the front. remove and clear replace the list. All three are
 * synchronized on the object, so id assignment and list replacement do not interleave.
 */
package com.galtator.app.domain.legaltools

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Bounded, in-memory handoff for legal tool results. */
object ToolResultBridge {
    const val CAPACITY: Int = 6

    private val _values = MutableStateFlow<List<CapturedValue>>(emptyList())
    val values: StateFlow<List<CapturedValue>> = _values.asStateFlow()

    private var nextId: Long = 1

    data class CapturedValue(
        val id: Long,
        val sourceFa: String,
        val labelFa: String,
        val rials: Long,
    )

    @Synchronized
    fun capture(sourceFa: String, labelFa: String, rials: Long) {
        val existing = _values.value.firstOrNull {
            it.sourceFa == sourceFa && it.labelFa == labelFa && it.rials == rials
        }
        val entry = existing ?: CapturedValue(
            id = nextId++,
            sourceFa = sourceFa,
            labelFa = labelFa,
            rials = rials,
        )
        /**
         * The entry is filtered out before the take, so a repeat moves to the front instead of
         * duplicating. With six entries, a new value keeps five and drops the oldest.
         */
        _values.value = listOf(entry) + _values.value.filterNot { it.id == entry.id }.take(CAPACITY - 1)
    }

    @Synchronized
    fun remove(id: Long) { _values.value = _values.value.filterNot { it.id == id } }

    @Synchronized
    fun clear() { _values.value = emptyList() }
}
