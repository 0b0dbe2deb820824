/*
 * Shows the cloud backup settings and restore screen, backed by the view model's status,
 * restore-point and restore-progress flows. CloudBackupRoute collects those flows and passes plain
 * values plus view-model callbacks into the stateless CloudBackupScreen. The screen keeps one
 * piece of local state, the restore point awaiting confirmation, so choosing a point only opens a
 * dialog and the restore starts from the dialog's confirm button. The helper functions at the end
 * turn phases, timestamps and byte counts into display text and colours.
 */
package com.galtator.app.ui.screens.backup

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Security
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.data.backup.BackupRestorePhase
import com.galtator.app.data.backup.BackupRestorePoint
import com.galtator.app.data.backup.BackupRestoreProgress
import com.galtator.app.data.backup.CloudBackupPhase
import com.galtator.app.data.backup.CloudBackupStatus
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import com.galtator.app.ui.theme.GaltaTorSpacing
import com.galtator.app.ui.viewmodel.CloudBackupViewModel

import java.text.DateFormat
import java.util.Date

@Composable
fun CloudBackupRoute(
    viewModel: CloudBackupViewModel,
    onBack: () -> Unit
) {
    // collectAsState recomposes this route whenever any of the three flows emits, so the screen
    // always renders the latest status, list and progress.
    val status by viewModel.status.collectAsState()
    val restorePoints by viewModel.restorePoints.collectAsState()
    val restoreProgress by viewModel.restoreProgress.collectAsState()
    // The screen receives method references rather than the view model, so every user action goes
    // back through these callbacks.
    CloudBackupScreen(
        status = status,
        restorePoints = restorePoints,
        restoreProgress = restoreProgress,
        onBack = onBack,
        onRunNow = viewModel::runNow,
        onAutomaticChanged = viewModel::setAutomaticEnabled,
        onWifiOnlyChanged = viewModel::setWifiOnlyForDocuments,
        onDocumentsIncludedChanged = viewModel::setDocumentsIncluded,
        onRefresh = viewModel::refreshRestorePoints,
        onRestore = viewModel::restore,
        onClearRestoreResult = viewModel::clearRestoreResult
    )
}

