/*
 * Ranks case access levels from 1 (view only) to 4 (manage), each with a Persian title.
 */
package com.galtator.app.domain.collaboration

enum class CaseAccessLevel(val titleFa: String, val rank: Int) {
    VIEW_ONLY("فقط مشاهده", 1),
    CONTRIBUTE("همکاری محدود", 2),
    EDIT("ویرایش", 3),
    MANAGE("مدیریت", 4),
}
