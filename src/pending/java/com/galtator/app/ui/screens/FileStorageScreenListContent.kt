/*
 * Renders the storage screen as one lazy list whose sections read shared state handed in by the
 * caller. The voice model card starts no work itself. Download and delete only set confirmation
 * flags, and whoever observes those flags does the work. Cancel acts at once on the job held in
 * voiceOperation.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtator.app.domain.voice.VoiceModelManager
import com.galtator.app.domain.voice.VoiceModelState
import com.galtator.app.ui.theme.GaltaTorSpacing
import kotlinx.coroutines.Job

/**
 * Scrollable body of the file storage screen: header, storage overview,
 * voice model card, storage locations, breakdown and the clear entry.
 */
@Composable
internal fun FileStorageScreenListContent(
    onBack: () -> Unit,
    storageSnapshot: MutableState<DeviceStorageSnapshot>,
    voiceModelState: State<VoiceModelState>,
    modelManager: VoiceModelManager,
    confirmDownload: MutableState<Boolean>,
    voiceOperation: MutableState<Job?>,
    confirmDelete: MutableState<Boolean>,
) {
    // Horizontal padding is a modifier, but vertical room comes from contentPadding, so items can
    // scroll through the top and bottom gaps.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 18.dp),
        contentPadding = PaddingValues(top = 24.dp, bottom = 36.dp),
        verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.L),
    ) {
        item {
            StorageHeader(onBack = onBack)
        }
        item {
            // Reading storageSnapshot.value inside each item makes that item recompose when the
            // snapshot is replaced.
            StoragePreviewHero(storageSnapshot.value)
        }
        item {
            val state = voiceModelState.value
            val expectedDownloadBytes = modelManager.expectedDownloadBytes
            // Cancel clears the stored job after cancelling it, so a repeated tap finds null and
            // does nothing.
            VoiceModelStorageCard(
                state = state,
                expectedDownloadBytes = expectedDownloadBytes,
                onDownload = { confirmDownload.value = true },
                onCancel = {
                    voiceOperation.value?.cancel()
                    voiceOperation.value = null
                },
                onDelete = { confirmDelete.value = true },
            )
        }
        item {
            StorageLocationCards(storageSnapshot.value)
        }
        item {
            StorageBreakdown(storageSnapshot.value)
        }
        item {
            FileStorageScreenClearEntry()
        }
    }
}
