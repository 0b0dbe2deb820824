/*
 * Turns a court's name, location label and address into a map destination, then tries view intents
 * until one opens. CourtNavigationResolver resolves locally first. Only when that gives no
 * coordinate does the IO branch query OpenStreetMap search and let the resolver choose among the
 * candidates. startView reports success per attempt, and openNavigation stops at the first
 * success.
 */
package com.galtator.app.ui.screens.legaltools

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.galtator.app.domain.legaltools.CourtNavigationResolver
import com.galtator.app.domain.legaltools.TehranOpenStreetMapSearch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Balad's Android package. */
internal val BALAD_PACKAGES = listOf("ir.balad")

/**
 * Opens the court in a map app. The destination comes from the audited points or, without one,
 * from OpenStreetMap candidates that the resolver accepts. Its links open in the first preferred
 * app that is installed, then in any app that takes them; without a coordinate the address is
 * handed to the map app that [appPackage] names, or to any map app, as a search.
 */
internal suspend fun openNavigation(
    context: Context,
    provider: CourtNavigationResolver.Provider,
    preferredPackages: List<String>,
    neshanPackage: String,
    courtNameFa: String,
    locationLabelFa: String,
    addressFa: String,
) {
    val local = CourtNavigationResolver.resolve(courtNameFa, locationLabelFa, addressFa)
    // The results of every search query are gathered into one candidate list before the resolver
    // judges them; a null pick falls back to the local result.
    val destination = if (local.hasCoordinate) local else withContext(Dispatchers.IO) {
        val candidates = local.searchQueries.flatMap { query ->
            TehranOpenStreetMapSearch.search(context, query).results.map {
                CourtNavigationResolver.RemoteCandidate(it.source.name, query, it.latitude, it.longitude, it.displayName, it.category, it.type, it.importance)
            }
        }
        CourtNavigationResolver.resolveRemote(local, candidates) ?: local
    }
    val urls = CourtNavigationResolver.providerUrls(provider, destination)
    val search = "geo:0,0?q=" + Uri.encode(destination.searchText)
    // For example, with URLs u1 and u2 and one preferred package p, the order is (u1,p), (u2,p),
    // (u1,any), (u2,any), then the geo search in the fallback map package and in any app; if all
    // fail, nothing opens.
    val attempts = urls.flatMap { url -> preferredPackages.map { url to it } } + urls.map { it to null } +
        listOf(search to neshanPackage, search to null)
    attempts.firstOrNull { (url, pkg) -> startView(context, url, pkg) }
}

private fun startView(context: Context, url: String, pkg: String?): Boolean = try {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    pkg?.let { intent.setPackage(it) }
    context.startActivity(intent)
    true
} catch (_: ActivityNotFoundException) {
    false
}
