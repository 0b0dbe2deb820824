/*
 * Shows a review screen for document-extraction jobs and the fields suggested for the selected
 * job. From it the user can load a job's fields, seed a demo result, approve or reject each field,
 * and open the apply review. The route collects three StateFlows from the view model and passes
 * their current values, plus bound view-model method references, to a stateless screen composable.
 * The screen draws one lazy list: a header row, a fixed info card, a job section and a field
 * section. Each field card is tagged with the selected job id, so every approve or reject call
 * names the job whose fields are on screen.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.components.GaltaTorBackButton
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.DocumentExtractionFieldUi
import com.galtator.app.ui.model.DocumentExtractionJobUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorSpacing
import com.galtator.app.ui.viewmodel.DocumentExtractionReviewViewModel

/**
 * Binds the screen to the view model. Each collectAsState reads the flow's current value and
 * recomposes whenever a new value is emitted. Navigation stays with the caller through onBack and
 * onOpenApplyReview.
 */
@Composable
fun DocumentExtractionReviewRoute(
    viewModel: DocumentExtractionReviewViewModel,
    onBack: () -> Unit,
    onOpenApplyReview: (Long) -> Unit
) {
    val jobs by viewModel.jobs.collectAsState()
    val fields by viewModel.fields.collectAsState()
    val selectedJobId by viewModel.selectedJobId.collectAsState()

    // The method references are bound to this viewModel instance, and their parameter lists must
    // match the screen's lambda types. For example, approveField receives (jobId, fieldId, value)
    // in that order.
    DocumentExtractionReviewScreen(
        jobs = jobs,
        fields = fields,
        selectedJobId = selectedJobId,
        onBack = onBack,
        onLoadJob = viewModel::loadJob,
        onSeedDemo = viewModel::seedDemoExtractionResult,
        onApproveField = viewModel::approveField,
        onRejectField = viewModel::rejectField,
        onOpenApplyReview = onOpenApplyReview
    )
}

/**
 * Holds no state of its own and only forwards user actions. It can therefore be driven by plain
 * lists and callbacks, for example in previews or tests.
 */
@Composable
fun DocumentExtractionReviewScreen(
    jobs: List<DocumentExtractionJobUi>,
    fields: List<DocumentExtractionFieldUi>,
    selectedJobId: Long,
    onBack: () -> Unit,
    onLoadJob: (Long) -> Unit,
    onSeedDemo: (Long) -> Unit,
    onApproveField: (Long, Long, String) -> Unit,
    onRejectField: (Long, Long) -> Unit,
    onOpenApplyReview: (Long) -> Unit
) {
    GaltaTorBackground {
        // Horizontal padding is applied as a modifier, while vertical padding is contentPadding.
        // That leaves 34dp of space at the top and bottom of the scrolled content rather than a
        // fixed gap that would clip items. Every item, headers included, is separated by the
        // spacing constant L.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp),
            contentPadding = PaddingValues(top = 34.dp, bottom = 34.dp),
            verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.L)
        ) {
            item {
                // The weighted Spacer takes all free width, pushing the title column to the far
                // end of the row, opposite the back button.
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    GaltaTorBackButton(onClick = onBack)
                    Spacer(modifier = Modifier.weight(1f))
                    Column(horizontalAlignment = Alignment.End) {
                        GaltaTorText("بازبینی استخراج اسناد", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = GaltaTorColors.textPrimary)
                        GaltaTorText("فقط پیشنهادهای Android؛ Backend قرارداد نهایی ندارد", style = MaterialTheme.typography.bodyMedium, color = GaltaTorColors.gold300)
                    }
                }
            }
            // A static card with three fixed texts. It takes no parameters and looks the same for
            // every job.
            item {
                GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.End) {
                        GaltaTorText(
                            "نمونه ClientSeed bi_document_extractions/2026-07-12 شامل request_id و idempotency_key است",
                            textAlign = TextAlign.Right,
                            color = GaltaTorColors.textPrimary,
                            fontWeight = FontWeight.Bold
                        )
                        GaltaTorText(
                            "response ثبت نشده؛ extraction_result_id، suggested_fields، overall_confidence و review_notes صرفاً backend_contract_gap هستند.",
                            textAlign = TextAlign.Right,
                            color = GaltaTorColors.textSecondary
                        )
                        GaltaTorText(
                            "درخواست‌های قدیمی اپلیکیشن با redaction_profile خالی و بدون schema version در ArtifactJob رد می‌شوند؛ این بخش فقط برای job backend مناسب است.",
                            textAlign = TextAlign.Right,
                            color = GaltaTorColors.textMuted
                        )
                    }
                }
            }
            // The section headers are always emitted, so an empty list still shows its header with
            // nothing below it.
            item { ExtractionSectionHeader("درخواست‌های استخراج") }
            // One card per job, in list order. Every button in a card forwards that card's job.id.
            items(jobs) { job ->
                ExtractionJobCard(
                    job = job,
                    onLoadJob = onLoadJob,
                    onSeedDemo = onSeedDemo,
                    onOpenApplyReview = onOpenApplyReview
                )
            }
            item { ExtractionSectionHeader("فیلدهای پیشنهادی") }
            // Every field is paired with selectedJobId, not with an id carried by the field. The
            // fields list and the selected id must therefore describe the same job, or approvals
            // would be sent under the wrong job.
            items(fields) { field ->
                ExtractionFieldCard(
                    jobId = selectedJobId,
                    field = field,
                    onApprove = onApproveField,
                    onReject = onRejectField
                )
            }
        }
    }
}

