/*
 * Same index-to-content-type mapping for audit entries; the function receives the entry at that
 * index.
 */
package com.galtator.app.ui.screens.clientportal

import com.galtator.app.ui.model.PortalAuditUi

internal class ItemContentTypeLookup2(
    private val contentType: Function1<PortalAuditUi, Any?>,
    private val items: List<PortalAuditUi>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
