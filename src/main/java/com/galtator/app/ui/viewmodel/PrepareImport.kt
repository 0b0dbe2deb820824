/*
 * Downloads a portal upload into app-private storage, one folder per case, checked against the
 * ticket's size and checksum, then tries an on-device JPEG optimization. The optimized copy is
 * kept only when the policy accepts its size against the original's; otherwise it is deleted and
 * the original stays active. The result reports the active file, its type and checksum, and the
 * bytes saved.
 */
package com.galtator.app.ui.viewmodel

import com.galtator.app.data.media.OnDeviceImageOptimizer
import com.galtator.app.domain.clientportal.ClientPortalDownloadTicket
import com.galtator.app.domain.media.ImageOptimizationMode
import com.galtator.app.domain.media.ImageOptimizationPolicy
import com.galtator.app.domain.media.ImageOptimizationUseCase

import java.io.File

internal suspend fun ClientPortalInviteViewModel.prepareImport(caseId: Long?, uploadId: String, ticket: ClientPortalDownloadTicket): PreparedPortalImport {
        // A null caseId becomes the folder name "null".
        val dir = File(appContext.filesDir, "client_portal_intake/$caseId").apply { mkdirs() }
        // Each character other than a letter, digit, underscore or hyphen becomes _, so "a/b.pdf"
        // gives "a_b_pdf" and stays inside dir.
        val safeName = uploadId.replace(Regex("[^A-Za-z0-9_-]"), "_")
        val original = File(dir, "$safeName-original")
        downloadVerified(
            url = ticket.downloadUrl,
            target = original,
            expectedSize = ticket.sizeBytes,
            expectedSha256 = ticket.checksumSha256,
        )
        val preset = ImageOptimizationPolicy.presetFor(
            ImageOptimizationMode.SMART_READING,
            ImageOptimizationUseCase.DOCUMENT,
        )
        val optimized = File(dir, "$safeName-judiciary.jpg")
        val optimizedArtifact = if (preset != null && ImageOptimizationPolicy.canOptimize(ticket.mimeType)) {
            // Optimizer errors are swallowed and treated as no optimized copy.
            runCatching { OnDeviceImageOptimizer.optimizeFile(original, optimized, preset) }.getOrNull()
        } else {
            null
        }
        val useOptimized = optimizedArtifact != null && ImageOptimizationPolicy.shouldUseOptimizedCopy(original.length(), optimizedArtifact.sizeBytes)
        if (!useOptimized) optimized.delete()
        val finalFile = if (useOptimized) requireNotNull(optimizedArtifact).file else original
        val preparedPayload = PreparedPortalImport(
            activeFile = finalFile,
            activeMimeType = if (useOptimized) "image/jpeg" else ticket.mimeType,
            activeChecksumSha256 = if (useOptimized) sha256File(finalFile) else ticket.checksumSha256,
            originalFile = original,
            optimized = useOptimized,
            savingsBytes = (original.length() - finalFile.length()).coerceAtLeast(0L),
        )
        return preparedPayload
    }
