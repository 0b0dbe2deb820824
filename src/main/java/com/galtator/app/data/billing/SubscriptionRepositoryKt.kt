/*
 * Null-tolerant JSONObject readers. Each returns null when the key is missing or holds JSON null,
 * and optNullableString also treats a blank string as null.
 */
@file:JvmName("SubscriptionRepositoryKt")

package com.galtator.app.data.billing

import org.json.JSONObject

internal fun JSONObject.optNullableString(key: String): String? =
    if (has(key) && !isNull(key)) optString(key).takeIf { it.isNotBlank() } else null

internal fun JSONObject.optNullableLong(key: String): Long? =
    if (has(key) && !isNull(key)) optLong(key) else null

internal fun JSONObject.optNullableInt(key: String): Int? =
    if (has(key) && !isNull(key)) optInt(key) else null
