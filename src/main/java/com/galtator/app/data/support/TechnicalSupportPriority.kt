/*
 * Report priority levels, each with a wire value and display title.
 */
package com.galtator.app.data.support

enum class TechnicalSupportPriority(val wire: String, val titleFa: String) {
    NORMAL("NORMAL", "عادی"),
    IMPORTANT("IMPORTANT", "مهم"),
    URGENT("URGENT", "فوری")
}
