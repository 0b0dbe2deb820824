/*
 * Shows the reminder history as a right-to-left scrolling list of cards. The route reads the
 * history list from the view model and hands it to the screen together with the back callback. The
 * screen lays out a header, a summary card, and then either a single empty-state card or one card
 * per history item. Each item card treats the item as deleted or archived depending on whether it
 * has a deletion time. It prints its fields through a row helper that skips blank values, and its
 * timestamp goes through a formatter that produces a Jalali date and a 24-hour time.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Archive
import androidx.compose.material.icons.outlined.ArrowForward
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.material.icons.outlined.History
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.domain.reminder.ReminderDateTimeResolver
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.ReminderHistoryItemUi
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.viewmodel.ReminderListViewModel

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@Composable
fun LegalReminderHistoryRoute(viewModel: ReminderListViewModel, onBack: () -> Unit) {
    ReminderTemporalBoundaryEffect(viewModel)
    // Calling collectAsState with no initial value means the source is a StateFlow. Reading .value
    // here during composition subscribes the route, so each new history list recomposes the
    // screen.
    val reminders = viewModel.historyReminders.collectAsState().value
    LegalReminderHistoryScreen(reminders = reminders, onBack = onBack)
}

@Composable
private fun LegalReminderHistoryScreen(reminders: List<ReminderHistoryItemUi>, onBack: () -> Unit) {
    // Forcing right-to-left puts the first child of every Row below at the right edge and flips
    // Start and End alignments. TextAlign.Right stays right in either direction, so the headline
    // texts do not depend on this switch.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(GaltaTorColors.navy950, GaltaTorColors.navy900, GaltaTorColors.navy950)
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The status and navigation bar paddings keep the header and the last card clear of
            // the system bars. The content padding and the 12dp spacing apply inside the scrolling
            // area.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 18.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The header and the summary card are fixed items, so they come before the
                // reminders and scroll away with them.
                item {
                    HistoryHeader(onBack = onBack)
                }
                item {
                    EnterpriseGlassCard(
                        modifier = Modifier.fillMaxWidth(),
                        strong = true,
                        accent = GaltaTorColors.gold400
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(42.dp)
                                    .clip(CircleShape)
                                    .background(GaltaTorColors.gold500.copy(alpha = 0.14f)),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    imageVector = Icons.Outlined.FolderOpen,
                                    contentDescription = null,
                                    tint = GaltaTorColors.gold300
                                )
                            }
                            // The weight lets this column take all width left over by the 42dp
                            // icon. That gives the right-aligned texts a defined width to align
                            // within.
                            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End) {
                                GaltaTorText(
                                    text = "اسناد آرشیو دادخواست",
                                    color = GaltaTorColors.textPrimary,
                                    textAlign = TextAlign.Right,
                                    fontWeight = FontWeight.Black,
                                    modifier = Modifier.fillMaxWidth()
                                )
                                GaltaTorText(
                                    text = "موارد ثبت‌شده در آرشیو نهایی",
                                    color = GaltaTorColors.textSecondary,
                                    fontSize = 12.sp,
                                    textAlign = TextAlign.Right,
                                    modifier = Modifier.fillMaxWidth()
                                )
                            }
                        }
                    }
                }
                // With an empty list the column still has three items: the header, the summary
                // card and this empty-state card.
                if (reminders.isEmpty()) {
                    item { EmptyHistoryCard() }
                } else {
                    // Each item's key joins its id with its deletion time, or 0 when it has none.
                    // For example, id 7 gives "7:0" when archived and "7:1700000000000" when
                    // deleted at that millisecond, so the same id can appear twice as long as the
                    // deletion times differ. LazyColumn rejects duplicate keys, so each id and
                    // time pair must be unique in the list.
                    items(
                        reminders,
                        key = { item -> "${item.detail.id}:${item.deletedAtEpochMillis ?: 0L}" }
                    ) { item ->
                        ReminderHistoryCard(ui = item)
                    }
                }
            }
        }
    }
}

@Composable
private fun HistoryHeader(onBack: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(50.dp)
                .clip(CircleShape)
                .background(GaltaTorColors.gold500.copy(alpha = 0.14f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(Icons.Outlined.History, contentDescription = null, tint = GaltaTorColors.gold300, modifier = Modifier.size(28.dp))
        }
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.Top
        ) {
            GaltaTorText(
                "تاریخچه یادآوری‌ها",
                color = GaltaTorColors.textPrimary,
                textAlign = TextAlign.Right,
                fontSize = 21.sp,
                fontWeight = FontWeight.Black,
                modifier = Modifier.fillMaxWidth()
            )
            GaltaTorText(
                "سوابق موعدگذشته و حذف‌شده",
                color = GaltaTorColors.textSecondary,
                textAlign = TextAlign.Right,
                fontSize = 12.sp,
                modifier = Modifier.fillMaxWidth()
            )
        }
        // As the last child of a right-to-left Row, the back button sits at the left edge,
        // opposite the history icon.
        IconButton(onClick = onBack) {
            Icon(Icons.Outlined.ArrowForward, contentDescription = "بازگشت", tint = GaltaTorColors.textPrimary)
        }
    }
}

@Composable
private fun EmptyHistoryCard() {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = GaltaTorColors.navy800.copy(alpha = 0.75f)),
        border = BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = 0.32f))
    ) {
        // Under the right-to-left direction set by the screen, Alignment.Start and TextAlign.Start
        // both resolve to the right edge for the icon and the two texts.
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Icon(Icons.Outlined.Archive, contentDescription = null, tint = GaltaTorColors.gold400)
            GaltaTorText(
                "هنوز موردی در آرشیو کارپوشه ثبت نشده است.",
                color = GaltaTorColors.textPrimary,
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Black
            )
            GaltaTorText(
                "پس از اتمام فعالیت روی پرونده، یادآوری از لیست فعال حذف و اینجا بایگانی می‌شود.",
                color = GaltaTorColors.textSecondary,
                fontSize = 12.sp,
                textAlign = TextAlign.Start,
                lineHeight = 20.sp
            )
        }
    }
}

@Composable
private fun ReminderHistoryCard(ui: ReminderHistoryItemUi) {
    val detail = ui.detail
    // Only the presence of a deletion time decides the card's style. It sets the accent colour
    // used by the border and the status pill, the status text, and the label and source of the
    // last line.
    val isDeleted = ui.deletedAtEpochMillis != null
    val accent = if (isDeleted) GaltaTorColors.error else GaltaTorColors.gold400
    val statusTitle = if (isDeleted) "حذف‌شده توسط کاربر" else "بایگانی‌شده پس از موعد"
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(21.dp),
        colors = CardDefaults.cardColors(containerColor = GaltaTorColors.navy800.copy(alpha = 0.86f)),
        border = BorderStroke(1.dp, accent.copy(alpha = 0.42f))
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.End
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // RoundedCornerShape(50) is a percentage, so the status label is drawn as a pill
                // whatever its size. As the first child of the Row, it sits at the right edge.
                Surface(
                    shape = RoundedCornerShape(50),
                    color = accent.copy(alpha = 0.13f)
                ) {
                    GaltaTorText(
                        text = statusTitle,
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                        color = accent,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.End,
                    verticalArrangement = Arrangement.Top
                ) {
                    // A blank title falls back to the kind title, so the kind title can show
                    // twice, once here and once in the smaller line below.
                    GaltaTorText(
                        text = detail.title.ifBlank { detail.kindTitle },
                        color = GaltaTorColors.textPrimary,
                        textAlign = TextAlign.Right,
                        fontWeight = FontWeight.Black,
                        fontSize = 16.sp,
                        modifier = Modifier.fillMaxWidth()
                    )
                    GaltaTorText(
                        text = detail.kindTitle,
                        color = GaltaTorColors.gold300,
                        textAlign = TextAlign.Right,
                        fontSize = 11.5.sp,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
            // The date part is the hearing date, or the action date when the hearing date is
            // blank. The time part is the hearing time, or a fixed label when the hearing time is
            // blank but an action date exists. Blank parts are removed before joining with " · ".
            // For example, a blank hearing date and time with an action date "A" gives "A · " plus
            // the label. If all three are blank, the result is "" and the line is not shown.
            HistoryLine("تاریخ و زمان", listOf(detail.hearingDate.ifBlank { detail.actionDate }, detail.hearingTime.ifBlank { if (detail.actionDate.isNotBlank()) "پایان مهلت" else "" }).filter(String::isNotBlank).joinToString(" · "))
            HistoryLine("موکل", detail.clientName)
            HistoryLine("طرف مقابل", detail.opponentName)
            HistoryLine("پرونده", detail.caseContextTitle)
            HistoryLine("شماره بایگانی", detail.archiveNumber)
            HistoryLine("شعبه و مجتمع قضایی", detail.branchName)
            HistoryLine("نام دادورز اجرای احکام", detail.enforcementOfficerName)
            HistoryLine("شماره میز اجرای احکام", detail.enforcementDeskNumber)
            HistoryLine("تاریخ وصول ابلاغ", detail.notificationReceiptDate)
            HistoryLine("فایل پیوست", detail.attachmentSummaryTitle)
            HistoryLine("یادداشت", detail.note)
            HistoryLine("اعلان گوشی", detail.notificationStatusTitle)
            HistoryLine("پیامک", detail.smsStatusTitle)
            // A deleted item shows its deletion time, and any other item shows its due time. A due
            // time of 0 or less formats to "", so the line is skipped.
            HistoryLine(
                label = if (isDeleted) "زمان حذف" else "زمان بایگانی",
                value = formatEpoch(ui.deletedAtEpochMillis ?: detail.dueAtEpochMillis)
            )
        }
    }
}

@Composable
private fun HistoryLine(label: String, value: String) {
    // Returning before the Row means a blank field emits nothing. It then takes no height and adds
    // no extra 10dp gap in the card's column.
    if (value.isBlank()) return
    // In right-to-left layout the value is the first child, so it sits at the right and takes all
    // width left by the label. Long values wrap within that width while the label keeps its
    // natural width at the left edge.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        GaltaTorText(
            text = value,
            color = GaltaTorColors.textPrimary,
            textAlign = TextAlign.Right,
            fontSize = 12.5.sp,
            lineHeight = 20.sp,
            modifier = Modifier.weight(1f)
        )
        GaltaTorText(
            text = label,
            color = GaltaTorColors.textSecondary,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

// Formats an epoch timestamp as a Jalali date and time in the legal time zone; non-positive values give "".
private fun formatEpoch(epochMillis: Long): String {
    if (epochMillis <= 0L) return ""
    // The instant is converted in ReminderDateTimeResolver.LEGAL_TIME_ZONE rather than the device
    // zone, so a given timestamp gives the same date and time on every device.
    val time: LocalDateTime = Instant.ofEpochMilli(epochMillis)
        .atZone(ReminderDateTimeResolver.LEGAL_TIME_ZONE)
        .toLocalDateTime()
    val gregorianDate: LocalDate = time.toLocalDate()
    val jalaliDate = JalaliDateConverter.fromGregorianDate(gregorianDate)
    // The time uses the zero-padded 24-hour pattern, so 9:05 in the evening becomes "21:05". The
    // digit conversion runs on the whole joined string, covering both the Jalali date and the
    // time.
    return (JalaliDateConverter.format(jalaliDate) + " · " +
        time.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"))).toPersianHistoryDigits()
}

/**
 * Each character from '0' to '9' is replaced by the character at index char - '0' of the
 * ten-character string; for example, '3' picks index 3. Every other character, including the " · "
 * separator, is kept as it is.
 */
private fun String.toPersianHistoryDigits(): String =
    map { char -> if (char in '0'..'9') "\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9"[char - '0'] else char }
        .joinToString("")
