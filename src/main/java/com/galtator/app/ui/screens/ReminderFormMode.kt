/*
 * Names the two form modes, Create and Edit.
 */
package com.galtator.app.ui.screens

enum class ReminderFormMode {
    Create,
    Edit
}
