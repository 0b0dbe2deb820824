/*
 * Accepts an app-lock PIN only when it is exactly PIN_LENGTH digits long and not too obvious,
 * where obvious means one repeated digit or a run stepping by exactly one.
 */
package com.galtator.app.domain.auth

object AppLockPinPolicy {
    const val PIN_LENGTH: Int = 4

    fun isAcceptable(pin: String): Boolean =
        pin.length == PIN_LENGTH && pin.all(Char::isDigit) && !isTooObvious(pin)

    // Repeated digits or strictly ascending/descending runs count as too easy to guess.
    fun isTooObvious(pin: String): Boolean {
        if (pin.length < 2) return false
        if (pin.all { it == pin.first() }) return true
        val pairs = pin.zipWithNext()
        // There is no wraparound: 8901 passes, because 9 to 0 is not a step of one.
        val ascending = pairs.all { (left, right) -> right.code - left.code == 1 }
        val descending = pairs.all { (left, right) -> left.code - right.code == 1 }
        return ascending || descending
    }
}
