/*
 * Maps a coordinate to one of Tehran's districts 1 to 22 using polygons read once from a bundled
 * GeoJSON asset and cached for later calls. Each district shape is prefiltered by its bounding
 * box, then tested with an even-odd ray cast that treats edge points as inside and excludes holes.
 * A point in exactly one shape is Found, a point in several is settled by comparing how deep it
 * lies in each, and a point in none is matched against the two nearest districts within a gap
 * limit. All distances use a flat local projection around the query point.
 */
package com.galtator.app.domain.legaltools

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Offline resolver of the Tehran municipal district for a coordinate, based on the bundled
 * district polygons. Points covered by several polygons, or lying in a narrow gap between two,
 * are reported as ambiguous unless one district wins by a clear margin.
 */
object TehranDistrictGeoFence {

    sealed interface Result {
        /**
         * distanceToBoundaryMeters is measured to the nearest ring of the district, holes
         * included; for a gap match it is the distance from outside the polygon.
         */
        data class Found(
            val district: Int,
            val nearBoundary: Boolean,
            val distanceToBoundaryMeters: Double,
        ) : Result

        /**
         * Holds every containing district for an overlap, or exactly the two nearest for a gap.
         */
        data class Ambiguous(val districts: Set<Int>) : Result

        data object Outside : Result
        data object Unavailable : Result
    }

    /** Points inside a district but at most this far from its boundary are flagged as near the boundary. */
    private const val BOUNDARY_CAUTION_METERS: Double = 75.0

    private const val ASSET_PATH = "geo/tehran_municipal_districts_v1.json"
    /**
     * Compared against a cross product of raw degree differences, so it is a tolerance in squared
     * degrees, not meters.
     */
    private const val POINT_ON_EDGE_EPSILON = 1e-10

    // Gap handling for points that no polygon contains.
    private const val GAP_DISTANCE_MARGIN_METERS = 20.0
    /**
     * Gap matching applies only when both of the two nearest districts lie within this distance;
     * otherwise the point is Outside.
     */
    private const val INTERNAL_GAP_MAX_METERS = 90.0
    // Overlap handling for points that more than one polygon contains.
    private const val OVERLAP_MIN_INTERIOR_METERS = 20.0
    /**
     * Example: depths 60 and 30 give a margin of 30, at least 25, with a winner of at least 20, so
     * the district at depth 60 is Found; depths 40 and 20 give a margin of 20, which is Ambiguous.
     */
    private const val OVERLAP_DEPTH_MARGIN_METERS = 25.0

    private const val METERS_PER_DEGREE_LAT = 111_320.0

    /**
     * Volatile so the unsynchronized read in shapes() sees a fully published list.
     */
    @Volatile private var cachedShapes: List<DistrictShape>? = null

    fun resolve(context: Context, latitude: Double, longitude: Double): Result {
        // Non-finite input returns before any asset loading happens.
        if (!latitude.isFinite() || !longitude.isFinite()) return Result.Outside
        val shapes = shapes(context) ?: return Result.Unavailable

        // The bounding-box comparison is a cheap prefilter before the ring tests.
        val containing = shapes.filter { shape ->
            longitude >= shape.minLng && longitude <= shape.maxLng &&
                latitude >= shape.minLat && latitude <= shape.maxLat &&
                contains(shape, longitude = longitude, latitude = latitude)
        }
        if (containing.size == 1) {
            val shape = containing.single()
            val distance = distanceToBoundaryMeters(shape, longitude = longitude, latitude = latitude)
            return Result.Found(shape.district, distance <= BOUNDARY_CAUTION_METERS, distance)
        }
        if (containing.size > 1) {
            val ranked = containing
                .map { shape -> shape to distanceToBoundaryMeters(shape, longitude = longitude, latitude = latitude) }
                .sortedByDescending { it.second }
            // This branch needs at least two containing shapes, so ranked[1] always exists.
            val winner = ranked[0]
            val runnerUp = ranked[1]
            val overlapIsShallow = winner.second >= OVERLAP_MIN_INTERIOR_METERS &&
                winner.second - runnerUp.second >= OVERLAP_DEPTH_MARGIN_METERS
            return if (overlapIsShallow) {
                // An overlap winner is always flagged near the boundary, whatever its depth.
                Result.Found(winner.first.district, true, winner.second)
            } else {
                Result.Ambiguous(containing.map { it.district }.toSortedSet())
            }
        }

        // No polygon contains the point. Close to two districts, pick the nearer one only by a
        // clear margin; otherwise the point is ambiguous between them.
        val ranked = shapes
            .map { shape -> shape to distanceToBoundaryMeters(shape, longitude = longitude, latitude = latitude) }
            .sortedBy { it.second }
        // Example: nearest distances of 30 m and 70 m give a margin of 40, so the 30 m district is
        // Found; 30 m and 45 m are Ambiguous.
        if (ranked.size >= 2 && ranked[0].second <= INTERNAL_GAP_MAX_METERS && ranked[1].second <= INTERNAL_GAP_MAX_METERS) {
            val margin = ranked[1].second - ranked[0].second
            return if (margin >= GAP_DISTANCE_MARGIN_METERS) {
                Result.Found(ranked[0].first.district, true, ranked[0].second)
            } else {
                Result.Ambiguous(sortedSetOf(ranked[0].first.district, ranked[1].first.district))
            }
        }
        return Result.Outside
    }

