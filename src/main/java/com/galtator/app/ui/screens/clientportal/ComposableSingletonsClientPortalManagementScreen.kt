/*
 * Holds fixed composable lambdas for the client portal management screen. Each is built once with
 * composableLambdaInstance under a constant key and a false tracking flag, so the same instance is
 * reused across recompositions. Most take a LazyItemScope and so fit as lazy list item content.
 * They render a section title, an empty-state card and a security notice, all from constant text.
 */
package com.galtator.app.ui.screens.clientportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

// Shared composable lambdas of the client portal management screen, keyed by their composable lambda keys.
internal val clientPortalLambda1 = composableLambdaInstance(-1209240231, false) @Composable { scope: LazyItemScope ->
}

/**
 * Renders the first numbered section title through PortalSectionTitle; the item scope is not used.
 */
internal val clientPortalLambda2 = composableLambdaInstance(1982196880, false) @Composable { scope: LazyItemScope ->
    PortalSectionTitle("۱. تنظیم اتصال داخلی موکل")
}

/**
 * Empty-state card telling the lawyer to invite the client to the case's secure space and enable
 * access to this case first.
 */
internal val clientPortalLambda3 = composableLambdaInstance(-380131660, false) @Composable { scope: LazyItemScope ->
    PortalEmptyCard("ابتدا موکل را به فضای امن پرونده دعوت و دسترسی همین پرونده را برای او فعال کنید.")
}

internal val clientPortalLambda4 = composableLambdaInstance(-1101401967, false) @Composable { scope: LazyItemScope ->
}

internal val clientPortalLambda5 = composableLambdaInstance(1321334931, false) @Composable { scope: LazyItemScope ->
}

internal val clientPortalLambda6 = composableLambdaInstance(-108383445, false) @Composable { scope: LazyItemScope ->
}

internal val clientPortalLambda7 = composableLambdaInstance(-1762263916, false) @Composable { scope: LazyItemScope ->
}

internal val clientPortalLambda8 = composableLambdaInstance(660472982, false) @Composable { scope: LazyItemScope ->
}

internal val clientPortalLambda9 = composableLambdaInstance(1102985004, false) @Composable { scope: LazyItemScope ->
}

internal val clientPortalLambda10 = composableLambdaInstance(1871841431, false) @Composable { scope: LazyItemScope ->
}

internal val clientPortalLambda11 = composableLambdaInstance(-1980613843, false) @Composable { scope: LazyItemScope ->
}

internal val clientPortalLambda12 = composableLambdaInstance(-1211757416, false) @Composable { scope: LazyItemScope ->
}

internal val clientPortalLambda13 = composableLambdaInstance(-769245394, false) @Composable { scope: LazyItemScope ->
}

internal val clientPortalLambda14 = composableLambdaInstance(1443259576, false) @Composable {
}

/**
 * Takes no parameter, so it fits a plain composable slot rather than a lazy list item.
 */
internal val clientPortalLambda15 = composableLambdaInstance(-1257482089, false) @Composable {
    // End alignment here and Right text alignment below keep the Persian text flush right; the
    // 7.dp spacing separates the title from the two paragraphs.
    Column(verticalArrangement = Arrangement.spacedBy(7.dp), horizontalAlignment = Alignment.End) {
        GaltaTorText("کنترل‌های امنیتی", style = MaterialTheme.typography.titleMedium, color = GaltaTorColors.gold300, fontWeight = FontWeight.Bold)
        // States that the portal passes no internal notes, opposing-party data or unshared
        // documents, and that client uploads stay outside the case until the lawyer approves them.
        GaltaTorText("پرتال هیچ یادداشت داخلی، اطلاعات طرف مقابل، سابقه داخلی دفتر یا سند اشتراک‌داده‌نشده را منتقل نمی‌کند. سند ارسالی موکل تا تأیید وکیل وارد پرونده نمی‌شود و پس از تأیید نیز تا کنترل امنیتی در قرنطینه باقی می‌ماند.", style = MaterialTheme.typography.bodyMedium, color = GaltaTorColors.textSecondary, textAlign = androidx.compose.ui.text.style.TextAlign.Right)
        // The muted color ranks this line below the secondary-colored paragraph above it.
        GaltaTorText("جزئیات فنی احراز هویت، لینک امن و ثبت سابقه در پشت صحنه مدیریت می‌شود.", style = MaterialTheme.typography.bodyMedium, color = GaltaTorColors.textMuted, textAlign = androidx.compose.ui.text.style.TextAlign.Right)
    }
}
