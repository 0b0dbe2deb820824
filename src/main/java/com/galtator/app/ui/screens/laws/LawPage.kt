/*
 * Enumerates the nine page values the laws screens can be in.
 */
package com.galtator.app.ui.screens.laws

enum class LawPage {
    HOME, LAW_HOME, SEARCH, READER, DOCUMENT,
    BOOKMARKS,
    JURISPRUDENCE_SUPREME, JURISPRUDENCE_ADMIN, RULING
}
