/*
 * Discards the pending photo on cancel by handing the app's files directory, the form's current
 * photo value and the profile's saved photo to ProfilePhotoFileStore.discardPending.
 */
package com.galtator.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.domain.media.ProfilePhotoFileStore

private class LawyerProfileEditCancelDiscard(
    private val context: Context,
    private val profile: LawyerProfile,
    private val photoUri: MutableState<String>
) {
        /**
         * Suspends, so it must run in a coroutine; photoUri.value is read here rather than at
         * construction.
         */
        suspend operator fun invoke() {
            ProfilePhotoFileStore.discardPending(
                context.filesDir,
                photoUri.value,
                profile.photoUri
            )
        }
}
