/*
 * Report frequency choices, each with a wire value and display title.
 */
package com.galtator.app.data.support

enum class TechnicalSupportFrequency(val wire: String, val titleFa: String) {
    ONCE("ONCE", "یک‌بار"),
    SOMETIMES("SOMETIMES", "گاهی"),
    ALWAYS("ALWAYS", "همیشه")
}
