package com.galtator.app.ui.screens.feedback

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.data.feedback.FeedbackRepository
import com.galtator.app.domain.backend.BackendResult
import kotlinx.coroutines.launch

/**
 * Shows the feedback survey sheet while the controller is visible.
 *
 * @see FeedbackSurveyController for when it actually appears.
 */
@Composable
fun FeedbackSurveyHost(
    controller: FeedbackSurveyController,
    repository: FeedbackRepository,
    api: GaltaTorBackendApi?
) {
    // The scope is taken before the early return, so a send launched on submit keeps running after
    // the sheet hides.
    val scope = rememberCoroutineScope()

    if (!controller.visible) return

    val submission: (Map<String, String>, Boolean) -> Unit = remember(controller, scope, repository, api) {
        { answers, contactPermitted ->
            controller.markAnswered(controller.buildSubmission(answers, contactPermitted))

            // Single best-effort attempt; a failed send stays queued.
            scope.launch { syncPendingFeedback(repository, api) }
        }
    }

    FeedbackSurveySheet(onDismiss = { controller.snooze() }, onSubmit = submission)
}

/** Tries to send feedback that is already queued as soon as it enters composition. */
@Composable
fun FeedbackSyncEffect(repository: FeedbackRepository, api: GaltaTorBackendApi?) {
    // The Unit key runs this once per entry into composition; new repository or api values do not
    // restart it.
    LaunchedEffect(Unit) { syncPendingFeedback(repository, api) }
}

/** Sends queued payloads one by one until the queue is empty or a send fails. */
suspend fun syncPendingFeedback(repository: FeedbackRepository, backendApi: GaltaTorBackendApi?) {
    // With no api, nothing is sent and the queue is kept.
    if (backendApi == null) return
    while (true) {
        // Each success must make markSynced clear or advance pendingPayload, or the loop resends
        // the same payload forever.
        val payload = repository.getPendingPayload() ?: return
        when (backendApi.submitFeedback(payload)) {
            is BackendResult.Success -> repository.markSynced()
            is BackendResult.Failure -> return // stays queued; try again next time
        }
    }
}

/** Remembers a feedback repository and a controller built on it. */
@Composable
fun rememberFeedbackSurveyController(appVersion: String): Pair<FeedbackSurveyController, FeedbackRepository> {
    val context = LocalContext.current
    val repository = remember { FeedbackRepository(context) }
    // remember has no keys, so a later appVersion change does not rebuild the controller.
    val controller = remember { FeedbackSurveyController(repository, appVersion) }
    return controller to repository
}
