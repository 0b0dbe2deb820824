/*
 * Builds a scrolling notification-center screen from a ProfessionalComplianceSummary that the
 * caller passes in. The screen keeps no state of its own except its scroll position. The content
 * is stacked in a fixed order: a header with a back button, a gold-bordered totals card, one
 * ComplianceStatusCard per summary item, a note card, and a reminders button. Control leaves the
 * screen only through the onBack and onOpenReminders callbacks. Private extensions map each item's
 * kind and tone to an icon and a color, and toPersianDigits formats the numbers shown in the
 * totals card.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.NotificationsActive
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.ReceiptLong
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.notifications.ComplianceKind
import com.galtator.app.notifications.ComplianceSummaryItem
import com.galtator.app.notifications.ComplianceSummaryTone
import com.galtator.app.notifications.ProfessionalComplianceSummary
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import com.galtator.app.ui.theme.GaltaTorSpacing

/**
 * Every value shown is read from summary, so the screen changes only when the caller recomposes it
 * with a new summary. The two lambdas are invoked directly by the header button and the bottom
 * button.
 */
@Composable
fun ProfessionalNotificationCenterScreen(
    summary: ProfessionalComplianceSummary,
    onBack: () -> Unit,
    onOpenReminders: () -> Unit
) {
    GaltaTorBackground {
        // verticalScroll comes before padding, so the 18dp and 24dp insets belong to the scrolled
        // content and move with it instead of framing a fixed viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 18.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.L)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives this column all the row width left after the 48dp back button.
                // End alignment together with TextAlign.Right keeps both header lines flush to the
                // same edge.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.End
                ) {
                    GaltaTorText(
                        text = "مرکز اعلان\u200cها",
                        modifier = Modifier.fillMaxWidth(),
                        color = GaltaTorColors.textPrimary,
                        style = MaterialTheme.typography.headlineLarge,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Right
                    )
                    GaltaTorText(
                        text = "نمای روشن تعهدات و یادآوری\u200cهای حرفه\u200cای",
                        modifier = Modifier.fillMaxWidth(),
                        color = GaltaTorColors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Right
                    )
                }
                IconButton(
                    onClick = onBack,
                    modifier = Modifier.size(48.dp)
                ) {
                    backIcon()
                }
            }

            GaltaTorGlassCard(
                modifier = Modifier.fillMaxWidth(),
                goldBorder = true
            ) {
                summaryContent(summary)
            }

            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Cards appear in the order of summary.items. An empty list renders nothing here,
                // while the totals card above still reports pendingCount on its own terms.
                summary.items.forEach { item ->
                    ComplianceStatusCard(item)
                }
            }

            GaltaTorGlassCard(modifier = Modifier.fillMaxWidth()) {
                summaryNote()
            }

            OutlinedButton(
                onClick = onOpenReminders,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                shape = RoundedCornerShape(GaltaTorRadius.large),
                border = BorderStroke(1.dp, GaltaTorColors.borderGold)
            ) {
                reminderButtonContent()
            }
            // The Spacer is itself a child of the spacedBy column, so the space below the button
            // is GaltaTorSpacing.L plus 12dp, followed by the 24dp bottom padding.
            Spacer(Modifier.height(12.dp))
        }
    }
}

/**
 * Draws one compliance item. The tone color is computed once and shared by the border (at 62%
 * alpha), the status line and the trailing icon, so all three always agree.
 */
@Composable
private fun ComplianceStatusCard(item: ComplianceSummaryItem) {
    val toneColor = item.tone.color()
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                contentDescription = "${item.title}\u060c ${item.status}\u060c ${item.detail}"
            },
        shape = RoundedCornerShape(GaltaTorRadius.large),
        colors = CardDefaults.cardColors(containerColor = GaltaTorColors.glassSurfaceStrong),
        border = BorderStroke(1.dp, toneColor.copy(alpha = 0.62f))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // The leading icon depends only on the item's kind and always uses the gold tint,
            // whatever the tone.
            Icon(
                imageVector = item.kind.icon(),
                contentDescription = null,
                tint = GaltaTorColors.gold400,
                modifier = Modifier.size(30.dp)
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.End
            ) {
                GaltaTorText(
                    text = item.title,
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.textPrimary,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Right
                )
                GaltaTorText(
                    text = item.status,
                    modifier = Modifier.fillMaxWidth(),
                    color = toneColor,
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Right
                )
                GaltaTorText(
                    text = item.detail,
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Right
                )
            }
            // This trailing icon depends only on tone. Its null contentDescription keeps it out of
            // the merged announcement, which already includes the status text.
            Icon(
                imageVector = when (item.tone) {
                    ComplianceSummaryTone.Positive -> Icons.Outlined.CheckCircle
                    ComplianceSummaryTone.Attention -> Icons.Outlined.WarningAmber
                    ComplianceSummaryTone.Neutral -> Icons.Outlined.Info
                },
                contentDescription = null,
                tint = toneColor,
                modifier = Modifier.size(26.dp)
            )
        }
    }
}