    /**
     * The next resolve reloads the asset.
     */
    fun clearCacheForTests() {
        cachedShapes = null
    }

    private fun shapes(context: Context): List<DistrictShape>? {
        cachedShapes?.let { return it }
        // Double-checked locking: only one thread parses, and later callers take the fast path.
        return synchronized(this) {
            // A failed load returns null without caching it, so the next call retries.
            cachedShapes ?: loadDistrictShapes(context.applicationContext)?.also { cachedShapes = it }
        }
    }

    /**
     * Any I/O or JSON exception, or the completeness check below, turns into null, which resolve
     * reports as Unavailable.
     */
    private fun loadDistrictShapes(context: Context): List<DistrictShape>? = runCatching {
        val text = context.assets.open(ASSET_PATH).bufferedReader().use { it.readText() }
        val features = JSONObject(text).getJSONArray("features")
        val parsed = buildList {
            for (index in 0 until features.length()) {
                val feature = features.getJSONObject(index)
                // Features whose name has no readable number are skipped rather than failing the
                // load.
                val district = districtNumber(feature.getJSONObject("properties").optString("name")) ?: continue
                if (district !in 1..22) continue
                parseGeometry(feature.getJSONObject("geometry"))
                    .takeIf { it.isNotEmpty() }
                    ?.let { add(shapeOf(district, it)) }
            }
        }
        // Several features for one district are merged into a single shape, with its bounding box
        // recomputed over all parts.
        val complete = parsed.groupBy { it.district }.map { (district, shapes) ->
            if (shapes.size == 1) shapes.single() else shapeOf(district, shapes.flatMap { it.parts })
        }.sortedBy { it.district }
        // Every district from 1 to 22 must be present, or the whole asset is rejected.
        check(complete.map { it.district }.toSet() == (1..22).toSet()) { "Incomplete district asset" }
        complete
    }.getOrNull()

    /**
     * The bounding box uses outer rings only; holes cannot extend it.
     */
    private fun shapeOf(district: Int, parts: List<PolygonPart>): DistrictShape {
        val outer = parts.flatMap { it.outer }
        return DistrictShape(
            district = district,
            parts = parts,
            minLng = outer.minOf { it.lng },
            maxLng = outer.maxOf { it.lng },
            minLat = outer.minOf { it.lat },
            maxLat = outer.maxOf { it.lat },
        )
    }

    /**
     * Unknown geometry types yield no parts, so the feature is dropped.
     */
    private fun parseGeometry(geometry: JSONObject): List<PolygonPart> = when (geometry.optString("type")) {
        "Polygon" -> listOfNotNull(parsePolygon(geometry.getJSONArray("coordinates")))
        "MultiPolygon" -> {
            val polygons = geometry.getJSONArray("coordinates")
            buildList {
                for (index in 0 until polygons.length()) {
                    parsePolygon(polygons.getJSONArray(index))?.let(::add)
                }
            }
        }
        else -> emptyList()
    }

    private fun parsePolygon(rings: JSONArray): PolygonPart? {
        if (rings.length() == 0) return null
        // A GeoJSON ring repeats its first position at the end, so four positions is the smallest
        // triangle; a shorter outer ring drops the whole polygon, and shorter holes are ignored.
        val outer = parseRing(rings.getJSONArray(0)).takeIf { it.size >= 4 } ?: return null
        val holes = buildList {
            for (index in 1 until rings.length()) {
                parseRing(rings.getJSONArray(index)).takeIf { it.size >= 4 }?.let(::add)
            }
        }
        return PolygonPart(outer, holes)
    }

    /**
     * Positions are read as longitude then latitude; entries with fewer than two numbers are
     * skipped, and extra values are ignored.
     */
    private fun parseRing(raw: JSONArray): List<Point> = buildList {
        for (index in 0 until raw.length()) {
            val position = raw.getJSONArray(index)
            if (position.length() >= 2) add(Point(position.getDouble(0), position.getDouble(1)))
        }
    }

