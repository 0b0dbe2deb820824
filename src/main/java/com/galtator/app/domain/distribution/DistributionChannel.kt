/*
 * Build channels. fromBuildValue trims and uppercases its input, so " myket " gives MYKET, and
 * unmatched or blank values give DIRECT.
 */
package com.galtator.app.domain.distribution

enum class DistributionChannel {
    DIRECT,
    MYKET,
    CAFE_BAZAAR;

    companion object {
        fun fromBuildValue(value: String): DistributionChannel = DistributionChannel.entries
            .firstOrNull { it.name == value.trim().uppercase() }
            ?: DIRECT
    }
}
