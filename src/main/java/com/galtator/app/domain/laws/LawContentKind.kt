/*
 * Names the kinds of legal content, from whole laws to advisory opinions.
 */
package com.galtator.app.domain.laws

enum class LawContentKind {
    LAW,
    ARTICLE,
    REGULATION,
    DIRECTIVE,
    UNITY_VOTE,
    ADVISORY_OPINION,
}
