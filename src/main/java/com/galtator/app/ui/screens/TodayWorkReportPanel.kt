/*
 * Draws the today workbench card: a Jalali-dated header, four tappable count tiles, and either an
 * empty-state illustration or a list of reminders, each row tagged with a colored badge showing
 * how far away it is due. TodayWorkReportPanel keeps a millisecond clock that a coroutine
 * refreshes just after the next reminder falls due. It passes that one instant to
 * orderVisibleWorkbenchReminders, the header, the reminder tile count and every badge, so they all
 * agree on the current time. reminderAlertStyle turns a due time into a label and color by
 * counting calendar days, relativeDateTime adds a clock time to that label, and
 * toPersianWorkbenchDigits renders every shown number in Persian digits.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.R
import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.domain.reminder.ReminderDateTimeResolver
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.model.ReminderListItemUi
import com.galtator.app.ui.theme.GaltaTorColors
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Badge colors that reminderAlertStyle picks from: OverdueRed for past-due items, UrgentRed for
 * due later today, TomorrowAccent for the next day, TwoDayAlert for two days out, and FutureAccent
 * for anything further.
 */
private val UrgentRed = Color(0xFFFF7A72)
private val OverdueRed = Color(0xFFFF6B72)
private val TomorrowAccent = Color(0xFF7EE7C4)
private val TwoDayAlert = Color(0xFFFFC86F)
private val FutureAccent = Color(0xFF83D9FF)

/**
 * Root composable of the card. The metric counts and click callbacks come straight from the
 * caller. The reminder list is filtered and ordered here against the current clock, so the
 * reminder tile count is the visible count, not reminders.size. onCalendarClick defaults to a
 * no-op, so tapping the header date does nothing unless a handler is supplied.
 */
