/*
 * Keeps the user's personal reminders as one JSON array string under a single key in private
 * SharedPreferences. all() parses that string into records, and save() and delete() each read the
 * whole list through all(), change it, and hand it to write(), which serialises and stores the
 * full list again.
 */
package com.galtator.app.notifications

import android.content.Context
import android.content.SharedPreferences

import org.json.JSONArray
import org.json.JSONObject

class PersonalReminderStore(context: Context) {
    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences(
        PREFS, Context.MODE_PRIVATE,
    )

    /**
     * Any parse failure makes the whole result an empty list rather than a partial one, for
     * example a corrupt string or one entry that lacks id, text or triggerAt.
     */
    fun all(): List<PersonalReminderRecord> = runCatching {
        val array = JSONArray(prefs.getString(KEY_ITEMS, "[]") ?: "[]")
        buildList {
            repeat(array.length()) { index ->
                val item = array.getJSONObject(index)
                add(
                    PersonalReminderRecord(
                        id = item.getLong("id"),
                        text = item.getString("text"),
                        triggerAtEpochMillis = item.getLong("triggerAt"),
                        jalaliDate = item.optString("jalaliDate"),
                        time = item.optString("time"),
                    )
                )
            }
        }
    }.getOrDefault(emptyList())

    fun save(record: PersonalReminderRecord) {
        // Removing any record with the same id before appending turns save into an
        // insert-or-replace, and the stored list stays ordered by trigger time.
        val updated = all().filterNot { it.id == record.id } + record
        write(updated.sortedBy { it.triggerAtEpochMillis })
    }

    fun delete(id: Long) {
        write(all().filterNot { it.id == id })
    }

    private fun write(items: List<PersonalReminderRecord>) {
        val array = JSONArray()
        items.forEach { item ->
            array.put(
                JSONObject().apply {
                    put("id", item.id)
                    put("text", item.text)
                    put("triggerAt", item.triggerAtEpochMillis)
                    put("jalaliDate", item.jalaliDate)
                    put("time", item.time)
                }
            )
        }
        // apply() updates the in-memory value at once and writes it to disk in the background.
        prefs.edit().putString(KEY_ITEMS, array.toString()).apply()
    }

    private companion object {
        const val PREFS = "galtator_personal_reminders_v1"
        const val KEY_ITEMS = "items"
    }
}