/**
 * This is an expression over the three kinds with no else branch, so adding a ComplianceKind value
 * will not compile until it is mapped here.
 */
private fun ComplianceKind.icon(): ImageVector = when (this) {
    ComplianceKind.LICENSE_RENEWAL -> Icons.Outlined.Gavel
    ComplianceKind.TAX_RETURN -> Icons.Outlined.ReceiptLong
    ComplianceKind.SUPPORT_FUND -> Icons.Outlined.AccountBalance
}

/**
 * Neutral items use the muted text color rather than an accent color, so they stand out less than
 * Positive or Attention items.
 */
private fun ComplianceSummaryTone.color(): Color = when (this) {
    ComplianceSummaryTone.Positive -> GaltaTorColors.success
    ComplianceSummaryTone.Attention -> GaltaTorColors.warning
    ComplianceSummaryTone.Neutral -> GaltaTorColors.textMuted
}

/**
 * Converts an integer to its decimal string and then swaps each ASCII digit for the Extended
 * Arabic-Indic digit of the same value.
 */
private fun Int.toPersianDigits(): String {
    val western = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9')
    val persian = charArrayOf('\u06f0', '\u06f1', '\u06f2', '\u06f3', '\u06f4', '\u06f5', '\u06f6', '\u06f7', '\u06f8', '\u06f9')
    // ch - '0' turns a digit character into its index, for example '7' - '0' = 7. Characters that
    // are not digits pass through unchanged, so 1403 becomes ۱۴۰۳ and -12 becomes -۱۲.
    return toString().map { ch -> if (ch in western) persian[ch - '0'] else ch }.joinToString("")
}

@Composable
private fun backIcon() {
    // This contentDescription is the label accessibility services read for the back IconButton.
    // Because the icon is AutoMirrored, the arrow flips when the layout direction is
    // right-to-left.
    Icon(Icons.AutoMirrored.Outlined.ArrowBack, "بازگشت", tint = GaltaTorColors.gold300)
}

@Composable
private fun summaryContent(summary: ProfessionalComplianceSummary) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.End
    ) {
        // Both jalaliYear and currentQuarter go through toPersianDigits, so the line shows no
        // Western digits. For example, year 1403 and quarter 2 appear as ۱۴۰۳ and ۲.
        GaltaTorText(
            text = "سال ${summary.jalaliYear.toPersianDigits()}، فصل ${summary.currentQuarter.toPersianDigits()}",
            modifier = Modifier.fillMaxWidth(),
            color = GaltaTorColors.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Right
        )
        // A pendingCount of 0 selects the all-clear text and the success color. Any other value
        // selects the warning color; for example, 3 renders as ۳ followed by the action-needed
        // text. A negative count would also take the warning branch.
        GaltaTorText(
            text = if (summary.pendingCount == 0) "همه تعهدات حرفه\u200cای به\u200cروز است"
            else "${summary.pendingCount.toPersianDigits()} مورد نیازمند اقدام",
            modifier = Modifier.fillMaxWidth(),
            color = if (summary.pendingCount == 0) GaltaTorColors.success else GaltaTorColors.warning,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right
        )
    }
}

@Composable
private fun summaryNote() {
    GaltaTorText(
        text = "یادآوری\u200cهای پرونده\u200cها، جلسات و مهلت\u200cها در فهرست یادآوری\u200cهای حقوقی است.",
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        color = GaltaTorColors.textSecondary,
        style = MaterialTheme.typography.bodySmall,
        textAlign = TextAlign.Right
    )
}

@Composable
private fun reminderButtonContent() {
    // OutlinedButton lays out its content in a row, so the 8dp Spacer acts as a horizontal gap
    // between icon and label. The icon has no description because the text label beside it is read
    // instead.
    Icon(Icons.Outlined.NotificationsActive, contentDescription = null, tint = GaltaTorColors.gold400)
    Spacer(Modifier.size(8.dp))
    GaltaTorText("یادآوری\u200cهای حقوقی", color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold)
}
