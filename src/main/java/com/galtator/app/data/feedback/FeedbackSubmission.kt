/*
 * Describes one completed survey response and serializes it to the JSON string that
 * FeedbackRepository keeps in its pending queue.
 */
package com.galtator.app.data.feedback

import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

data class FeedbackSubmission(
    val surveyVersion: Int,
    val submissionId: String = UUID.randomUUID().toString(),
    val answers: Map<String, String>,
    val contactPermitted: Boolean,
    val appVersion: String,
    val submittedAtEpochMillis: Long,
    val triggerReason: String
) {
    /**
     * Answers become an array of {questionId, value} objects in the map's iteration order;
     * submissionId is generated once per instance unless given, so a queued payload keeps a stable
     * id.
     */
    fun toJson(): String = JSONObject().apply {
        put("surveyVersion", surveyVersion)
        put("submissionId", submissionId)
        put("contactPermitted", contactPermitted)
        put("appVersion", appVersion)
        put("submittedAtEpochMillis", submittedAtEpochMillis)
        put("triggerReason", triggerReason)
        put(
            "answers",
            JSONArray().apply {
                answers.forEach { (questionId, value) ->
                    put(JSONObject().put("questionId", questionId).put("value", value))
                }
            }
        )
    }.toString()
}
