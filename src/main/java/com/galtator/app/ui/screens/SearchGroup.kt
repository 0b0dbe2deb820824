/*
 * Lists the search groups, each with a display title string.
 */
package com.galtator.app.ui.screens

internal enum class SearchGroup(val title: String) { ALL("همه"), CASES("پرونده‌ها"), CLIENTS("موکلین"), REMINDERS("جلسات و مهلت‌ها") }
