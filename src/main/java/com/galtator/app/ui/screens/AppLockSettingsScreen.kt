/*
 * Renders the app-lock settings screen, where the user sets, changes or removes a four-digit app
 * PIN and switches biometric unlock on or off. Storing and checking the PIN is left to the
 * callbacks the caller passes in. The main composable keeps its sub-flow state in saveable
 * variables: choosing an action puts pinFlow into a step, which swaps the settings list for a
 * full-screen pad. Each full entry the user submits goes through submitPinStep, which moves to the
 * next step, shows an error, or calls back and resets. Turning biometrics on first runs a system
 * prompt bound to the hosting FragmentActivity, and the private composables below are stateless
 * cards and buttons laid out right to left.
 */
package com.galtator.app.ui.screens

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.LockOpen
import androidx.compose.material.icons.rounded.Dialpad
import androidx.compose.material.icons.rounded.Fingerprint
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.galtator.app.domain.auth.AppLockPinPolicy
import com.galtator.app.domain.auth.PinVerificationResult
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import com.galtator.app.ui.theme.GaltaTorSpacing

/**
 * Fixed length of every PIN typed here. onDigit stops accepting digits at this count, and
 * submission is offered only when entered has exactly this many digits, so changing it changes
 * both the pad limit and the length that verifyPin and onSetPin receive.
 */
private const val PIN_LENGTH = 4

/**
 * Settings → «رمز و اثر انگشت». Manages the 4-digit app PIN and the
 * biometric-unlock toggle. Changes are reported via callbacks; biometric
 * verification runs here because it needs the Activity.
 */
