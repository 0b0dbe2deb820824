/*
 * Runs a calculator screen whose whole state is one immutable LegalCalculator.State, kept in a
 * rememberSaveable MutableState and saved by CalculatorStateSaver as a seven-string list. In that
 * list an empty string stands for a null accumulator, pending operator or error, and the operator
 * is stored by enum name and restored with valueOf. Each key press goes through a with* extension
 * to a LegalCalculator function, and the returned state replaces the old one, which recomposes the
 * display. Amounts published on ToolResultBridge are collected and shown as chips that insert
 * their rial value; when there are none, a hint item takes their place.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Backspace
import androidx.compose.material.icons.outlined.DeleteSweep
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.legaltools.LegalCalculator
import com.galtator.app.domain.legaltools.ToolResultBridge
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorToolsTokens
import kotlin.math.floor

// ── Persisted across recomposition / configuration / process death ──────────
private val CalculatorStateSaver: Saver<LegalCalculator.State, Any> = listSaver(
    save = { s ->
        listOf(
            s.entry,
            s.accumulator?.toString() ?: "",
            s.pendingOp?.name ?: "",
            s.justEvaluated.toString(),
            s.justEnteredOperator.toString(),
            s.error ?: "",
            s.lastExpression,
        )
    },
    restore = { saved ->
        LegalCalculator.State(
            entry = saved[0] as String,
            accumulator = (saved[1] as String).toDoubleOrNull(),
            pendingOp = (saved[2] as String).takeIf { it.isNotBlank() }
                ?.let { LegalCalculator.Op.valueOf(it) },
            justEvaluated = (saved[3] as String).toBoolean(),
            justEnteredOperator = (saved[4] as String).toBoolean(),
            error = (saved[5] as String).takeIf { it.isNotBlank() },
            lastExpression = saved[6] as String,
        )
    },
)

/**
 * Persian calculator tool screen: header, display, the amounts sent over from
 * other tools via [ToolResultBridge], the keypad and the result actions.
 *
 * @param onBack invoked by the header's back control.
 * @param onSaveToCase optional handler for saving the result to a case.
 */
@Composable
fun CalculatorToolScreen(
    onBack: () -> Unit,
    onSaveToCase: ((Long) -> Unit)? = null,
) {
    // Read once per composition and handed only to the result-actions item below, together with
    // the same state holder.
    val clipboard = LocalClipboardManager.current
    // collectAsState with no initial value needs a StateFlow, so the list is always present, and
    // each new emission recomposes the screen and can switch between the strip and the hint.
    val captured by ToolResultBridge.values.collectAsState()

    // ── View-model state ─────────────────────────────────────────────────────
    // Single immutable LegalCalculator.State so the whole calculator commits
    // atomically and survives rememberSaveable (see CalculatorStateSaver).
    val stateHolder = rememberSaveable(stateSaver = CalculatorStateSaver) {
        // This fresh State is built only when nothing was saved; otherwise CalculatorStateSaver
        // rebuilds the last state from its saved string list.
        mutableStateOf(LegalCalculator.State())
    }
    // Delegates to the same MutableState as stateHolder, so every `state = ...` in the key lambdas
    // writes through to what the saver persists and what the actions item sees.
    var state by stateHolder
    // Key intents are forwarded to the LegalCalculator engine.

    GaltaTorBackground {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding(),
                contentPadding = PaddingValues(
                    start = GaltaTorToolsTokens.screenHorizontalPadding,
                    top = GaltaTorToolsTokens.screenTopPadding,
                    end = GaltaTorToolsTokens.screenHorizontalPadding,
                    bottom = GaltaTorToolsTokens.screenTopPadding + 24.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(GaltaTorToolsTokens.sectionSpacing),
            ) {
                // CalculatorHeaderItem(onBack) yields a value that is invoked with this
                // LazyItemScope, so the header is built inside the list item rather than as a
                // plain composable call.
                item { CalculatorHeaderItem(onBack = onBack)(this) }
                // Receives the whole state, so any key press that returns a new State redraws the
                // display.
                item { CalculatorDisplay(state = state) }
                // The branch is chosen per composition from the collected list, so the list shows
                // either the captured strip or the hint, never both.
                if (captured.isNotEmpty()) {
                    // A tapped chip's rials go to LegalCalculator.insert through
                    // withInsertedRials, and the result replaces the whole state; clearing empties
                    // the shared bridge list, which in turn swaps this item for the hint.
                    item { CapturedStrip(values = captured, onInsert = { state = state.withInsertedRials(it) }, onClearAll = ToolResultBridge::clear) }
                } else {
                    item(content = CalculatorToolPieces.capturedEmptyHint)
                }

                // ── Calculator keypad panel ─────────────────────────────
                item {
                    // Every callback follows the same pattern: it passes the current state to a
                    // LegalCalculator function and stores the returned state, so no key mutates
                    // state in place.
                    CalculatorKeypad(
                        onDigit = { state = state.withDigit(it) },
                        onDecimal = { state = state.withDecimal() },
                        onOperator = { state = state.withOperator(it) },
                        onEquals = { state = state.withEquals() },
                        onPercent = { state = state.withPercent() },
                        onNegate = { state = state.withNegation() },
                        onBackspace = { state = state.withBackspace() },
                        onClearAll = { state = state.withClear() },
                    )
                }

                // ── Copy, clear and result-sharing actions ──────────────
                item {
                    // Gets the raw stateHolder rather than the delegated value, so the content can
                    // read and replace the same MutableState that the keypad writes to.
                    with(CalculatorToolScreenItemContent(clipboard, stateHolder, onSaveToCase)) { invoke() }
                }

                item(content = CalculatorToolPieces.basisNote)
            }
        }
    }
}

