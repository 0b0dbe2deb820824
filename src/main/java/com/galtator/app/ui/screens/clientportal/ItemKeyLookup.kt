/*
 * Maps a list index to a key by applying the given function to the submission stored there.
 */
package com.galtator.app.ui.screens.clientportal

import com.galtator.app.ui.model.PortalSubmissionUi

internal class ItemKeyLookup(
    private val key: Function1<PortalSubmissionUi, Any?>,
    private val items: List<PortalSubmissionUi>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
