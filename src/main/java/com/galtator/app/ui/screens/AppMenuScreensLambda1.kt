/*
 * Renders the body of a card for the basic plan (plan 1): a header row with a gold premium icon
 * beside a bold title and a secondary subtitle, then seven feature entries shown through
 * FeatureLine. The outer column and the text block both align to the end edge, and every text uses
 * TextAlign.Right so the Persian strings line up on the right. The object holds no state, and
 * invoking it from a composable context draws the whole block.
 */
package com.galtator.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

internal object AppMenuScreensLambda1 {
    @Composable
    operator fun invoke() {
        // Alignment.End with fillMaxWidth pushes every child to the trailing edge, and the 8.dp
        // spacing puts the same gap between the header row and each feature entry.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it and the title next to it carries the meaning.
                Icon(
                    Icons.Outlined.WorkspacePremium,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = GaltaTorColors.gold300,
                )
                // weight(1f) gives this column all the row width left after the 32.dp icon and the
                // 10.dp gap, which lets both texts fill that space.
                Column(
                    Modifier.weight(1f),
                    horizontalAlignment = Alignment.End,
                ) {
                    GaltaTorText(
                        "امکانات پلن پایه (پلن ۱)",
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.titleLarge,
                        color = GaltaTorColors.gold300,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Right,
                    )
                    GaltaTorText(
                        "همراه روزانه وکیل — نگهداری محلی اطلاعات",
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.bodyMedium,
                        color = GaltaTorColors.textSecondary,
                        textAlign = TextAlign.Right,
                    )
                }
            }
            // Each feature is a separate FeatureLine call, and the order of the calls is the order
            // shown on screen.
            FeatureLine("مدیریت پرونده، موکل، سند و رویداد")
            FeatureLine("اقدامات پرونده و نمای یکپارچه «کارهای من»")
            FeatureLine("مالی ساده پرونده: توافق، ثبت اقساط با تاریخ، مانده زنده و هزینه")
            FeatureLine("پرتال امن موکل و تبادل کنترل‌شده مدارک")
            FeatureLine("یادآوری، تقویم و جست‌وجوی جامع")
            FeatureLine("ورود صوتی پایه با تأیید کاربر")
            FeatureLine("مدیریت محلی داده‌ها با امکان تهیه نسخه پشتیبان از مسیر اختصاصی برنامه")
        }
    }
}