@Composable
fun TodayWorkReportPanel(
    reminders: List<ReminderListItemUi>,
    caseCount: Int,
    clientCount: Int,
    documentCount: Int,
    onViewAllClick: () -> Unit,
    onReminderItemClick: (Long) -> Unit,
    onReminderMetricClick: () -> Unit,
    onCaseMetricClick: () -> Unit,
    onClientMetricClick: () -> Unit,
    onDocumentMetricClick: () -> Unit,
    onCalendarClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Holds the current time. Writing to it recomposes the panel, which re-orders the reminders
    // and re-evaluates every badge against the new instant.
    val clock = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Keyed on reminders: a new list cancels the loop and starts it again, so the wake-up time is
    // always computed from the current items. The loop runs until the composable leaves
    // composition.
    LaunchedEffect(reminders) {
        while (true) {
            val current = System.currentTimeMillis()
            clock.longValue = current
            // Finds the earliest due time at or after now. Past-due items are excluded because
            // their badge no longer changes as time passes.
            val nextDue = reminders
                .mapNotNull { it.dueAtEpochMillis.takeIf { dueAt -> dueAt >= current } }
                .minOrNull()
            // Sleeps until 1 ms past the next due time, clamped to between 20 ms and one minute.
            // For example, an item due in 5,000 ms gives 5,001; one due exactly now gives 1,
            // raised to 20; one due in two hours, or no upcoming item, gives 60,000. The
            // one-minute cap also lets the header date roll over near midnight.
            val sleepMillis = nextDue
                ?.let { due -> (due - current + 1L).coerceIn(20L, 60_000L) }
                ?: 60_000L
            delay(sleepMillis)
        }
    }
    // Reads the state once, so ordering and styling in this composition use the same instant that
    // is passed below as clock.longValue.
    val now = clock.longValue
    val visibleReminders = orderVisibleWorkbenchReminders(reminders, now)
    val colors = MaterialTheme.colorScheme
    // Background gradient stops taken from the Material color scheme: a top tinted 5.5% toward
    // primary, a middle between surface and surfaceVariant, and surfaceVariant at the bottom.
    val workbenchTop = lerp(colors.surfaceVariant, colors.primary, 0.055f)
    val workbenchMid = lerp(colors.surface, colors.surfaceVariant, 0.42f)
    val workbenchBottom = colors.surfaceVariant

    Card(
        modifier = modifier
            .shadow(6.dp, RoundedCornerShape(24.dp), clip = false),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        border = BorderStroke(1.dp, GaltaTorColors.gold300.copy(alpha = 0.34f)),
    ) {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // Treats the card as compact when it is wider than it is tall. This shrinks the
            // heights, paddings and fonts throughout and hides the list heading.
            val compact = maxHeight < maxWidth
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(workbenchTop, workbenchMid, workbenchBottom))),
            ) {
                // Drawn first inside the Box, so the glow and dots sit behind the header, tiles
                // and list.
                DashboardAtmosphere()
                Column(modifier = Modifier.fillMaxSize()) {
                    // The header receives the raw clock so its displayed date follows the same
                    // ticks as the badges.
                    TodayHeader(compact, clock.longValue, onCalendarClick)
                    OrbitMetrics(
                        clientCount = clientCount,
                        caseCount = caseCount,
                        documentCount = documentCount,
                        reminderCount = visibleReminders.size,
                        compact = compact,
                        onClientClick = onClientMetricClick,
                        onCaseClick = onCaseMetricClick,
                        onDocumentClick = onDocumentMetricClick,
                        onReminderClick = onReminderMetricClick,
                    )
                    // The empty state and the list both take weight(1f), so either one fills
                    // whatever height is left below the header and tiles.
                    if (visibleReminders.isEmpty()) {
                        EmptyState(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                        )
                    } else {
                        // totalCount is the size of the full visible list, while the list itself
                        // may show only a limited number of rows. The heading is dropped in
                        // compact mode to save vertical space.
                        NearestReminderList(
                            reminders = visibleReminders,
                            totalCount = visibleReminders.size,
                            nowMillis = clock.longValue,
                            onViewAllClick = onViewAllClick,
                            onReminderItemClick = onReminderItemClick,
                            compact = compact,
                            showHeading = !compact,
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Header strip with a centered title on one side and a tappable calendar chip showing today's
 * Jalali date on the other.
 */
@Composable
private fun TodayHeader(
    compact: Boolean,
    dateMillis: Long,
    onCalendarClick: () -> Unit,
) {
    // Converts the instant to a date in the device's default zone. Because of
    // remember(dateMillis), this runs on every clock tick.
    val date = remember(dateMillis) {
        Instant.ofEpochMilli(dateMillis).atZone(ZoneId.systemDefault()).toLocalDate()
    }
    // Keyed on the LocalDate, so the Jalali conversion runs again only when the day actually
    // changes, not on every tick.
    val jalali = remember(date) { JalaliDateConverter.fromGregorianDate(date) }
    // Jalali month names in calendar order. They are indexed by jalali.month - 1, which requires
    // the converter to return months in the range 1 to 12.
    val monthNames = listOf(
        "فروردین",
        "اردیبهشت",
        "خرداد",
        "تیر",
        "مرداد",
        "شهریور",
        "مهر",
        "آبان",
        "آذر",
        "دی",
        "بهمن",
        "اسفند",
    )
    // Builds the label as day, month name, year, with both numbers in Persian digits. For example,
    // day 5, month 1 and year 1403 produce "۵", the first month name, then "۱۴۰۳".
    val jalaliDateLabel = "${jalali.day.toPersianWorkbenchDigits()} ${monthNames[jalali.month - 1]} ${jalali.year.toPersianWorkbenchDigits()}"

    // Forces right-to-left layout regardless of the app locale, so the title box lands on the
    // right edge and the date chip on the left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height((if (compact) 44 else 50).dp)
                .clip(RoundedCornerShape(if (compact) 16.dp else 18.dp))
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            GaltaTorColors.navy800,
                            lerp(GaltaTorColors.navy700, GaltaTorColors.gold500, if (GaltaTorColors.isLightTheme) 0.08f else 0.12f),
                            GaltaTorColors.navy850,
                        ),
                    ),
                )
                .border(
                    BorderStroke(1.dp, GaltaTorColors.gold400.copy(alpha = 0.48f)),
                    RoundedCornerShape(if (compact) 16.dp else 18.dp),
                )
                .padding(horizontal = if (compact) 8.dp else 10.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title takes weight 1 against the date chip's 1.22, giving the date slightly more
            // width for its longer text.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                GaltaTorText(
                    text = "میز کار امروز",
                    color = GaltaTorColors.textPrimary,
                    fontSize = if (compact) 15.8.sp else 17.4.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center,
                    softWrap = false,
                    maxLines = 1,
                )
            }
            // Thin gold divider between the title and the date chip. Its height scales with
            // compact mode.
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .height(if (compact) 24.dp else 28.dp)
                    .background(GaltaTorColors.gold400.copy(alpha = 0.38f)),
            )
            // The whole chip, icon and date together, is one click target for onCalendarClick. It
            // is clipped first so the ripple follows the rounded corners.
            Row(
                modifier = Modifier
                    .weight(1.22f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(13.dp))
                    .clickable(onClick = onCalendarClick)
                    .padding(horizontal = if (compact) 5.dp else 7.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.galtator_pixel_calendar_badge),
                    contentDescription = "باز کردن تقویم",
                    modifier = Modifier.size(if (compact) 23.dp else 26.dp),
                    contentScale = ContentScale.Fit,
                )
                Spacer(Modifier.size(if (compact) 4.dp else 6.dp))
                GaltaTorText(
                    text = jalaliDateLabel,
                    color = GaltaTorColors.textPrimary,
                    fontSize = if (compact) 12.6.sp else 13.8.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Row of four equal-width count tiles.
 */
@Composable
private fun OrbitMetrics(
    clientCount: Int,
    caseCount: Int,
    documentCount: Int,
    reminderCount: Int,
    compact: Boolean,
    onClientClick: () -> Unit,
    onCaseClick: () -> Unit,
    onDocumentClick: () -> Unit,
    onReminderClick: () -> Unit,
) {
    // Under right-to-left layout the first child is placed rightmost, so the tiles read from right
    // to left in declaration order: cases, clients, documents, then reminders.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height((if (compact) 58 else 68).dp)
                .padding(top = 7.dp),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            WorkMetricStat(
                count = caseCount,
                label = "پرونده",
                onClick = onCaseClick,
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            WorkMetricStat(
                count = clientCount,
                label = "موکل",
                onClick = onClientClick,
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            WorkMetricStat(
                count = documentCount,
                label = "سند",
                onClick = onDocumentClick,
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            // Only the reminder tile can be highlighted, and only when at least one reminder is
            // visible.
            WorkMetricStat(
                count = reminderCount,
                label = "کار امروز",
                onClick = onReminderClick,
                modifier = Modifier.weight(1f),
                compact = compact,
                highlighted = reminderCount > 0,
            )
        }
    }
}

/**
 * One tappable count tile. Its colors depend on the theme flag useTealHomeWorkMetrics and on
 * highlighted.
 */
@Composable
private fun WorkMetricStat(
    count: Int,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    compact: Boolean,
    highlighted: Boolean = false,
) {
    val homeTealPalette = GaltaTorColors.useTealHomeWorkMetrics
    // The teal palette flag wins over highlighting for the label color. A highlighted tile in the
    // teal theme therefore still gets a teal label, and only its border changes.
    val tone = when {
        homeTealPalette -> GaltaTorColors.accentTeal
        highlighted -> GaltaTorColors.gold300
        else -> GaltaTorColors.textSecondary
    }
    // Teal mode blends teal over two navy shades to make a diagonal gradient. Otherwise both stops
    // are the same translucent navy, which gives a flat fill.
    val surface = when {
        homeTealPalette -> Brush.linearGradient(
            listOf(
                GaltaTorColors.accentTeal.copy(alpha = 0.30f).compositeOver(GaltaTorColors.navy850),
                GaltaTorColors.accentTeal.copy(alpha = 0.09f).compositeOver(GaltaTorColors.navy950),
            ),
        )
        else -> Brush.verticalGradient(
            listOf(
                GaltaTorColors.navy650.copy(alpha = 0.46f),
                GaltaTorColors.navy650.copy(alpha = 0.46f),
            ),
        )
    }
    // Four border cases, checked in order: teal and highlighted gives gold, teal alone gives teal,
    // highlighted alone gives the gold border, and everything else gets the soft border.
    val stroke = when {
        homeTealPalette && highlighted -> GaltaTorColors.gold300.copy(alpha = 0.54f)
        homeTealPalette -> GaltaTorColors.accentTeal.copy(alpha = 0.50f)
        highlighted -> GaltaTorColors.borderGold.copy(alpha = 0.38f)
        else -> GaltaTorColors.borderSoft.copy(alpha = 0.72f)
    }

    Column(
        modifier = modifier
            .fillMaxHeight()
            .clip(RoundedCornerShape(15.dp))
            .background(surface)
            .border(BorderStroke(1.dp, stroke), RoundedCornerShape(15.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp, vertical = if (compact) 5.dp else 7.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The count is shown in Persian digits, and the number color follows the same
        // teal-then-highlight order as the label.
        GaltaTorText(
            text = count.toPersianWorkbenchDigits(),
            color = when {
                homeTealPalette -> GaltaTorColors.whiteSoft
                highlighted -> GaltaTorColors.gold300
                else -> GaltaTorColors.textPrimary
            },
            fontSize = if (compact) 15.sp else 18.sp,
            fontWeight = FontWeight.ExtraBold,
            lineHeight = if (compact) 17.sp else 20.sp,
            softWrap = false,
            maxLines = 1,
        )
        GaltaTorText(
            text = label,
            color = tone,
            fontSize = if (compact) 10.5.sp else 11.5.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = if (compact) 13.sp else 15.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
        )
    }
}

/**
 * Shown when no reminders are visible: a glowing seal image, a heading and a hint line.
 */
@Composable
private fun EmptyState(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(bottom = 5.dp)
            .offset(y = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The image group is pushed down 14 dp within a column that is itself offset 6 dp. Offsets
        // do not change measured size, so the glow overlaps the text below rather than pushing it
        // down.
        Box(
            modifier = Modifier.offset(y = 14.dp),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .size(122.dp)
                    .clip(CircleShape)
                    .background(
                        Brush.radialGradient(
                            listOf(
                                GaltaTorColors.gold400.copy(alpha = 0.18f),
                                GaltaTorColors.navy650.copy(alpha = 0.30f),
                                Color.Transparent,
                            ),
                        ),
                    ),
            )
            Image(
                painter = painterResource(R.drawable.galtator_pixel_mehr_dad_mark),
                contentDescription = "نشان مهر و داد",
                modifier = Modifier.size(99.dp, 88.dp),
                contentScale = ContentScale.Fit,
            )
        }
        Spacer(Modifier.height(2.dp))
        GaltaTorText(
            text = "میز کار امروز مرتب است",
            color = GaltaTorColors.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
        )
        Spacer(Modifier.height(5.dp))
        GaltaTorText(
            text = "برای شروع کار، پرونده را باز کنید یا از + ثبت سریع اقدام جدید بسازید.",
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
            color = GaltaTorColors.textSecondary,
            fontSize = 13.5.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 19.sp,
        )
    }
}

/**
 * Reminder list area. A single reminder is centered vertically in the available height. Two or
 * more reminders are stacked from the top, with an optional view-all card beneath them.
 */
@Composable
private fun NearestReminderList(
    reminders: List<ReminderListItemUi>,
    totalCount: Int,
    nowMillis: Long,
    onViewAllClick: () -> Unit,
    onReminderItemClick: (Long) -> Unit,
    compact: Boolean,
    showHeading: Boolean,
    modifier: Modifier = Modifier,
) {
    // Three or more reminders switch their rows to the shorter "medium" height so they fit
    // together. Two reminders keep full height.
    val shouldCompactRows = reminders.size >= 3
    // Decided from totalCount rather than from the number of rows actually drawn.
    val shouldShowViewAll = shouldShowViewAllUpcomingReminders(totalCount)

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(
                Brush.verticalGradient(
                    listOf(
                        GaltaTorColors.veil.copy(alpha = if (GaltaTorColors.isLightTheme) 0.045f else 0.085f),
                        GaltaTorColors.glassSurfaceStrong,
                    ),
                ),
            )
            .border(BorderStroke(0.8.dp, GaltaTorColors.borderSoft), RoundedCornerShape(20.dp))
            .padding(horizontal = 9.dp, vertical = if (compact) 5.dp else 7.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        if (showHeading) {
            GaltaTorText(
                text = "یادآوری\u200cهای پیش رو",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textPrimary,
                fontSize = if (compact) 15.5.sp else 17.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                lineHeight = if (compact) 18.sp else 20.sp,
            )
            Spacer(Modifier.height(if (compact) 4.dp else 7.dp))
        }

        // The single-reminder path passes medium = false, so that row uses the full 58 dp height,
        // or 44 dp when compact.
        if (reminders.size == 1) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                val reminder = reminders.first()
                val style = reminderAlertStyle(reminder, nowMillis)
                ReminderRow(
                    reminder = reminder,
                    style = style,
                    onClick = { onReminderItemClick(reminder.id) },
                    compact = compact,
                    medium = false,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        } else {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(if (compact) 3.dp else 4.dp),
            ) {
                // Draws at most WORKBENCH_REMINDER_LIMIT rows. Each row's badge is computed
                // against the same nowMillis.
                reminders.take(WORKBENCH_REMINDER_LIMIT).forEach { reminder ->
                    ReminderRow(
                        reminder = reminder,
                        style = reminderAlertStyle(reminder, nowMillis),
                        onClick = { onReminderItemClick(reminder.id) },
                        compact = compact,
                        medium = shouldCompactRows,
                    )
                }
                // The view-all card appears only in the multi-row branch, so it is never shown
                // when exactly one reminder is visible.
                if (shouldShowViewAll) {
                    Spacer(Modifier.height(if (compact) 3.dp else 5.dp))
                    ViewAllUpcomingRemindersCard(
                        compact = compact,
                        threeReminderLayout = true,
                        onClick = onViewAllClick,
                    )
                }
            }
        }
    }
}

/**
 * Gold-bordered button that calls onClick to open the full reminder list.
 */
@Composable
private fun ViewAllUpcomingRemindersCard(
    compact: Boolean,
    threeReminderLayout: Boolean,
    onClick: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(
                when {
                    // Compact mode takes precedence over threeReminderLayout for both the height
                    // and the font size.
                    compact -> 25.dp
                    threeReminderLayout -> 29.dp
                    else -> 31.dp
                },
            )
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = GaltaTorColors.navy650.copy(alpha = 0.92f)),
        border = BorderStroke(0.9.dp, GaltaTorColors.gold400.copy(alpha = 0.72f)),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            GaltaTorColors.navy700.copy(alpha = 0.96f),
                            GaltaTorColors.gold400.copy(alpha = 0.12f),
                            GaltaTorColors.navy700.copy(alpha = 0.96f),
                        ),
                    ),
                ),
            contentAlignment = Alignment.Center,
        ) {
            GaltaTorText(
                text = "مشاهده همه یادآوری\u200cها",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 0.dp),
                color = GaltaTorColors.gold300,
                fontSize = when {
                    compact -> 12.0.sp
                    threeReminderLayout -> 13.5.sp
                    else -> 13.0.sp
                },
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                lineHeight = if (compact) 14.sp else 17.sp,
                maxLines = 1,
                overflow = TextOverflow.Clip,
                softWrap = false,
            )
        }
    }
}

