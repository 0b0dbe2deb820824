/*
 * Renders a form card that turns a note, a Jalali date and an hour and minute into a saved,
 * scheduled personal reminder. All form values live in MutableState holders passed in by the
 * caller, so the card reads and writes them directly and the caller keeps them across
 * recompositions. Every field edit clears the shared error state. The submit button checks the
 * note, builds an epoch-millisecond instant from the date and time, saves the record through the
 * store and then asks the scheduler to schedule it. After a successful save the note and time are
 * reset and the revision counter is bumped so anything observing it can react.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.NotificationsActive
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.notifications.PersonalReminderRecord
import com.galtator.app.notifications.PersonalReminderScheduler
import com.galtator.app.notifications.PersonalReminderStore
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.date.GaltaTorPersianDateField
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Declared on ColumnScope, so it can only be placed inside a caller's Column, and it keeps no
 * state of its own. Hour and minute are TextFieldValue rather than String, so the cursor and
 * selection are kept along with the text.
 */
@Composable
internal fun ColumnScope.PersonalReminderCardContent(
    store: PersonalReminderStore,
    scheduler: PersonalReminderScheduler,
    note: MutableState<String>,
    error: MutableState<String?>,
    date: MutableState<String>,
    minute: MutableState<TextFieldValue>,
    hour: MutableState<TextFieldValue>,
    revision: MutableState<Int>,
) {
          Column(
                modifier = Modifier.background(
                  Brush.verticalGradient(
                    listOf(
                      GaltaTorColors.gold400.copy(alpha = 0.11f),
                      GaltaTorColors.navy800.copy(alpha = 0.96f),
                      GaltaTorColors.navy900.copy(alpha = 0.99f),
                    ),
                  ),
                ).padding(18.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
              ) {
                  Row(
                    verticalAlignment = Alignment.CenterVertically,
                  ) {
                      // The same 16 dp rounded shape is given to clip and to border, so the tinted
                      // fill and the outline follow one outline.
                      Box(
                        modifier = Modifier.size(48.dp).clip(RoundedCornerShape(16.dp)).background(GaltaTorColors.gold400.copy(alpha = 0.15f)).border(
                              1.dp,
                              GaltaTorColors.gold400.copy(alpha = 0.35f),
                              RoundedCornerShape(16.dp),
                            ),
                        contentAlignment = Alignment.Center,
                      ) {
                          // The content description is null, so accessibility services skip the
                          // icon and the heading text beside it carries the meaning.
                          Icon(Icons.Outlined.NotificationsActive, null, modifier = Modifier.size(27.dp), tint = GaltaTorColors.gold300)
                      }
                      Spacer(Modifier.size(10.dp))
                      Column {
                          GaltaTorText("چه چیزی را یادآوری کنم؟", color = GaltaTorColors.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.ExtraBold)
                          GaltaTorText("اعلام فقط از طریق گوشی", color = GaltaTorColors.gold300.copy(alpha = 0.88f), fontSize = 12.5.sp, fontWeight = FontWeight.Bold)
                      }
                  }
                  // Each change also clears the error, so an old message does not stay after an
                  // edit. Trimming waits until submit, so the state keeps any spaces that were
                  // typed.
                  OutlinedTextField(
                    value = note.value,
                    onValueChange = {
                      note.value = it
                      error.value = null
                    },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { GaltaTorText("مثلاً: ارسال گزارش پرونده به خواهان", color = GaltaTorColors.textTertiary, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Right) },
                    minLines = 3,
                    maxLines = 5,
                    shape = RoundedCornerShape(18.dp),
                    textStyle = MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right, lineHeight = 25.sp),
                    colors = OutlinedTextFieldDefaults.colors(focusedTextColor = GaltaTorColors.textPrimary, unfocusedTextColor = GaltaTorColors.textPrimary, focusedContainerColor = GaltaTorColors.glassSurface, unfocusedContainerColor = GaltaTorColors.glassSurface, focusedBorderColor = GaltaTorColors.gold400, unfocusedBorderColor = GaltaTorColors.borderSoft, cursorColor = GaltaTorColors.gold400),
                  )
                  // The date is kept as the raw string from the date field and is parsed only on
                  // submit. A value that cannot be parsed therefore shows up as the invalid
                  // date-or-time message, not here.
                  GaltaTorPersianDateField(
                    label = "تاریخ یادآوری",
                    value = date.value,
                    onValueChange = {
                      date.value = it
                      error.value = null
                    },
                    showQuickActions = true,
                  )
                  GaltaTorText("زمان یادآوری", modifier = Modifier.fillMaxWidth(), fontWeight = FontWeight.Bold, color = GaltaTorColors.textSecondary, fontSize = 13.sp, textAlign = TextAlign.Right)
                  Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                  ) {
                      // The maxValue given to each part does not stand in for the range check on
                      // submit, which rejects out-of-range values on its own.
                      PremiumTimePart(
                        label = "دقیقه",
                        value = minute.value,
                        onChange = {
                          minute.value = it
                          error.value = null
                        },
                        modifier = Modifier.weight(1f),
                        maxValue = 59,
                      )
                      GaltaTorText(":", color = GaltaTorColors.gold300, fontWeight = FontWeight.Black, fontSize = 27.sp)
                      PremiumTimePart(
                        label = "ساعت",
                        value = hour.value,
                        onChange = {
                          hour.value = it
                          error.value = null
                        },
                        modifier = Modifier.weight(1f),
                        maxValue = 23,
                      )
                  }
                  // Shown only while error holds a message. Any edit above sets it back to null
                  // and hides it.
                  error.value?.let {
                    GaltaTorText(it, color = GaltaTorColors.error, fontWeight = FontWeight.Bold, fontSize = 13.sp, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Right)
                  }
                  // Hour and minute text go through normalizeDigits and toIntOrNull, so empty or
                  // non-numeric text gives null instead of throwing.
                  GaltaTorPrimaryButton(
                    text = "ثبت یادآوری",
                    onClick = {
                      val selectedHour = hour.value.text.normalizeDigits().toIntOrNull()
                      val selectedMinute = minute.value.text.normalizeDigits().toIntOrNull()
                      // The chosen date and time are interpreted in Tehran local time.
                      val timestamp = runCatching {
                        // Parsing, conversion and the require below all run inside runCatching, so
                        // an exception from any of them becomes a null timestamp.
                        val selectedJalaliDate = JalaliDateConverter.parse(date.value)
                        val gregorianDate = JalaliDateConverter.toGregorianDate(selectedJalaliDate)
                        // For example, hour text "24" or an empty minute fails here, and the
                        // timestamp ends up null.
                        require(selectedHour != null && selectedHour in 0..23 && selectedMinute != null && selectedMinute in 0..59) { "time" }
                        // For example, hour 14 and minute 5 give 14:05 on the converted date in
                        // that zone, turned into milliseconds since the epoch. A local time that
                        // falls in a zone gap is shifted forward by java.time.
                        LocalDateTime.of(gregorianDate.year, gregorianDate.monthValue, gregorianDate.dayOfMonth, selectedHour, selectedMinute)
                          .atZone(ZoneId.of("Asia/Tehran"))
                          .toInstant()
                          .toEpochMilli()
                      }.getOrNull()
                      when {
                        // The checks run in this order, so an empty or whitespace-only note is
                        // reported first even when the date or time is also bad. Only one message
                        // is shown at a time.
                        note.value.trim().isEmpty() -> error.value = "متن یادآوری را وارد کنید."
                        timestamp == null -> error.value = "تاریخ یا ساعت معتبر نیست."
                        // Compared with the clock at click time, so a moment equal to now or
                        // earlier is rejected.
                        timestamp <= System.currentTimeMillis() -> error.value = "زمان یادآوری باید در آینده باشد."
                        else -> {
                          // The clock is read again after validation, and this value becomes the
                          // record's first field.
                          val createdAt = System.currentTimeMillis()
                          // Zero-padded, so hour 9 and minute 5 give "09:05". The raw Jalali date
                          // string is stored beside it, not the Gregorian date.
                          val time = "%02d:%02d".format(selectedHour, selectedMinute)
                          val record = PersonalReminderRecord(createdAt, note.value.trim(), timestamp, date.value, time)
                          // Saving comes before scheduling. If save throws, schedule is never
                          // called, and nothing here catches exceptions from either call.
                          store.save(record)
                          scheduler.schedule(record)
                          // The note is cleared and the time goes back to 09:00, while the date is
                          // left unchanged.
                          note.value = ""
                          hour.value = TextFieldValue("09")
                          minute.value = TextFieldValue("00")
                          error.value = null
                          // Revision is only changed here, once per successful save.
                          revision.value = revision.value + 1
                        }
                      }
                    },
                    icon = "✓",
                  )
              }
}
