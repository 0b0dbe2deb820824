/*
 * Maps a list index to a content type by applying the given function to the submission at that
 * index.
 */
package com.galtator.app.ui.screens.clientportal

import com.galtator.app.ui.model.PortalSubmissionUi

internal class ItemContentTypeLookup(
    private val contentType: Function1<PortalSubmissionUi, Any?>,
    private val items: List<PortalSubmissionUi>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