@Composable
private fun CloudBackupScreen(
    status: CloudBackupStatus,
    restorePoints: List<BackupRestorePoint>,
    restoreProgress: BackupRestoreProgress,
    onBack: () -> Unit,
    onRunNow: () -> Unit,
    onAutomaticChanged: (Boolean) -> Unit,
    onWifiOnlyChanged: (Boolean) -> Unit,
    onDocumentsIncludedChanged: (Boolean) -> Unit,
    onRefresh: () -> Unit,
    onRestore: (String) -> Unit,
    onClearRestoreResult: () -> Unit
) {
    // Holds the restore point the user tapped but has not yet confirmed; null means no dialog. It
    // is kept with remember, so it survives recomposition but stays local to this screen.
    var pendingRestore by remember { mutableStateOf<BackupRestorePoint?>(null) }
    // Copied into a local val because a delegated var cannot be smart-cast, and the confirm lambda
    // needs a non-null point to read its id.
    val selectedPoint = pendingRestore
    if (selectedPoint != null) {
        // The dialog is controlled only by pendingRestore. Dismissing, cancelling and confirming
        // all reset it to null, so it closes in every case.
        AlertDialog(
            onDismissRequest = { pendingRestore = null },
            title = { GaltaTorText("بازیابی نسخه منتخب؟") },
            text = {
                GaltaTorText(
                    "اطلاعات فعلی پاک‌سازی شده و با نسخه منتخب جایگزین می‌شود. اگر خطایی رخ دهد، حساب شما دست‌نخورده می‌ماند."
                )
            },
            confirmButton = {
                Button(
                    onClick = {
                        pendingRestore = null
                        onRestore(selectedPoint.id)
                    }
                ) { GaltaTorText("بازیابی") }
            },
            dismissButton = { TextButton(onClick = { pendingRestore = null }) { GaltaTorText("انصراف") } }
        )
    }

    // The column scrolls vertically. Padding is applied after verticalScroll, so it insets the
    // scrolled content rather than the viewport.
    GaltaTorBackground {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 18.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.l)
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the heading column all the width the back button leaves over.
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End) {
                    GaltaTorText("پشتیبان امن و بازیابی", modifier = Modifier.fillMaxWidth(), fontWeight = FontWeight.Bold, textAlign = TextAlign.Right, style = MaterialTheme.typography.headlineSmall, color = GaltaTorColors.textPrimary)
                    GaltaTorText("خودکار، رمزگذاری‌شده و بدون نیاز به کار فنی", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Right, color = GaltaTorColors.textSecondary)
                }
                IconButton(onClick = onBack) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = "بازگشت",
                        tint = GaltaTorColors.gold300
                    )
                }
            }
            // The status card is CloudBackupStatusContent: phase, explanation, last success and the run button.
            GaltaTorGlassCard(modifier = Modifier.fillMaxWidth(), goldBorder = true) {
                CloudBackupStatusContent(status, onRunNow)
            }
            // Every switch is controlled. It shows the value from status and only forwards the
            // change, so it flips only after the view model publishes a new status.
            SettingsToggleCard("پشتیبان‌گیری خودکار", "هر ۱۲ ساعت پس از اتصال اینترنت، بدون دخالت شما بررسی می‌شود.", status.automaticEnabled, onAutomaticChanged)
            // The subtitle text depends on the current documentsIncluded value, so it changes as
            // soon as that flag changes.
            SettingsToggleCard(
                title = "فایل اسناد هم ارسال شود",
                subtitle = if (status.documentsIncluded) {
                    "پشتیبان شامل فایل اسناد است. حجم پشتیبان و زمان ارسال چند برابر می‌شود."
                } else {
                    "خاموش: فقط اطلاعات متنی — یادآورها، مواعد، موکلین، پرونده‌ها و یادداشت‌ها. فهرست اسناد هم می‌آید، ولی خودِ فایل‌ها نه. سبک و سریع."
                },
                checked = status.documentsIncluded,
                onCheckedChange = onDocumentsIncludedChanged
            )
            // Both the subtitle of the Wi-Fi card and the text it shows are chosen by
            // documentsIncluded, not by the Wi-Fi flag. The switch itself still reflects
            // wifiOnlyForDocuments.
            SettingsToggleCard(
                title = "ارسال فقط با Wi‑Fi",
                subtitle = if (status.documentsIncluded) {
                    "در حالت روشن، پشتیبان فقط با Wi‑Fi یا اینترنت بدون هزینه ارسال می‌شود."
                } else {
                    "تا وقتی فایل اسناد ارسال نمی‌شود این تنظیم اثری ندارد؛ پشتیبان متنی سبک است و با هر اینترنتی ارسال می‌شود."
                },
                checked = status.wifiOnlyForDocuments,
                onCheckedChange = onWifiOnlyChanged
            )
            GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.End) {
                    GaltaTorText("داده‌های محافظت‌شده", fontWeight = FontWeight.Bold, textAlign = TextAlign.Right, color = GaltaTorColors.textPrimary)
                    GaltaTorText("یادآورها، موعدها، موکلین، پرونده‌ها، مدارک و یادداشت‌ها — رمزگذاری با کلید محلی دستگاه، قبل از خروج فعالیت.", textAlign = TextAlign.Right, color = GaltaTorColors.textSecondary)
                }
            }
            // The refresh button only calls onRefresh. The list below updates when the
            // restorePoints flow emits.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onRefresh) { Icon(imageVector = Icons.Default.Refresh, contentDescription = "بروزرسانی فهرست", tint = GaltaTorColors.gold300) }
                GaltaTorText("نسخه‌های قابل بازیابی", modifier = Modifier.weight(1f), textAlign = TextAlign.Right, fontWeight = FontWeight.Bold, color = GaltaTorColors.gold300, style = MaterialTheme.typography.titleMedium)
            }
            // The progress card stays visible for every non-IDLE phase, including SUCCESS and
            // FAILED. It keeps showing the result until the phase returns to IDLE.
            if (restoreProgress.phase != BackupRestorePhase.IDLE) {
                RestoreProgressCard(restoreProgress, onClearRestoreResult)
            }
            // When no restore points exist, a hint is shown instead of cards.
            if (restorePoints.isEmpty()) {
                GaltaTorText("پس از اولین پشتیبان موفق، آخرین نسخه قابل بازیابی اینجا نمایش داده می‌شود.", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Right, color = GaltaTorColors.textSecondary)
            } else {
                // At most the first three points are shown, in the order the list provides. While
                // a restore is running their buttons are disabled, and a tap only stages the point
                // for the confirmation dialog.
                restorePoints.take(3).forEach { point ->
                    RestorePointCard(point, enabled = !restoreProgress.isRunning) { pendingRestore = point }
                }
            }
            // Adds extra space after the last card, on top of the column's own bottom padding.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * A reusable row with the Switch first and the text column filling the remaining width through
 * weight(1f). Both lines of text are right-aligned.
 */
