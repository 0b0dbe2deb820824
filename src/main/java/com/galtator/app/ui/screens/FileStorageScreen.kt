/*
 * Shows how much of the phone's storage is used and how much of it this app takes up, split into
 * buckets, and lets the user download, stop or delete an offline voice package. FileStorageScreen
 * collects the voice manager's state and runs calculateDeviceStorage on an IO thread. That call
 * walks the app's data roots and sorts each file with classifyStorageFile into one
 * DeviceStorageSnapshot. The snapshot is null while a measurement runs and feeds the hero ring,
 * the breakdown rows and the location card, each of which shows its own placeholder for null.
 * Download and delete each go through a confirmation dialog. Both share one stored Job, and a new
 * operation cancels the previous one before starting. Every size shown passes through
 * formatStorageBytes.
 */
package com.galtator.app.ui.screens

import android.content.Context
import android.os.StatFs
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.Inventory2
import androidx.compose.material.icons.outlined.OfflinePin
import androidx.compose.material.icons.outlined.RecordVoiceOver
import androidx.compose.material.icons.outlined.Storage
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.voice.VoiceModelManager
import com.galtator.app.domain.voice.VoiceModelState
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorDestructiveButton
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.i18n.LocalGaltaTorLayoutDirection
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * Owns the measured snapshot, the running voice job and the two dialog flags, and passes them down
 * to stateless child composables. onBack reaches only the header's icon button.
 */
