/*
 * Lists the states an article can be in; LawArticle defaults to CURRENT.
 */
package com.galtator.app.domain.laws

enum class LawArticleStatus {
    CURRENT,
    AMENDED,
    ADDED,
    REPEALED,
    HISTORICAL,
    NUMBERING_GAP,
    UNVERIFIED,
}