@Composable
private fun SettingsToggleCard(title: String, subtitle: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(GaltaTorRadius.large),
        colors = CardDefaults.cardColors(containerColor = GaltaTorColors.glassSurfaceStrong),
        border = BorderStroke(1.dp, GaltaTorColors.borderSoft)
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Switch(checked = checked, onCheckedChange = onCheckedChange)
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End) {
                GaltaTorText(title, modifier = Modifier.fillMaxWidth(), fontWeight = FontWeight.Bold, textAlign = TextAlign.Right, color = GaltaTorColors.textPrimary)
                GaltaTorText(subtitle, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Right, color = GaltaTorColors.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/**
 * Displays one restore point. It shows the creation time, then the row count, the file count and
 * the encrypted size, and ends with a button that calls onRestore without arguments. The caller's
 * lambda decides which point that refers to.
 */
@Composable
private fun RestorePointCard(point: BackupRestorePoint, enabled: Boolean, onRestore: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(GaltaTorRadius.large),
        colors = CardDefaults.cardColors(containerColor = GaltaTorColors.glassSurfaceStrong),
        border = BorderStroke(1.dp, GaltaTorColors.borderSoft)
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(14.dp), horizontalAlignment = Alignment.End) {
            GaltaTorText(formatDate(point.createdAtEpochMillis), fontWeight = FontWeight.Bold, color = GaltaTorColors.textPrimary)
            GaltaTorText("${point.databaseRowCount} رکورد • ${point.attachmentCount} فایل • ${formatBytes(point.encryptedSizeBytes)}", style = MaterialTheme.typography.bodySmall, color = GaltaTorColors.textSecondary)
            GaltaTorText("آماده بازیابی امن پس از تأیید هویت", style = MaterialTheme.typography.bodySmall, color = GaltaTorColors.gold300)
            Button(
                onClick = onRestore,
                enabled = enabled,
                modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                colors = ButtonDefaults.buttonColors(containerColor = GaltaTorColors.gold500)
            ) { GaltaTorText("بازیابی این نسخه") }
        }
    }
}

/**
 * Reports the restore in progress or its result. The gold border marks a successful restore.
 */
@Composable
private fun RestoreProgressCard(progress: BackupRestoreProgress, onClear: () -> Unit) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth(), goldBorder = progress.phase == BackupRestorePhase.SUCCESS) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.End) {
            // Any phase other than SUCCESS or FAILED gets the in-progress title. IDLE never
            // reaches here because the caller hides the card in that phase.
            val title = when (progress.phase) {
                BackupRestorePhase.SUCCESS -> "بازیابی کامل شد"
                BackupRestorePhase.FAILED -> "بازیابی کامل نشد"
                else -> "بازیابی امن در حال انجام است"
            }
            GaltaTorText(
                title,
                modifier = Modifier.fillMaxWidth(),
                color = when (progress.phase) {
                    BackupRestorePhase.SUCCESS -> GaltaTorColors.success
                    BackupRestorePhase.FAILED -> GaltaTorColors.error
                    else -> GaltaTorColors.gold300
                },
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Right
            )
            // messageFa is shown unchanged under the title in every phase.
            GaltaTorText(progress.messageFa, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.textSecondary, textAlign = TextAlign.Right)
            if (progress.isRunning) {
                // progressPercent is on a 0 to 100 scale and is divided by 100 for the indicator's
                // 0 to 1 range; for example, 45 becomes 0.45. The lambda form makes the indicator
                // read the value when it draws.
                LinearProgressIndicator(progress = { progress.progressPercent / 100f }, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.gold400)
                GaltaTorText("${progress.progressPercent}٪", color = GaltaTorColors.textPrimary)
            }
            // Restored row and file counts appear only after success.
            if (progress.phase == BackupRestorePhase.SUCCESS) {
                GaltaTorText("${progress.restoredDatabaseRows} رکورد و ${progress.restoredFiles} فایل بازگردانده شد.", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.textPrimary, textAlign = TextAlign.Right)
            }
            // Warnings are joined one per line and can appear together with any phase, including
            // success.
            if (progress.warnings.isNotEmpty()) {
                GaltaTorText(progress.warnings.joinToString("\n"), modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.gold300, textAlign = TextAlign.Right, style = MaterialTheme.typography.bodySmall)
            }
            // The close button appears only once the restore has stopped, so a running restore's
            // report cannot be dismissed.
            if (!progress.isRunning) {
                TextButton(onClick = onClear) { GaltaTorText("بستن گزارش") }
            }
        }
    }
}

