/*
 * Renders a stamp-tax calculator for a power of attorney. The user picks a basis (claim value or
 * an agreed fee), types a rial amount, and picks a bar membership, all held in saveable state. On
 * every recomposition, a positive amount for the active basis is passed with the basis, membership
 * and tariff to AttorneyFeeCalculator.stampByStage. That call returns a first-instance stage and
 * an appeal stage. The screen then shows a combined total, a copy button fed by toClipboardText, a
 * button that hands the total to ToolResultBridge, and one StampStageCard per stage. With no
 * result it shows a single prompt card instead.
 */
package com.galtator.app.ui.screens.legaltools

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Calculate
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.legaltools.AttorneyFeeCalculator
import com.galtator.app.domain.legaltools.AttorneyFeeCalculator.StampBasis
import com.galtator.app.domain.legaltools.AttorneyFeeCalculator.StampStage
import com.galtator.app.domain.legaltools.BarMembership
import com.galtator.app.domain.legaltools.LegalFeeTariff
import com.galtator.app.domain.legaltools.ToolResultBridge
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorToolsTokens

/**
 * محاسبهٔ تمبر مالیاتی وکالت‌نامه برای مرحلهٔ بدوی و تجدیدنظر، با تفکیک
 * سهم صندوق حمایت و سهم کانون برای اعضای کانون وکلا. منطق محاسبه فقط در
 * [AttorneyFeeCalculator] است و تعرفه [tariff] به‌صورت پارامتر به صفحه داده می‌شود.
 */