@Composable
fun FileStorageScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Keyed on context so the manager is looked up once per context instead of on every
    // recomposition.
    val voiceModelManager = remember(context) { VoiceModelManager.get(context) }
    val voiceModelState by voiceModelManager.state.collectAsState()
    // Keyed on the voice state, so every state the manager emits, including each new download
    // percent, recreates this holder as null. The ring, breakdown and location card then show
    // their loading placeholders until the effect below stores a fresh measurement.
    var storage by remember(voiceModelState) {
        mutableStateOf<DeviceStorageSnapshot?>(null)
    }

    // Uses the same key: a new voice state cancels a scan that is still running and starts
    // another, so the sizes include files the voice operation just wrote or removed. The walk runs
    // on Dispatchers.IO because it stats every file under the app's roots.
    LaunchedEffect(voiceModelState) {
        storage = withContext(Dispatchers.IO) {
            calculateDeviceStorage(context)
        }
    }
    // Jobs launched here are cancelled when the screen leaves composition, and that includes a
    // download or delete still in progress.
    val scope = rememberCoroutineScope()
    // One slot shared by download and delete. Each confirm button cancels whatever job is stored
    // here before storing its own, and the stop action cancels it too, so at most one launched
    // operation is tracked at a time.
    val voiceOperation = remember { mutableStateOf<Job?>(null) }
    // These flags only open the dialogs. The card's download and delete buttons set them to true
    // and never start any work themselves.
    val confirmVoiceDownload = remember { mutableStateOf(false) }
    val confirmVoiceDelete = remember { mutableStateOf(false) }

    // Replaces the platform layout direction for this whole subtree, dialogs included, with the
    // app's own value.
    val layoutDirection = LocalGaltaTorLayoutDirection.current
    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
        GaltaTorBackground {
            // Children align to End, which follows the provided direction, while their text uses
            // TextAlign.Right, which is absolute. Text therefore hugs the right edge whatever
            // direction is in effect.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.End
            ) {
                StorageHeader(onBack)

                StoragePreviewHero(storage)

                // Stop cancels the stored job and then calls the manager's refresh. After that,
                // the card shows whatever state the manager emits next, not a value kept on this
                // screen.
                VoiceModelStorageCard(
                    state = voiceModelState,
                    expectedDownloadBytes = voiceModelManager.expectedDownloadBytes,
                    onDownload = { confirmVoiceDownload.value = true },
                    onStop = {
                        voiceOperation.value?.cancel()
                        voiceModelManager.refresh()
                    },
                    onDelete = { confirmVoiceDelete.value = true }
                )

                StorageBreakdown(storage)
                StorageLocationCards(storage)

                StorageSafetyCard()
            }
        }

        // Confirming closes the dialog first and then replaces any running job with a new download
        // job.
        if (confirmVoiceDownload.value) {
            AlertDialog(
                onDismissRequest = { confirmVoiceDownload.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        confirmVoiceDownload.value = false
                        voiceOperation.value?.cancel()
                        voiceOperation.value = scope.launch {
                            // runCatching swallows anything downloadAndInstall throws, so an error
                            // never cancels the shared scope. The card learns how the download
                            // went only through the manager's state flow.
                            runCatching { voiceModelManager.downloadAndInstall() }
                        }
                    }) {
                        GaltaTorText(text = "دانلود شود؟", color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold)
                    }
                },
                dismissButton = {
                    TextButton(onClick = { confirmVoiceDownload.value = false }) {
                        GaltaTorText(text = "انصراف", color = GaltaTorColors.textSecondary, fontWeight = FontWeight.Bold)
                    }
                },
                title = {
                    GaltaTorText(text = "دانلود بسته گفتار؟", color = GaltaTorColors.textPrimary)
                },
                text = {
                    GaltaTorText(text = "دانلود بسته گفتار آغاز شود؟", color = GaltaTorColors.textSecondary)
                }
            )
        }

        // Works like the download dialog. Confirming cancels the stored job and launches a job
        // that deletes the installed model.
        if (confirmVoiceDelete.value) {
            AlertDialog(
                onDismissRequest = { confirmVoiceDelete.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        confirmVoiceDelete.value = false
                        voiceOperation.value?.cancel()
                        voiceOperation.value = scope.launch {
                            // Errors from the delete are discarded here in the same way, and the
                            // outcome shows only through the state flow.
                            runCatching { voiceModelManager.deleteInstalledModel() }
                        }
                    }) {
                        GaltaTorText(text = "حذف شود", color = GaltaTorColors.error, fontWeight = FontWeight.Bold)
                    }
                },
                dismissButton = {
                    TextButton(onClick = { confirmVoiceDelete.value = false }) {
                        GaltaTorText(text = "انصراف", color = GaltaTorColors.textSecondary, fontWeight = FontWeight.Bold)
                    }
                },
                title = {
                    GaltaTorText(text = "تأیید حذف", color = GaltaTorColors.textPrimary)
                },
                text = {
                    GaltaTorText(
                        text = "آیا از حذف بسته گفتار اطمینان دارید؟",
                        color = GaltaTorColors.textSecondary
                    )
                }
            )
        }
    }
}

/**
 * The title column takes all remaining width through weight(1f), which leaves the fixed 52 dp icon
 * button at the row's end. That button is the screen's only back action; it shows the storage icon
 * but carries a back content description.
 */
@Composable
private fun StorageHeader(onBack: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End) {
            GaltaTorText(
                text = "فایل‌ها و فضای ذخیره‌سازی",
                color = GaltaTorColors.textPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Right
            )
            GaltaTorText(
                text = "نمایش مصرف، نگهداری امن و بهینه‌سازی فایل‌ها",
                color = GaltaTorColors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Right
            )
        }
        Spacer(Modifier.width(8.dp))
        IconButton(onClick = onBack, modifier = Modifier.size(52.dp)) {
            Icon(
                imageVector = Icons.Outlined.Storage,
                contentDescription = "بازگشت",
                tint = GaltaTorColors.gold400
            )
        }
    }
}

/**
 * The ring shows device-wide usage, while the sentence beside it reports the app's own bytes and
 * the free space. A measuring message stands in for that sentence while the snapshot is null.
 */
