/*
 * Year shows the year grid and Month shows the month grid; there is no third mode.
 */
package com.galtator.app.ui.components.date

/** Which grid the Persian month/year selector shows. */
enum class PersianDateSelectorMode {
    Year,
    Month,
}