@Composable
fun AppLockSettingsScreen(
    onBack: () -> Unit,
    hasPin: Boolean,
    biometricEnabled: Boolean,
    verifyPin: (String) -> PinVerificationResult,
    onSetPin: (String) -> Unit,
    onClearPin: () -> Unit,
    onBiometricEnabledChange: (Boolean) -> Unit
) {
    val context = LocalContext.current
    // Biometric prompting needs a FragmentActivity. If the composition is hosted by any other
    // Context, the safe cast yields null and everything below treats biometrics as unavailable.
    val activity = context as? FragmentActivity
    // Computed once per activity instance, and only for strong biometrics. With no activity the
    // status falls back to BIOMETRIC_ERROR_NO_HARDWARE, which makes biometricSupported false and
    // disables the switch.
    val biometricStatus = remember(activity) {
        activity?.let { BiometricManager.from(it).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) }
            ?: BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
    }
    // Only a SUCCESS status counts as supported. Every other code turns off the switch, and the
    // guard in requestBiometricEnable also blocks prompting.
    val biometricSupported = biometricStatus == BiometricManager.BIOMETRIC_SUCCESS
    // Kept separate so the subtitle can ask the user to enroll a fingerprint instead of saying the
    // device lacks support. It is read only when biometricSupported is false.
    val biometricNotEnrolled = biometricStatus == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED

    // PIN-management sub-flow (activate / change). null = not in a flow.
    var pinFlow by rememberSaveable { mutableStateOf<PinFlowStep?>(null) }
    // digits currently being typed for the active step
    var entered by rememberSaveable { mutableStateOf("") }
    // first entry kept while confirming
    var firstEntry by rememberSaveable { mutableStateOf("") }
    // true when the current-PIN step leads to removing the PIN
    var clearingPin by rememberSaveable { mutableStateOf(false) }
    // error / info message shown under the pad
    var message by rememberSaveable { mutableStateOf<String?>(null) }
    // Banner text shown on the settings list, apart from message, which only appears on the pad.
    // resetFlow does not clear it, so it outlives the flow; it goes away only when the user taps
    // the banner, or changes when another notice is set.
    var notice by rememberSaveable { mutableStateOf<String?>(null) }

    // Built once per activity, and null when there is no FragmentActivity. The main executor runs
    // the callbacks on the UI thread, so they can write Compose state such as notice directly.
    val biometricPrompt = remember(activity) {
        activity?.let {
            val executor = ContextCompat.getMainExecutor(it)
            BiometricPrompt(it, executor, object : BiometricPrompt.AuthenticationCallback() {
                // This is the only place that reports true to onBiometricEnabledChange. The
                // setting therefore turns on only after the user has passed a real biometric
                // check.
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    onBiometricEnabledChange(true)
                    notice = "ورود با اثر انگشت فعال شد."
                }

                // Cancelling and tapping the negative button stay silent. Any other error code
                // puts the system's error text into the notice banner and leaves the setting
                // unchanged.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    if (errorCode != BiometricPrompt.ERROR_USER_CANCELED &&
                        errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON
                    ) {
                        notice = errString.toString()
                    }
                }
            })
        }
    }

    // The lock counts as active when a PIN or biometrics is set. This value picks the status
    // card's colour, icon and text, and decides whether that card offers its set-PIN button.
    val lockActive = hasPin || biometricEnabled

    // Leaves the pad and wipes all entry in progress, including the first entry held for
    // confirmation and the removal flag, so the next flow starts clean. notice is not touched, so
    // a message set just before the call stays visible on the list.
    fun resetFlow() {
        pinFlow = null
        entered = ""
        firstEntry = ""
        message = null
        clearingPin = false
    }

    // Does nothing when biometrics are unsupported or no prompt exists. The result arrives later
    // in the callback, so the switch stays off until the caller updates biometricEnabled after
    // onBiometricEnabledChange(true).
    fun requestBiometricEnable() {
        if (!biometricSupported || biometricPrompt == null) return
        // The builder requires negative button text when device credentials are not allowed.
        // Tapping that button ends with ERROR_NEGATIVE_BUTTON, which the error callback ignores.
        biometricPrompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle("فعال\u200cسازی ورود با اثر انگشت")
                .setSubtitle("برای تأیید، انگشت خود را روی حسگر بگذارید")
                .setNegativeButtonText("انصراف")
                .build()
        )
    }

    /** Drives the PIN sub-flow when the user submits a full PIN. */
    fun submitPinStep() {
        // Works as a small state machine: CURRENT leads to NEW or to removal, NEW leads to
        // CONFIRM, and CONFIRM either finishes or goes back to NEW. Example: to change an existing
        // PIN, the user passes CURRENT with the old PIN, enters 7391 at NEW (if the policy accepts
        // it) and 7391 again at CONFIRM, and then onSetPin("7391") runs; typing 7392 at CONFIRM
        // would throw away 7391 and return to NEW.
        when (pinFlow) {
            PinFlowStep.CURRENT -> {
                // The caller checks the PIN and the result picks the branch. entered is cleared on
                // every outcome, so after a wrong or locked-out attempt the pad starts empty.
                when (val result = verifyPin(entered)) {
                    PinVerificationResult.Success -> {
                        // The remove button set clearingPin. Change and removal share the same
                        // CURRENT step, so the PIN is removed only after it has been proven.
                        if (clearingPin) {
                            // Current PIN proven — remove it.
                            onClearPin()
                            notice = "رمز برنامه حذف شد."
                            // notice is set before resetFlow runs, and resetFlow leaves notice
                            // alone, so the confirmation is visible on the list once the pad
                            // closes.
                            resetFlow()
                        } else {
                            // Current PIN proven — move to entering the new PIN.
                            pinFlow = PinFlowStep.NEW; entered = ""; message = null
                        }
                    }
                    // The step stays at CURRENT so the user can try again. This screen keeps no
                    // attempt count of its own; a lockout appears here only as a LockedOut result
                    // from verifyPin.
                    PinVerificationResult.Invalid -> {
                        message = "رمز فعلی صحیح نیست."; entered = ""
                    }
                    is PinVerificationResult.LockedOut -> {
                        // pinLockoutMessage turns the remaining lockout time into text. The step
                        // does not change, so once the wait is over the user can submit from the
                        // same pad.
                        message = pinLockoutMessage(result.remainingMillis); entered = ""
                    }
                }
            }
            PinFlowStep.NEW -> {
                // The policy check runs before confirmation. A rejected PIN is never stored in
                // firstEntry and never reaches onSetPin.
                if (AppLockPinPolicy.isTooObvious(entered)) {
                    message = "این رمز خیلی ساده است؛ عددی انتخاب کنید که پشت\u200cسرهم یا تکراری نباشد."
                    entered = ""
                } else {
                    // The accepted entry stays in firstEntry only until CONFIRM compares the next
                    // entry with it. resetFlow and cancel both wipe it.
                    firstEntry = entered; pinFlow = PinFlowStep.CONFIRM
                    entered = ""; message = null
                }
            }
            PinFlowStep.CONFIRM -> {
                // Plain string equality between two four-digit entries. Only when they match is
                // the PIN handed to onSetPin.
                if (entered == firstEntry) {
                    onSetPin(entered)
                    notice = "رمز برنامه ثبت شد. قفل خودکار از همین حالا فعال است."
                    resetFlow()
                } else {
                    message = "دو رمز یکسان نبودند. دوباره وارد کنید."
                    // On a mismatch both entries are thrown away and the flow goes back to NEW
                    // rather than retrying CONFIRM. The user then picks a PIN again, and the new
                    // pick passes the policy check once more.
                    entered = ""; firstEntry = ""; pinFlow = PinFlowStep.NEW
                }
            }
            // Submitting with no active flow does nothing. The pad is shown only while pinFlow is
            // non-null, so this branch exists only to make the when exhaustive.
            null -> Unit
        }
    }

    // Forces right-to-left layout for the whole screen, whatever the device locale. Rows, spacers
    // and icon order below are mirrored to match the Persian text.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        GaltaTorBackground {
            // While a flow is active, the pad replaces the settings list completely. Because
            // pinFlow and entered are saveable, a configuration change mid-flow reopens the pad at
            // the same step with the same digits.
            if (pinFlow != null) {
                // Full-screen PIN pad for the active step.
                PinPadScreen(
                    title = when (pinFlow) {
                        PinFlowStep.CURRENT -> "رمز فعلی"
                        PinFlowStep.NEW -> "رمز جدید"
                        PinFlowStep.CONFIRM -> "تکرار رمز جدید"
                        // Never reached, because this branch runs only when pinFlow is non-null.
                        // The delegated var cannot be smart-cast, though, so the when must still
                        // cover null.
                        null -> ""
                    },
                    description = when (pinFlow) {
                        PinFlowStep.NEW -> "یک رمز ۴ رقمی انتخاب کنید."
                        PinFlowStep.CONFIRM -> "رمز جدید را دوباره وارد کنید."
                        else -> "برای ادامه، رمز فعلی را وارد کنید."
                    },
                    canSubmit = entered.length == PIN_LENGTH,
                    error = message,
                    onDigit = { d -> if (entered.length < PIN_LENGTH) entered += d.toString() },
                    onBackspace = {
                        if (entered.isNotEmpty()) entered = entered.dropLast(1)
                        message = null
                    },
                    onSubmit = { submitPinStep() },
                    onCancel = {
                        pinFlow = null
                        entered = ""
                        firstEntry = ""
                        message = null
                        clearingPin = false
                    },
                    modifier = Modifier.statusBarsPadding()
                )
            } else {
                // Copied into a local val so the null check and the item below see one stable
                // value. The delegated notice property cannot be smart-cast.
                val currentNotice = notice
                // Shared by the status card and the activate button. When a PIN already exists,
                // the flow starts at CURRENT so the old PIN must be proven first; otherwise it
                // goes straight to choosing a new one at NEW.
                val onActivatePin = {
                    entered = ""; message = null; firstEntry = ""; clearingPin = false
                    pinFlow = if (hasPin) PinFlowStep.CURRENT else PinFlowStep.NEW
                }

                // The back arrow calls onBack directly, and no flow state needs resetting because
                // this branch is composed only when pinFlow is null. The auto-mirrored arrow icon
                // flips direction under the forced RTL layout.
                GaltaTorScaffold(
                    topBar = {
                        GaltaTorTopBar(
                            title = "رمز و اثر انگشت",
                            navigationContentDescription = "بازگشت",
                            onNavigationClick = onBack,
                            navigationIcon = {
                                Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = null, tint = Color.White)
                            }
                        )
                    }
                ) { padding ->
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(padding)
                            .padding(horizontal = GaltaTorSpacing.L),
                        verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.L)
                    ) {
                        // The status card always comes first. Its button appears only when no lock
                        // exists, and it runs onActivatePin.
                        item { LockStatusCard(active = lockActive, onSetPin = onActivatePin) }

                        // The banner item exists only while a notice is set. Tapping it sets
                        // notice to null, which removes the item on the next recomposition.
                        if (currentNotice != null) {
                            item {
                                NoticeBar(text = currentNotice, onDismiss = { notice = null })
                            }
                        }

                        item {
                            SectionCard {
                                ControlHeader(
                                    icon = {
                                        Icon(
                                            imageVector = Icons.Rounded.Dialpad,
                                            contentDescription = null,
                                            tint = GaltaTorColors.gold300
                                        )
                                    },
                                    title = "رمز ۴ رقمی",
                                    subtitle = if (hasPin) "رمز برنامه ثبت شده است." else "رمز برنامه ثبت نشده."
                                )
                                Spacer(Modifier.height(GaltaTorSpacing.M))
                                // Without a PIN, only activation is offered. With a PIN, change
                                // and remove both start at CURRENT and differ only in clearingPin,
                                // which submitPinStep reads after a successful check.
                                if (!hasPin) {
                                    ActionButton(
                                        label = "فعال‌سازی رمز",
                                        primary = true,
                                        modifier = Modifier.fillMaxWidth(),
                                        onClick = onActivatePin
                                    )
                                } else {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.spacedBy(GaltaTorSpacing.S)
                                    ) {
                                        ActionButton(
                                            label = "تغییر رمز",
                                            primary = true,
                                            modifier = Modifier.weight(1f),
                                            onClick = {
                                                entered = ""; message = null; firstEntry = ""; clearingPin = false
                                                pinFlow = PinFlowStep.CURRENT
                                            }
                                        )
                                        // Removal also goes through CURRENT with clearingPin set
                                        // to true, so onClearPin never runs unless the current PIN
                                        // checks out first.
                                        ActionButton(
                                            label = "حذف رمز",
                                            primary = false,
                                            destructive = true,
                                            modifier = Modifier.weight(1f),
                                            onClick = {
                                                entered = ""; message = null; firstEntry = ""; clearingPin = true
                                                pinFlow = PinFlowStep.CURRENT
                                            }
                                        )
                                    }
                                }
                            }
                        }

                        item {
                            SectionCard {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Column(modifier = Modifier.weight(1f)) {
                                        Row(verticalAlignment = Alignment.CenterVertically) {
                                            // The fingerprint icon turns muted when biometrics are
                                            // unsupported, matching the disabled switch beside it.
                                            Icon(
                                                imageVector = Icons.Rounded.Fingerprint,
                                                contentDescription = null,
                                                tint = if (biometricSupported) GaltaTorColors.gold300 else GaltaTorColors.textMuted
                                            )
                                            Spacer(Modifier.width(GaltaTorSpacing.S))
                                            GaltaTorText(
                                                text = "ورود با اثر انگشت",
                                                style = MaterialTheme.typography.titleMedium,
                                                color = GaltaTorColors.textPrimary,
                                                fontWeight = FontWeight.SemiBold,
                                                textAlign = TextAlign.Right,
                                                modifier = Modifier.fillMaxWidth()
                                            )
                                        }
                                        GaltaTorText(
                                            text = when {
                                                // The not-enrolled case is tested first so it gets
                                                // its own hint. Any other non-success status,
                                                // including having no activity, falls through to the
                                                // generic unsupported text.
                                                !biometricSupported && biometricNotEnrolled ->
                                                    "اثر انگشتی روی دستگاه ثبت نشده است. ابتدا از تنظیمات دستگاه انگشت خود را اضافه کنید."
                                                !biometricSupported ->
                                                    "این دستگاه از اثر انگشت پشتیبانی نمی‌کند یا دسترسی به آن غیرفعال است."
                                                else -> "بجای وارد کردن رمز، با انگشت قفل را باز کنید."
                                            },
                                            style = MaterialTheme.typography.bodySmall,
                                            color = GaltaTorColors.textSecondary,
                                            textAlign = TextAlign.Right,
                                            modifier = Modifier.fillMaxWidth()
                                        )
                                    }
                                    // The switch never flips by itself, because checked always
                                    // mirrors biometricEnabled from the caller. Turning it on only
                                    // starts the prompt, and the thumb moves once the success
                                    // callback has reported true and the caller recomposes.
                                    Switch(
                                        checked = biometricEnabled,
                                        onCheckedChange = { wantEnable ->
                                            if (wantEnable) {
                                                requestBiometricEnable()
                                            } else {
                                                // Turning biometrics off needs no authentication. It
                                                // is reported at once, and a notice confirms it.
                                                onBiometricEnabledChange(false)
                                                notice = "ورود با اثر انگشت غیرفعال شد."
                                            }
                                        },
                                        enabled = biometricSupported,
                                        colors = SwitchDefaults.colors(
                                            checkedThumbColor = Color.White,
                                            checkedTrackColor = GaltaTorColors.gold500,
                                            uncheckedThumbColor = GaltaTorColors.textMuted,
                                            uncheckedTrackColor = GaltaTorColors.borderSoft
                                        )
                                    )
                                }
                            }
                        }

                        // Fixed advice text. Nothing in the card depends on this screen's state.
                        item { ExplanationCard() }

                        // Trailing spacer so the last card can scroll clear of the bottom edge.
                        item { Spacer(Modifier.height(GaltaTorSpacing.XL)) }
                    }
                }
            }
        }
    }
}


