@file:JvmName("BackendAuthPayloadParserKt")

package com.galtator.app.data.backend

import org.json.JSONArray

// Collects the non-blank string entries of the array; a missing array yields an empty set.
internal fun JSONArray?.toStringSet(): Set<String> = buildSet {
    val array = this@toStringSet ?: return@buildSet
    for (index in 0 until array.length()) {
        // Blank entries are dropped, and duplicates collapse into one entry.
        array.optString(index).takeIf(String::isNotBlank)?.let(::add)
    }
}
