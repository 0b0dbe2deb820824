/*
 * Shows a modal dialog for editing a case's latest status note. The caller passes the current
 * text, the dialog keeps an editable draft of it, and the caller gets the trimmed draft back
 * through onSave. The draft can be filled by tapping one of the GaltaTorCaseStatusPresets rows or
 * by typing in the text field, and both paths write the same state, so the preset highlight, the
 * preview panel and the field all show the same value. Closing by back press, outside tap or the
 * cancel button calls only onDismiss, while the save button calls onSave and then onDismiss.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.EditNote
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Rows are shown in list order and matched against the draft after trimming both sides. Entries
 * must stay distinct after trimming, or more than one row would highlight at once. One entry ends
 * with a space, so tapping it puts that space into the draft and typing continues after it. The
 * trims in the match and on save keep that space out of the highlight test and the stored value.
 */
val GaltaTorCaseStatusPresets: List<String> = listOf(
    "در انتظار صدور رأی",
    "در انتظار نظریه کارشناسی",
    "مقید به وقت نظارت به تاریخ ",
    "در انتظار ابلاغ",
    "در انتظار جلسه دادرسی",
    "در مرحله تجدیدنظر",
    "در مرحله اجرای احکام",
    "در انتظار تعیین وقت رسیدگی",
)