/**
 * This when has no else branch, so it must list every CloudBackupPhase. Adding a new phase will
 * fail to compile until a title is added here.
 */
internal fun phaseTitle(phase: CloudBackupPhase): String = when (phase) {
    CloudBackupPhase.NEVER -> "هنوز پشتیبان ساخته نشده"
    CloudBackupPhase.SCHEDULED -> "در صف پشتیبان‌گیری"
    CloudBackupPhase.WAITING_FOR_ACCOUNT -> "نیازمند فعال‌سازی حساب امن"
    CloudBackupPhase.PREPARING -> "در حال آماده‌سازی رمز‌شده"
    CloudBackupPhase.UPLOADING -> "در حال ارسال امن"
    CloudBackupPhase.VERIFYING -> "در حال تأیید سلامت نسخه"
    CloudBackupPhase.SUCCESS -> "اطلاعات شما پشتیبان دارد"
    CloudBackupPhase.FAILED -> "پشتیبان‌گیری کامل نشد"
}

/**
 * A non-null lastErrorMessage wins in every phase and is returned word for word. Only when it is
 * null does the phase pick one of three explanations, with every other phase sharing the fallback
 * text.
 */
internal fun phaseExplanation(status: CloudBackupStatus): String {
    status.lastErrorMessage?.let { return it }
    return when (status.phase) {
        CloudBackupPhase.NEVER -> "برنامه آفلاین کار می‌کند؛ با فعال شدن حساب و اینترنت، نسخه امن ساخته خواهد شد."
        CloudBackupPhase.SUCCESS -> "آخرین نسخه رمزگذاری‌شده با موفقیت ثبت و تأیید شده است."
        else -> "اطلاعات محلی شما محفوظ است و این عملیات روی اصل پرونده‌ها تغییری ایجاد نمی‌کند."
    }
}

/**
 * Only SUCCESS and FAILED have their own colours; every other phase uses gold.
 */
internal fun phaseColor(phase: CloudBackupPhase): Color = when (phase) {
    CloudBackupPhase.SUCCESS -> GaltaTorColors.success
    CloudBackupPhase.FAILED -> GaltaTorColors.error
    else -> GaltaTorColors.gold300
}

/**
 * Formats a timestamp with a medium-length date and a short time, using the default locale and
 * time zone. A new formatter is created on each call.
 */
internal fun formatDate(epochMillis: Long): String =
    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(epochMillis))

/**
 * Uses binary units and one decimal place, with the number formatted in the default locale. For
 * example, 1023 gives "1023 B", 1536 gives "1.5 KB", and 5242880 gives "5.0 MB".
 */
private fun formatBytes(bytes: Long): String = when {
    // Thresholds are checked from largest to smallest, so each size lands in the first unit it
    // reaches. For example, 3221225472 gives "3.0 GB".
    bytes >= 1024L * 1024L * 1024L -> "%.1f GB".format(bytes / (1024.0 * 1024.0 * 1024.0))
    bytes >= 1024L * 1024L -> "%.1f MB".format(bytes / (1024.0 * 1024.0))
    bytes >= 1024L -> "%.1f KB".format(bytes / 1024.0)
    else -> "$bytes B"
}
