/*
 * Lists the workspace member roles, each with a Persian title and whether the owner may assign it.
 */
package com.galtator.app.domain.collaboration

enum class WorkspaceMemberRole(val titleFa: String, val assignableByOwner: Boolean) {
    OWNER_LAWYER("وکیل مالک دفتر", false),
    SECRETARY("منشی", true),
    CLIENT("موکل", true),
    INTERN("کارآموز", true),
    COLLEAGUE_LAWYER("همکار وکیل", true);

    companion object {
        /**
         * Every role except OWNER_LAWYER, in declaration order.
         */
        val assignableRoles: List<WorkspaceMemberRole> = entries.filter { it.assignableByOwner }
    }
}
