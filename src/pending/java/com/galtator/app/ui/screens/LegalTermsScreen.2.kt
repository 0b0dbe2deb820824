package com.galtator.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.galtator.app.ui.components.GaltaTorBackground

// Terms text constant and the screen composable that lays out the terms.
val LEGAL_INVITATION_NON_BROKERAGE_TERMS = "دعوة إلى التفاوض وربط الطلبات — ليست إلزامًا ولا وساطة عامة.\nطلبك عروض واهتمام أولي؛ ليس مدفوع الأجر ولا يُعطي وعودًا بنتيجة.\nالتواصل بعد موافقتنا فقط؛ لا نعمل كوسيط عقاري عام."

data class LegalSection(
    val titleAr: String,
    val titleEn: String,
    val bullets: List<Pair<String, String>>
)

/**
 * onAccept defaults to null and is passed to the content unchanged.
 */
@Composable
fun LegalTermsScreen(
    onBack: () -> Unit,
    onAccept: (() -> Unit)? = null
) {
    /**
     * Forces right-to-left layout for the background and content, whatever the device locale, so
     * the Arabic terms lay out correctly.
     */
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        GaltaTorBackground { LegalTermsScreenContent(onBack, onAccept) }
    }
}