@Composable
fun StampTaxToolScreen(
    onBackTap: () -> Unit,
    tariff: LegalFeeTariff = LegalFeeTariff.CURRENT,
    barMembership: BarMembership = BarMembership.BAR_ASSOCIATION,
) {
    // Read during composition, but it is only used inside the copy button's onClick lambda, so
    // nothing is written to the clipboard until the user taps.
    val clipboard = LocalClipboardManager.current

    // عضویت اولیه از پارامتر می‌آید و پس از آن در وضعیت ذخیره‌شده نگه داشته می‌شود.
    var membership by rememberSaveable { mutableStateOf(barMembership) }
    // The basis starts at CLAIM_VALUE on first composition and, being held by rememberSaveable,
    // survives configuration changes together with the two amounts below.
    var basis by rememberSaveable { mutableStateOf(StampBasis.CLAIM_VALUE) }

    // Each basis keeps its own amount, so switching the basis and back restores the earlier entry
    // instead of reusing one number with two meanings. Null means the field is empty.
    var claimValueRials by rememberSaveable { mutableStateOf<Long?>(null) }
    var manualFeeRials by rememberSaveable { mutableStateOf<Long?>(null) }

    // Only the amount for the selected basis feeds the calculation; the other stays stored but
    // unused. Example: with a claim value of 3,000,000,000 entered, switching to ATTORNEY_FEE with
    // nothing typed makes activeFeeRials null, so no result is shown.
    val activeFeeRials = if (basis == StampBasis.CLAIM_VALUE) claimValueRials else manualFeeRials
    // Null, zero and negative amounts all yield a null result, so stampByStage is only called with
    // a positive amount. The result is recomputed on every recomposition, not remembered, so it
    // always follows the current basis, membership and tariff.
    val result = activeFeeRials
        ?.takeIf { it > 0 }
        ?.let { AttorneyFeeCalculator.stampByStage(basis, it, membership, tariff) }

    GaltaTorBackground {
        Box(modifier = Modifier.fillMaxSize()) {
            // Status-bar, navigation-bar and IME padding keep the entry fields above the system
            // bars and the keyboard. The bottom content padding adds 24.dp to the top value so the
            // last card does not sit flush against the edge.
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
                verticalArrangement = Arrangement.spacedBy(GaltaTorToolsTokens.sectionSpacing),
            ) {
                item {
                    // The header shows the tariff date, so the user can see which tariff produced
                    // the figures.
                    StampTaxToolHeaderItem(tariff = tariff, onBack = onBackTap)
                }
                item {
                    // The card title is the selected basis's titleFa, so it changes as soon as the
                    // other option is tapped.
                    ToolSectionCard(
                        title = basis.titleFa,
                        subtitle = "حق‌الوکاله از جدول تعرفه فصل ششم محاسبه می‌شود.",
                    ) {
                        // StampBasis.entries yields one chip per enum constant, in declaration
                        // order. Tapping a chip changes only the basis and leaves both stored
                        // amounts untouched.
                        ToolSegmentedOptions(
                            options = StampBasis.entries,
                            isSelected = { it == basis },
                            onSelect = { basis = it },
                            label = { it.titleFa },
                        )

                        // During the transition the outgoing and incoming fields are both
                        // composed. The body therefore branches on currentBasis, the lambda
                        // parameter, so each side renders its own field rather than both showing
                        // the new basis.
                        AnimatedContent(
                            targetState = basis,
                            label = "stamp-basis-input",
                        ) { currentBasis ->
                            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                                when (currentBasis) {
                                    StampBasis.CLAIM_VALUE -> {
                                        // Edits only claimValueRials. That amount reaches
                                        // stampByStage with basis CLAIM_VALUE, and the fee the
                                        // calculator derives from it is what later appears as the
                                        // base fee, not the typed number itself.
                                        ToolIntegerEntryField(
                                            label = "ارزش خواسته / محکوم‌به یا موضوع وکالتنامه",
                                            value = claimValueRials,
                                            onValueChange = { claimValueRials = it },
                                            placeholder = "مثال: ۳۰۰۰۰۰۰۰۰۰ ریال",
                                            prefixSymbol = "﷼",
                                            supportingText = "حداقل حق‌الوکاله مطابق رأس جدول تعرفه (فصل ششم) محاسبه می‌شود.",
                                        )
                                    }
                                    StampBasis.ATTORNEY_FEE -> {
                                        // Edits only manualFeeRials, which reaches stampByStage
                                        // with basis ATTORNEY_FEE.
                                        ToolIntegerEntryField(
                                            label = "حق‌الوکاله مقطوع توافقی",
                                            value = manualFeeRials,
                                            onValueChange = { manualFeeRials = it },
                                            placeholder = "مثال: ۵۰۰۰۰۰۰۰ ریال",
                                            prefixSymbol = "﷼",
                                            supportingText = "مبلغ توافقی وکالت را دقیق وارد کنید.",
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                item {
                    ToolSectionCard(
                        title = "وضعیت عضویت در کانون وکلا",
                        subtitle = "تفکیک سهم صندوق حمایت و سهم کانون وکلا فقط برای عضو کانون کاربرد دارد.",
                    ) {
                        // A new selection changes membership, and the next composition recomputes
                        // the result with it.
                        MembershipChips(
                            selected = membership,
                            onSelect = { membership = it },
                        )
                        // The explanatory strips are shown only for BAR_ASSOCIATION, the same
                        // condition under which StampStageCard and toClipboardText include the
                        // support-fund and bar-share figures.
                        AnimatedVisibility(visible = membership == BarMembership.BAR_ASSOCIATION) {
                            Column(
                                modifier = Modifier.padding(top = 10.dp),
                                verticalArrangement = Arrangement.spacedBy(6.dp),
                            ) {
                                BasisStrip(
                                    text = "طبق ماده ۱۹۴ قانون مالیات‌های مستقیم، از دریافتی حق‌الوکاله وکیل پایه یک دادگستری بابت وکالتنامه، ۵۰٪ به صندوق حمایت اختصاص داده می‌شود.",
                                )
                                BasisStrip(
                                    text = "طبق مقررات داخلی کانون وکلای دادگستری، از سهم باقی‌مانده ۲۵٪ به‌عنوان سهم کانون وکلا برای تأمین هزینه‌های محوله توسط کانون کسر می‌شود.",
                                )
                            }
                        }
                    }
                }

                // When there is no result, one prompt card replaces every result item, so the
                // total, the fact bar and the stage cards never appear without data.
                if (result == null) {
                    item {
                        ToolSectionCard(
                            title = "نتیجه محاسبه",
                        ) {
                            // The prompt names the active basis through titleFa, telling the user
                            // which field still needs a value.
                            BasisStrip(
                                text = "برای مشاهده‌ی تمبر مالیاتی به تفکیک سهم صندوق حمایت و کانون وکلا، ${basis.titleFa} را وارد کنید.",
                                modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
                            )
                        }
                    }
                } else {
                    // The grand total is the sum of the two stage totals. For example, stage
                    // totals of 1,000,000 and 1,200,000 rials give 2,200,000. It is computed once
                    // here so the displayed row and the value sent to ToolResultBridge are always
                    // the same number.
                    val combinedTotal = result.firstInstance.breakdown.totalRials +
                        result.appeal.breakdown.totalRials
                    item {
                        ToolSectionCard(
                            title = "پاسخ تمبر مالیاتی وکالتنامه — ${result.basis.titleFa}",
                            subtitle = "مرجع صدور پروانه: ${membership.titleFa}",
                        ) {
                            Column(verticalArrangement = Arrangement.spacedBy(GaltaTorToolsTokens.summaryGap)) {
                                ToolValueRow(
                                    label = "جمع قابل پرداخت (دو مرحله)",
                                    valueRials = combinedTotal,
                                    valueColor = GaltaTorColors.gold300,
                                    strong = true,
                                )

                                // The clipboard text is built only on tap, from the same result
                                // object that the cards display.
                                ToolsActionBar(
                                    onCopy = { clipboard.setText(AnnotatedString(result.toClipboardText())) },
                                )
                                // Sends a fixed title, the combined-total label and combinedTotal;
                                // no per-stage figures are passed along.
                                ToolGhostButton(
                                    text = "ارسال به ماشین حساب",
                                    icon = Icons.Outlined.Calculate,
                                    onClick = { ToolResultBridge.capture("تمبر مالیاتی", "جمع قابل پرداخت (دو مرحله)", combinedTotal) },
                                    fullWidth = true,
                                )
                            }
                        }
                    }
                    // totalFeeRials is the fee the calculator worked with. Under CLAIM_VALUE it is
                    // derived from the claim value rather than being the typed amount, which is
                    // why it is shown separately here.
                    item {
                        ToolsQuickFactBar(
                            entries = listOf(
                                "مرجع" to result.membership.titleFa,
                                "حق‌الوکاله مبنا" to "${result.totalFeeRials.toRialsGrouped()} ریال",
                            ),
                        )
                    }
                    // First instance and appeal each get their own card. Their totalRials values
                    // are the two terms of combinedTotal above.
                    item {
                        StampStageCard(
                            title = result.firstInstance.stage.titleFa,
                            stage = result.firstInstance,
                            membership = membership,
                        )
                    }
                    item {
                        StampStageCard(
                            title = result.appeal.stage.titleFa,
                            stage = result.appeal,
                            membership = membership,
                        )
                    }
                    // result.basisFa is always shown as a closing note. For non-members, an extra
                    // strip explains why the stage cards have no share rows.
                    item {
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            BasisStrip(text = result.basisFa)
                            if (membership != BarMembership.BAR_ASSOCIATION) {
                                BasisStrip(
                                    text = "تفکیک سهم صندوق حمایت و سهم کانون وکلا فقط برای عضو کانون کاربرد دارد.",
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lays out one stage: its base fee, a divider, the stamp amount, optionally the two share rows
 * with a second divider, then the stage total. Membership is passed in by the caller rather than
 * read from the stage, so the caller decides whether the share rows appear.
 */
@Composable
private fun StampStageCard(
    title: String,
    stage: StampStage,
    membership: BarMembership,
) {
    val breakdown = stage.breakdown
    ToolSectionCard(title = title) {
        Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
            ToolValueRow(
                label = "حق‌الوکاله این مرحله",
                valueRials = stage.baseFeeRials,
                valueColor = GaltaTorColors.textSecondary,
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(GaltaTorToolsTokens.toolDividerThickness)
                    .background(GaltaTorColors.borderSoft),
            )

            ToolValueRow(
                label = "تمبر مالیاتی علی‌الحساب (۵٪ — ماده ۱۰۳ ق.م.م)",
                valueRials = breakdown.stampRials,
            )

            // The share rows and their closing divider are drawn only for BAR_ASSOCIATION; for
            // other memberships the stamp row leads straight to the stage total.
            if (membership == BarMembership.BAR_ASSOCIATION) {
                ToolValueRow(
                    label = "سهم صندوق حمایت (نصف تمبر)",
                    valueRials = breakdown.supportFundRials,
                    valueColor = GaltaTorColors.textSecondary,
                )
                ToolValueRow(
                    label = "سهم کانون (یک‌چهارم تمبر)",
                    valueRials = breakdown.barShareRials,
                    valueColor = GaltaTorColors.textSecondary,
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(GaltaTorToolsTokens.toolDividerThickness)
                        .background(GaltaTorColors.borderSoft),
                )
            }

            // The card does no arithmetic. The stage total is taken as given from
            // breakdown.totalRials, so whatever the calculator includes in it is what is shown.
            ToolValueRow(
                label = "جمع قابل پرداخت این مرحله",
                valueRials = breakdown.totalRials,
                valueColor = GaltaTorColors.gold300,
                strong = true,
            )
        }
    }
}

// ═══════════════════════════════════════════════════════════════════
//  متن قابل کپی نتیجه، به تفکیک هر مرحله.
// ═══════════════════════════════════════════════════════════════════

private fun AttorneyFeeCalculator.StampResult.toClipboardText(): String {
    // Produces plain text that mirrors the screen: header lines for basis, membership and base
    // fee, then one block per stage, then the combined total and basisFa. combinedTotal is
    // computed the same way as on screen, so the copied total matches the displayed one.
    val combinedTotal = firstInstance.breakdown.totalRials + appeal.breakdown.totalRials
    return buildString {
        appendLine("تمبر مالیاتی وکالت‌نامه — ${basis.titleFa}")
        appendLine("مرجع صدور پروانه: ${membership.titleFa}")
        appendLine("حق‌الوکاله مبنا: ${totalFeeRials.toRialsGrouped()} ریال")
        appendLine()
        // Stages are written first instance then appeal, the same order as the cards. Each block's
        // figure lines are indented by two spaces under the stage heading.
        listOf(firstInstance, appeal).forEach { stage ->
            appendLine("${stage.stage.titleFa} (حق‌الوکاله ${stage.baseFeeRials.toRialsGrouped()} ریال):")
            appendLine("  تمبر ماده ۱۰۳: ${stage.breakdown.stampRials.toRialsGrouped()} ریال")
            // The share lines depend on the result's own membership, matching the condition used
            // by the cards.
            if (membership == BarMembership.BAR_ASSOCIATION) {
                appendLine("  سهم صندوق حمایت: ${stage.breakdown.supportFundRials.toRialsGrouped()} ریال")
                appendLine("  سهم کانون: ${stage.breakdown.barShareRials.toRialsGrouped()} ریال")
            }
            appendLine("  جمع این مرحله: ${stage.breakdown.totalRials.toRialsGrouped()} ریال")
        }
        appendLine()
        appendLine("جمع قابل پرداخت: ${combinedTotal.toRialsGrouped()} ریال")
        // append, not appendLine, so the copied text ends without a trailing newline.
        append(basisFa)
    }
}

/**
 * A generic row of choice chips, one per option, each with weight 1f so they split the width
 * equally. Selection state belongs to the caller through isSelected and onSelect; the row keeps
 * none of its own.
 */
@Composable
private fun <T> ToolSegmentedOptions(
    options: List<T>,
    isSelected: (T) -> Boolean,
    onSelect: (T) -> Unit,
    label: (T) -> String,
) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(9.dp)) {
        options.forEach { option ->
            ToolChoiceChip(label(option), isSelected(option), { onSelect(option) }, Modifier.weight(1f))
        }
    }
}

@Composable
private fun ToolIntegerEntryField(
    label: String,
    value: Long?,
    onValueChange: (Long?) -> Unit,
    placeholder: String,
    prefixSymbol: String,
    supportingText: String,
) {
    // Folds the symbol into the label in parentheses, for example label "X" with symbol "﷼"
    // becomes "X (﷼)". The value, its changes and the hint texts pass through to ToolMoneyField
    // unchanged.
    ToolMoneyField(value, onValueChange, "$label ($prefixSymbol)", placeholder, supportingText)
}

@Composable
private fun MembershipChips(selected: BarMembership, onSelect: (BarMembership) -> Unit) {
    // One chip per BarMembership constant, labelled by titleFa, reusing ToolSegmentedOptions, so
    // the chips share its equal-width layout.
    ToolSegmentedOptions(BarMembership.entries, { it == selected }, onSelect) { it.titleFa }
}

@Composable
private fun ToolsActionBar(onCopy: () -> Unit) {
    // A full-width ghost button with a copy icon and a fixed label; what happens on tap is
    // entirely up to onCopy.
    ToolGhostButton(text = "کپی نتیجه", icon = Icons.Outlined.ContentCopy, onClick = onCopy, fullWidth = true)
}

@Composable
private fun ToolsQuickFactBar(entries: List<Pair<String, String>>) {
    // Each pair becomes an equal-width tile with a muted title above a bold value. With the two
    // entries passed from the screen, each tile takes half the row.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(9.dp)) {
        entries.forEach { (title, value) ->
            Column(Modifier.weight(1f).background(GaltaTorToolsTokens.basisStrip, RoundedCornerShape(GaltaTorToolsTokens.BasisStripRadius)).padding(10.dp)) {
                Text(title, color = GaltaTorColors.textMuted, fontSize = 11.sp)
                Text(value, color = GaltaTorColors.whiteSoft, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
