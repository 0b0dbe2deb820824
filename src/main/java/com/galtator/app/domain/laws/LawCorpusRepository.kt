/*
 * Gives read access to the corpus: descriptors, plus documents and articles, each taking an
 * optional law id that defaults to null.
 */
package com.galtator.app.domain.laws

interface LawCorpusRepository {
    fun descriptors(): List<LawDescriptor>
    fun documents(lawId: String? = null): List<LawDocument>
    fun articles(lawId: String? = null): List<LawArticle>
}