/**
 * One tappable reminder card: a kind icon, a title line with a context line beneath it, and a
 * colored relative-due badge.
 */
@Composable
private fun ReminderRow(
    reminder: ReminderListItemUi,
    style: ReminderAlertStyle,
    onClick: () -> Unit,
    compact: Boolean,
    medium: Boolean,
    modifier: Modifier = Modifier,
) {
    // Picks the icon from substring checks on the kind and title. The hearing match is tested
    // first, so a reminder matching both the hearing and deadline words gets the hearing icon.
    // Anything that matches neither gets the follow-up icon.
    val icon = when {
        "جلسه" in reminder.kindTitle || "جلسه" in reminder.title -> R.drawable.galtator_pixel_row_hearing
        "مهلت" in reminder.kindTitle || "لایحه" in reminder.title -> R.drawable.galtator_pixel_row_deadline
        else -> R.drawable.galtator_pixel_row_followup
    }
    // Row height in dp. Compact mode wins over medium; the full 58 dp is used only when both are
    // false.
    val rowHeight = when {
        compact -> 44
        medium -> 50
        else -> 58
    }

    Card(
        modifier = modifier
            .fillMaxWidth()
            .height(rowHeight.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = GaltaTorColors.navy650.copy(alpha = 0.78f)),
        border = BorderStroke(1.dp, GaltaTorColors.borderStrong.copy(alpha = 0.72f)),
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp, vertical = if (compact) 3.dp else 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = reminder.kindTitle,
                modifier = Modifier.size(if (compact) 30.dp else 38.dp),
                contentScale = ContentScale.Fit,
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Center,
            ) {
                // Falls back to the kind title when the reminder title is blank, so the first line
                // is not left empty.
                GaltaTorText(
                    text = reminder.title.ifBlank { reminder.kindTitle },
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.textPrimary,
                    fontSize = if (compact) 12.8.sp else 14.5.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Right,
                    lineHeight = if (compact) 15.sp else 18.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                )
                // Context line fallback chain: the case title, then the client name, then the
                // branch name, then the kind title. The first non-blank value is used.
                val caseContext = reminder.caseContextTitle.ifBlank {
                    reminder.clientName.ifBlank { reminder.branchName.ifBlank { reminder.kindTitle } }
                }
                GaltaTorText(
                    text = caseContext,
                    modifier = Modifier.fillMaxWidth(),
                    color = GaltaTorColors.textOnSurfaceSecondary,
                    fontSize = if (compact) 11.6.sp else 12.5.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Right,
                    lineHeight = if (compact) 13.5.sp else 15.5.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                )
            }
            // True only for the exact past-due label that reminderAlertStyle produces. That badge
            // gets tighter padding and a smaller font than the other labels.
            val compactRelative = style.label == "موعد گذشته"
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(style.color.copy(alpha = 0.92f))
                    .padding(
                        horizontal = if (compactRelative) 6.dp else 8.dp,
                        vertical = if (compactRelative) 5.dp else 6.dp,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Badge text is the style label, plus a time when one is available, drawn in dark
                // navy over the translucent badge color.
                GaltaTorText(
                    text = relativeDateTime(reminder, style),
                    color = GaltaTorColors.navy950,
                    fontSize = when {
                        compactRelative && compact -> 9.6.sp
                        compactRelative -> 10.4.sp
                        compact -> 11.7.sp
                        else -> 12.6.sp
                    },
                    fontWeight = FontWeight.Black,
                    lineHeight = when {
                        compactRelative && compact -> 11.5.sp
                        compactRelative -> 12.5.sp
                        compact -> 13.5.sp
                        else -> 15.sp
                    },
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Decorative background layer: a faint centered radial glow and eight small gold dots.
 */
@Composable
private fun DashboardAtmosphere() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(290.dp)
                .alpha(0.14f)
                .clip(CircleShape)
                .background(
                    Brush.radialGradient(
                        listOf(
                            GaltaTorColors.navy650,
                            Color.Transparent,
                        ),
                    ),
                ),
        )
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .alpha(0.32f),
        ) {
            // Dot positions are fractions of the canvas size, so the pattern scales with the card.
            // For example, on a 400 by 300 px canvas the first dot sits at 68, 84.
            val points = listOf(
                Offset(size.width * 0.17f, size.height * 0.28f),
                Offset(size.width * 0.26f, size.height * 0.31f),
                Offset(size.width * 0.41f, size.height * 0.23f),
                Offset(size.width * 0.58f, size.height * 0.27f),
                Offset(size.width * 0.72f, size.height * 0.32f),
                Offset(size.width * 0.84f, size.height * 0.25f),
                Offset(size.width * 0.12f, size.height * 0.57f),
                Offset(size.width * 0.89f, size.height * 0.61f),
            )
            // Dots at even indices are more opaque (0.65 against 0.36), and indices 0, 3 and 6 are
            // larger (1.3 dp against 0.8 dp). So dot 0 is large and bright, dot 1 is small and
            // dim, and dot 3 is large but dim.
            points.forEachIndexed { index, point: Offset ->
                drawCircle(
                    color = GaltaTorColors.gold400.copy(alpha = if (index % 2 == 0) 0.65f else 0.36f),
                    radius = (if (index % 3 == 0) 1.3f else 0.80f).dp.toPx(),
                    center = point,
                )
            }
        }
    }
}

