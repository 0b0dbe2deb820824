/*
 * Renders the portal's document upload step as one column: an explanation, an image optimization
 * mode picker, details of the staged file, a file picker button, two confirmation checkboxes and a
 * submit button. The class keeps no state of its own. Every value comes in through the
 * constructor, and every change goes out through a callback, so the caller must pass updated
 * values back in for the screen to change.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.data.clientportal.StagedClientPortalFile
import com.galtator.app.domain.media.ImageOptimizationMode
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.viewmodel.SecureClientPortalUiState

/**
 * A selectedRequestId of 0 means no request is selected, and both buttons stay disabled until it
 * is nonzero.
 */
internal class ReviewSectionContent(
    private val optimizationMode: ImageOptimizationMode,
    private val onOptimizationModeChange: (ImageOptimizationMode) -> Unit,
    private val state: SecureClientPortalUiState,
    private val selectedRequestId: Long,
    private val onPickFile: () -> Unit,
    private val ownershipConfirmed: Boolean,
    private val onOwnershipChange: (Boolean) -> Unit,
    private val noKnownMalwareConfirmed: Boolean,
    private val onNoMalwareChange: (Boolean) -> Unit,
    private val onSubmit: () -> Unit,
) {
    @Composable
    fun Content() {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.End
        ) {
            GaltaTorText(text = "ارسال سند به قرنطینه پرتال", color = GaltaTorColors.textPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)

            GaltaTorText(
                text = "فایل اصلی ابتدا بدون تغییر به فضای خصوصی برنامه منتقل و SHA-256 آن محاسبه می‌شود. برای تصویر، نسخه جداگانه کم‌حجم ساخته می‌شود؛ PDF و اصل سند تغییر نمی‌کنند.",
                color = GaltaTorColors.textSecondary,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodyMedium
            )

            ImageOptimizationModeSelector(
                mode = optimizationMode,
                onModeChange = onOptimizationModeChange
            )

            // The detail rows show only while a file is staged, so a null stagedFile hides the
            // whole block.
            state.stagedFile?.let { file: StagedClientPortalFile ->
                DetailLine(label = "فایل آماده", value = file.originalFileName)
                DetailLine(label = "نوع فایل اصلی", value = file.originalMimeType)
                DetailLine(label = "حجم اصلی", value = formatBytes(file.originalSizeBytes))
                // When the file was not optimized, this row shows a fixed text saying the original
                // is sent unchanged, instead of the mode title and MIME type.
                DetailLine(
                    label = "نسخه آماده ارسال",
                    value = if (file.optimized) {
                        "${file.optimizationMode.titleFa} • ${file.mimeType}"
                    } else {
                        "فایل اصلی بدون تغییر"
                    }
                )
                DetailLine(label = "حجم آماده ارسال", value = formatBytes(file.sizeBytes))
                // The savings and dimension rows appear only for an optimized copy, because only
                // that copy differs in size from the original.
                if (file.optimized) {
                    DetailLine(
                        label = "کاهش حجم",
                        value = "${formatBytes(file.savingsBytes)} (${file.savingsPercent}٪)"
                    )
                    // The dimensions row needs both width and height, so if either is null the row
                    // is hidden.
                    if (file.optimizedWidth != null && file.optimizedHeight != null) {
                        DetailLine(
                            label = "ابعاد نسخه مطالعه",
                            value = "${file.optimizedWidth} × ${file.optimizedHeight}"
                        )
                    }
                }
                DetailLine(
                    label = "حفاظت از اصل",
                    value = "اصل فایل جداگانه در قرنطینه خصوصی حفظ شده است"
                )
                // Only the first 16 characters of the checksum are shown, followed by an ellipsis,
                // to keep the row short.
                DetailLine(label = "SHA-256", value = "${file.checksumSha256.take(16)}…")
            }

            // The label changes while staging runs, and the button is disabled during that time so
            // a second pick cannot start before the first finishes.
            GaltaTorSecondaryButton(
                text = if (state.staging) "در حال انتقال به قرنطینه…" else "انتخاب فایل",
                onClick = onPickFile,
                enabled = selectedRequestId != 0L && !state.staging
            )

            ConfirmationRow(
                text = "مالک سند هستم یا مجوز ارسال آن را دارم.",
                checked = ownershipConfirmed,
                onCheckedChange = onOwnershipChange
            )

            ConfirmationRow(
                text = "از آلودگی شناخته‌شده فایل اطلاع ندارم.",
                checked = noKnownMalwareConfirmed,
                onCheckedChange = onNoMalwareChange
            )

            // All four conditions must hold. For example, with request 5 selected, a file staged
            // and only ownership checked, the button stays disabled.
            GaltaTorPrimaryButton(
                text = "ارسال فقط برای بررسی وکیل",
                onClick = onSubmit,
                enabled = selectedRequestId != 0L && state.stagedFile != null && ownershipConfirmed && noKnownMalwareConfirmed
            )
        }
    }
}
