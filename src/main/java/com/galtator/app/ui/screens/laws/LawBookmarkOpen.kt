/*
 * Builds a no-argument callback that passes article to onOpen.
 */
package com.galtator.app.ui.screens.laws

import com.galtator.app.domain.laws.LawArticle

internal fun LawBookmarkOpen(onOpen: (LawArticle) -> Unit, article: LawArticle): () -> Unit =
    { onOpen(article) }
