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
     * SupervisorJob keeps one failed launch (say a rejected review submit) from cancelling the
     * job-list collector and the other coroutines in this scope.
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
     * Stays 0 until loadJob is first called.
     */
    private val _selectedJobId = MutableStateFlow(0L)
    val selectedJobId: StateFlow<Long> = _selectedJobId

    private var fieldsCollectionJob: Job? = null

    init {
        scope.launch {
            // collectLatest drops an unfinished mapping pass when a newer job list arrives, so
            // only the latest list is published.
            repository.observeExtractionJobsForAttorneyWorkflow()
                .collectLatest { list ->
                    _jobs.value = list.map { DocumentExtractionUiMapper.toUi(it) }
                }
        }
    }

    /** Load the field review list for a specific job. */
    fun loadJob(jobId: Long) {
        // The selection updates before the new collector starts, so observers see the new id even
        // while the fields still belong to the previous job.
        _selectedJobId.value = jobId
        // Cancelling the previous collector keeps a late emission for the old job from overwriting
        // the new job's fields. _fields is not cleared here, so the old list stays visible until
        // the new flow emits.
        fieldsCollectionJob?.cancel()
        fieldsCollectionJob = scope.launch {
            repository.observeExtractionFieldsForJob(jobId)
                .collectLatest { list ->
                    _fields.value = list.map { DocumentExtractionUiMapper.toUi(it) }
                }
        }
    }

    /**
     * Approve a field's value and submit the review decision.
     */
    fun approveField(jobId: Long, fieldId: Long, value: String) {
        scope.launch {
            // Each decision runs in its own coroutine, so two quick taps submit two independent
            // decisions.
            repository.submitExtractionFieldReview(
                AttorneyExtractionFieldDecision(
                    jobId       = jobId,
                    fieldId     = fieldId,
                    status      = ExtractedFieldDecisionStatus.APPROVED,
                    reviewedValue = value,
                    reviewerName = "وکیل مسئول",
                    reviewerNote = "مقدار استخراج‌شده بررسی و تأیید شد.",
                )
            )
        }
    }

    /**
     * Reject a field's extracted value and submit the review decision.
     */
    fun rejectField(jobId: Long, fieldId: Long) {
        scope.launch {
            // A rejection sends an empty reviewedValue and never keeps the extracted text.
            repository.submitExtractionFieldReview(
                AttorneyExtractionFieldDecision(
                    jobId       = jobId,
                    fieldId     = fieldId,
                    status      = ExtractedFieldDecisionStatus.REJECTED,
                    reviewedValue = "",
                    reviewerName = "وکیل مسئول",
                    reviewerNote = "مقدار استخراج‌شده قابل اتکا نیست.",
                )
            )
        }
    }

    // -------------------------------------------------------------------------
    // Seed demo result
    // -------------------------------------------------------------------------

    fun seedDemoExtractionResult(jobId: Long) {
        scope.launch {
            // Demo fields span confidence 0.88 (MEDIUM risk) down to 0.74 and 0.69 (HIGH risk).
            // The date keeps Persian digits in extractedValue and ASCII digits in normalizedValue.
            val fields = listOf(
                ExtractedDocumentFieldSuggestion(
                    key              = "client_name",
                    label            = "نام موکل",
                    extractedValue   = "نمونه نام موکل",
                    normalizedValue  = "نمونه نام موکل",
                    confidenceScore  = 0.88,
                    pageNumber       = 1,
                    sourceTextSnippet = "...موکل...",
                    riskLevel        = ExtractionRiskLevel.MEDIUM,
                ),
                ExtractedDocumentFieldSuggestion(
                    key              = "notice_date_jalali",
                    label            = "تاریخ ابلاغ",
                    extractedValue   = "۱۴۰۳/۰۸/۱۲",
                    normalizedValue  = "1403/08/12",
                    confidenceScore  = 0.74,
                    pageNumber       = 1,
                    sourceTextSnippet = "...تاریخ وصول ابلاغ...",
                    riskLevel        = ExtractionRiskLevel.HIGH,
                ),
                ExtractedDocumentFieldSuggestion(
                    key              = "deadline_subject",
                    label            = "موضوع موعد",
                    extractedValue   = "تجدیدنظرخواهی",
                    normalizedValue  = "تجدیدنظرخواهی",
                    confidenceScore  = 0.69,
                    pageNumber       = 2,
                    sourceTextSnippet = "...مهلت تجدیدنظر...",
                    riskLevel        = ExtractionRiskLevel.HIGH,
                ),
            )
            // Completes the job with exactly these three suggestions.
            repository.completeExtractionJob(jobId, fields)
        }
    }
}
