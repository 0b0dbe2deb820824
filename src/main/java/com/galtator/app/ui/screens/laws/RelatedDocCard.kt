/*
 * Draws one related legal document as a card. Everything visual depends on isUnity, computed once
 * from document.kind. It picks the title text, the fill, border and text colours, and whether the
 * body shows a date line and summary or a teal badge, a relation-type label and a view hint.
 * selected overrides only the colours and adds a label at the top, and a null onClick makes the
 * card inert. relationTypeLabel and RelatedDocCardUnityBadge supply the unity-only label and
 * badge.
 */
package com.galtator.app.ui.screens.laws

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.app.domain.laws.LawContentKind
import com.galtator.app.domain.laws.RelatedLegalDocument
import com.galtator.app.domain.laws.UnityRulingRelationType
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Card for one document related to a law article: an advisory opinion or, when kind is UNITY_VOTE,
 * a unity-of-precedent ruling with its own teal styling and badge.
 */
@Composable
internal fun RelatedDocCard(
    document: RelatedLegalDocument,
    selected: Boolean = false,
    onClick: (() -> Unit)? = null
) {

    // Every branch below reads this flag, apart from the title, which tests kind directly, so both
    // places decide how a unity ruling is recognised.
    val isUnity =
        document.kind == LawContentKind.UNITY_VOTE

    // A unity ruling carries its date inside the title, so the separate date and authority line
    // below is shown only for the other kind.
    val adviceTitle =
        if (document.kind != LawContentKind.UNITY_VOTE) {

            // For example, number 45 gives "نظریه مشورتی 45"; append writes whatever value number
            // holds in its string form.
            buildString {

                append("نظریه مشورتی ")

                append(document.number)
            }

        } else {

            // Gives "رأی وحدت رویه شماره <number> مورخ <dateFa>", so a unity card shows its number
            // and date both here and again in the badge below.
            buildString {

                append("رأی وحدت رویه شماره ")

                append(document.number)

                append(" مورخ ")

                append(document.dateFa)
            }
        }

    // With enabled false, both the click and its ripple are off, so a card without onClick never
    // reacts to touch.
    Surface(
        modifier =
            Modifier
                .fillMaxWidth()

                .clickable(
                    enabled = onClick != null
                ) {

                    // The ?. is still needed because onClick keeps its nullable type inside this
                    // lambda, even though the lambda runs only when onClick is set.
                    onClick?.invoke()
                },

        shape =
            RoundedCornerShape(13.dp),

        color =
            when {

                // selected is checked before isUnity, so a selected unity ruling gets the gold
                // fill, not teal. Its border stays 1.3.dp wide, since the width depends only on
                // isUnity.
                selected ->
                    GaltaTorColors.gold400.copy(alpha = 0.12f)

                isUnity ->
                    GaltaTorColors.accentTeal.copy(alpha = 0.13f)

                else ->
                    GaltaTorColors.navy900.copy(alpha = 0.72f)
            },

        border =
            BorderStroke(

                if (isUnity) 1.3.dp else 1.dp,

                when {

                    // Same precedence as the fill: the selection colour overrides the unity
                    // colour.
                    selected ->
                        GaltaTorColors.gold400.copy(alpha = 0.90f)

                    isUnity ->
                        GaltaTorColors.accentTeal.copy(alpha = 0.68f)

                    else ->
                        GaltaTorColors.borderSoft
                }
            )
    ) {

        // One padded column whose rows are added in order: selection label, title, then either the
        // date line and summary or the badge, then relation details and hints.
        Column(
            modifier = Modifier.padding(11.dp)
        ) {

            // Only a selected card gets this label, so a selected card is one line taller.
            if (selected) {

                // The label is gold at 10.sp, matching the gold border of a selected card.
                GaltaTorText(

                    text = "نتیجه انتخاب‌شده",

                    color = GaltaTorColors.gold400,

                    fontSize = 10.sp,

                    fontWeight = FontWeight.Bold
                )
            }

            // Unity titles are brighter than advisory titles, matching their stronger teal card.
            GaltaTorText(

                text = adviceTitle,

                color =
                    if (isUnity) {

                        GaltaTorColors.whiteSoft

                    } else {

                        GaltaTorColors.textSecondary
                    },

                fontSize = 13.sp,

                fontWeight = FontWeight.Black,

                lineHeight = 20.sp
            )

            // Advisory opinions show their date and issuing authority here, since their title
            // carries only the number.
            if (!isUnity) {

                GaltaTorText(

                    text =
                        document.dateFa + " · " + document.authority,

                    color = GaltaTorColors.textMuted,

                    fontSize = 10.sp
                )
            }

            // Unity rulings never show document.summary; the badge takes its place.
            if (isUnity) {

                Spacer(Modifier.height(7.dp))

                // An inner pill with its own teal fill and a 1.dp border, drawn inside the outer
                // card's border.
                Surface(

                    shape = RoundedCornerShape(10.dp),

                    color =
                        GaltaTorColors.accentTeal.copy(alpha = 0.16f),

                    border =
                        BorderStroke(

                            1.dp,

                            GaltaTorColors.accentTeal.copy(alpha = 0.62f)
                        )
                ) {

                    // The badge text comes from RelatedDocCardUnityBadge, which also supplies the
                    // pill's inner padding.
                    RelatedDocCardUnityBadge(
                        document = document
                    )
                }

            } else {

                // Advisory opinions show their summary in place of the badge.
                Spacer(Modifier.height(5.dp))

                GaltaTorText(

                    text = document.summary,

                    color = GaltaTorColors.whiteSoft,

                    fontSize = 12.sp,

                    lineHeight = 19.sp
                )
            }

            // The null check lets relationType be passed to relationTypeLabel, which takes a
            // non-null type. Any relation type on a non-unity document is never shown.
            if (
                isUnity &&
                document.relationType != null
            ) {

                // Shown only for unity rulings that carry a relation type; a null type leaves no
                // gap, since the spacer sits inside the same check.
                Spacer(Modifier.height(5.dp))

                GaltaTorText(

                    text =
                        relationTypeLabel(
                            document.relationType
                        ),

                    color = GaltaTorColors.gold400,

                    fontSize = 10.sp,

                    fontWeight = FontWeight.Bold
                )
            }

            // This 6.dp gap is always present, whichever optional rows came before it.
            Spacer(Modifier.height(6.dp))

            // The relation note is shown for both kinds. Only its colour and weight change for
            // unity rulings.
            GaltaTorText(

                text =
                    "ارتباط: " +
                            document.relationNote,

                color =
                    if (isUnity) {

                        GaltaTorColors.whiteSoft
                            .copy(alpha = 0.88f)

                    } else {

                        GaltaTorColors.textMuted
                    },

                fontSize = 10.5.sp,

                fontWeight =
                    if (isUnity) {
                        FontWeight.SemiBold
                    } else {
                        FontWeight.Normal
                    },

                lineHeight = 16.sp
            )

            // The citation warning applies to both kinds whenever the document is not verified.
            if (!document.verifiedForCitation) {

                // No spacer comes before this line, so it sits directly under the relation note.
                GaltaTorText(

                    text =
                        "نیازمند تأیید منبع برای استناد",

                    color =
                        GaltaTorColors.gold400,

                    fontSize = 10.sp,

                    lineHeight = 16.sp
                )
            }

            // The "view text" hint appears only on clickable unity rulings. Clickable advisory
            // opinions get no hint.
            if (
                isUnity &&
                onClick != null
            ) {

                Spacer(Modifier.height(7.dp))

                GaltaTorText(

                    text =
                        "مشاهده متن رأی ←",

                    color = GaltaTorColors.gold400,

                    fontSize = 11.sp,

                    fontWeight = FontWeight.Black
                )
            }
        }
    }
}

