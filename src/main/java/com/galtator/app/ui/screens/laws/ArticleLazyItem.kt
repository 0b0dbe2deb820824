/*
 * Renders one law article as a bordered card inside a lazy list. It uses only the article, reading
 * font size, clipboard and context given at construction. The card's content turns on
 * article.citable. A citable article shows its display text, an optional historical-text heading,
 * a status notice when one applies, and a copy button. A non-citable article shows only a fixed
 * warning and its verification note. The copy button puts the article's copy text on the clipboard
 * and confirms it with a short toast.
 */
package com.galtator.app.ui.screens.laws

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.laws.LawArticle
import com.galtator.app.domain.laws.LawArticleStatus
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Holds no mutable state, so what it draws depends only on the four constructor values.
 */
internal class ArticleLazyItem(
    private val article: LawArticle,
    private val readingFontSp: Float,
    private val clipboard: ClipboardManager,
    private val context: Context,
) {

    @Composable
    fun LazyItemScope.Content() {
        Surface(
            shape = RoundedCornerShape(20.dp),
            color = GaltaTorColors.lightNavyHomeSurfaceDeep,
            border = BorderStroke(1.dp, GaltaTorColors.borderGold.copy(alpha = if (article.citable) .34f else .62f)),
        ) {
            Column(Modifier.padding(horizontal = 20.dp, vertical = 21.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                if (article.citable) {
                    // The display text is computed once and reused both for drawing and for
                    // deciding whether a spacer goes before the status notice.
                    val bodyText = articleBodyTextForDisplay(article)
                    if (bodyText.isNotBlank()) {
                        // The heading appears only when both tests pass: the status is REPEALED or
                        // HISTORICAL, and historicalText is non-blank. A repealed article with
                        // null or blank historicalText shows its body without the heading.
                        if (article.status in setOf(
                                LawArticleStatus.REPEALED,
                                LawArticleStatus.HISTORICAL,
                            ) && !article.historicalText.isNullOrBlank()
                        ) {
                            GaltaTorText("متن تاریخی ماده", color = GaltaTorColors.textMuted, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                            Spacer(Modifier.height(8.dp))
                        }
                        // Line height scales with the reading size; for example, 16 sp text gets
                        // 16 × 1.78 = 28.48 sp lines.
                        GaltaTorText(
                            text = bodyText,
                            modifier = Modifier.fillMaxWidth(),
                            color = GaltaTorColors.lightNavyHomeContent,
                            fontSize = readingFontSp.sp,
                            textAlign = TextAlign.Start,
                            lineHeight = (readingFontSp * 1.78f).sp,
                        )
                    }
                    if (hasVisibleStatusNotice(article)) {
                        // The 18 dp gap is added only when body text was drawn above, so a notice
                        // with blank body text starts right at the card's top padding.
                        if (bodyText.isNotBlank()) Spacer(Modifier.height(18.dp))
                        ArticleStatusNotice(article, readingFontSp)
                    }
                } else {
                    // Non-citable articles never show body text or the copy button. The second
                    // line falls back to a fixed message when verificationNote is null.
                    GaltaTorText("متن این رکورد هنوز برای نمایش حقوقی فعال نشده است.", color = GaltaTorColors.gold400, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(8.dp))
                    GaltaTorText(article.verificationNote ?: "تا تطبیق منبع رسمی، GaltaTor متن احتمالی یا قدیمی را به وکیل نشان نمی‌دهد.", color = GaltaTorColors.textSecondary, fontSize = 14.sp, lineHeight = 23.sp)
                }

                if (article.citable) {
                    Spacer(Modifier.height(16.dp))

                    Button(
                        onClick = {
                            val copyText = articleTextForCopy(article)
                            clipboard.setText(AnnotatedString(copyText))
                            Toast.makeText(
                                context,
                                "متن ماده کپی شد",
                                Toast.LENGTH_SHORT
                            ).show()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = GaltaTorColors.gold400,
                            contentColor = GaltaTorColors.navy950
                        )
                    ) {
                        Text(
                            text = "کپی متن کامل ماده",
                            fontWeight = FontWeight.Black
                        )
                    }
                }
            }
        }
    }

}