/**
 * Maps a reminder to its badge label and color. A due time of zero or below is treated as having
 * no date: the urgency title then decides between an overdue-style badge and a pending badge, and
 * blank titles fall back to fixed labels.
 */
private fun reminderAlertStyle(reminder: ReminderListItemUi, now: Long): ReminderAlertStyle {
    val due = reminder.dueAtEpochMillis
    // Matches on urgency words within the title, so any title containing either word gets
    // OverdueRed.
    if (due <= 0L) {
        val isOverdue = "گذشته" in reminder.urgencyTitle || "فوری" in reminder.urgencyTitle
        return if (isOverdue) {
            ReminderAlertStyle(0, reminder.urgencyTitle.ifBlank { "فوری" }, OverdueRed, true)
        } else {
            ReminderAlertStyle(4, reminder.urgencyTitle.ifBlank { "در انتظار" }, GaltaTorColors.gold400, false)
        }
    }

    // Calendar days are counted in the legal time zone, not the device zone that the header uses.
    val zone = ReminderDateTimeResolver.LEGAL_TIME_ZONE
    val today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
    val dueDate = Instant.ofEpochMilli(due).atZone(zone).toLocalDate()
    // Counts whole calendar days between the two local dates, ignoring the time of day. So 23:50
    // today to 00:10 tomorrow counts as 1 day.
    val diffDays = ChronoUnit.DAYS.between(today, dueDate).toInt()
    // The first matching case wins. A due time earlier than now is overdue even on the same day:
    // at 10:00, an item due at 09:00 today is overdue, while one due at 18:00 today is labeled
    // today. An item five days out gets the generic label with "۵" and FutureAccent.
    return when {
        due < now || diffDays < 0 -> ReminderAlertStyle(0, "موعد گذشته", OverdueRed, true)
        diffDays == 0 -> ReminderAlertStyle(1, "امروز", UrgentRed, true)
        diffDays == 1 -> ReminderAlertStyle(2, "فردا", TomorrowAccent, true)
        diffDays == 2 -> ReminderAlertStyle(3, "۲ روز دیگر", TwoDayAlert, true)
        else -> ReminderAlertStyle(4, "${diffDays.toPersianWorkbenchDigits()} روز دیگر", FutureAccent, false)
    }
}