@Composable
fun GaltaTorCaseStatusNoteDialog(
    initialValue: String,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit,
) {
    // Keyed on initialValue, so a new initialValue throws away the draft and restarts from it.
    // Because this is plain remember and not rememberSaveable, the draft lasts only while the
    // dialog stays in composition.
    var draft by remember(initialValue) { mutableStateOf(initialValue) }

    // A dismiss request goes straight to onDismiss and saves nothing. Turning off the platform
    // default width removes the system width cap, so the Box below decides the card's size.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The 14dp side and 24dp top and bottom padding keep the card off the window edges.
        // TopCenter pins the card to the top and centres it once it reaches its 620dp cap. For
        // example, a 900dp window leaves 872dp, so the card is 620dp wide with 126dp on each side.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 14.dp, vertical = 24.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            // The height cap of 760dp stops the card from growing past that, and taller content
            // scrolls inside the Column instead.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(max = 620.dp)
                    .heightIn(max = 760.dp),
                shape = RoundedCornerShape(28.dp),
                color = GaltaTorColors.dialogSurface,
                border = BorderStroke(1.2.dp, GaltaTorColors.borderGold.copy(alpha = 0.72f)),
            ) {
                // verticalScroll comes before padding, so the 18dp padding is part of the scrolled
                // content and moves with it. The scroll state is created fresh each time the
                // dialog enters composition.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(18.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // clip comes before background so the tint fills only the rounded 15dp
                        // shape. The border is drawn on that same shape.
                        Box(
                            modifier = Modifier
                                .size(44.dp)
                                .clip(RoundedCornerShape(15.dp))
                                .background(GaltaTorColors.gold400.copy(alpha = 0.15f))
                                .border(
                                    BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = 0.46f)),
                                    RoundedCornerShape(15.dp),
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // With a null contentDescription, accessibility services skip this
                            // decorative icon, and the title text beside it carries the meaning.
                            Icon(
                                imageVector = Icons.Outlined.EditNote,
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = GaltaTorColors.gold300,
                            )
                        }
                        Spacer(Modifier.width(10.dp))
                        // weight(1f) gives this column the width left after the 44dp badge and the
                        // 10dp spacer, so long title text wraps instead of pushing the badge.
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            GaltaTorText(
                                text = "آخرین وضعیت پرونده",
                                modifier = Modifier.fillMaxWidth(),
                                color = GaltaTorColors.gold300,
                                fontSize = 21.sp,
                                fontWeight = FontWeight.ExtraBold,
                                textAlign = TextAlign.Start,
                                lineHeight = 27.sp,
                            )
                            GaltaTorText(
                                text = "وضعیت جاری یا آخرین اقدام پرونده را دقیق و کوتاه ثبت کنید.",
                                modifier = Modifier.fillMaxWidth(),
                                color = GaltaTorColors.textSecondary,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Start,
                                lineHeight = 19.sp,
                            )
                        }
                    }

                    GaltaTorText(
                        text = "انتخاب سریع",
                        modifier = Modifier.fillMaxWidth(),
                        color = GaltaTorColors.gold300,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Start,
                    )

                    Column(
                        verticalArrangement = Arrangement.spacedBy(7.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // selected is recomputed for each row on every recomposition from the
                        // current draft. A draft that differs from a preset only by surrounding
                        // whitespace still highlights that preset. Any extra text typed after a
                        // preset clears the highlight.
                        GaltaTorCaseStatusPresets.forEach { preset ->
                            val selected = draft.trim() == preset.trim()
                            // A tap replaces the whole draft with the untrimmed preset, discarding
                            // anything typed before.
                            Surface(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { draft = preset },
                                shape = RoundedCornerShape(15.dp),
                                color = if (selected) GaltaTorColors.accentTeal.copy(alpha = 0.15f) else GaltaTorColors.navy850.copy(alpha = 0.86f),
                                border = BorderStroke(1.dp, if (selected) GaltaTorColors.accentTeal.copy(alpha = 0.60f) else GaltaTorColors.borderSoft),
                            ) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 13.dp, vertical = 11.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    GaltaTorText(
                                        text = preset.trim(),
                                        modifier = Modifier.weight(1f),
                                        color = GaltaTorColors.textPrimary,
                                        fontSize = 14.5.sp,
                                        fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.Bold,
                                        textAlign = TextAlign.Start,
                                        lineHeight = 20.sp,
                                    )
                                    // The spacer and check icon are added only to the selected
                                    // row, so unselected rows give their text the full width.
                                    if (selected) {
                                        Spacer(Modifier.width(8.dp))
                                        Icon(Icons.Outlined.CheckCircle, null, modifier = Modifier.size(20.dp), tint = GaltaTorColors.accentTeal)
                                    }
                                }
                            }
                        }
                    }

                    // clip comes before background so the gradient is cut to the 19dp rounded
                    // shape before the border is drawn on it.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(19.dp))
                            .background(
                                Brush.horizontalGradient(
                                    listOf(
                                        GaltaTorColors.accentTeal.copy(alpha = 0.12f),
                                        GaltaTorColors.navy800.copy(alpha = 0.98f),
                                        GaltaTorColors.accentViolet.copy(alpha = 0.09f),
                                    )
                                )
                            )
                            .border(BorderStroke(1.dp, GaltaTorColors.accentTeal.copy(alpha = 0.36f)), RoundedCornerShape(19.dp))
                            .padding(13.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        GaltaTorText("وضعیت انتخاب‌شده", color = GaltaTorColors.accentTeal, fontSize = 12.5.sp, fontWeight = FontWeight.ExtraBold)
                        // The fallback text appears when the draft is empty or whitespace only. It
                        // affects display only and never enters the draft, so saving in that state
                        // sends an empty string.
                        GaltaTorText(
                            text = draft.trim().ifBlank { "هنوز شرحی انتخاب یا نوشته نشده است." },
                            modifier = Modifier.fillMaxWidth(),
                            color = GaltaTorColors.textPrimary,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.ExtraBold,
                            lineHeight = 22.sp,
                        )
                    }

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(20.dp))
                            .background(GaltaTorColors.navy900.copy(alpha = 0.72f))
                            .border(BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = 0.32f)), RoundedCornerShape(20.dp))
                            .padding(12.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        GaltaTorText("شرح وضعیت / اقدام", color = GaltaTorColors.gold300, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
                        // Each edit replaces the draft, which immediately updates the preset
                        // highlight and the preview panel above.
                        GaltaTorTextField(
                            value = draft,
                            onValueChange = { draft = it },
                            label = "شرح نهایی وضعیت",
                            minLines = 5,
                            singleLine = false,
                        )
                        GaltaTorText(
                            text = "می‌توانید گزینه انتخابی را تکمیل یا متن دقیق خودتان را جایگزین کنید.",
                            color = GaltaTorColors.textSecondary,
                            fontSize = 11.5.sp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 17.sp,
                        )
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(19.dp))
                            .background(GaltaTorColors.navy850.copy(alpha = 0.92f))
                            .border(BorderStroke(1.dp, GaltaTorColors.borderSoft), RoundedCornerShape(19.dp))
                            .padding(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(9.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Cancelling calls only onDismiss. The draft is dropped and the caller's
                        // stored value stays as it was.
                        Surface(
                            modifier = Modifier.weight(1f).clickable { onDismiss() },
                            shape = RoundedCornerShape(14.dp),
                            color = GaltaTorColors.navy800,
                            border = BorderStroke(1.dp, GaltaTorColors.borderSoft),
                        ) {
                            GaltaTorText("انصراف", modifier = Modifier.padding(vertical = 12.dp), color = GaltaTorColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Black, textAlign = TextAlign.Center)
                        }
                        // Weights of 1 and 1.25 split the row's free width in the ratio 1 to 1.25.
                        // For example, 309dp of inner width minus the 9dp gap leaves 300dp, giving
                        // about 133dp for cancel and 167dp for save.
                        Surface(
                            modifier = Modifier
                                .weight(1.25f)
                                .clickable {
                                    // onSave runs before onDismiss, so the caller receives the
                                    // trimmed text while the dialog is still shown. Nothing checks
                                    // for blank input, so an empty draft is saved as an empty
                                    // string.
                                    onSave(draft.trim())
                                    onDismiss()
                                },
                            shape = RoundedCornerShape(14.dp),
                            color = GaltaTorColors.gold500,
                            border = BorderStroke(1.dp, GaltaTorColors.gold300),
                        ) {
                            GaltaTorText("ثبت و بازگشت", modifier = Modifier.padding(vertical = 12.dp), color = GaltaTorColors.navy950, fontSize = 14.sp, fontWeight = FontWeight.Black, textAlign = TextAlign.Center)
                        }
                    }
                }
            }
        }
    }
}
