/*
 * Two-valued outcome of a permission check, each value with a Persian display title.
 */
package com.galtator.app.domain.collaboration

enum class PermissionDecision(val titleFa: String) {
    ALLOWED("مجاز"),
    DENIED("غیرمجاز")
}
