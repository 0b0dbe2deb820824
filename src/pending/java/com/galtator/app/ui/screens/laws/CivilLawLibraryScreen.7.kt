package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.ui.components.date.PersianDateSelectorMode
import com.galtator.app.ui.components.date.PersianMonthYearSelector
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

// Bottom sheet that lets the user choose a year and confirm or clear it.
@Composable
private fun JurisprudenceYearPicker(
    selectedYear: Int?,
    defaultYear: Int,
    onDismiss: () -> Unit,
    onConfirm: (Int) -> Unit,
    onClear: () -> Unit
) {
    // The draft year starts from the applied year, or from defaultYear when no filter is set. It
    // resets whenever either key changes and survives recreation. Edits stay local until
    // confirmed.
    var tempYear by rememberSaveable(selectedYear, defaultYear) {
        mutableStateOf(selectedYear ?: defaultYear)
    }
    // The sheet opens fully expanded. Tapping the handle area dismisses it the same way as a swipe
    // or an outside tap.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = GaltaTorColors.Navy900,
        contentColor = GaltaTorColors.WhiteSoft,
        dragHandle = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onDismiss)
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .width(42.dp)
                        .height(4.dp)
                        .clip(RoundedCornerShape(99.dp))
                        .background(GaltaTorColors.WhiteSoft.copy(alpha = 0.9f))
                )
            }
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 0.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(9.dp)
        ) {
            GaltaTorText("انتخاب سال رأی", modifier = Modifier.fillMaxWidth(), color = GaltaTorColors.Gold400, fontSize = 20.sp, fontWeight = FontWeight.Black, textAlign = TextAlign.Center)

            // The month is fixed at 1 and month changes are ignored, so only the year ever leaves
            // this sheet.
            PersianMonthYearSelector(
                selectedYear = tempYear,
                selectedMonth = 1,
                onSelectedYearChange = { tempYear = it },
                onSelectedMonthChange = {},
                includeMonth = true,
                mode = PersianDateSelectorMode.Year,
                wheelStyle = false
            )

            // Confirming only reports the draft year and does not call onDismiss. Closing the
            // sheet is left to the caller.
            Button(
                onClick = { onConfirm(tempYear) },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(15.dp),
                colors = ButtonDefaults.buttonColors(containerColor = GaltaTorColors.Gold400, contentColor = GaltaTorColors.Navy950)
            ) {
                GaltaTorText("تأیید", fontWeight = FontWeight.Black)
            }
            // The clear option appears only while a year filter is applied, since otherwise there
            // is nothing to remove.
            if (selectedYear != null) {
                TextButton(onClick = onClear, modifier = Modifier.fillMaxWidth()) {
                    GaltaTorText("حذف فیلتر سال", color = GaltaTorColors.SoftText)
                }
            }
        }
    }
}