    private fun districtNumber(value: String): Int? {
        // Persian and Arabic-Indic digits are mapped to ASCII digits before matching.
        val latin = buildString(value.length) {
            value.forEach { ch ->
                when (ch) {
                    in '\u06F0'..'\u06F9' -> append('0' + (ch - '\u06F0'))
                    in '\u0660'..'\u0669' -> append('0' + (ch - '\u0660'))
                    else -> append(ch)
                }
            }
        }
        // Takes the first run of one or two digits: "District 7" gives 7, while "123" gives 12.
        return DISTRICT_NUMBER.find(latin)?.groupValues?.getOrNull(1)?.toIntOrNull()
    }

    private fun contains(shape: DistrictShape, longitude: Double, latitude: Double): Boolean =
        shape.parts.any { part ->
            part.outer.containsPoint(longitude, latitude) &&
                part.holes.none { hole -> hole.containsPoint(longitude, latitude) }
        }

    /**
     * Starting previous at the last index includes the closing edge; a duplicated closing vertex
     * forms a zero-length edge, which never counts as a crossing.
     */
    private fun List<Point>.containsPoint(longitude: Double, latitude: Double): Boolean {
        var inside = false
        var previous = lastIndex
        forEachIndexed { current, point ->
            val before = this[previous]
            // A point on a shared border counts as inside both neighbors, which sends it to the
            // overlap branch.
            if (pointOnSegment(longitude, latitude, before, point)) return true
            // This half-open test only passes when the two latitudes differ, so the division below
            // cannot be by zero.
            if ((point.lat > latitude) != (before.lat > latitude)) {
                val crossingLng = (before.lng - point.lng) * (latitude - point.lat) /
                    (before.lat - point.lat) + point.lng
                if (longitude < crossingLng) inside = !inside
            }
            previous = current
        }
        return inside
    }

    private fun pointOnSegment(longitude: Double, latitude: Double, a: Point, b: Point): Boolean {
        // A near-zero cross product means collinear; the range checks then limit the match to the
        // segment itself.
        val cross = abs((longitude - a.lng) * (b.lat - a.lat) - (latitude - a.lat) * (b.lng - a.lng))
        if (cross > POINT_ON_EDGE_EPSILON) return false
        return longitude >= min(a.lng, b.lng) - POINT_ON_EDGE_EPSILON &&
            longitude <= max(a.lng, b.lng) + POINT_ON_EDGE_EPSILON &&
            latitude >= min(a.lat, b.lat) - POINT_ON_EDGE_EPSILON &&
            latitude <= max(a.lat, b.lat) + POINT_ON_EDGE_EPSILON
    }

    private fun distanceToBoundaryMeters(shape: DistrictShape, longitude: Double, latitude: Double): Double =
        shape.parts.minOf { part ->
            (listOf(part.outer) + part.holes).minOf { ring ->
                distanceToRingMeters(longitude, latitude, ring)
            }
        }

    /**
     * Rings hold at least four points after parsing, so last() is safe, and starting from it
     * includes the closing edge.
     */
    private fun distanceToRingMeters(longitude: Double, latitude: Double, ring: List<Point>): Double {
        var previous = ring.last()
        var best = Double.POSITIVE_INFINITY
        ring.forEach { current ->
            best = min(best, pointToSegmentMeters(longitude, latitude, previous, current))
            previous = current
        }
        return best
    }

    private fun pointToSegmentMeters(longitude: Double, latitude: Double, a: Point, b: Point): Double {
        // Equirectangular projection with the query point at the origin; longitude degrees shrink
        // by the cosine of latitude.
        val metersPerLng = METERS_PER_DEGREE_LAT * cos(Math.toRadians(latitude))
        val ax = (a.lng - longitude) * metersPerLng
        val ay = (a.lat - latitude) * METERS_PER_DEGREE_LAT
        val bx = (b.lng - longitude) * metersPerLng
        val by = (b.lat - latitude) * METERS_PER_DEGREE_LAT
        val dx = bx - ax
        val dy = by - ay
        // A repeated vertex makes a zero-length segment, so the distance is to that vertex.
        if (dx == 0.0 && dy == 0.0) return hypot(ax, ay)
        // t is the projection of the origin onto the segment, clamped to [0, 1]; with a=(0,-10)
        // and b=(0,10), t is 200/400 = 0.5, the closest point is (0,0), and the distance is 0.
        val t = max(0.0, min(1.0, -(ax * dx + ay * dy) / (dx * dx + dy * dy)))
        return hypot(ax + dx * t, ay + dy * t)
    }

    private data class Point(val lng: Double, val lat: Double)

    private data class PolygonPart(
        val outer: List<Point>,
        val holes: List<List<Point>>,
    )

    /**
     * The bounding box lets resolve skip shapes before running any ring test.
     */
    private data class DistrictShape(
        val district: Int,
        val parts: List<PolygonPart>,
        val minLng: Double,
        val maxLng: Double,
        val minLat: Double,
        val maxLat: Double,
    )

    private val DISTRICT_NUMBER = Regex("([0-9]{1,2})")
}