/**
 * Badge text: the style label, optionally followed by a Persian comma and a time.
 */
private fun relativeDateTime(reminder: ReminderListItemUi, style: ReminderAlertStyle): String {
    // Prefers the reminder's own primaryTime unless it is blank or equals the deadline-end text.
    // Otherwise it formats the due instant as 24-hour HH:mm in the legal time zone, and it is
    // empty when there is no positive due time.
    val timeText = reminder.primaryTime
        .takeIf { it.isNotBlank() && it != "پایان مهلت" }
        ?: reminder.dueAtEpochMillis
            .takeIf { it > 0 }
            ?.let {
                DateTimeFormatter
                    .ofPattern("HH:mm", Locale("fa"))
                    .format(Instant.ofEpochMilli(it).atZone(ReminderDateTimeResolver.LEGAL_TIME_ZONE))
            }
        .orEmpty()
    // With no time text, only the label is shown, which is always the case for undated reminders
    // whose primaryTime is blank.
    return if (timeText.isBlank()) style.label else "${style.label}، $timeText"
}

/**
 * Replaces each ASCII digit with the Persian digit at the same index and leaves every other
 * character unchanged, so a minus sign survives. For example, 205 becomes "۲۰۵" and -3 becomes
 * "-۳".
 */
private fun Int.toPersianWorkbenchDigits(): String {
    val persianDigits = listOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')
    return buildString {
        this@toPersianWorkbenchDigits.toString().forEach { char ->
            append(if (char in '0'..'9') persianDigits[char - '0'] else char)
        }
    }
}
