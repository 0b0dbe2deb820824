package com.galtator.app.ui.viewmodel

import com.galtator.app.domain.clientportal.ClientPortalDownloadTicket

import java.io.File

// Downloads the document into the cache so it can be previewed.
internal suspend fun ClientPortalInviteViewModel.previewFile(ticket: ClientPortalDownloadTicket, uploadId: String): File {
        val dir = File(appContext.cacheDir, "client_portal_preview").apply { mkdirs() }
        val safeName = uploadId.replace(Regex("[^A-Za-z0-9_-]"), "_")
        // Clear previous preview files for this upload.
        dir.listFiles()?.filter { it.name.startsWith("$safeName-") }?.forEach { it.delete() }
        // Any type other than PDF or PNG is saved with a .jpg name.
        val ext = when (ticket.mimeType) {
            "application/pdf" -> "pdf"
            "image/png" -> "png"
            else -> "jpg"
        }
        val output = File(dir, "$safeName-preview.$ext")
        // The preview must match the ticket's size and SHA-256 before it is returned.
        downloadVerified(ticket.downloadUrl, output, ticket.sizeBytes, ticket.checksumSha256)
        return output
    }
