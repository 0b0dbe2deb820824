/*
 * Builds the scrollable body of an app-update dialog: a badge icon, a headline, the release's
 * version name, a card of release notes, a notice row, download and dismiss buttons and a closing
 * reminder line. The class keeps the release, the notes and two callbacks from its constructor and
 * holds no other state. Content wires the callbacks straight to the two buttons and hands the
 * notes to ReleaseNotesContent. From the release it reads only versionName. Content needs a
 * ColumnScope receiver, so callers must invoke it from inside a Column scope, e.g. with(card) {
 * Content() }.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Security
import androidx.compose.material.icons.outlined.SystemUpdateAlt
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.notifications.GaltaTorAppRelease
import com.galtator.app.ui.theme.GaltaTorColors

internal class AppUpdateDialogCardContent(
    private val release: GaltaTorAppRelease,
    private val onDownload: () -> Unit,
    private val onDismiss: () -> Unit,
    private val notes: List<String>,
) {
    /**
     * Because Content is declared as an extension inside the class, it needs both this instance
     * and a ColumnScope in scope to be called.
     */
    @Composable
    fun ColumnScope.Content() {
        // Modifier order matters here: the gradient is applied before verticalScroll, so it fills
        // the visible area and stays put while content scrolls. The padding comes after
        // verticalScroll, so it sits inside the scrolled content. With three evenly spaced colors
        // the stops fall at 0, 0.5 and 1. The gold tint at 12% alpha therefore fades out by the
        // middle, and the lower half is plain dialogSurface.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            GaltaTorColors.gold500.copy(alpha = .12f),
                            GaltaTorColors.dialogSurface,
                            GaltaTorColors.dialogSurface,
                        ),
                    ),
                )
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 22.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // clip comes before background so the 18% gold fill is circular. The border reuses
            // CircleShape to match. A 34dp icon in a 66dp box leaves 16dp on each side.
            Box(
                modifier = Modifier
                    .size(66.dp)
                    .clip(CircleShape)
                    .background(GaltaTorColors.gold500.copy(alpha = .18f))
                    .border(1.dp, GaltaTorColors.gold400.copy(alpha = .72f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // A null contentDescription makes accessibility services skip the icon, leaving
                // the headline text below to carry the meaning.
                Icon(
                    imageVector = Icons.Outlined.SystemUpdateAlt,
                    contentDescription = null,
                    modifier = Modifier.size(34.dp),
                    tint = GaltaTorColors.gold400,
                )
            }
            Spacer(Modifier.height(13.dp))
            Text(
                text = "نسخه جدید لگال پلاس آماده است",
                modifier = Modifier.fillMaxWidth(),
                color = GaltaTorColors.textPrimary,
                fontSize = 21.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
                lineHeight = 30.sp,
            )
            // versionName is inserted unchanged after a fixed prefix, so whatever string the
            // release holds is shown as-is.
            Text(
                text = "نسخه ${release.versionName}",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                color = GaltaTorColors.gold300,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(18.dp))
            // The card only frames the notes; how each note, or an empty list, is laid out is
            // decided by ReleaseNotesContent.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(19.dp),
                colors = CardDefaults.cardColors(
                    containerColor = GaltaTorColors.glassSurfaceStrong,
                ),
                border = BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = .48f)),
            ) {
                ReleaseNotesContent(notes)
            }
            // Top alignment keeps the icon level with the first text line when the notice wraps
            // onto several lines.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    imageVector = Icons.Outlined.Security,
                    contentDescription = null,
                    modifier = Modifier.size(21.dp),
                    tint = GaltaTorColors.accentTeal,
                )
                // weight(1f) gives the text the width left after the 21dp icon and the 8dp gap, so
                // long text wraps instead of pushing the icon out. TextAlign.Right is fixed rather
                // than End, so the text stays right-aligned whatever the layout direction.
                Text(
                    text = "برای دریافت امن، نسخه جدید را فقط از صفحه رسمی لگال پلاس دانلود کنید.",
                    modifier = Modifier.weight(1f),
                    color = GaltaTorColors.textSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Right,
                    lineHeight = 22.sp,
                )
            }
            // The click calls onDownload and nothing else; any closing of the dialog or opening of
            // a page is up to the caller.
            Button(
                onClick = onDownload,
                modifier = Modifier.fillMaxWidth().padding(top = 18.dp).height(54.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = GaltaTorColors.gold400,
                    contentColor = GaltaTorColors.navy950,
                ),
            ) {
                AppUpdateDownloadLabel()
            }
            // Like the download button, this only calls onDismiss; hiding the dialog is left to
            // the caller.
            OutlinedButton(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth().padding(top = 9.dp).height(50.dp),
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(1.dp, GaltaTorColors.borderStrong),
            ) { AppUpdateDismissLabel() }
            // This line only displays the reminder message; nothing in this class records the
            // dismissal or schedules a later reminder.
            Text(
                text = "در صورت انتخاب «بعداً»، یادآوری با فاصله زمانی مناسب دوباره نمایش داده می‌شود.",
                modifier = Modifier.fillMaxWidth().padding(top = 9.dp),
                color = GaltaTorColors.textOnSurfaceMuted,
                fontSize = 13.5.sp,
                lineHeight = 20.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