@Composable
private fun StoragePreviewHero(snapshot: DeviceStorageSnapshot?) {
    GaltaTorGlassCard(Modifier.fillMaxWidth(), true) {
        Column(
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.End
        ) {
            // RoundedCornerShape(50) means 50 percent corners, so the badge is a full circle. The
            // 12 dp padding is applied after size, leaving 34 dp for the glyph inside the 58 dp
            // circle.
            Surface(
                shape = RoundedCornerShape(50),
                color = GaltaTorColors.gold500.copy(alpha = 0.16f),
                border = BorderStroke(1.dp, GaltaTorColors.gold400.copy(alpha = 0.72f))
            ) {
                Icon(
                    imageVector = Icons.Outlined.Storage,
                    contentDescription = null,
                    modifier = Modifier
                        .size(58.dp)
                        .padding(12.dp),
                    tint = GaltaTorColors.gold400
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                StorageUsageRing(snapshot)
                Spacer(Modifier.width(18.dp))
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.End
                ) {
                    GaltaTorText(
                        text = "نمای کلی فضای GaltaTor",
                        color = GaltaTorColors.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Right
                    )
                    Spacer(Modifier.height(5.dp))
                    GaltaTorText(
                        text = snapshot?.let {
                            "GaltaTor اکنون ${formatStorageBytes(it.appBytes)} فضا مصرف می‌کند و ${formatStorageBytes(it.availableDeviceBytes)} از حافظه گوشی خالی است."
                        } ?: "در حال اندازه‌گیری فایل‌های برنامه و فضای گوشی…",
                        color = GaltaTorColors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Right
                    )
                }
            }
            GaltaTorText(
                text = "محاسبه شامل داده‌های برنامه، پایگاه‌داده، اسناد خصوصی، تصاویر، فایل‌های موقت و بسته گفتار است.",
                color = GaltaTorColors.textMuted,
                style = MaterialTheme.typography.labelMedium,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Right
            )
        }
    }
}

/**
 * Draws what share of the whole device filesystem is in use, not the app's share.
 */