/**
 * Shows three stacked lines: the pending expression, the grouped entry in Persian digits, and
 * either the error text or the toman equivalent.
 */
@Composable
private fun CalculatorDisplay(state: LegalCalculator.State) {
    // Grouping runs before digit conversion, and the tier check below measures this final string,
    // so any characters groupDigits adds count toward its length.
    val result = LegalCalculator.toPersianDigits(LegalCalculator.groupDigits(state.entry))
    // Tiers are inclusive: a 12-character result keeps the full size, 13 to 18 characters use the
    // compact size, and 19 or more use the tiny size.
    val font = when {
        result.length <= 12 -> GaltaTorToolsTokens.calculatorDisplaySize
        result.length <= 18 -> GaltaTorToolsTokens.calculatorDisplaySizeCompact
        else -> GaltaTorToolsTokens.calculatorDisplaySizeTiny
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = GaltaTorToolsTokens.calculatorDisplayMinHeight)
            .clip(RoundedCornerShape(GaltaTorToolsTokens.resultCardRadius))
            .background(GaltaTorToolsTokens.calculatorDisplaySurface)
            .border(
                BorderStroke(GaltaTorToolsTokens.toolDividerThickness, GaltaTorColors.borderGold),
                RoundedCornerShape(GaltaTorToolsTokens.resultCardRadius),
            )
            .padding(GaltaTorToolsTokens.resultCardPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The in-progress expression, as one line.
        val pending = LegalCalculator.toPersianDigits(state.pendingLabel).ifBlank { " " }
        // Held to one line with an ellipsis, so a long expression is cut at the end rather than
        // wrapping and pushing the result down.
        GaltaTorText(
            text = pending,
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.textMuted,
            fontSize = GaltaTorToolsTokens.calculatorPendingSize,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(Modifier.height(6.dp))
        // Big central result, Farsi digits with thousand separators; the font
        // size is picked by length tier.
        GaltaTorText(
            text = result,
            modifier = Modifier.fillMaxWidth(),
            color = if (state.error != null) GaltaTorColors.error else GaltaTorColors.gold300,
            fontSize = font,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            maxLines = 1,
        )
        // When state.error is non-null it replaces the toman line and both lines turn the error
        // colour; otherwise tomanLine fills this slot.
        Spacer(Modifier.height(4.dp))
        // Error takes precedence; tomanLine is evaluated only when there is no error.
        val warning = state.error ?: tomanLine(state)
        GaltaTorText(
            text = warning,
            modifier = Modifier.fillMaxWidth(),
            color = if (state.error != null) GaltaTorColors.error else GaltaTorColors.textSecondary,
            fontSize = GaltaTorToolsTokens.calculatorTomanSize,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Start,
            maxLines = 2,
        )
    }
}

/**
 * Turns the current value into a toman caption, with a rial-to-toman ratio of 10, and returns a
 * fixed explanatory sentence for each case where no exact toman figure exists.
 */
private fun tomanLine(state: LegalCalculator.State): String {
    // state.value is a Double, so the whole-number checks below use floor and not integer types.
    val r = state.value
    // Zero gets a prompt instead of a zero-toman line, so a cleared calculator and an explicit
    // zero look the same.
    if (r == 0.0) {
        return "معادل تومان پس از وارد کردن مبلغ"
    }
    // Only whole rial values qualify; for example, 12.5 fails here and gets the whole-number
    // message.
    return if (r == floor(r)) {
        // Example: 125000 gives 12500.0, which is whole and is shown as 12500 toman; 125005 gives
        // 12500.5, which falls to the no-round-toman message. Negative values pass the same
        // checks, since floor(-50.0) is -50.0.
        val toman = r / 10.0
        if (toman == floor(toman)) {
            LegalCalculator.toPersianDigits(
                LegalCalculator.format(toman),
            ) + " تومان"
        } else {
            "این مبلغ ریالی، تومانِ رُند ندارد."
        }
    } else {
        "برای دیدن معادل تومان، عدد باید صحیح باشد."
    }
}

/**
 * Lists every bridge value as a tappable chip, then adds a full-width button that clears the whole
 * list.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun CapturedStrip(
    values: List<ToolResultBridge.CapturedValue>,
    onInsert: (Long) -> Unit,
    onClearAll: () -> Unit,
) {
    // The captured values wrap into rows so all of them stay visible.
    ToolSectionCard(
        title = "مبالغ فرستاده‌شده از ابزارها",
        highlighted = true,
    ) {
        // FlowRow keeps the given list order and wraps chips onto further rows instead of
        // scrolling them sideways.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(GaltaTorToolsTokens.calculatorKeyGap),
            verticalArrangement = Arrangement.spacedBy(GaltaTorToolsTokens.calculatorKeyGap),
        ) {
            // Newest first so the most recent pushed value is immediately promotable.
            values.forEach { captured ->
                CapturedChip(value = captured, onClick = { onInsert(captured.rials) })
            }
        }
        Spacer(Modifier.height(GaltaTorToolsTokens.cardInnerSpacing))
        // onClearAll is ToolResultBridge::clear, so this empties the shared list for every reader,
        // not just this screen.
        ToolGhostButton(
            text = "پاک‌کردن این فهرست",
            icon = Icons.Outlined.DeleteSweep,
            onClick = onClearAll,
            modifier = Modifier.fillMaxWidth(),
            fullWidth = true,
        )
    }
}

/**
 * Tapping anywhere on the chip calls onClick; clickable comes after clip, so the touch ripple
 * follows the rounded shape.
 */
@Composable
private fun CapturedChip(
    value: ToolResultBridge.CapturedValue,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(GaltaTorToolsTokens.calculatorChipRadius))
            .background(GaltaTorColors.gold400.copy(alpha = 0.13f))
            .border(
                BorderStroke(GaltaTorToolsTokens.toolDividerThickness, GaltaTorColors.borderGold),
                RoundedCornerShape(GaltaTorToolsTokens.calculatorChipRadius),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 11.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        GaltaTorText(
            text = value.sourceFa,
            color = GaltaTorColors.textMuted,
            fontSize = GaltaTorToolsTokens.calculatorChipCaptionSize,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Start,
            maxLines = 1,
        )
        // The amount shows rials, not toman; the grouping comes from toRialsGrouped on the Long.
        GaltaTorText(
            text = "${value.rials.toRialsGrouped()} ریال",
            color = GaltaTorColors.gold300,
            fontSize = GaltaTorToolsTokens.calculatorChipTextSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            maxLines = 1,
        )
    }
}

