/*
 * Discards a pending photo through ProfilePhotoFileStore.discardPending and passes the profile's
 * saved photo alongside it. Unlike the cancel discard, the selection to drop is a String captured
 * at construction, not read from live state.
 */
package com.galtator.app.ui.screens

import android.content.Context
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.domain.media.ProfilePhotoFileStore

private class LawyerProfileEditDiscardSelection(
    private val context: Context,
    private val previousSelection: String,
    private val profile: LawyerProfile
) {
        suspend operator fun invoke() {
            ProfilePhotoFileStore.discardPending(
                context.filesDir,
                previousSelection,
                profile.photoUri
            )
        }
}