@Composable
private fun StorageUsageRing(storage: DeviceStorageSnapshot?) {
    val track = GaltaTorColors.navy700.copy(alpha = 0.78f)
    val accent = GaltaTorColors.gold400
    // Example: total 128 GiB and available 32 GiB give (128 − 32) / 128 = 0.75, a 270° arc and the
    // label 75٪. A total of zero or less yields 0 instead of dividing by zero. The clamp keeps a
    // reading where available exceeds total inside 0–1, and a null snapshot draws an empty ring.
    val usedRatio = storage?.let {
        val total = it.totalDeviceBytes
        (if (total <= 0L) 0f else ((total - it.availableDeviceBytes).toDouble() / total).toFloat())
            .coerceIn(0f, 1f)
    } ?: 0f
    Box(modifier = Modifier.size(112.dp), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The arc's centerline is inset by half the stroke on each side, so the 11 dp stroke
            // stays inside the 112 dp box instead of being clipped at its edges.
            val strokePx = 11.dp.toPx()
            val inset = strokePx / 2f
            val arcSize = Size(size.width - strokePx, size.height - strokePx)
            // The full 360° track is drawn first and the accent arc over it. Both start at −90°,
            // the top, and sweep clockwise by the used share.
            drawArc(track, -90f, 360f, false, Offset(inset, inset), arcSize, style = Stroke(strokePx, cap = StrokeCap.Round))
            drawArc(accent, -90f, 360f * usedRatio, false, Offset(inset, inset), arcSize, style = Stroke(strokePx, cap = StrokeCap.Round))
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // toInt truncates, so a ratio of 0.759 shows 75, not 76. While the snapshot is null,
            // an ellipsis replaces the number.
            GaltaTorText(
                text = storage?.let { "${(usedRatio * 100).toInt()}٪" } ?: "…",
                color = GaltaTorColors.gold300,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            GaltaTorText(
                text = "مصرف گوشی",
                color = GaltaTorColors.textMuted,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * A single location card: its badge holds the app's measured bytes and its subtitle the device's
 * free space. Both fall back to in-progress text while the snapshot is null.
 */
@Composable
private fun StorageLocationCards(snapshot: DeviceStorageSnapshot?) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        SectionHeading("محل نگهداری", "تفکیک روشن فضای گوشی و پشتیبان ابری")
        val usedText = snapshot?.let { formatStorageBytes(it.appBytes) } ?: "در حال محاسبه"
        val freeText = snapshot?.let { formatStorageBytes(it.availableDeviceBytes) + " فضای خالی روی دستگاه" }
            ?: "اندازه‌گیری فایل‌های برنامه"
        StorageLocationCard(
            icon = Icons.Outlined.Storage,
            title = "فضای امن روی گوشی",
            badge = usedText,
            subtitle = freeText,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * A stateless card that shows its icon, title, subtitle and badge top to bottom. Callers supply
 * every value, and the badge comes last as a pill.
 */
@Composable
private fun StorageLocationCard(
    icon: ImageVector,
    title: String,
    badge: String,
    subtitle: String,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(GaltaTorRadius.large),
        colors = CardDefaults.cardColors(containerColor = GaltaTorColors.glassSurfaceStrong),
        border = BorderStroke(1.dp, GaltaTorColors.borderSoft)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(13.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End
        ) {
            Icon(icon, null, tint = GaltaTorColors.gold400, modifier = Modifier.size(28.dp))
            GaltaTorText(
                text = title,
                color = GaltaTorColors.textPrimary,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.titleMedium
            )
            GaltaTorText(
                text = subtitle,
                color = GaltaTorColors.textSecondary,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodySmall
            )
            PreviewBadge(badge)
        }
    }
}

/**
 * Each row is scaled against the snapshot's appBytes, so the bars compare the buckets with the
 * app's total rather than with the device. A null snapshot shows an indeterminate
 * LinearProgressIndicator, since no progress value is passed.
 */
@Composable
private fun StorageBreakdown(snapshot: DeviceStorageSnapshot?) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
        Column(
            verticalArrangement = Arrangement.spacedBy(13.dp),
            horizontalAlignment = Alignment.End
        ) {
            SectionHeading(
                title = "تفکیک مصرف واقعی",
                subtitle = "مقادیر مستقیماً از فضای خصوصی GaltaTor روی گوشی خوانده می‌شوند"
            )
            // The final row shows otherBytes, which holds every file classifyStorageFile did not
            // match to a more specific bucket.
            snapshot?.let { current ->
                StorageBreakdownRow("اسناد پرونده", Icons.Outlined.Description, current.documentsBytes, current.appBytes, GaltaTorColors.gold400)
                StorageBreakdownRow("تصاویر", Icons.Outlined.Image, current.imagesBytes, current.appBytes, GaltaTorColors.success)
                StorageBreakdownRow("فایل‌های آفلاین", Icons.Outlined.OfflinePin, current.offlineBytes, current.appBytes, GaltaTorColors.warning)
                StorageBreakdownRow("فایل‌های موقت", Icons.Outlined.Inventory2, current.temporaryBytes, current.appBytes, GaltaTorColors.textSecondary)
                StorageBreakdownRow("داده‌های برنامه", Icons.Outlined.Storage, current.otherBytes, current.appBytes, GaltaTorColors.gold300)
            } ?: LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.gold400,
                trackColor = GaltaTorColors.navy700
            )
        }
    }
}

/**
 * Example: value 30 MB against a total of 120 MB gives 0.25, so the bar fills a quarter of its
 * track. A total of zero or less leaves the bar empty, and the clamp stops a value larger than the
 * total from overflowing the track.
 */
@Composable
private fun StorageBreakdownRow(
    label: String,
    icon: ImageVector,
    value: Long,
    total: Long,
    color: Color
) {
    val ratio = if (total <= 0L) 0f else (value.toDouble() / total).toFloat().coerceIn(0f, 1f)
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, tint = color, modifier = Modifier.size(21.dp))
            Spacer(Modifier.width(8.dp))
            GaltaTorText(
                text = label,
                color = GaltaTorColors.textPrimary,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.bodyMedium
            )
            GaltaTorText(
                text = formatStorageBytes(value),
                color = GaltaTorColors.textMuted,
                style = MaterialTheme.typography.labelSmall
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(7.dp)
                .background(GaltaTorColors.navy700.copy(alpha = 0.7f), RoundedCornerShape(50))
        ) {
            // fillMaxWidth(ratio) takes that fraction of the outer track's width. Both boxes share
            // the 7 dp height and the pill shape, so the fill sits flush inside the track.
            Box(
                modifier = Modifier
                    .fillMaxWidth(ratio)
                    .height(7.dp)
                    .background(color, RoundedCornerShape(50))
            )
        }
    }
}

