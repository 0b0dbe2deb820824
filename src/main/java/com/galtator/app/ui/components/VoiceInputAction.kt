/*
 * Shows a microphone button that takes one form field through offline Persian speech input: model
 * download, one-time consent, microphone permission, on-device recognition, and a review step
 * before the text goes to onConfirmed. A single stage value decides which AlertDialog is shown.
 * Each callback moves the stage forward, or into Error with a message. Recognition runs through
 * OfflinePersianSpeechEngine.prepare and a session whose listener writes partial and final text
 * back into Compose state. preparationToken drops model loads that finish after a cancel or
 * disposal, and the launchRequested counter routes every start through one LaunchedEffect.
 */
package com.galtator.app.ui.components

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudDownload
import androidx.compose.material.icons.outlined.Mic
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.galtator.app.domain.voice.OfflinePersianSpeechEngine
import com.galtator.app.domain.voice.OfflinePersianSpeechSession
import com.galtator.app.domain.voice.VoiceModelManager
import com.galtator.app.domain.voice.VoiceModelNotInstalledException
import com.galtator.app.domain.voice.VoiceModelState
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.security.GaltaTorLockGuard
import com.galtator.app.ui.theme.GaltaTorColors
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Stored on acceptance and compared by hasVoiceConsent, so changing this string makes every
 * earlier acceptance stale and the Consent dialog appears again; it is also printed at the end of
 * the consent text.
 */
private const val VOICE_CONSENT_VERSION = "voice-offline-fa-3.0"

