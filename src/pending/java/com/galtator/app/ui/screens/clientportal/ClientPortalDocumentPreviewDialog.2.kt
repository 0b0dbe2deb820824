package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galtator.app.ui.i18n.GaltaTorText

/**
 * The RowScope receiver lets these lambdas fill button content slots.
 */
private val documentPreviewLambda1: @Composable RowScope.() -> Unit = { GaltaTorText("صفحه قبل") }

private val documentPreviewLambda2: @Composable RowScope.() -> Unit = { GaltaTorText("صفحه بعد") }

/**
 * Bold sets the closing action apart from the paging buttons.
 */
private val documentPreviewLambda3: @Composable RowScope.() -> Unit = { GaltaTorText("بستن پیش‌نمایش و تصمیم‌گیری", fontWeight = FontWeight.Bold) }