/**
 * Summary card showing whether any unlock method exists. active picks the accent, icon and
 * wording. The button appears only when inactive, and the caller wires it to start PIN setup.
 */
@Composable
private fun LockStatusCard(active: Boolean, onSetPin: () -> Unit) {
    // One accent colour drives the border, the badge background and the icon tint, so each state
    // looks consistent. The border uses the accent at 55% alpha when active and the gold border
    // colour otherwise.
    val accent = if (active) GaltaTorColors.success else GaltaTorColors.gold400
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(GaltaTorRadius.large),
        color = GaltaTorColors.glassSurfaceStrong,
        border = BorderStroke(1.dp, if (active) accent.copy(alpha = 0.55f) else GaltaTorColors.borderGold)
    ) {
        Column(modifier = Modifier.padding(GaltaTorSpacing.L)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A 42dp circular badge filled with the accent at 14% alpha, with a 24dp icon
                // centred on it.
                Box(
                    modifier = Modifier
                        .size(42.dp)
                        .clip(CircleShape)
                        .background(accent.copy(alpha = 0.14f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = if (active) Icons.Outlined.CheckCircle else Icons.Outlined.LockOpen,
                        contentDescription = null,
                        tint = accent,
                        modifier = Modifier.size(24.dp)
                    )
                }
                Spacer(Modifier.width(GaltaTorSpacing.M))
                Column(modifier = Modifier.weight(1f)) {
                    GaltaTorText(
                        text = if (active) "قفل خودکار فعال است" else "قفل خودکار فعال نیست",
                        style = MaterialTheme.typography.titleLarge,
                        color = GaltaTorColors.textPrimary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Right,
                        modifier = Modifier.fillMaxWidth()
                    )
                    GaltaTorText(
                        text = if (active) {
                            "با خاموش شدن صفحه یا رها کردن برنامه، پرونده\u200cها قفل می\u200cشوند."
                        } else {
                            "چون هیچ رمز یا اثر انگشتی ثبت نشده. قفل بدون راه باز کردن، شما را از پرونده\u200cهای خودتان بیرون می\u200cگذارد."
                        },
                        style = MaterialTheme.typography.bodyMedium,
                        color = GaltaTorColors.textSecondary,
                        textAlign = TextAlign.Right,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
            // Only an inactive lock offers this shortcut. Inactive means hasPin is false, so
            // onActivatePin always starts this flow at NEW rather than CURRENT.
            if (!active) {
                Spacer(Modifier.height(GaltaTorSpacing.M))
                ActionButton(
                    label = "همین حالا رمز تعیین کنم",
                    primary = true,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onSetPin
                )
            }
        }
    }
}

/**
 * A tap-to-dismiss banner: the whole surface is clickable and calls onDismiss. The colours are a
 * fixed success tint, whatever the text says.
 */
@Composable
private fun NoticeBar(text: String, onDismiss: () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onDismiss),
        shape = RoundedCornerShape(GaltaTorRadius.medium),
        color = GaltaTorColors.success.copy(alpha = 0.12f),
        border = BorderStroke(1.dp, GaltaTorColors.success.copy(alpha = 0.45f))
    ) {
        GaltaTorText(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            color = GaltaTorColors.textPrimary,
            textAlign = TextAlign.Right,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GaltaTorSpacing.L, vertical = GaltaTorSpacing.M)
        )
    }
}

