package com.galtator.app.ui.screens.legaltools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Calculate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.legaltools.AttorneyFeeCalculator
import com.galtator.app.domain.legaltools.BarMembership
import com.galtator.app.domain.legaltools.CaseProcedureKind
import com.galtator.app.domain.legaltools.LegalFeeTariff
import com.galtator.app.domain.legaltools.ProcedureStage
import com.galtator.app.domain.legaltools.ToolResultBridge
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorToolsTokens

/**
 * Attorney's-fee tool. Calculates the lawyer's fee and the contract stamp due from the
 * claim value, procedure options and the lawyer's bar-membership status, using the given
 * tariff. The result can be copied to the clipboard.
 */
@Composable
fun AttorneyFeeToolScreen(
    onBackTap: () -> Unit,
    tariff: LegalFeeTariff = LegalFeeTariff.CURRENT,
    barMembership: BarMembership = BarMembership.BAR_ASSOCIATION,
) {
    // The clipboard manager is a composition local, so it is read here in composable scope and
    // passed down. The copy lambda in ResultSection runs outside composition and cannot read it
    // there.
    val clipboard = LocalClipboardManager.current

    // Seeded from the parameter only on first composition. Because rememberSaveable has no keys, a
    // later change to the barMembership argument does not reset the user's pick.
    val membershipState = rememberSaveable { mutableStateOf(barMembership) }
    // The delegated read gives the calculator the current pick. The MutableState itself goes to
    // the picker, so a write there recomposes this screen and recomputes the result.
    val membershipInput by membershipState
    // Null means no claim value has been entered yet, which keeps the placeholder card showing.
    val claimInput = rememberSaveable { mutableStateOf<Long?>(null) }
    val proceedingInput = rememberSaveable { mutableStateOf(CaseProcedureKind.CIVIL) }
    val isFinal = rememberSaveable { mutableStateOf(false) }
    val specializedCourt = rememberSaveable { mutableStateOf(false) }
    val hasProsecution = rememberSaveable { mutableStateOf(true) }
    // This one state object is passed to the calculator as firstInstanceIsFinal and to the options
    // item as firstInstanceFinalState, so both always see the same value.
    val isContentious = rememberSaveable { mutableStateOf(false) }

    // The value is copied into a local so the null and positive check on the next line can
    // smart-cast it to Long.
    val claim = claimInput.value
    // The result is recomputed on every recomposition that follows a change to any of these
    // states. A claim of 0 or a negative claim gives null, the same as an empty claim. For
    // example, entering 0 keeps the placeholder and hides every result item below.
    val result = if (claim != null && claim > 0L) {
        AttorneyFeeCalculator.financialClaim(
            claimValueRials = claim,
            kind = proceedingInput.value,
            finalJudgment = isFinal.value,
            specialistCertificate = specializedCourt.value,
            hasProsecutionStage = hasProsecution.value,
            membership = membershipInput,
            firstInstanceIsFinal = isContentious.value,
            tariff = tariff,
        )
    } else {
        null
    }

    GaltaTorBackground {
        Box(modifier = Modifier.fillMaxSize()) {
            // The spacing token is read here in composable scope because the LazyColumn content
            // lambda is not composable.
            val sectionSpacing = GaltaTorToolsTokens.sectionSpacing
            // Status-bar, navigation-bar and IME insets are applied in turn. When the keyboard
            // opens, the list shrinks above it instead of being covered.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .imePadding(),
                contentPadding = PaddingValues(
                    start = GaltaTorToolsTokens.screenHorizontalPadding,
                    top = GaltaTorToolsTokens.screenTopPadding,
                    end = GaltaTorToolsTokens.screenHorizontalPadding,
                    bottom = GaltaTorToolsTokens.screenTopPadding + 24.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(sectionSpacing),
            ) {
                // Header with the back action.
                item {
                    // A header item object is built from the tariff and the back callback, and its
                    // Content is called with that object as the receiver.
                    with(AttorneyFeeHeaderItem(tariff = tariff, onBack = onBackTap)) { Content() }
                }

                // Claim value input.
                item {
                    // The claim state object itself is handed over so edits made there flow back
                    // into claimInput.
                    with(ClaimValueItem(claimInput)) { Content() }
                }

                // Bar-membership picker.
                item {
                    // The picker receives the writable state rather than a value and a callback.
                    MembershipSectionItem(membershipState)
                }

                // The procedure-option items share the same state objects that feed the calculator
                // above, so toggling any option immediately changes the result.
                attorneyFeeToolItem(
                    tariff = tariff,
                    kindState = proceedingInput,
                    hasProsecutionState = hasProsecution,
                    firstInstanceFinalState = isContentious,
                    specialistState = specializedCourt,
                    finalJudgmentState = isFinal,
                )

                // Result (or a placeholder until a positive claim is entered).
                if (result == null) {
                    // The placeholder is a prebuilt item content lambda, passed directly instead
                    // of being wrapped in a new one.
                    item(content = AttorneyFeeToolPieces.feePlaceholderCard)
                } else {
                    // Total with copy-to-clipboard.
                    item {
                        ResultSection(result, clipboard)
                    }
                    item {
                        // The click hands the bridge two labels and the total fee from the result
                        // captured in this composition, not any later result.
                        ToolGhostButton(
                            text = "ارسال به ماشین حساب",
                            icon = Icons.Outlined.Calculate,
                            onClick = { ToolResultBridge.capture("حق‌الوکاله", "حق‌الوکاله کل", result.totalFeeRials) },
                            fullWidth = true,
                        )
                    }

                    // Stage breakdown.
                    item {
                        // FeeStageSectionItem(result) returns something that is then invoked with
                        // this item's scope as the argument.
                        FeeStageSectionItem(result)(this)
                    }

                    item {
                        FooterSection(result)
                    }

                    item(content = AttorneyFeeToolPieces.tariffBasisNote)
                }
            }
        }
    }
}