@Composable
fun VoiceInputAction(
    fieldLabel: String,
    onConfirmed: (String) -> Unit
) {
    val context = LocalContext.current
    // Keyed on context so the manager lookup is repeated only when the context changes, not on
    // every recomposition.
    val voiceModelManager = remember(context) { VoiceModelManager.get(context) }
    // Collected as state so the Downloading dialog recomposes with each progress, verifying or
    // installing update.
    val modelState by voiceModelManager.state.collectAsState()
    val scope = rememberCoroutineScope()
    // Current step of the flow; exactly one dialog, or none for Idle, matches it in the body
    // below.
    var stage by remember { mutableStateOf(VoiceStage.Idle) }
    // Text being reviewed; set from the final or timed-out recognition result and then edited
    // directly by the Review text field.
    var heard by remember { mutableStateOf("") }
    // Live recognition text, accepted only while stage is Listening and cleared at the start of
    // each recognition.
    var partial by remember { mutableStateOf("") }
    var errorMessage by remember { mutableStateOf("") }
    // Counter rather than flag: each increment changes the LaunchedEffect key, so two requests in
    // a row both restart recognition.
    var launchRequested by remember { mutableIntStateOf(0) }
    // Generation number for model preparation; a callback carrying an older token is treated as
    // abandoned.
    var preparationToken by remember { mutableIntStateOf(0) }
    var activeSession by remember { mutableStateOf<OfflinePersianSpeechSession?>(null) }
    var downloadJob by remember { mutableStateOf<Job?>(null) }

    // Sets the message before switching stage so the Error dialog never renders with a stale text.
    fun showError(message: String) {
        errorMessage = message
        stage = VoiceStage.Error
    }

    // Bumping the token first makes any prepare callback still pending see a mismatch and close
    // its model instead of opening a session.
    fun cancelActiveSession() {
        preparationToken += 1
        activeSession?.cancel()
        activeSession = null
    }

    // Runs only after permission is known to be granted; it is reached through the LaunchedEffect
    // on launchRequested.
    fun beginOfflineRecognition() {
        cancelActiveSession()
        partial = ""
        stage = VoiceStage.Preparing
        // Token is taken after cancelActiveSession already bumped it. Example: from 0, cancel
        // gives 1 and this gives 2; cancelling during Preparing raises it to 3, so a late onReady
        // with 2 is discarded.
        val token = ++preparationToken
        OfflinePersianSpeechEngine.prepare(
            context = context,
            onReady = { model ->
                if (token != preparationToken || stage != VoiceStage.Preparing) {
                    // The loaded model is not kept when its request is stale, so it is closed
                    // here; a close failure is ignored.
                    runCatching { model.close() }
                    return@prepare
                }
                runCatching {
                    OfflinePersianSpeechEngine.createSession(
                        model = model,
                        listener = object : OfflinePersianSpeechEngine.Listener {
                            override fun onPartialText(text: String) {
                                // Partial text arriving after Finish was pressed (stage
                                // Processing) or after cancel is dropped, so the dialog does not
                                // flicker back to older hypotheses.
                                if (stage == VoiceStage.Listening) {
                                    partial = text
                                }
                            }

                            fun onResult(hypothesis: String?) = Unit

                            // Clears activeSession because the session is finished; a blank result
                            // becomes an error instead of an empty Review dialog.
                            override fun onFinalText(text: String) {
                                stage = VoiceStage.Idle
                                activeSession = null
                                if (text.isBlank()) {
                                    showError("گفتار ثبت شد، اما متن قابل اطمینانی تولید نشد. گزینهٔ تشخیص مجدد یا شروع دوباره را انتخاب کنید.")
                                } else {
                                    heard = text
                                    stage = VoiceStage.Review
                                }
                            }

                            // The engine's own message is not shown; a fixed user-facing text
                            // replaces it.
                            override fun onFailure(message: String) {
                                stage = VoiceStage.Idle
                                activeSession = null
                                showError(
                                    "پردازش آفلاین گفتار متوقف شد. میکروفون میان‌افزار در حال استفاده نباشد و دوباره تلاش شود."
                                )
                            }

                            fun onTimeout() {
                                stage = VoiceStage.Idle
                                activeSession = null
                                heard = partial.trim()
                                stage = if (heard.isBlank()) {
                                    showError("گفتاری دریافت نشد. نزدیک‌تر صحبت کنید یا محل را از نویز دور نگه دارید.")
                                    VoiceStage.Error
                                } else {
                                    VoiceStage.Review
                                }
                            }
                        }
                    )
                }.onSuccess { session ->
                    activeSession = session
                    // Set before start() so partial text delivered as soon as the session starts
                    // passes the Listening check in onPartialText.
                    stage = VoiceStage.Listening
                    // A false start means the session did not begin, so it is cancelled and
                    // cleared to leave no dangling session.
                    if (!session.start()) {
                        session.cancel()
                        activeSession = null
                        showError("موتور آفلاین در حال استفاده است. چند لحظه بعد دوباره تلاش کنید.")
                    }
                }.onFailure {
                    // The session was never created, so this code still owns the model and closes
                    // it.
                    runCatching { model.close() }
                    showError("راه‌اندازی موتور آفلاین فارسی انجام نشد. فضای خالی گوشی را بررسی و دوباره تلاش کنید.")
                }
            },
            onError = { error ->
                if (token == preparationToken) {
                    // A missing model leads back to the download offer instead of an error dialog.
                    if (error is VoiceModelNotInstalledException) {
                        stage = VoiceStage.DownloadOffer
                    } else {
                        showError("آماده‌سازی مدل فارسی انجام نشد. حداقل ۱۵۰ مگابایت فضای خالی گوشی لازم است.")
                    }
                }
            }
        )
    }

    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        GaltaTorLockGuard.endExternalActivity()
        if (granted) {
            // Goes through the counter instead of calling beginOfflineRecognition directly, so
            // permission results and already-granted starts share one entry point.
            launchRequested += 1
        } else {
            showError("برای ورود صوتی باید مجوز میکروفن را فعال کنید. ورود دستی بدون این مجوز قابل استفاده است.")
        }
    }

    LaunchedEffect(launchRequested) {
        // Skips the first run with key 0, so entering composition does not start recording.
        if (launchRequested > 0) {
            beginOfflineRecognition()
        }
    }

    // When the button leaves composition, the token bump makes pending prepare callbacks close
    // their model, and the live session and any download are cancelled.
    DisposableEffect(Unit) {
        onDispose {
            preparationToken += 1
            activeSession?.cancel()
            activeSession = null
            downloadJob?.cancel()
            downloadJob = null
        }
    }

    // If permission is already granted, recognition starts through the counter. Otherwise the
    // system permission prompt is launched, bracketed by begin/endExternalActivity.
    fun requestPermissionAndStart() {
        val granted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            launchRequested += 1
        } else {
            GaltaTorLockGuard.beginExternalActivity()
            val launched = runCatching { permissionLauncher.launch(Manifest.permission.RECORD_AUDIO) }
            // The result callback will not run if launch threw, so the external-activity bracket
            // is closed here instead.
            if (launched.isFailure) {
                GaltaTorLockGuard.endExternalActivity()
                showError("درخواست مجوز میکروفن انجام نشد. لطفاً مجوز را از تنظیمات برنامه بررسی کنید.")
            }
        }
    }

    // Order of checks: refreshed install state, then stored consent, then permission. Each missing
    // step opens its own dialog, and the flow resumes from that dialog's action.
    fun continueVoiceFlow() {
        voiceModelManager.refresh()
        when {
            !voiceModelManager.isInstalled -> stage = VoiceStage.DownloadOffer
            hasVoiceConsent(context) -> requestPermissionAndStart()
            else -> stage = VoiceStage.Consent
        }
    }

    // Cancels any earlier download job first, so only one job ever writes stage and errorMessage.
    fun startModelDownload() {
        downloadJob?.cancel()
        stage = VoiceStage.Downloading
        downloadJob = scope.launch {
            val result = voiceModelManager.downloadAndInstall()
            // After a successful install, the flow goes to Consent when consent is missing.
            // Otherwise it goes straight to the permission check, without showing the consent
            // dialog.
            if (result.isSuccess) {
                stage = if (hasVoiceConsent(context)) VoiceStage.Idle else VoiceStage.Consent
                if (hasVoiceConsent(context)) {
                    requestPermissionAndStart()
                }
            } else if (stage == VoiceStage.Downloading) {
                // Prefers the manager's Failed message when its state holds one, and falls back to
                // a fixed text for any other state.
                errorMessage = (voiceModelManager.state.value as? VoiceModelState.Failed)?.message
                    ?: "دریافت بسته گفتار انجام نشد. اینترنت و فضای خالی را بررسی کنید."
                stage = VoiceStage.Error
            }
        }
    }

    IconButton(
        onClick = ::continueVoiceFlow
    ) {
        Icon(
            imageVector = Icons.Outlined.Mic,
            contentDescription = "ورود صوتی آفلاین $fieldLabel",
            tint = GaltaTorColors.gold400
        )
    }

    // Download offer: confirm starts startModelDownload. The size comes from expectedDownloadBytes
    // formatted by formatVoiceBytes.
    if (stage == VoiceStage.DownloadOffer) {
        AlertDialog(
            onDismissRequest = { stage = VoiceStage.Idle },
            title = { DialogTitle("مدل آفلاین گفتار فارسی") },
            text = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    VoiceInstructionText(
                        "برای استفاده از میکروفن، بسته گفتار فارسی باید یک‌بار دانلود شود. حجم دانلود حدود ${formatVoiceBytes(voiceModelManager.expectedDownloadBytes)} است و پس از نصب حدود ۱۰۰ مگابایت از فضای گوشی را اشغال می‌کند."
                    )
                    GaltaTorText(
                        "پس از نصب، تشخیص گفتار کاملاً داخل گوشی انجام می‌شود و صدا یا متن برای پردازش ارسال نخواهد شد. برای کاهش مصرف اینترنت، Wi‑Fi پیشنهاد می‌شود.",
                        modifier = Modifier.fillMaxWidth(),
                        color = GaltaTorColors.textSecondary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Right,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            },
            icon = { Icon(Icons.Outlined.CloudDownload, contentDescription = null) },
            confirmButton = {
                TextButton(onClick = ::startModelDownload) {
                    Text("دریافت و نصب مدل", fontWeight = FontWeight.Bold)
                }
            },
            dismissButton = {
                TextButton(onClick = { stage = VoiceStage.Idle }) {
                    Text("انصراف", fontWeight = FontWeight.Bold)
                }
            }
        )
    }

    // onDismissRequest is empty, so back or outside taps do nothing; only the Stop button leaves
    // this dialog.
    if (stage == VoiceStage.Downloading) {
        AlertDialog(
            onDismissRequest = {},
            title = { DialogTitle("نصب مدل آفلاین گفتار") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Chooses the text from the manager's live state; any state not listed, such
                    // as before the first progress, shows the connecting message.
                    when (val current = modelState) {
                        is VoiceModelState.Downloading -> {
                            // Percent is mapped to the 0..1 range the indicator expects, e.g. 42
                            // becomes 0.42.
                            LinearProgressIndicator(
                                progress = { current.percent / 100f },
                                modifier = Modifier.fillMaxWidth(),
                                color = GaltaTorColors.gold400,
                                trackColor = GaltaTorColors.navy700
                            )
                            VoiceInstructionText(
                                "${current.percent}٪ — ${formatVoiceBytes(current.downloadedBytes)} از ${formatVoiceBytes(current.totalBytes)}"
                            )
                        }
                        VoiceModelState.Verifying -> VoiceInstructionText(
                            "اثر انگشت SHA-256 فایل دانلودشده بررسی می‌شود؛ لطفاً چند لحظه صبر کنید."
                        )
                        VoiceModelState.Installing -> VoiceInstructionText(
                            "بسته تأییدشده در فضای اختصاصی Legal Plus نصب می‌شود."
                        )
                        else -> VoiceInstructionText("در حال برقراری اتصال امن و آماده‌سازی دانلود…")
                    }
                    GaltaTorText(
                        "اگر دانلود را متوقف کنید، بخش دریافت‌شده حفظ می‌شود و دفعه بعد ادامه پیدا می‌کند.",
                        modifier = Modifier.fillMaxWidth(),
                        color = GaltaTorColors.textSecondary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Right,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            },
            icon = { Icon(Icons.Outlined.CloudDownload, contentDescription = null) },
            confirmButton = {},
            dismissButton = {
                TextButton(
                    onClick = {
                        downloadJob?.cancel()
                        downloadJob = null
                        stage = VoiceStage.Idle
                    }
                ) {
                    Text("توقف", fontWeight = FontWeight.Bold)
                }
            }
        )
    }

    // Accepting saves the consent version, resets to Idle, then runs the permission check, which
    // leads on to recognition.
    if (stage == VoiceStage.Consent) {
        AlertDialog(
            onDismissRequest = { stage = VoiceStage.Idle },
            title = { DialogTitle("فعال‌سازی ورود صوتی") },
            text = {
                VoiceInstructionText(
                    "برای کمک به ورود سریع اطلاعات، Legal Plus از صدای شما استفاده می‌کند. تبدیل گفتار به متن روی همین دستگاه انجام می‌شود، فایل صوتی و متن گفتار برای پردازش به سرور ارسال نمی‌شود و در مجوز می‌توانید آن را رد کنید. متن نهایی پیش از ثبت همیشه برای بازبینی نمایش داده می‌شود. (${VOICE_CONSENT_VERSION})"
                )
            },
            icon = { Icon(Icons.Outlined.Mic, contentDescription = null) },
            confirmButton = {
                TextButton(
                    onClick = {
                        saveVoiceConsent(context)
                        stage = VoiceStage.Idle
                        requestPermissionAndStart()
                    }
                ) {
                    Text("موافقم و ادامه", fontWeight = FontWeight.Bold)
                }
            },
            dismissButton = {
                TextButton(onClick = { stage = VoiceStage.Idle }) {
                    Text("انصراف", fontWeight = FontWeight.Bold)
                }
            }
        )
    }

    // Both dismissal and the cancel button go through cancelActiveSession, so a model that loads
    // afterwards is closed by the token check.
    if (stage == VoiceStage.Preparing) {
        AlertDialog(
            onDismissRequest = {
                cancelActiveSession()
                stage = VoiceStage.Idle
            },
            title = { DialogTitle("آماده‌سازی موتور آفلاین") },
            text = {
                VoiceInstructionText(
                    "مدل فارسی از فضای خصوصی برنامه بارگذاری می‌شود؛ این کار فقط یک‌بار انجام می‌شود و به اینترنت نیاز ندارد."
                )
            },
            icon = { Icon(Icons.Outlined.Mic, contentDescription = null) },
            confirmButton = {
                TextButton(
                    onClick = {
                        cancelActiveSession()
                        stage = VoiceStage.Idle
                    }
                ) {
                    Text("انصراف", fontWeight = FontWeight.Bold)
                }
            }
        )
    }

    // One dialog covers both stages; title, placeholder and the Finish button depend on which
    // stage is current.
    if (stage == VoiceStage.Listening || stage == VoiceStage.Processing) {
        AlertDialog(
            onDismissRequest = {
                cancelActiveSession()
                stage = VoiceStage.Idle
            },
            title = {
                DialogTitle(
                    if (stage == VoiceStage.Listening) "در حال شنیدن آفلاین" else "در حال تبدیل گفتار"
                )
            },
            text = {
                VoiceInstructionText(
                    text = partial.ifBlank {
                        // Placeholder shown only while no partial text has arrived yet.
                        if (stage == VoiceStage.Listening) {
                            "اکنون صحبت کنید؛ پردازش کاملاً داخل گوشی انجام می‌شود."
                        } else {
                            "چند لحظه صبر کنید تا متن نهایی آماده شود."
                        }
                    },
                    maxLines = 6
                )
            },
            icon = {
                CircularProgressIndicator(
                    strokeWidth = 2.dp,
                    modifier = Modifier.size(28.dp)
                )
            },
            confirmButton = {
                if (stage == VoiceStage.Listening) {
                    // Stage moves to Processing before stop() so later partial callbacks are
                    // ignored. The session's final-text callback then leads to Review or Error.
                    TextButton(
                        onClick = {
                            stage = VoiceStage.Processing
                            activeSession?.stop()
                        }
                    ) {
                        Text("تمام کردن گفتار", fontWeight = FontWeight.Bold)
                    }
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        cancelActiveSession()
                        stage = VoiceStage.Idle
                    }
                ) {
                    Text("انصراف", fontWeight = FontWeight.Bold)
                }
            }
        )
    }

    // Review lets the user edit the recognized text before it reaches the caller.
    if (stage == VoiceStage.Review) {
        AlertDialog(
            onDismissRequest = { stage = VoiceStage.Idle },
            title = { DialogTitle("بازبینی متن") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    GaltaTorText(
                        "پیش از درج در «$fieldLabel» متن را بررسی یا اصلاح کنید.",
                        modifier = Modifier.fillMaxWidth(),
                        color = GaltaTorColors.textSecondary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Right
                    )
                    // Edits write straight into heard, which is also what the confirm button
                    // checks and sends.
                    OutlinedTextField(
                        value = heard,
                        onValueChange = { heard = it },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = MaterialTheme.typography.bodyLarge.copy(
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Right
                        ),
                        maxLines = 4
                    )
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        onConfirmed(heard.trim())
                        stage = VoiceStage.Idle
                    },
                    enabled = heard.isNotBlank()
                ) {
                    Text("تأیید و ثبت در فرم", fontWeight = FontWeight.Bold)
                }
            },
            dismissButton = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    TextButton(onClick = { stage = VoiceStage.Idle }) {
                        Text("انصراف", fontWeight = FontWeight.Bold)
                    }
                    // Repeats only the permission check and recognition; model install and consent
                    // are not checked again here.
                    TextButton(onClick = ::requestPermissionAndStart) {
                        Text("دوباره بگویید", fontWeight = FontWeight.Bold)
                    }
                }
            }
        )
    }

    if (stage == VoiceStage.Error) {
        AlertDialog(
            onDismissRequest = { stage = VoiceStage.Idle },
            title = { DialogTitle("ورود صوتی انجام نشد") },
            text = {
                GaltaTorText(
                    text = errorMessage,
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Right
                )
            },
            confirmButton = {
                TextButton(onClick = { stage = VoiceStage.Idle }) {
                    Text("متوجه شدم", fontWeight = FontWeight.Bold)
                }
            },
            dismissButton = {
                TextButton(onClick = ::continueVoiceFlow) {
                    Text("تلاش دوباره", fontWeight = FontWeight.Bold)
                }
            }
        )
    }
}