/**
 * A pill-shaped label; the 50 percent corner radius rounds its ends fully whatever the text
 * length.
 */
@Composable
private fun PreviewBadge(text: String) {
    Surface(
        shape = RoundedCornerShape(50),
        color = GaltaTorColors.gold500.copy(alpha = 0.12f)
    ) {
        GaltaTorText(
            text = text,
            modifier = Modifier.padding(horizontal = 9.dp, vertical = 5.dp),
            color = GaltaTorColors.gold300,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * A bold title over a smaller subtitle, both stretched to full width and right-aligned. The
 * breakdown and the location card share it.
 */
@Composable
private fun SectionHeading(title: String, subtitle: String) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.End) {
        GaltaTorText(
            text = title,
            color = GaltaTorColors.gold300,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.titleLarge
        )
        GaltaTorText(
            text = subtitle,
            color = GaltaTorColors.textSecondary,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Static notice with no inputs. The text column takes the remaining width and the icon sits at the
 * row's end, aligned to the top.
 */
@Composable
private fun StorageSafetyCard() {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(GaltaTorRadius.large),
        colors = CardDefaults.cardColors(containerColor = GaltaTorColors.gold500.copy(alpha = 0.10f)),
        border = BorderStroke(1.dp, GaltaTorColors.gold400.copy(alpha = 0.62f))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalAlignment = Alignment.Top
        ) {
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End) {
                GaltaTorText(
                    text = "ایمنی فایل‌های پرونده",
                    color = GaltaTorColors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.titleMedium
                )
                GaltaTorText(
                    text = "اسناد در فضای خصوصی برنامه رمزنگاری می‌شوند؛ نسخه پشتیبان ابری اختیاری است و پاک کردن پشتیبان ابری فایل‌های روی گوشی را حذف نمی‌کند.",
                    color = GaltaTorColors.textSecondary,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Spacer(Modifier.width(10.dp))
            Icon(Icons.Outlined.Storage, null, tint = GaltaTorColors.gold400)
        }
    }
}

/**
 * Turns the manager's state into a status line, a progress bar while downloading and at most one
 * action button. All actions go back to the screen through the three callbacks.
 */
@Composable
private fun VoiceModelStorageCard(
    state: VoiceModelState,
    expectedDownloadBytes: Long,
    onDownload: () -> Unit,
    onStop: () -> Unit,
    onDelete: () -> Unit
) {
    GaltaTorGlassCard(Modifier.fillMaxWidth(), true) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.End
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Outlined.RecordVoiceOver,
                    contentDescription = null,
                    tint = GaltaTorColors.gold400,
                    modifier = Modifier.size(32.dp)
                )
                Spacer(Modifier.width(10.dp))
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End) {
                    GaltaTorText(
                        text = "بسته گفتار فارسی آفلاین",
                        color = GaltaTorColors.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Right
                    )
                    // With no else branch, this when must cover every VoiceModelState case.
                    // NotInstalled shows expectedDownloadBytes as the one-time download size, and
                    // Failed shows the state's message unchanged.
                    val statusText = when (state) {
                        VoiceModelState.NotInstalled -> "اختیاری • دانلود یک‌باره ${formatStorageBytes(expectedDownloadBytes)}"
                        is VoiceModelState.Installed -> "فعال • ${formatStorageBytes(state.sizeBytes)} فضای گوشی"
                        is VoiceModelState.Downloading -> "در حال دانلود • ${state.percent}٪"
                        VoiceModelState.Verifying -> "در حال بررسی صحت فایل"
                        VoiceModelState.Installing -> "در حال نصب امن"
                        is VoiceModelState.Failed -> state.message
                    }
                    // The status colour is success for Installed, error for Failed and secondary
                    // for every other state.
                    GaltaTorText(
                        text = statusText,
                        color = when (state) {
                            is VoiceModelState.Installed -> GaltaTorColors.success
                            is VoiceModelState.Failed -> GaltaTorColors.error
                            else -> GaltaTorColors.textSecondary
                        },
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Right
                    )
                }
            }
            // The progress lambda maps percent to 0–1, so 42 becomes 0.42. The text under the bar
            // shows downloadedBytes against totalBytes, both formatted.
            if (state is VoiceModelState.Downloading) {
                LinearProgressIndicator(
                    progress = { state.percent / 100f },
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.gold400,
                    trackColor = GaltaTorColors.navy700
                )
                GaltaTorText(
                    text = "${formatStorageBytes(state.downloadedBytes)} از ${formatStorageBytes(state.totalBytes)} — در صورت قطع، دانلود بعداً ادامه پیدا می‌کند.",
                    color = GaltaTorColors.textMuted,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Chooses the button by state: download for NotInstalled and Failed, which also serves
            // as a retry, stop for Downloading and delete for Installed. Verifying and Installing
            // get no button, so neither can be stopped or removed from this card.
            when (state) {
                VoiceModelState.NotInstalled,
                is VoiceModelState.Failed -> GaltaTorPrimaryButton(
                    text = "دانلود و فعال‌سازی گفتار آفلاین",
                    onClick = onDownload,
                    icon = "↓"
                )
                is VoiceModelState.Downloading -> GaltaTorSecondaryButton(
                    text = "توقف دانلود",
                    onClick = onStop
                )
                is VoiceModelState.Installed -> {
                    GaltaTorDestructiveButton(
                        text = "حذف بسته گفتار و آزادسازی فضا",
                        onClick = onDelete
                    )
                }
                else -> Unit
            }
        }
    }
}

