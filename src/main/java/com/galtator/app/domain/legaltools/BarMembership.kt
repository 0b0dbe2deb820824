/*
 * Defines the two bar membership kinds, each paired with a Persian display title.
 */
package com.galtator.app.domain.legaltools

enum class BarMembership(val titleFa: String) {
    BAR_ASSOCIATION("کانون وکلای دادگستری"),
    JUDICIARY_CENTER("مرکز وکلای قوه قضاییه")
}
