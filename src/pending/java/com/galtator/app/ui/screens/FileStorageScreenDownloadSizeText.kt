/*
 * Shows a bold, right-aligned notice. It gives the approximate download size and the roughly 100
 * MB of storage used after install. It also says that speech then works offline and that Wi-Fi is
 * recommended.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.galtator.app.domain.voice.VoiceModelManager
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
private fun FileStorageScreenDownloadSizeText(modelManager: VoiceModelManager) {
    // Only the download figure is computed, from expectedDownloadBytes through formatStorageBytes;
    // the 100 MB figure is fixed text. The non-breaking hyphen stops Wi-Fi from being split across
    // lines.
    GaltaTorText(
        text = "حدود ${formatStorageBytes(modelManager.expectedDownloadBytes)} اینترنت و پس از نصب حدود ۱۰۰ مگابایت فضای گوشی مصرف می‌شود. پس از نصب، گفتار بدون اینترنت کار می‌کند. دانلود با Wi\u2011Fi پیشنهاد می‌شود.",
        color = GaltaTorColors.textPrimary,
        modifier = Modifier.fillMaxWidth(),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Right,
        style = MaterialTheme.typography.bodyLarge
    )
}
