/*
 * Implements an immediate-execution calculator as a pure state machine: each key function takes an
 * immutable State and returns a new one, so callers must keep and pass back the latest State.
 * Digits and the decimal point build the raw entry string. operator folds the entry into the
 * accumulator and chains any pending operation left to right. equals produces the result and the
 * shown expression. The flags justEvaluated and justEnteredOperator tell freshEntry when the next
 * key must start a new entry instead of extending the old one.
 */
package com.galtator.app.domain.legaltools

import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToLong

/**
 * ماشین‌حساب با بافت حقوقی، بدون وابستگی اندرویدی.
 */
object LegalCalculator {

    /**
     * SUBTRACT's symbol is a display minus sign, distinct from the ASCII hyphen that marks
     * negatives inside entry.
     */
    enum class Op(val symbol: String) {
        ADD("+"), SUBTRACT("−"), MULTIPLY("×"), DIVIDE("÷")
    }

    /** حداکثر تعداد رقم ورودی. */
    const val MAX_ENTRY_DIGITS = 15

    /**
     * entry holds ungrouped text such as "-12.5" so it parses back into a Double, while
     * accumulator is the left operand waiting for pendingOp.
     */
    data class State(
        val entry: String = "0",
        val accumulator: Double? = null,
        val pendingOp: Op? = null,
        val justEvaluated: Boolean = false,
        val justEnteredOperator: Boolean = false,
        val error: String? = null,
        val lastExpression: String = ""
    ) {
        /**
         * Falls back to 0.0 whenever entry does not parse.
         */
        val value: Double get() = entry.toDoubleOrNull() ?: 0.0
        val pendingLabel: String
            get() = when {
                error != null -> ""
                // Shows the waiting left side while an operation is pending, e.g. accumulator
                // 1200.0 with MULTIPLY gives "1٬200 ×".
                pendingOp != null && accumulator != null -> "${format(accumulator)} ${pendingOp.symbol}"
                else -> lastExpression
            }
    }

    fun digit(state: State, digit: Char): State {
        if (digit !in '0'..'9') return state
        val s = freshEntry(state)
        // Counts only digits, so the sign and the point do not use up the 15-digit limit.
        val digitCount = s.entry.count { it.isDigit() }
        if (digitCount >= MAX_ENTRY_DIGITS) return s
        // A lone zero is replaced rather than extended: "0" then 5 gives "5", and "-0" then 5
        // gives "-5".
        val newEntry = when (s.entry) {
            "0" -> digit.toString()
            "-0" -> "-$digit"
            else -> s.entry + digit
        }
        return s.copy(entry = newEntry)
    }

    fun decimalPoint(state: State): State {
        val s = freshEntry(state)
        // A second decimal point is ignored.
        if (s.entry.contains('.')) return s
        return s.copy(entry = s.entry + ".")
    }

    fun negate(state: State): State {
        if (state.error != null) return state
        val newEntry = when {
            // Zero keeps its sign, so negating "0" does not produce "-0".
            state.entry == "0" || state.entry == "0." -> state.entry
            state.entry.startsWith("-") -> state.entry.removePrefix("-")
            else -> "-" + state.entry
        }
        return state.copy(entry = newEntry, justEnteredOperator = false)
    }

    fun backspace(state: State): State {
        if (state.error != null) return freshEntry(state)
        // A just-evaluated result cannot be trimmed digit by digit.
        if (state.justEvaluated) return state
        val e = state.entry.dropLast(1)
        // Trimming "-5" leaves "-", which becomes "0", as does an empty string.
        return state.copy(entry = if (e.isEmpty() || e == "-") "0" else e)
    }

    fun clearAll(): State = State()

    fun clearEntry(state: State): State =
        state.copy(entry = "0", justEvaluated = false, justEnteredOperator = false, error = null)

    fun operator(state: State, op: Op): State {
        if (state.error != null) return state
        // A second operator right after the first only swaps it: 5 + × leaves 5 × pending.
        if (state.justEnteredOperator) return state.copy(pendingOp = op)

        val acc = state.accumulator
        // Chains without precedence: 2 + 3 × computes 5, shows it, and makes it the accumulator
        // with × pending.
        if (acc != null && state.pendingOp != null) {
            val result = compute(acc, state.value, state.pendingOp)
            return if (result == null) {
                // The entry is kept, but the pending operation is dropped and the error blocks
                // further arithmetic.
                state.copy(accumulator = null, pendingOp = null, error = DIVIDE_BY_ZERO)
            } else {
                state.copy(
                    entry = format(result, rawEntry = true),
                    accumulator = result,
                    pendingOp = op,
                    justEvaluated = false,
                    justEnteredOperator = true
                )
            }
        }
        // For the first operator, the current entry becomes the left operand.
        return state.copy(
            accumulator = state.value,
            pendingOp = op,
            justEvaluated = false,
            justEnteredOperator = true
        )
    }

