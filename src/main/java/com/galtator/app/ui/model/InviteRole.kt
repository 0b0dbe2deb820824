/*
 * Lists the roles an invite can carry, each with a Persian title.
 */
package com.galtator.app.ui.model

enum class InviteRole(val title: String) {
    Secretary("منشی"),
    Client("موکل"),
    Trainee("کارآموز"),
    LawyerColleague("همکار وکیل")
}
