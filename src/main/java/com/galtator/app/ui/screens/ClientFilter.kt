/*
 * Fixed set of four client list filters, each carrying its display title.
 */
package com.galtator.app.ui.screens

internal enum class ClientFilter(val title: String) {
    ACTIVE("فعال"),
    INDIVIDUAL("حقیقی"),
    LEGAL("حقوقی"),
    ARCHIVED("بایگانی")
}