    fun percent(state: State): State {
        if (state.error != null) return state
        val acc = state.accumulator
        val op = state.pendingOp
        // With + or −, percent takes that share of the accumulator: accumulator 200 and entry 10
        // give 20, so equals yields 220; otherwise an entry of 50 becomes 0.5.
        val base = if (acc != null && (op == Op.ADD || op == Op.SUBTRACT)) {
            acc * state.value
        } else {
            state.value
        }
        return state.copy(entry = format(base / 100.0, rawEntry = true), justEvaluated = false, justEnteredOperator = false)
    }

    fun equals(state: State): State {
        if (state.error != null) return state
        val acc = state.accumulator
        val op = state.pendingOp
        // With nothing pending, equals only marks the entry as evaluated, so the next digit starts
        // fresh.
        if (acc == null || op == null) {
            return state.copy(justEvaluated = true, justEnteredOperator = false)
        }
        val rhs = state.value
        val result = compute(acc, rhs, op)
            ?: return state.copy(
                accumulator = null,
                pendingOp = null,
                justEnteredOperator = false,
                error = DIVIDE_BY_ZERO
            )
        val expression = "${format(acc, rawEntry = false)} ${op.symbol} ${format(rhs, rawEntry = false)} ="
        // A fresh State drops the accumulator and operator, so repeating equals does nothing more,
        // and the result can become the left operand of the next operator.
        return State(
            entry = format(result, rawEntry = true),
            justEvaluated = true,
            lastExpression = expression
        )
    }

    /** وارد کردن مبلغ (ریال) مستقیماً روی نمایشگر. */
    fun insert(state: State, rials: Long): State =
        state.copy(entry = format(rials.toDouble(), rawEntry = true), justEvaluated = false, justEnteredOperator = false, error = null)

    /** مبلغ فعلی ماشین‌حساب به ریال، گردشده. */
    fun asRials(state: State): Long = state.value.roundToLong()

    /**
     * Starts a new entry of "0" while keeping the accumulator and pending operation; flags, error
     * and lastExpression are reset.
     */
    private fun freshEntry(state: State): State {
        return when {
            state.justEvaluated || state.justEnteredOperator -> State(
                accumulator = state.accumulator,
                pendingOp = state.pendingOp
            )
            state.error != null -> State(accumulator = state.accumulator, pendingOp = state.pendingOp)
            else -> state
        }
    }

    /**
     * Only DIVIDE by zero yields null, which callers turn into the DIVIDE_BY_ZERO error.
     */
    private fun compute(left: Double, right: Double, op: Op?): Double? = when (op) {
        null -> right
        Op.ADD -> left + right
        Op.SUBTRACT -> left - right
        Op.MULTIPLY -> left * right
        Op.DIVIDE -> if (right == 0.0) null else left / right
    }

    /** قالب نمایش بدون نماد علمی؛ در حالت غیرخام با جداسازی سه‌رقمی. */
    fun format(value: Double, rawEntry: Boolean = false): String {
        // Non-finite values, for example an overflowing product, display as "0".
        if (value.isNaN() || value.isInfinite()) return "0"
        // Whole numbers below 9e15 print through Long, avoiding ".0" and exponents: 1.5e7 gives
        // "15000000".
        val plain = if (isWholeNumber(value)) {
            value.toLong().toString()
        } else {
            // Uses ten fixed decimals and then strips trailing zeros: 0.125 gives "0.1250000000"
            // and then "0.125".
            String.format(Locale.US, "%.10f", value)
                .trimEnd('0')
                .trimEnd('.')
                .let { if (it.isEmpty() || it == "-") "0" else it }
        }
        // Raw text is used for entry so it stays parseable, while grouped text is for display
        // only.
        return if (rawEntry) plain else groupDigits(plain)
    }

    private fun isWholeNumber(value: Double): Boolean =
        abs(value) < 9e15 && floor(value) == value

    fun groupDigits(raw: String): String {
        val negative = raw.startsWith("-")
        val body = raw.removePrefix("-")
        val intPart = body.substringBefore('.')
        val fracPart = body.substringAfter('.', "")
        // Groups from the right by reversing: "1234567" becomes "1٬234٬567".
        val grouped = intPart.reversed().chunked(3).joinToString("٬").reversed()
        val full = if (fracPart.isNotEmpty()) "$grouped.$fracPart" else grouped
        return if (negative) "−$full" else full
    }

    /**
     * Maps each ASCII digit by index into the digit string and leaves other characters untouched.
     */
    fun toPersianDigits(text: String): String =
        text.map { ch ->
            if (ch in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[ch - '0'] else ch
        }.joinToString("")

    /**
     * Stored in State.error, and pendingLabel is blank while it is set.
     */
    const val DIVIDE_BY_ZERO = "تقسیم بر صفر ممکن نیست."
}
