package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.ArrowForward
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.domain.laws.LegalEffectStatus
import com.galtator.app.domain.laws.UnityRuling
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

@Composable
private fun LawReader(next: LawArticle?, prev: LawArticle?, onOpen: (String) -> Unit) {
    // Navigation row is laid out left-to-right regardless of the surrounding direction
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
        // With the row forced to Ltr, "next" is always the leftmost button. Equal weights split
        // the width evenly, and `let` skips onOpen when there is no neighbouring article.
        NavButton("ماده بعدی", Icons.Outlined.ArrowBack, enabled = next != null, iconAtLeft = true, modifier = Modifier.weight(1f)) { next?.let { onOpen(it.articleKey) } }
        NavButton("ماده قبلی", Icons.Outlined.ArrowForward, enabled = prev != null, iconAtLeft = false, modifier = Modifier.weight(1f)) { prev?.let { onOpen(it.articleKey) } }
    }
    }
}

@Composable
private fun LawRulingReader(ruling: UnityRuling) {
    Column(Modifier.fillMaxWidth().padding(15.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // This `when` is used as a value, so it must cover every LegalEffectStatus; adding a
        // status without a label here fails to compile.
        val statusText = when (ruling.effectStatus) {
            LegalEffectStatus.CURRENT -> "رأی جاری و لازم‌الاتباع"
            LegalEffectStatus.SUPERSEDED -> "رأی متأثر از رأی یا قانون مؤخر"
            LegalEffectStatus.HISTORICAL -> "رأی تاریخی"
        }
        GaltaTorText(statusText, color = GaltaTorColors.gold400, fontSize = 12.sp, fontWeight = FontWeight.Black)
        Spacer(Modifier.height(8.dp))
        // Fill and border use the same teal, at 0.11 and 0.45 alpha.
        Surface(shape = RoundedCornerShape(13.dp), color = GaltaTorColors.accentTeal.copy(alpha = 0.11f), border = BorderStroke(1.dp, GaltaTorColors.accentTeal.copy(alpha = 0.45f))) {
            val subj = ruling.subject.trim()
            // The prefix is added only when the trimmed subject does not already begin with it, so
            // it never appears twice. The check uses the trimmed text, but the untrimmed subject
            // is what gets prefixed.
            val lead = if (subj.startsWith("در خصوص")) subj else "در خصوص ${ruling.subject}"
            GaltaTorText(lead, Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp), color = GaltaTorColors.accentTeal, fontSize = 14.sp, fontWeight = FontWeight.Black, lineHeight = 23.sp)
        }
    }
}
