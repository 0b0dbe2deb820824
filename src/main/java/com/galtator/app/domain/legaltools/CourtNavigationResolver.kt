/*
 * Turns a court's name, location label and address into a navigation destination, then builds map
 * links and a geo URI for it. resolve builds display text, identity alternatives and up to four
 * search queries, and attaches a fixed coordinate when every token of an audited rule appears in
 * the normalized input. When no point is attached, a caller can pass geocoder hits to
 * resolveRemote. It scores each hit against the identity alternatives through
 * TehranGeocoderCandidatePolicy and accepts a point only when several sources agree or one match
 * is very strong. providerUrls, providerUrl and exactGeoUri read only the resulting point, the
 * search text and the stored place links.
 */
package com.galtator.app.domain.legaltools

import java.net.URLEncoder
import java.util.Locale
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object CourtNavigationResolver {
    /** Remote candidates from different sources must agree within this radius. */
    private const val REMOTE_CONSENSUS_RADIUS_METERS = 180.0

    data class GeoPoint(val latitude: Double, val longitude: Double)

    /**
     * A null point means no coordinate yet. resolve fills it only from an audited rule, and
     * resolveRemote returns a copy carrying a point. identityAlternatives is the input
     * scoreCandidate compares every remote hit against.
     */
    data class Destination(
        val searchText: String,
        val identityAlternatives: List<String>,
        val searchQueries: List<String>,
        val point: GeoPoint?,
        val coordinateSource: String? = null,
        val neshanPlaceUrl: String? = null,
        val baladPlaceUrl: String? = null
    ) {
        val hasCoordinate: Boolean get() = point != null
        /**
         * Only points copied from the audited table carry this prefix. Remote results are tagged
         * REMOTE_CONSENSUS: or REMOTE_STRONG:, so they have a coordinate but read false here.
         */
        val hasAuditedCoordinate: Boolean
            get() = point != null && coordinateSource?.startsWith("AUDITED:") == true
    }

    /**
     * One geocoder hit. source is counted for consensus, so blank sources never help agreement.
     * importance is clamped to 0..1 before it adds to the score.
     */
    data class RemoteCandidate(
        val source: String,
        val attemptedQuery: String,
        val latitude: Double,
        val longitude: Double,
        val text: String,
        val category: String = "",
        val type: String = "",
        val importance: Double = 0.0
    )

    /**
     * quality is the best policy evaluation over all identity alternatives; score is the blended
     * final value, clamped to 0..1.
     */
    private data class ScoredCandidate(
        val candidate: RemoteCandidate,
        val quality: TehranGeocoderCandidatePolicy.Quality,
        val courtLike: Boolean,
        val score: Double
    )

    /**
     * Matches when every token, normalized, is a substring of the normalized name, label and
     * address joined together.
     */
    private data class AuditedPointRule(
        val requiredAddressTokens: List<String>,
        val point: GeoPoint,
        val source: String,
        val neshanPlaceUrl: String? = null,
        val baladPlaceUrl: String? = null
    )

    enum class Provider { NESHAN, BALAD }

    /**
     * resolve takes the first matching rule, so an input that satisfies two rules gets the earlier
     * rule's point.
     */
    private val auditedPoints = listOf(
        AuditedPointRule(
            requiredAddressTokens = listOf("مخابرات", "کانون اصلاح", "مفتح"),
            point = GeoPoint(35.74923, 51.29243),
            source = "AUDITED: OpenStreetMap/Mapcarta way 544472983"
        ),
        AuditedPointRule(
            requiredAddressTokens = listOf("فناخسرو", "پلاک 73", "عدالت"),
            point = GeoPoint(35.8113, 51.43089),
            source = "AUDITED: OpenStreetMap/Mapcarta node 7720324027"
        ),
        AuditedPointRule(
            requiredAddressTokens = listOf("قدوسی", "مفتح", "شیرودی"),
            point = GeoPoint(35.7119478, 51.4231181),
            source = "AUDITED: Qodousi Courthouse POI (Google Maps redirect; Balad/Neshan address cross-check)",
            neshanPlaceUrl = "https://nshn.ir/2drbvH7dYxiOJE",
            baladPlaceUrl = "https://balad.ir/p/599kNAW2avK1wS"
        ),
        AuditedPointRule(
            requiredAddressTokens = listOf("شیخ بهایی", "12 متری", "صدر"),
            point = GeoPoint(35.7711409, 51.3930058),
            source = "AUDITED: Sadr City Courthouse Google Maps POI + Neshan POI cross-check",
            neshanPlaceUrl = "https://nshn.ir/barbvsS5pxOGh8"
        ),
        AuditedPointRule(
            requiredAddressTokens = listOf("بازار گل", "کوثر", "محلاتی"),
            point = GeoPoint(35.6596212, 51.4751584),
            source = "AUDITED: Mahalati Courthouse Google Maps POI + live Balad POI",
            neshanPlaceUrl = "https://nshn.ir/6frbvbovpxR4wp",
            baladPlaceUrl = "https://balad.ir/p/1y7N3aYOvrFSJ7"
        ),
        AuditedPointRule(
            requiredAddressTokens = listOf("ترمینال جنوب", "بعثت"),
            point = GeoPoint(35.6519945, 51.4205999),
            source = "AUDITED: Besat Judicial Complex Google Maps POI + live Balad POI",
            neshanPlaceUrl = "https://nshn.ir/e7rbvYYIpxijMo",
            baladPlaceUrl = "https://balad.ir/p/6YbAptz2CaIMgv"
        ),
        AuditedPointRule(
            requiredAddressTokens = listOf("یافت آباد", "پلاک 126", "مطهری"),
            point = GeoPoint(35.6579545, 51.3291593),
            source = "AUDITED: Motahari Judicial Complex Google Maps POI + live Balad POI",
            baladPlaceUrl = "https://balad.ir/p/5CuMbRwca0gxJn"
        ),
        AuditedPointRule(
            requiredAddressTokens = listOf("باقری", "عباسپور", "باهنر"),
            point = GeoPoint(35.7524149, 51.5347633),
            source = "AUDITED: Bahonar Judicial Complex Google Maps POI + live Balad POI",
            baladPlaceUrl = "https://balad.ir/p/Pf39tfrNKtdQWH"
        ),
        AuditedPointRule(
            requiredAddressTokens = listOf("آتش نشانی", "شهرداری", "خانواده 1"),
            point = GeoPoint(35.6607747, 51.4784531),
            source = "AUDITED: Family Court Complex No.1 Google Maps POI + live Balad POI",
            baladPlaceUrl = "https://balad.ir/p/76oIexzBzslFWi"
        ),
        AuditedPointRule(
            requiredAddressTokens = listOf("ولنجک", "دانشجو", "عدالت", "خانواده 2"),
            point = GeoPoint(35.8039886, 51.3955756),
            source = "AUDITED: Family Court Complex No.2 Google Maps POI + live Balad POI",
            baladPlaceUrl = "https://balad.ir/p/6bf4iz8JXU573a"
        )
    )

    /**
     * An address segment containing any of these words, after both sides are normalized, becomes
     * an identity alternative.
     */
    private val facilityWords = listOf(
        "مجتمع قضایی", "مجتمع شهید", "ساختمان شهید", "دادگستری", "دادگاه", "دادسرا", "امور حسبی"
    )

    /**
     * Normalized once at initialization, because scoreCandidate checks them against an already
     * normalized haystack.
     */
    private val courtSemanticWords = listOf(
        "courthouse", "court", "judicial", "دادگاه", "دادسرا", "دادگستری", "قضایی"
    ).map(::normalizeForMatch)

    fun resolve(
        courtName: String,
        locationLabel: String,
        address: String
    ): Destination {
        val searchText = buildSearchText(courtName, locationLabel, address)
        val identities = buildIdentityAlternatives(courtName, locationLabel, address)
        val queries = buildSearchQueries(courtName, locationLabel, address, identities)
        // Joining all three fields lets a token match in any of them. Normalization folds digits,
        // so an address written with Persian digits still matches a token written with ASCII
        // digits.
        val normalizedAddress = normalizeForMatch(listOf(courtName, locationLabel, address).joinToString(" "))
        val audited = auditedPoints.firstOrNull { rule ->
            rule.requiredAddressTokens.all { token -> normalizedAddress.contains(normalizeForMatch(token)) }
        }
        return Destination(
            searchText = searchText,
            identityAlternatives = identities,
            searchQueries = queries,
            point = audited?.point,
            coordinateSource = audited?.source,
            neshanPlaceUrl = audited?.neshanPlaceUrl,
            baladPlaceUrl = audited?.baladPlaceUrl
        )
    }

    /**
     * The location label is dropped when it is blank, equals a fixed label, or repeats the trimmed
     * court name. Blanks and exact duplicates are then removed, so court "A", label "A" and
     * address "B" give "A، B" plus the fixed suffix.
     */
    fun buildSearchText(
        courtName: String,
        locationLabel: String,
        address: String
    ): String {
        val cleanLocation = locationLabel
            .trim()
            .takeIf {
                it.isNotBlank() &&
                    it != "ساختمان اصلی" &&
                    it != courtName.trim()
            }
        return listOf(
            courtName.trim(),
            cleanLocation.orEmpty(),
            address.trim(),
            "تهران، ایران"
        )
            .filter { it.isNotBlank() }
            .distinct()
            .joinToString("، ")
    }

    /**
     * Candidates are added in priority order, whitespace runs are collapsed, and entries shorter
     * than three characters are dropped. Entries equal after normalization are deduplicated, and
     * at most the first four are kept.
     */
    private fun buildSearchQueries(
        courtName: String,
        locationLabel: String,
        address: String,
        identities: List<String>
    ): List<String> {
        // Splits on both the Arabic and the Latin comma.
        val addressParts = address
            .split('،', ',')
            .map { it.trim() }
            .filter { it.isNotBlank() }

        // Keeps the last four segments, so an address with six parts a through f gives "c، d، e،
        // f".
        val targetedAddress = addressParts
            .takeLast(4)
            .joinToString("، ")

        return buildList {
            identities.forEach { identity ->
                add("$identity، تهران")
            }
            // Generic labels such as branch or main-building names are skipped because they
            // identify nothing on a map.
            if (locationLabel.isNotBlank() && !isGenericLocationLabel(locationLabel)) {
                add("${locationLabel.trim()}، ${courtName.trim()}، تهران")
            }
            if (targetedAddress.isNotBlank()) add(targetedAddress)
            // The full search text comes last, so it is cut whenever earlier entries already fill
            // the four slots.
            add(buildSearchText(courtName, locationLabel, address))
        }
            .map { it.replace("\\s+".toRegex(), " ").trim() }
            .filter { it.length >= 3 }
            .distinctBy(::normalizeForMatch)
            .take(4)
    }

    /**
     * Returns the court name first, then a non-generic location label, then up to two facility
     * segments. Entries equal after normalization are dropped, so the list holds one to four
     * entries unless every input is blank.
     */
    private fun buildIdentityAlternatives(
        courtName: String,
        locationLabel: String,
        address: String
    ): List<String> {
        val addressParts = address.split('،', ',').map { it.trim() }.filter { it.isNotBlank() }
        val facilityParts = addressParts.filter { part ->
            val normalized = normalizeForMatch(part)
            facilityWords.any { normalized.contains(normalizeForMatch(it)) }
        }
        // takeUnless yields null for a generic label, so let(::add) adds nothing.
        val locationLabelAlternative = locationLabel.trim().takeUnless(::isGenericLocationLabel)
        return buildList {
            add(courtName.trim())
            locationLabelAlternative?.let(::add)
            // Reversed so the segments nearest the end of the address come first; at most two are
            // taken.
            addAll(facilityParts.asReversed().take(2))
        }
            .filter { it.isNotBlank() }
            .distinctBy(::normalizeForMatch)
    }

    /**
     * Compares the normalized form, so zero-width joiners and digit variants cannot slip past the
     * prefix checks. A blank value counts as generic.
     */
    private fun isGenericLocationLabel(value: String): Boolean {
        val normalized = normalizeForMatch(value)
        return normalized.isBlank() ||
            normalized == "ساختمان اصلی" ||
            normalized.startsWith("شعب ") ||
            normalized.startsWith("شعبه ") ||
            normalized.startsWith("مجتمع 7 ساختمان") ||
            normalized.startsWith("شعبه تکمیلی")
    }

    /**
     * Resolves a destination from provider candidates.
     *
     * Acceptance rules:
     * - candidates outside the Tehran bounds or with unacceptable quality are dropped;
     * - at least two distinct sources must agree within the consensus radius;
     * - otherwise the best candidate is accepted only if its quality is very strong,
     *   it is court-like or has a high original score, and its score is high.
     */
    fun resolveRemote(
        destination: Destination,
        candidates: List<RemoteCandidate>
    ): Destination? {
        // A destination that already has a point, such as an audited one, is returned unchanged
        // and never overridden.
        if (destination.point != null) return destination
        // Drops hits outside the Tehran bounds, scores the rest and drops unacceptable quality.
        // Sorting by descending score makes scored.first() the best candidate.
        val scored = candidates
            .asSequence()
            .filter { it.latitude in 35.53..35.86 && it.longitude in 51.06..51.64 }
            .mapNotNull { candidate -> scoreCandidate(destination, candidate) }
            .filter { it.quality.acceptable }
            .sortedByDescending { it.score }
            .toList()

        // Null tells the caller no usable coordinate was found.
        if (scored.isEmpty()) return null

        // Each seed, in score order, gathers every scored hit within 180 m of it, itself included.
        // The first seed whose cluster has two non-blank distinct sources wins. Example: A(source
        // x, 0.9), B(x, 0.8, 50 m away), C(y, 0.7, 120 m from A) gives cluster {A,B,C} with
        // sources {x,y}, so A's point is used.
        val consensus = scored
            .asSequence()
            .mapNotNull { seed ->
                val cluster = scored.filter { candidate ->
                    distanceMeters(
                        seed.candidate.latitude,
                        seed.candidate.longitude,
                        candidate.candidate.latitude,
                        candidate.candidate.longitude
                    ) <= REMOTE_CONSENSUS_RADIUS_METERS
                }
                val sources = cluster
                    .map { it.candidate.source }
                    .filter { it.isNotBlank() }
                    .toSet()
                if (sources.size >= 2) {
                    // The cluster always contains its seed, so this fallback is never taken in
                    // practice.
                    val best = cluster.maxByOrNull { it.score } ?: return@mapNotNull null
                    // Sorting gives a stable coordinateSource string whatever order the sources
                    // arrived in.
                    best to sources.sorted()
                } else {
                    null
                }
            }
            .firstOrNull()

        if (consensus != null) {
            val (best, sources) = consensus
            // copy keeps the search text, queries and place links; only the point and its source
            // change.
            return destination.copy(
                point = GeoPoint(best.candidate.latitude, best.candidate.longitude),
                coordinateSource = "REMOTE_CONSENSUS:${sources.joinToString("+")}"
            )
        }

        // scored is non-empty here, so first() cannot throw.
        val strongSingle = scored.first()
        // All three must hold. A hit that is not court-like needs an original score of at least
        // 0.96.
        if (strongSingle.quality.veryStrong &&
            (strongSingle.courtLike || strongSingle.quality.originalScore >= 0.96) &&
            strongSingle.score >= 0.86
        ) {
            return destination.copy(
                point = GeoPoint(
                    strongSingle.candidate.latitude,
                    strongSingle.candidate.longitude
                ),
                coordinateSource = "REMOTE_STRONG:${strongSingle.candidate.source.ifBlank { "UNKNOWN" }}"
            )
        }
        return null
    }

    /**
     * Evaluates the hit against every identity alternative and keeps the one with the highest
     * combinedScore plus 0.12 times originalScore. It returns null only when identityAlternatives
     * is empty. Example: combined 0.9, original 0.95, importance 0.5, court-like gives
     * 0.648+0.19+0.015+0.05 = 0.903.
     */
    private fun scoreCandidate(
        destination: Destination,
        candidate: RemoteCandidate
    ): ScoredCandidate? {
        val best = destination.identityAlternatives
            .map { identity ->
                TehranGeocoderCandidatePolicy.evaluate(
                    identityQuery = identity,
                    providerQuery = candidate.attemptedQuery,
                    resultName = candidate.text
                )
            }
            .maxByOrNull { it.combinedScore + it.originalScore * 0.12 }
            ?: return null

        // Category, type and name are searched together, so a court word in any of them marks the
        // hit court-like.
        val haystack = normalizeForMatch("${candidate.category} ${candidate.type} ${candidate.text}")
        val courtLike = courtSemanticWords.any { token -> haystack.contains(token) }
        val providerImportance = candidate.importance.coerceIn(0.0, 1.0)
        val finalScore = (
            best.combinedScore * 0.72 +
                best.originalScore * 0.20 +
                providerImportance * 0.03 +
                if (courtLike) 0.05 else 0.0
            ).coerceIn(0.0, 1.0)
        return ScoredCandidate(
            candidate = candidate,
            quality = best,
            courtLike = courtLike,
            score = finalScore
        )
    }

    /**
     * Returns an empty list when there is no point. NESHAN lists the stored place link first when
     * present, then a coordinate link. BALAD lists driving directions first, then the place link,
     * then a location view. distinct drops repeats.
     */
    fun providerUrls(provider: Provider, destination: Destination): List<String> {
        val point = destination.point ?: return emptyList()
        val lat = formatCoordinate(point.latitude)
        val lng = formatCoordinate(point.longitude)
        return when (provider) {
            Provider.NESHAN -> listOfNotNull(
                destination.neshanPlaceUrl,
                "https://nshn.ir/?lat=$lat&lng=$lng"
            ).distinct()
            Provider.BALAD -> listOfNotNull(
                // The directions destination is given as longitude,latitude.
                "https://balad.ir/directions/driving?destination=$lng%2C$lat",
                destination.baladPlaceUrl,
                "https://balad.ir/location?latitude=$lat&longitude=$lng&zoom=16.500000"
            ).distinct()
        }
    }

    /**
     * For BALAD this is always the directions link; for NESHAN it is the place link when one is
     * stored.
     */
    fun providerUrl(provider: Provider, destination: Destination): String? =
        providerUrls(provider, destination).firstOrNull()

    fun exactGeoUri(destination: Destination): String? {
        val point = destination.point ?: return null
        val lat = formatCoordinate(point.latitude)
        val lng = formatCoordinate(point.longitude)
        // URLEncoder encodes spaces as "+", which a geo URI would not read as a space, so they
        // become %20. A literal plus in the text is already encoded as %2B and is left alone.
        val label = URLEncoder.encode(destination.searchText, Charsets.UTF_8.name())
            .replace("+", "%20")
        return "geo:$lat,$lng?q=$lat,$lng($label)"
    }

    /**
     * Folds Arabic-script letter variants onto single forms, turns the zero-width non-joiner into
     * a space, maps Persian and Arabic-Indic digits to ASCII and lowercases. It then collapses
     * every run of non-letter, non-digit characters to one space and trims.
     */
    private fun normalizeForMatch(value: String): String = value
        .replace('\u064A', '\u06CC')
        .replace('\u0643', '\u06A9')
        .replace('\u06C0', '\u0647')
        .replace('\u0629', '\u0647')
        .replace('\u200C', ' ')
        .replace('۰', '0').replace('۱', '1').replace('۲', '2').replace('۳', '3').replace('۴', '4')
        .replace('۵', '5').replace('۶', '6').replace('۷', '7').replace('۸', '8').replace('۹', '9')
        .replace('٠', '0').replace('١', '1').replace('٢', '2').replace('٣', '3').replace('٤', '4')
        .replace('٥', '5').replace('٦', '6').replace('٧', '7').replace('٨', '8').replace('٩', '9')
        .lowercase()
        .replace(Regex("[^\\p{L}\\p{N}]+"), " ")
        .trim()

    /**
     * Locale.US forces a dot decimal separator. Seven decimals are printed and trailing zeros
     * removed, so 35.8113 becomes "35.8113" and 51.0 becomes "51".
     */
    private fun formatCoordinate(value: Double): String =
        String.format(Locale.US, "%.7f", value).trimEnd('0').trimEnd('.')

    /**
     * Great-circle distance by the haversine formula with a mean Earth radius of 6,371 km.
     */
    private fun distanceMeters(
        firstLatitude: Double,
        firstLongitude: Double,
        secondLatitude: Double,
        secondLongitude: Double
    ): Double {
        val earthRadius = 6_371_000.0
        val deltaLatitude = Math.toRadians(secondLatitude - firstLatitude)
        val deltaLongitude = Math.toRadians(secondLongitude - firstLongitude)
        val startLatitude = Math.toRadians(firstLatitude)
        val endLatitude = Math.toRadians(secondLatitude)
        val haversine = sin(deltaLatitude / 2).let { it * it } +
            cos(startLatitude) * cos(endLatitude) *
            sin(deltaLongitude / 2).let { it * it }
        // Clamping keeps rounding error from pushing the asin argument past 1, which would give
        // NaN.
        return 2 * earthRadius * asin(sqrt(haversine.coerceIn(0.0, 1.0)))
    }
}
