/*
 * Lists the two residency options, each with a Persian display title.
 */
package com.galtator.app.domain.reminder

enum class DeadlineResidency(
    val title: String,
) {
    InsideIran("داخل ایران"),
    OutsideIran("خارج از ایران"),
}
