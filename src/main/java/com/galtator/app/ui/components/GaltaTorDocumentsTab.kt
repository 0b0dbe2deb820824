/*
 * Lists the five tabs a screen can pick from; their declaration order sets each ordinal.
 */
package com.galtator.app.ui.components

enum class GaltaTorDocumentsTab {
    Documents,
    Cases,
    Clients,
    Members,
    Home,
}