/**
 * Internal rather than private, so code outside this file can also place this hint.
 */
@Composable
internal fun CapturedEmptyHint() {
    BasisStrip(
        text = "در صفحه‌ی «محاسبه حق‌الوکاله» یا «محاسبه تمبر مالیاتی»، دکمه‌ی «ارسال به ماشین حساب» را بزنید تا مبلغ اینجا بیاید و با یک لمس وارد شود.",
    )
}

/**
 * Only raises intents; all arithmetic and entry rules live in the LegalCalculator functions that
 * the screen passes in.
 */
@Composable
private fun CalculatorKeypad(
    onDigit: (Char) -> Unit,
    onDecimal: () -> Unit,
    onOperator: (LegalCalculator.Op) -> Unit,
    onEquals: () -> Unit,
    onPercent: () -> Unit,
    onNegate: () -> Unit,
    onBackspace: () -> Unit,
    onClearAll: () -> Unit,
) {
    // The keypad stays left-to-right regardless of the layout direction.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Column(
            verticalArrangement = Arrangement.spacedBy(GaltaTorToolsTokens.calculatorKeyGap),
        ) {
            // Each key gets weight 1f, so the four keys in a row share its width equally, and
            // CalcKeySurface's 1:1 aspect ratio sets each key's height to match.
            KeyRow {
                CalcKey("C", KeyKind.Utility, Modifier.weight(1f)) { onClearAll() }
                CalcIconKey(Icons.AutoMirrored.Outlined.Backspace, Modifier.weight(1f)) { onBackspace() }
                CalcKey("%", KeyKind.Utility, Modifier.weight(1f)) { onPercent() }
                CalcKey("÷", KeyKind.Operator, Modifier.weight(1f)) { onOperator(LegalCalculator.Op.DIVIDE) }
            }
            KeyRow {
                // The label shows a Persian digit while onDigit receives the ASCII character, so
                // the engine works only with '0' to '9' whatever the display uses.
                CalcKey("۷", KeyKind.Digit, Modifier.weight(1f)) { onDigit('7') }
                CalcKey("۸", KeyKind.Digit, Modifier.weight(1f)) { onDigit('8') }
                CalcKey("۹", KeyKind.Digit, Modifier.weight(1f)) { onDigit('9') }
                CalcKey("×", KeyKind.Operator, Modifier.weight(1f)) { onOperator(LegalCalculator.Op.MULTIPLY) }
            }
            KeyRow {
                CalcKey("۴", KeyKind.Digit, Modifier.weight(1f)) { onDigit('4') }
                CalcKey("۵", KeyKind.Digit, Modifier.weight(1f)) { onDigit('5') }
                CalcKey("۶", KeyKind.Digit, Modifier.weight(1f)) { onDigit('6') }
                CalcKey("−", KeyKind.Operator, Modifier.weight(1f)) { onOperator(LegalCalculator.Op.SUBTRACT) }
            }
            KeyRow {
                CalcKey("۱", KeyKind.Digit, Modifier.weight(1f)) { onDigit('1') }
                CalcKey("۲", KeyKind.Digit, Modifier.weight(1f)) { onDigit('2') }
                CalcKey("۳", KeyKind.Digit, Modifier.weight(1f)) { onDigit('3') }
                CalcKey("+", KeyKind.Operator, Modifier.weight(1f)) { onOperator(LegalCalculator.Op.ADD) }
            }
            KeyRow {
                CalcKey("±", KeyKind.Utility, Modifier.weight(1f)) { onNegate() }
                CalcKey("۰", KeyKind.Digit, Modifier.weight(1f)) { onDigit('0') }
                // The decimal point is styled as a utility key, not a digit, so it takes the
                // utility content colour.
                CalcKey(".", KeyKind.Utility, Modifier.weight(1f)) { onDecimal() }
                CalcKey("=", KeyKind.Equals, Modifier.weight(1f)) { onEquals() }
            }
        }
    }
}

