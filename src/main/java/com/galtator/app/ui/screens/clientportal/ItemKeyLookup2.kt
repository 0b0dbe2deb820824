/*
 * Index-to-key mapping for audit entries; the index must fall within the items list.
 */
package com.galtator.app.ui.screens.clientportal

import com.galtator.app.ui.model.PortalAuditUi

internal class ItemKeyLookup2(
    private val key: Function1<PortalAuditUi, Any?>,
    private val items: List<PortalAuditUi>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