/**
 * Shared card frame for the PIN and biometric sections. content runs in a ColumnScope, so its
 * children stack vertically inside the card's padding.
 */
@Composable
private fun SectionCard(content: @Composable ColumnScope.() -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(GaltaTorRadius.large),
        color = GaltaTorColors.glassSurface,
        border = BorderStroke(1.dp, GaltaTorColors.borderSoft)
    ) {
        Column(modifier = Modifier.padding(GaltaTorSpacing.L), content = content)
    }
}

/**
 * An icon slot followed by a title and subtitle that take the remaining width through weight(1f).
 * Under the forced RTL direction the icon sits at the right edge.
 */
@Composable
private fun ControlHeader(icon: @Composable () -> Unit, title: String, subtitle: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        icon()
        Spacer(Modifier.width(GaltaTorSpacing.M))
        Column(modifier = Modifier.weight(1f)) {
            GaltaTorText(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                color = GaltaTorColors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Right,
                modifier = Modifier.fillMaxWidth()
            )
            GaltaTorText(
                text = subtitle,
                style = MaterialTheme.typography.bodySmall,
                color = GaltaTorColors.textSecondary,
                textAlign = TextAlign.Right,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * destructive takes priority over primary. A button flagged both, like the remove button, gets the
 * strong glass surface, error-coloured text and an error border. primary alone gives gold with
 * white text, and neither flag gives plain glass.
 */
@Composable
private fun ActionButton(
    label: String,
    primary: Boolean,
    destructive: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val container = when {
        destructive -> GaltaTorColors.glassSurfaceStrong
        primary -> GaltaTorColors.gold500
        else -> GaltaTorColors.glassSurface
    }
    val contentColor = when {
        destructive -> GaltaTorColors.error
        primary -> Color.White
        else -> GaltaTorColors.textPrimary
    }
    // Height is fixed at 50dp, and the caller's modifier sets the width. For example, weight(1f)
    // splits the row evenly between the change and remove buttons.
    Surface(
        modifier = modifier
            .height(50.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(GaltaTorRadius.medium),
        color = container,
        border = BorderStroke(
            1.dp,
            if (destructive) GaltaTorColors.error.copy(alpha = 0.48f)
            else if (primary) GaltaTorColors.gold300 else GaltaTorColors.borderSoft
        )
    ) {
        Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
            GaltaTorText(
                text = label,
                color = contentColor,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

/**
 * A static list of advice lines under a heading. It reads no state and takes no parameters.
 */
@Composable
private fun ExplanationCard() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(GaltaTorRadius.large),
        color = GaltaTorColors.glassSurface,
        border = BorderStroke(1.dp, GaltaTorColors.borderSoft)
    ) {
        Column(modifier = Modifier.padding(GaltaTorSpacing.L)) {
            GaltaTorText(
                text = "نکته‌های مهم",
                style = MaterialTheme.typography.titleMedium,
                color = GaltaTorColors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Right,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(GaltaTorSpacing.S))
            ExplanationLine("رمز فقط روی همین دستگاه ذخیره می‌شود و با حذف برنامه پاک می‌شود، پس آن را از پشتیبان‌گیری کنار بگذارید.")
            ExplanationLine(
                "اگر ۵ بار رمز را اشتباه وارد کنید، برنامه موقتاً قفل می‌شود تا کسی با حدس زدن پرونده‌ها را باز نکند."
            )
            ExplanationLine("برای تغییر رمز، ابتدا رمز فعلی خواسته می‌شود تا هر شخصی نتواند رمز را عوض کند.")
            ExplanationLine("در شرایط قضایی، رکورد دسترسی ممیز (حتی خواندن) تا ۶ سال نگهداری می‌شود.")
        }
    }
}

/**
 * A bullet row: a 5dp gold dot, a small gap, then the text filling the rest of the width. Because
 * the row centres vertically, the dot sits at the middle of wrapped multi-line text, not beside
 * its first line.
 */
@Composable
private fun ExplanationLine(text: String) {
    Row(
        modifier = Modifier.padding(top = GaltaTorSpacing.XS),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(5.dp)
                .clip(CircleShape)
                .background(GaltaTorColors.gold400)
        )
        Spacer(Modifier.width(GaltaTorSpacing.S))
        GaltaTorText(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            color = GaltaTorColors.textSecondary,
            textAlign = TextAlign.Right,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
