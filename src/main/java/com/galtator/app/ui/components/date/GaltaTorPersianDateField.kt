/*
 * A form field that shows a tappable card with a label and the current date text, and opens a
 * Persian date picker dialog when tapped. The caller owns the date as a formatted string: each new
 * value, whether from the dialog or from the optional today and tomorrow buttons, goes out through
 * onValueChange and only shows once it comes back as value. A remembered flag is the only local
 * state, and it controls whether the dialog is shown. Two composition locals pick between default,
 * emphasized and compact emphasized typography, and a non-null errorText switches the border and
 * label to the error color and hides the supporting text.
 */
package com.galtator.app.ui.components.date

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.domain.reminder.LocalOfficialHolidayFallback
import com.galtator.app.domain.reminder.OfficialHolidaySnapshot
import com.galtator.app.ui.components.LocalGaltaTorFieldCompactTypography
import com.galtator.app.ui.components.GaltaTorTextButton
import com.galtator.app.ui.components.LocalGaltaTorFieldEmphasis
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import java.time.LocalDate

/**
 * snapshot and highlightHolidays are only passed on to the picker dialog; the card itself never
 * marks holidays.
 */
@Composable
fun GaltaTorPersianDateField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    supportingText: String? = null,
    errorText: String? = null,
    snapshot: OfficialHolidaySnapshot = LocalOfficialHolidayFallback.snapshot,
    highlightHolidays: Boolean = false,
    prominentValue: Boolean = false,
    modifier: Modifier = Modifier,
    showQuickActions: Boolean = false,
) {
    // The picker flag uses remember, not rememberSaveable, so an open dialog starts closed again
    // after the composable is recreated, for example on a configuration change.
    var showPicker by remember { mutableStateOf(false) }

    // Emphasis switches labels and values to bolder, larger fixed sizes; compact typography only
    // matters while emphasis or prominentValue is on, and then picks the smaller size of each
    // pair.
    val fieldEmphasisEnabled = LocalGaltaTorFieldEmphasis.current
    val compactFieldTypography = LocalGaltaTorFieldCompactTypography.current

    Column(modifier = modifier.fillMaxWidth()) {
        // The whole card is the click target, and there is no enabled flag, so a tap always opens
        // the picker.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { showPicker = true },
            shape = RoundedCornerShape(GaltaTorRadius.medium),
            colors = CardDefaults.cardColors(containerColor = GaltaTorColors.glassSurface),
            border = BorderStroke(
                1.dp,
                if (errorText == null) GaltaTorColors.borderSoft else GaltaTorColors.error,
            ),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 13.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                GaltaTorText(
                    text = "📅",
                    style = MaterialTheme.typography.titleLarge,
                )
                Spacer(Modifier.width(10.dp))
                // weight(1f) gives this column the width left after the icon and spacer; End
                // alignment plus TextAlign.Right keep right-to-left text flush right.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.End,
                ) {
                    GaltaTorText(
                        text = label,
                        modifier = Modifier.fillMaxWidth(),
                        color = if (errorText == null) GaltaTorColors.textSecondary else GaltaTorColors.error,
                        fontWeight = if (fieldEmphasisEnabled) FontWeight.Bold else FontWeight.SemiBold,
                        textAlign = TextAlign.Right,
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontSize = if (fieldEmphasisEnabled) if (compactFieldTypography) 14.sp else 15.sp else MaterialTheme.typography.labelMedium.fontSize,
                            lineHeight = if (fieldEmphasisEnabled) if (compactFieldTypography) 19.sp else 20.sp else MaterialTheme.typography.labelMedium.lineHeight,
                        ),
                    )
                    Spacer(Modifier.height(4.dp))
                    // A blank value, including whitespace only, shows a fixed placeholder in the
                    // muted color instead of the value.
                    GaltaTorText(
                        text = value.ifBlank { "انتخاب تاریخ" },
                        modifier = Modifier.fillMaxWidth(),
                        color = if (value.isBlank()) GaltaTorColors.textMuted else GaltaTorColors.textPrimary,
                        fontWeight = when {
                        // This branch is checked first, so a blank placeholder is still bold
                        // whenever prominentValue or emphasis is on.
                        prominentValue || fieldEmphasisEnabled -> FontWeight.Bold
                            value.isBlank() -> FontWeight.Normal
                            else -> FontWeight.SemiBold
                        },
                        textAlign = TextAlign.Right,
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontSize = if (prominentValue || fieldEmphasisEnabled) if (compactFieldTypography) 17.sp else 18.sp else MaterialTheme.typography.bodyLarge.fontSize,
                            lineHeight = if (prominentValue || fieldEmphasisEnabled) if (compactFieldTypography) 24.sp else 25.sp else MaterialTheme.typography.bodyLarge.lineHeight,
                        ),
                    )
                }
            }
        }

        // Quick actions fill in today or tomorrow without opening the picker.
        if (showQuickActions) {
            Row(Modifier.fillMaxWidth().padding(top = 6.dp)) {
                // Each pair is a button title and a day offset added to LocalDate.now(), which
                // reads the device clock and default time zone. The result is converted to a
                // Jalali date and formatted before it is passed to onValueChange. weight(1f)
                // splits the row equally between the two buttons.
                listOf("امروز" to 0L, "فردا" to 1L).forEach { (title, days) ->
                    GaltaTorTextButton(title, onClick = {
                        onValueChange(JalaliDateConverter.format(JalaliDateConverter.fromGregorianDate(LocalDate.now().plusDays(days))))
                    }, modifier = Modifier.weight(1f))
                }
            }
        }
        // Supporting text is only shown while there is no error.
        supportingText?.takeIf { errorText == null }?.let {
            GaltaTorText(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp),
                color = GaltaTorColors.textMuted,
                fontWeight = if (fieldEmphasisEnabled) FontWeight.SemiBold else FontWeight.Normal,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = if (fieldEmphasisEnabled) if (compactFieldTypography) 12.sp else 13.sp else MaterialTheme.typography.labelSmall.fontSize,
                    lineHeight = if (fieldEmphasisEnabled) if (compactFieldTypography) 17.sp else 18.sp else MaterialTheme.typography.labelSmall.lineHeight,
                ),
            )
        }
        // Only fontSize is overridden here, so the line height always comes from the theme's
        // labelSmall, even under emphasis.
        errorText?.let {
            GaltaTorText(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp),
                color = GaltaTorColors.error,
                fontWeight = if (fieldEmphasisEnabled) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = if (fieldEmphasisEnabled) if (compactFieldTypography) 12.sp else 13.sp else MaterialTheme.typography.labelSmall.fontSize,
                ),
            )
        }
    }

    // The dialog sits outside the Column, so it never takes space in the field's layout. A
    // selection calls onValueChange before clearing the flag, and dismissing only clears the flag
    // and leaves the value unchanged.
    if (showPicker) {
        GaltaTorPersianDatePickerDialog(
            initialValue = value,
            onDismiss = { showPicker = false },
            onDateSelected = { selected ->
                onValueChange(selected)
                showPicker = false
            },
            holidaySnapshot = snapshot,
            warnOnHolidays = highlightHolidays,
        )
    }
}
