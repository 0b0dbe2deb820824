/*
 * Reads the articles, documents and both unity ruling lists from the asset repository in one
 * suspend call. It returns them together, or null if any read throws.
 */
package com.galtator.app.ui.screens.laws

import android.util.Log
import com.galtator.app.domain.laws.AssetLawCorpusRepository
import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.domain.laws.LawDocument
import com.galtator.app.domain.laws.UnityRuling
import java.util.concurrent.CancellationException

internal suspend fun loadLawCorpus(
    repository: AssetLawCorpusRepository
): Triple<List<LawArticle>, List<LawDocument>, Pair<List<UnityRuling>, List<UnityRuling>>>? {
    return try {
        // The four reads run one after another in argument order: articles, documents, unity
        // rulings, then administrative justice rulings. A failure in any of them discards
        // everything read before it.
        Triple(
            first = repository.articles(),
            second = repository.documents(),
            third = repository.unityRulings() to repository.administrativeJusticeUnityRulings()
        )
    } catch (cause: CancellationException) {
        // Cancellation is rethrown before the catch-all, so a cancelled coroutine stops instead of
        // being logged and turned into null.
        throw cause
    } catch (cause: Throwable) {
        Log.e("CivilLawLibrary", "Failed to load legal corpus", cause)
        // Null only tells the caller that the load failed; the cause itself goes only to the log.
        null
    }
}