/**
 * Lays out a job's id, status, review status, risk, requested fields, model version and redaction
 * profile as right-aligned text lines. Below them are three buttons that all pass the same job id
 * to different callbacks.
 */
@Composable
private fun ExtractionJobCard(
    job: DocumentExtractionJobUi,
    onLoadJob: (Long) -> Unit,
    onSeedDemo: (Long) -> Unit,
    onOpenApplyReview: (Long) -> Unit
) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.End) {
            GaltaTorText("درخواست #${job.id}", fontWeight = FontWeight.Bold, color = GaltaTorColors.textPrimary, textAlign = TextAlign.Right, style = MaterialTheme.typography.titleMedium)
            GaltaTorText("وضعیت: ${job.statusTitle} • بازبینی: ${job.reviewStatusTitle} • ریسک: ${job.riskTitle}", textAlign = TextAlign.Right, color = GaltaTorColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            GaltaTorText("فیلدها: ${job.requestedFields}", textAlign = TextAlign.Right, color = GaltaTorColors.textMuted, style = MaterialTheme.typography.bodyMedium)
            GaltaTorText("مدل: ${job.modelVersion} • Redaction: ${job.redactionProfile}", textAlign = TextAlign.Right, color = GaltaTorColors.textMuted, style = MaterialTheme.typography.labelMedium)
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                GaltaTorTextButton(text = "نمایش فیلدها", onClick = { onLoadJob(job.id) })
                GaltaTorTextButton(text = "نمونه نتیجه Backend", onClick = { onSeedDemo(job.id) })
                GaltaTorTextButton(text = "Diff و اعمال فیلدهای تأییدشده", onClick = { onOpenApplyReview(job.id) })
            }
        }
    }
}

/**
 * Shows one suggested field with its extracted value, optional normalized value,
 * confidence/risk/decision summary and optional source preview. Reject and approve buttons report
 * back with the job and field ids.
 */
@Composable
private fun ExtractionFieldCard(
    jobId: Long,
    field: DocumentExtractionFieldUi,
    onApprove: (Long, Long, String) -> Unit,
    onReject: (Long, Long) -> Unit
) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.End) {
            GaltaTorText(field.title, fontWeight = FontWeight.Bold, color = GaltaTorColors.textPrimary, textAlign = TextAlign.Right, style = MaterialTheme.typography.titleMedium)
            GaltaTorText("مقدار پیشنهادی: ${field.extractedValue}", textAlign = TextAlign.Right, color = GaltaTorColors.gold300, style = MaterialTheme.typography.bodyMedium)
            // Shown only when the normalized value is non-blank, so an empty or whitespace-only
            // value adds no line.
            if (field.normalizedValue.isNotBlank()) {
                GaltaTorText("مقدار نرمال‌شده: ${field.normalizedValue}", textAlign = TextAlign.Right, color = GaltaTorColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            }
            GaltaTorText("${field.confidenceTitle} • ${field.riskTitle} • ${field.decisionTitle}", textAlign = TextAlign.Right, color = GaltaTorColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            // The source preview follows the same non-blank rule as the normalized value.
            if (field.sourcePreview.isNotBlank()) {
                GaltaTorText(field.sourcePreview, textAlign = TextAlign.Right, color = GaltaTorColors.textMuted, style = MaterialTheme.typography.bodySmall)
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                // Rejecting sends only the two ids, with no value.
                GaltaTorTextButton(text = "رد", onClick = { onReject(jobId, field.id) })
                // The weight makes the approve button fill the width left over after the reject
                // button.
                GaltaTorPrimaryButton(
                    text = "تأیید مقدار",
                    modifier = Modifier.weight(1f),
                    onClick = { onApprove(jobId, field.id, field.normalizedValue.ifBlank { field.extractedValue }) }
                )
            }
        }
    }
}

/**
 * A full-width, bold, right-aligned title used above the job list and above the field list.
 */
@Composable
private fun ExtractionSectionHeader(text: String) {
    GaltaTorText(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = GaltaTorColors.textPrimary,
        style = MaterialTheme.typography.titleLarge,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Right
    )
}
