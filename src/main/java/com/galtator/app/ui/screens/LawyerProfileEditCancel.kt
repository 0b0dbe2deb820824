/*
 * Wraps the cancel action as a plain function object so it can be passed wherever a () -> Unit is
 * expected.
 */
package com.galtator.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtator.app.data.profile.LawyerProfile
import kotlinx.coroutines.CoroutineScope

internal class LawyerProfileEditCancel(
    private val scope: CoroutineScope,
    private val isCommittingPhoto: MutableState<Boolean>,
    private val onCancel: () -> Unit,
    private val context: Context,
    private val profile: LawyerProfile,
    private val photoUri: MutableState<String>
) : () -> Unit {
        override fun invoke() {
            // Forwards all six captured values to cancelEditing in constructor order, so the
            // MutableStates are read by it at call time.
            cancelEditing(scope, isCommittingPhoto, onCancel, context, profile, photoUri)
        }
}