/**
 * Uses binary units (1024) and picks the largest unit that fits. For example, 1,610,612,736 bytes
 * give "1.5" GB, 15,728,640 give "15" MB with no decimal, 524,288 give "0.5" MB and 51,200 give
 * "50" KB. Negative input is treated as 0 and shown in bytes.
 */
private fun formatStorageBytes(bytes: Long): String {
    val safeBytes = bytes.coerceAtLeast(0L)
    val kib = safeBytes / 1024.0
    val mib = kib / 1024.0
    val gib = mib / 1024.0
    return when {
        // Locale.US fixes the decimal point and Latin digits, whatever the device's locale.
        gib >= 1.0 -> String.format(Locale.US, "%.1f گیگابایت", gib)
        mib >= 10.0 -> String.format(Locale.US, "%.0f مگابایت", mib)
        // Sizes from 0.1 MiB up to 10 MiB keep one decimal. Below 0.1 MiB, about 102 KiB, the
        // kilobyte branch takes over.
        mib >= 0.1 -> String.format(Locale.US, "%.1f مگابایت", mib)
        kib >= 1.0 -> String.format(Locale.US, "%.0f کیلوبایت", kib)
        else -> "$safeBytes بایت"
    }
}

// Sums file sizes under the app's internal and external data directories, grouped by bucket.
internal fun calculateDeviceStorage(context: Context): DeviceStorageSnapshot {
    // StatFs on the filesDir path reports the total and available bytes of the filesystem that
    // holds it. These are device-wide figures, not the app's own usage.
    val stat = StatFs(context.filesDir.absolutePath)
    // withDefault makes getValue return 0 for a bucket that no file has reached yet. This holds
    // both while adding up sizes and when building the snapshot; plain get would return null.
    val categories = mutableMapOf<StorageBucket, Long>().withDefault { 0L }

    // Roots are the app's data directory and its external files directory; the latter can be null
    // and is then dropped. Each root is made canonical, and one that fails to resolve is skipped.
    // distinctBy then removes roots that resolve to the same path, so their files are not counted
    // twice.
    val roots = listOfNotNull(
        File(context.applicationInfo.dataDir),
        context.getExternalFilesDir(null)
    )
        .mapNotNull { runCatching { it.canonicalFile }.getOrNull() }
        .distinctBy { it.absolutePath }

    // Each root is walked inside its own runCatching. An exception partway keeps the bytes already
    // added, abandons the rest of that root and moves on to the next one.
    roots.forEach { root ->
        runCatching {
            // walkTopDown also yields directories, so the filter keeps only regular files before
            // their lengths are added.
            root.walkTopDown()
                .filter { it.isFile }
                .forEach { file ->
                    val bucket = file.classifyStorageFile()
                    // A read-modify-write on the bucket's total. A negative length is counted as
                    // 0.
                    categories[bucket] = categories.getValue(bucket) + file.length().coerceAtLeast(0L)
                }
        }
    }

    return DeviceStorageSnapshot(
        totalDeviceBytes = stat.totalBytes,
        availableDeviceBytes = stat.availableBytes,
        documentsBytes = categories.getValue(StorageBucket.Documents),
        imagesBytes = categories.getValue(StorageBucket.Images),
        offlineBytes = categories.getValue(StorageBucket.Offline),
        temporaryBytes = categories.getValue(StorageBucket.Temporary),
        otherBytes = categories.getValue(StorageBucket.Other)
    )
}