@Composable
private fun KeyRow(content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(GaltaTorToolsTokens.calculatorKeyGap),
        verticalAlignment = Alignment.Top,
        content = content,
    )
}

/**
 * Text key on the shared surface; its colours come from kind only.
 */
@Composable
private fun CalcKey(
    label: String,
    kind: KeyKind,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    CalcKeySurface(kind = kind, modifier = modifier, onClick = onClick) {
        GaltaTorText(
            text = label,
            color = keyContentColor(kind),
            fontSize = GaltaTorToolsTokens.calculatorKeyTextSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

/**
 * Always a Utility key, with a fixed accessibility description; the only caller passes the
 * backspace icon.
 */
@Composable
private fun CalcIconKey(
    icon: ImageVector,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val kind = KeyKind.Utility
    CalcKeySurface(kind = kind, modifier = modifier, onClick = onClick) {
        Icon(
            imageVector = icon,
            contentDescription = "حذف آخرین رقم",
            modifier = Modifier.size(24.dp),
            tint = keyContentColor(kind),
        )
    }
}

/**
 * Square tappable key: background brush, sheen and border are picked from kind, and the caller's
 * modifier (carrying weight) is applied first.
 */
@Composable
private fun CalcKeySurface(
    kind: KeyKind,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Order matters here: clip comes before both backgrounds so they take the rounded shape, the
    // sheen is drawn over the kind brush, and clickable comes last so its ripple stays inside the
    // clip.
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .defaultMinSize(
                minWidth = GaltaTorToolsTokens.calculatorKeySize,
                minHeight = GaltaTorToolsTokens.calculatorKeySize,
            )
            .clip(RoundedCornerShape(GaltaTorToolsTokens.calculatorKeyRadius))
            .background(keyBrush(kind))
            .background(GaltaTorToolsTokens.calculatorKeySheen)
            .border(
                BorderStroke(GaltaTorToolsTokens.toolDividerThickness, keyBorderColor(kind)),
                RoundedCornerShape(GaltaTorToolsTokens.calculatorKeyRadius),
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}


/**
 * Utility keys reuse the digit brush, so their content colour and border are what set them apart
 * from digits.
 */
@Composable
private fun keyBrush(kind: KeyKind): Brush = when (kind) {
    KeyKind.Digit -> GaltaTorToolsTokens.calculatorDigitKey
    KeyKind.Operator -> GaltaTorToolsTokens.calculatorOperatorKey
    KeyKind.Equals -> GaltaTorToolsTokens.calculatorEqualsKey
    KeyKind.Utility -> GaltaTorToolsTokens.calculatorDigitKey
}

@Composable
private fun keyContentColor(kind: KeyKind) = when (kind) {
    KeyKind.Digit -> GaltaTorColors.whiteSoft
    KeyKind.Operator -> GaltaTorColors.accentTeal
    KeyKind.Equals -> GaltaTorColors.navy950
    KeyKind.Utility -> GaltaTorColors.gold300
}

/**
 * The else branch covers Digit and Utility, which share the plain key border.
 */
@Composable
private fun keyBorderColor(kind: KeyKind) = when (kind) {
    KeyKind.Operator -> GaltaTorToolsTokens.calculatorOperatorBorder
    KeyKind.Equals -> GaltaTorColors.borderGold
    else -> GaltaTorToolsTokens.calculatorKeyBorder
}

/**
 * Each of these wrappers passes the receiver to one LegalCalculator function and returns the new
 * State, so the keypad lambdas can read as `state = state.withX()`.
 */
private fun LegalCalculator.State.withDigit(digit: Char) = LegalCalculator.digit(this, digit)
private fun LegalCalculator.State.withDecimal() = LegalCalculator.decimalPoint(this)
private fun LegalCalculator.State.withOperator(op: LegalCalculator.Op) = LegalCalculator.operator(this, op)
private fun LegalCalculator.State.withEquals() = LegalCalculator.equals(this)
private fun LegalCalculator.State.withPercent() = LegalCalculator.percent(this)
private fun LegalCalculator.State.withNegation() = LegalCalculator.negate(this)
private fun LegalCalculator.State.withBackspace() = LegalCalculator.backspace(this)
/**
 * The receiver is not passed on; the result is whatever LegalCalculator.clearAll() builds.
 */
private fun LegalCalculator.State.withClear() = LegalCalculator.clearAll()
/**
 * The Long rials value from a captured chip goes to the engine unchanged; any conversion happens
 * inside LegalCalculator.insert.
 */
private fun LegalCalculator.State.withInsertedRials(rials: Long) = LegalCalculator.insert(this, rials)
