/*
 * Lists the workspace member statuses, each with a Persian display title.
 */
package com.galtator.app.domain.collaboration

enum class WorkspaceMemberStatus(val titleFa: String) {
    INVITED("دعوت‌شده"), ACTIVE("فعال"), SUSPENDED("تعلیق‌شده"), REVOKED("لغوشده")
}