/**
 * The checks run in order and the first match wins. A .jpg under /cache/ is therefore Temporary, a
 * .part file under voice-model-download is Offline, and a .pdf under /profile/ is Images.
 */
private fun File.classifyStorageFile(): StorageBucket {
    // Both path and extension are lowercased with Locale.ROOT so matching does not depend on the
    // device's language rules.
    val normalizedPath = absolutePath.lowercase(Locale.ROOT)
    // This holds the file's extension without the dot, and it is empty when the name has none.
    val normalizedName = extension.lowercase(Locale.ROOT)
    return when {
        normalizedPath.contains("offline-speech-models") ||
            normalizedPath.contains("voice-model-download") -> StorageBucket.Offline
        // The slashes make these match a whole directory name. A file directly inside cache still
        // matches, because the path has the name after "/cache/", while a folder named "mycache"
        // does not. A .part extension counts as temporary wherever the file sits.
        normalizedPath.contains("/cache/") ||
            normalizedPath.contains("/code_cache/") ||
            normalizedName == "part" -> StorageBucket.Temporary
        // A file whose path contains /profile/ counts as an image whatever its extension.
        normalizedName in setOf("jpg", "jpeg", "png", "webp", "heic", "heif", "gif", "bmp") ||
            normalizedPath.contains("/profile/") -> StorageBucket.Images
        // Two directory names count as documents together with the listed office and text
        // extensions. Because this check comes after the others, these files land here only if no
        // earlier rule matched.
        normalizedPath.contains("client_portal_quarantine") ||
            normalizedPath.contains("restored_media") ||
            normalizedName in setOf("pdf", "doc", "docx", "rtf", "txt", "odt", "xls", "xlsx") -> StorageBucket.Documents
        else -> StorageBucket.Other
    }
}
