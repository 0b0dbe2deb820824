/*
 * Where purchases complete: the direct web flow, or either store.
 */
package com.galtator.app.domain.distribution

enum class PurchaseChannel {
    DIRECT_WEB,
    MYKET,
    CAFE_BAZAAR
}
