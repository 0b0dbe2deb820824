/*
 * Lists what a search can cover: everything, only cases, or only documents.
 */
package com.galtator.app.ui.viewmodel

enum class SearchScope {
    ALL,
    CASES,
    DOCUMENTS,
}
