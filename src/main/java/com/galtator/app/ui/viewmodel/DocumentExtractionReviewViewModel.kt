/*
 * Turns the repository's extraction-job and per-job field flows into UI lists exposed as
 * StateFlows, and sends an attorney's approve or reject decisions back to the repository. All work
 * runs in one scope on the main dispatcher. The constructor starts a job-list collector that lives
 * until clear(), while loadJob swaps in a single field collector, so the fields list reflects only
 * the most recently loaded job. Decision and seeding calls each launch their own coroutine and
 * publish nothing directly; the UI changes only when the repository flows emit again.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.domain.casefile.AttorneyExtractionFieldDecision
import com.galtator.app.domain.casefile.ExtractedDocumentFieldSuggestion
import com.galtator.app.domain.casefile.ExtractedFieldDecisionStatus
import com.galtator.app.domain.casefile.ExtractionRiskLevel
import com.galtator.app.ui.model.DocumentExtractionFieldUi
import com.galtator.app.ui.model.DocumentExtractionJobUi
import com.galtator.app.ui.model.DocumentExtractionUiMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * ViewModel for Document AI Extraction Review.
 *
 * Manages:
 * - The attorney-workflow extraction job list.
 * - Field review list for a selected job.
 * - Field approve/reject decisions.
 */
class DocumentExtractionReviewViewModel(
    private val repository: CaseFileRepository,
) {
    /**
     * SupervisorJob keeps a failure in one launched coroutine, such as a throwing submit, from
     * cancelling its siblings, including the long-lived job-list collector; Main.immediate lets a
     * launch made on the main thread start running before its first suspension.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // -------------------------------------------------------------------------
    // Job list
    // -------------------------------------------------------------------------

    internal val _jobs = MutableStateFlow<List<DocumentExtractionJobUi>>(emptyList())
    val jobs: StateFlow<List<DocumentExtractionJobUi>> = _jobs

    // -------------------------------------------------------------------------
    // Field list for selected job
    // -------------------------------------------------------------------------

    internal val _fields = MutableStateFlow<List<DocumentExtractionFieldUi>>(emptyList())
    val fields: StateFlow<List<DocumentExtractionFieldUi>> = _fields

    /**
     * Holds 0 until the first loadJob call sets it.
     */
    private val _selectedJobId = MutableStateFlow(0L)
    val selectedJobId: StateFlow<Long> = _selectedJobId

    /**
     * Reference to the current field collector so the next loadJob can cancel it; null before any
     * job is loaded.
     */
    private var fieldsCollectionJob: Job? = null

    init {
        scope.launch {
            // Every emission replaces the whole job list, and collectLatest abandons work for an
            // older emission once a newer one arrives.
            repository.observeExtractionJobsForAttorneyWorkflow()
                .collectLatest { list ->
                    _jobs.value = list.map { with(DocumentExtractionUiMapper) { it.toUi() } }
                }
        }
    }

    /** Load the field review list for a specific job. */
    fun loadJob(jobId: Long) {
        // Updated synchronously, so selectedJobId can already name the new job while fields still
        // holds the previous job's list until the new flow emits.
        _selectedJobId.value = jobId
        // Cancelling first leaves at most one collector writing _fields; otherwise a still-running
        // flow for an earlier job could overwrite the fields of the job just selected.
        fieldsCollectionJob?.cancel()
        fieldsCollectionJob = scope.launch {
            repository.observeExtractionFieldsForJob(jobId)
                .collectLatest { list ->
                    _fields.value = list.map { with(DocumentExtractionUiMapper) { it.toUi() } }
                }
        }
    }

    /**
     * Approve a field's value and submit the review decision.
     */
    fun approveField(jobId: Long, fieldId: Long, value: String) {
        scope.launch {
            // The approval carries the caller's value as reviewedValue, with a fixed reviewer
            // title and note; nothing here waits on or reports the outcome.
            repository.submitExtractionFieldReview(
                AttorneyExtractionFieldDecision(
                    extractionJobId = jobId,
                    extractionFieldId = fieldId,
                    decisionStatus = ExtractedFieldDecisionStatus.APPROVED,
                    reviewedValue = value,
                    reviewerTitle = "وکیل مسئول",
                    note = "مقدار استخراج‌شده بررسی و تأیید شد.",
                )
            )
        }
    }

    /**
     * Reject a field's extracted value and submit the review decision.
     */
    fun rejectField(jobId: Long, fieldId: Long) {
        scope.launch {
            // A rejection sends an empty reviewedValue, unlike approval, along with its own fixed
            // note.
            repository.submitExtractionFieldReview(
                AttorneyExtractionFieldDecision(
                    extractionJobId = jobId,
                    extractionFieldId = fieldId,
                    decisionStatus = ExtractedFieldDecisionStatus.REJECTED,
                    reviewedValue = "",
                    reviewerTitle = "وکیل مسئول",
                    note = "مقدار استخراج‌شده قابل اتکا نیست.",
                )
            )
        }
    }

    // -------------------------------------------------------------------------
    // Seed demo result
    // -------------------------------------------------------------------------

    fun seedDemoExtractionResult(jobId: Long) {
        scope.launch {
            // Three fixed suggestions with confidences 0.88, 0.74 and 0.69; the first is MEDIUM
            // risk and the other two HIGH, taken from pages 1, 1 and 2.
            val fields = listOf(
                ExtractedDocumentFieldSuggestion(
                    fieldKey         = "client_name",
                    fieldTitle       = "نام موکل",
                    extractedValue   = "نمونه نام موکل",
                    normalizedValue  = "نمونه نام موکل",
                    confidence       = 0.88,
                    sourcePageNumber = 1,
                    sourceTextPreview = "...موکل...",
                    riskLevel        = ExtractionRiskLevel.MEDIUM,
                ),
                ExtractedDocumentFieldSuggestion(
                    fieldKey         = "notice_date_jalali",
                    fieldTitle       = "تاریخ ابلاغ",
                    extractedValue   = "۱۴۰۳/۰۸/۱۲",
                    normalizedValue  = "1403/08/12",
                    confidence       = 0.74,
                    sourcePageNumber = 1,
                    sourceTextPreview = "...تاریخ وصول ابلاغ...",
                    riskLevel        = ExtractionRiskLevel.HIGH,
                ),
                ExtractedDocumentFieldSuggestion(
                    fieldKey         = "deadline_subject",
                    fieldTitle       = "موضوع موعد",
                    extractedValue   = "تجدیدنظرخواهی",
                    normalizedValue  = "تجدیدنظرخواهی",
                    confidence       = 0.69,
                    sourcePageNumber = 2,
                    sourceTextPreview = "...مهلت تجدیدنظر...",
                    riskLevel        = ExtractionRiskLevel.HIGH,
                ),
            )
            // If jobId is the currently loaded job, the completed fields appear through the
            // loadJob collector once the repository emits them.
            repository.completeExtractionJob(jobId, fields)
        }
    }

    /** Cancels all collectors and pending work; call when its holder is discarded. */
    fun clear() {
        // Once cancelled, the scope stays cancelled, so later loadJob, approve, reject or seed
        // calls launch coroutines that never run.
        scope.cancel()
    }
}