@Composable
private fun DialogTitle(text: String) {
    GaltaTorText(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Right
    )
}

/**
 * With the default maxLines there is no practical line limit, so the ellipsis only applies where a
 * caller passes a limit, such as 6 for partial text.
 */
@Composable
private fun VoiceInstructionText(
    text: String,
    maxLines: Int = Int.MAX_VALUE
) {
    GaltaTorText(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = GaltaTorColors.textPrimary,
        fontSize = 17.sp,
        lineHeight = 27.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Right,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines
    )
}

/**
 * Consent counts only when the stored version equals VOICE_CONSENT_VERSION; a missing key gives
 * null and therefore false.
 */
private fun hasVoiceConsent(context: Context): Boolean =
    context.getSharedPreferences("galtator_voice_consent", Context.MODE_PRIVATE)
        .getString("version", null) == VOICE_CONSENT_VERSION

/**
 * Writes the version together with the acceptance time in milliseconds; apply() saves in the
 * background without blocking the UI.
 */
private fun saveVoiceConsent(context: Context) {
    context.getSharedPreferences("galtator_voice_consent", Context.MODE_PRIVATE)
        .edit()
        .putString("version", VOICE_CONSENT_VERSION)
        .putLong("accepted_at", System.currentTimeMillis())
        .apply()
}

/**
 * Converts bytes to mebibytes and shows a whole number from 10 upward, one decimal below that.
 * Examples: 52,428,800 bytes gives 50, and 5,242,880 gives 5.0. Locale.US keeps ASCII digits and a
 * dot as the decimal separator.
 */
private fun formatVoiceBytes(bytes: Long): String {
    val mib = bytes / 1_048_576.0
    return if (mib >= 10) {
        String.format(Locale.US, "%.0f مگابایت", mib)
    } else {
        String.format(Locale.US, "%.1f مگابایت", mib)
    }
}
