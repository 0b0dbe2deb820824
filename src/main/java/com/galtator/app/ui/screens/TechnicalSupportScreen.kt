package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.app.data.support.TechnicalSupportCategory
import com.galtator.app.data.support.TechnicalSupportDiagnosticPreview
import com.galtator.app.data.support.TechnicalSupportDraft
import com.galtator.app.data.support.TechnicalSupportPriority
import com.galtator.app.data.support.TechnicalSupportRepository
import com.galtator.app.domain.backend.BackendResult
import com.galtator.app.ui.components.GaltaTorBackGlyph
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorTextField
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import kotlinx.coroutines.launch

/**
 * The secure technical report: the user picks a category and priority and describes the problem;
 * the diagnostics the repository adds are previewed first. The server's support code is shown on
 * success, its message on failure.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TechnicalSupportScreen(
    repository: TechnicalSupportRepository,
    onBack: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    var preview by remember { mutableStateOf<TechnicalSupportDiagnosticPreview?>(null) }
    var category by remember { mutableStateOf(TechnicalSupportCategory.OTHER) }
    var priority by remember { mutableStateOf(TechnicalSupportPriority.NORMAL) }
    var summary by remember { mutableStateOf("") }
    var expectedResult by remember { mutableStateOf("") }
    var sending by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(repository) { preview = runCatching { repository.preview() }.getOrNull() }

    GaltaTorBackground {
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding().verticalScroll(rememberScrollState()).padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                GaltaTorText("گزارش فنی امن", modifier = Modifier.weight(1f), style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, color = GaltaTorColors.textPrimary, textAlign = TextAlign.Right)
                IconButton(onClick = onBack) { GaltaTorBackGlyph() }
            }
            GaltaTorText("نوع مشکل", color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TechnicalSupportCategory.entries.forEach {
                    FilterChip(selected = category == it, onClick = { category = it }, label = { GaltaTorText(it.titleFa) })
                }
            }
            GaltaTorText("اولویت", color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TechnicalSupportPriority.entries.forEach {
                    FilterChip(selected = priority == it, onClick = { priority = it }, label = { GaltaTorText(it.titleFa) })
                }
            }
            GaltaTorTextField(value = summary, onValueChange = { summary = it }, label = "شرح مشکل", singleLine = false, maxLines = 6)
            GaltaTorTextField(value = expectedResult, onValueChange = { expectedResult = it }, label = "انتظار داشتید چه شود؟ (اختیاری)", singleLine = false, maxLines = 4)
            preview?.let {
                GaltaTorGlassCard(Modifier.fillMaxWidth()) { Column {
                    GaltaTorText("همراه گزارش ارسال می‌شود (بدون رمز، کد یا فایل پرونده):", color = GaltaTorColors.textSecondary, textAlign = TextAlign.Right)
                    GaltaTorText("${it.appVersion} • ${it.device} • ${it.android}", color = GaltaTorColors.textMuted)
                    GaltaTorText("${it.networkSummary} • رویدادهای شبکه: ${it.recentNetworkEvents} • همگام‌سازی: ${it.recentSyncEvents}", color = GaltaTorColors.textMuted)
                } }
            }
            message?.let { GaltaTorText(it, modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.gold300, textAlign = TextAlign.Right) }
            GaltaTorPrimaryButton(
                text = if (sending) "در حال ارسال…" else "ارسال گزارش فنی",
                onClick = {
                    if (summary.isBlank()) {
                        message = "شرح مشکل را بنویسید."
                    } else if (!sending) {
                        sending = true
                        scope.launch {
                            message = when (val result = repository.submit(TechnicalSupportDraft(category, priority, summary, expectedResult))) {
                                is BackendResult.Success -> "گزارش ثبت شد. کد پیگیری: ${result.value.supportCode}"
                                is BackendResult.Failure -> result.error.messageFa
                            }
                            sending = false
                        }
                    }
                },
            )
        }
    }
}