/** Accent colour for each procedure stage. */
private fun ProcedureStage.accentColor(): Color = when (this) {
    // The when is exhaustive over ProcedureStage with no else branch, so adding a stage forces a
    // colour to be chosen here.
    ProcedureStage.PROSECUTION -> GaltaTorColors.accentViolet
    ProcedureStage.FIRST_INSTANCE -> GaltaTorColors.gold400
    ProcedureStage.APPEAL -> GaltaTorColors.accentTeal
}

/** Accent colours for the fee brackets. */
private val BRACKET_ACCENTS: List<Color>
    /**
     * The getter builds a new list on every access, so FooterSection reads it once into a local.
     */
    @Composable get() = listOf(
        GaltaTorColors.gold400,
        GaltaTorColors.accentTeal,
        GaltaTorColors.accentViolet,
        GaltaTorColors.gold300,
        GaltaTorColors.success,
    )

/**
 * Whole values drop their fraction, so 25.0 becomes "25" and 12.5 stays "12.5". The text is then
 * converted to Persian digits.
 */
private fun Double.trimZero(): String =
    (if (this % 1.0 == 0.0) toInt().toString() else toString()).toPersianDigitsText()

/** Plain-text summary of the result for the clipboard. */
private fun AttorneyFeeCalculator.FeeResult.toClipboardText(): String = buildString {
    appendLine("حق‌الوکاله کل: ${totalFeeRials.toRialsGrouped()} ریال")
    appendLine("تمبر مالیاتی علی‌الحساب: ${taxStampRials.toRialsGrouped()} ریال")
    appendLine("مرجع صدور پروانه: ${stampBreakdown.membership.titleFa}")
    // Support-fund and bar-share lines appear only for bar-association membership. Any other
    // membership shows only the payable total.
    if (stampBreakdown.membership == BarMembership.BAR_ASSOCIATION) {
        appendLine("سهم صندوق حمایت (نصف تمبر): ${stampBreakdown.supportFundRials.toRialsGrouped()} ریال")
        appendLine("سهم کانون (یک‌چهارم تمبر): ${stampBreakdown.barShareRials.toRialsGrouped()} ریال")
    }
    appendLine("جمع قابل پرداخت: ${stampBreakdown.totalRials.toRialsGrouped()} ریال")
    appendLine()
    appendLine("سهم مراحل:")
    // Each stage line gets one row with its fee and its own tax stamp, in the order the calculator
    // returned them.
    stageLines.forEach { line ->
        appendLine("  ${line.stage.titleFa}: ${line.feeRials.toRialsGrouped()} ریال (تمبر ${line.taxStampRials.toRialsGrouped()} ریال)")
    }
    appendLine()
    // The basis text is added with append, so the copied text does not end with a trailing
    // newline.
    append(basisFa)
}

@Composable
private fun ResultSection(result: AttorneyFeeCalculator.FeeResult, clipboard: ClipboardManager) {
    ToolResultCard(
        title = "حق‌الوکاله کل",
        resultRials = result.totalFeeRials,
        resultBasis = result.basisFa,
        grandLabel = "تمبر مالیاتی علی‌الحساب",
        grandRials = result.taxStampRials,
        onCopy = { clipboard.setText(AnnotatedString(result.toClipboardText())) },
    )
}

@Composable
internal fun FeeStageSectionContent(result: AttorneyFeeCalculator.FeeResult) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The share percent is formatted through trimZero, so a whole share prints without a
        // decimal part.
        result.stageLines.forEach { line ->
            ToolValueRow(
                label = "${line.stage.titleFa} (${line.sharePercent.trimZero()}٪)",
                valueRials = line.feeRials,
                valueColor = line.stage.accentColor(),
            )
        }
    }
}

@Composable
private fun FooterSection(result: AttorneyFeeCalculator.FeeResult) {
    ToolSectionCard(title = "پله‌های تعرفه — ماده ۹", expandable = true) {
        val accents = BRACKET_ACCENTS
        // Bracket colours cycle by index modulo the five accents. For example, a sixth bracket at
        // index 5 takes 5 % 5 = 0, which is gold400 again.
        result.bracketLines.forEachIndexed { index, line ->
            ToolValueRow(
                label = "${line.labelFa} (${line.ratePercent.trimZero()}٪)",
                valueRials = line.feeRials,
                valueColor = accents[index % accents.size],
            )
        }
        // The specialist bonus row appears only when the bonus is positive, so a zero bonus adds
        // no row.
        if (result.specialistBonusRials > 0) {
            ToolValueRow(label = "افزایش گواهی تخصص", valueRials = result.specialistBonusRials)
        }
    }
}