/**
 * The when has no else branch, so adding a constant to UnityRulingRelationType breaks compilation
 * here until it gets a label.
 */
private fun relationTypeLabel(type: UnityRulingRelationType): String =
    when (type) {
        // Each constant maps to one fixed label, which is shown in gold under the badge.
        UnityRulingRelationType.DIRECT_INTERPRETATION -> "تفسیر مستقیم ماده"
        UnityRulingRelationType.SCOPE_APPLICATION -> "تعیین قلمرو و نحوه اجرا"
        UnityRulingRelationType.CONFLICT_RESOLUTION -> "حل تعارض رویه"
        UnityRulingRelationType.PROCEDURAL_RELEVANCE -> "ارتباط آیین‌دادرسی / صلاحیت"
        UnityRulingRelationType.HISTORICAL -> "ارتباط تاریخی با متن سابق"
    }

/** Badge of a unity ruling: its number and date. */
@Composable
private fun RelatedDocCardUnityBadge(document: RelatedLegalDocument) {
    // The text reads "رأی وحدت رویه <number> — <dateFa>"; the padding gives the pill its inner
    // spacing.
    GaltaTorText(
        text = "رأی وحدت رویه ${document.number} — ${document.dateFa}",
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
        color = GaltaTorColors.accentTeal,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
    )
}
