/*
 * Renders two single-choice fields for a lawyer profile form, one for who issued the license and
 * one for the professional grade. Each public selector parses the stored string with fromStored,
 * draws a label, a row of two equal-width tappable cards and an optional error line. A tap hands
 * the chosen option's storageValue string to onSelected. The selectors keep no state of their own,
 * so the highlight only moves once the caller stores that string and passes it back as
 * selectedValue. The two private card composables share the same gold container, border and 58.dp
 * height, and differ only in whether an icon sits above the title.
 */
package com.galtator.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.Balance
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galtator.app.data.profile.LawyerLicenseIssuer
import com.galtator.app.data.profile.LawyerProfessionalGrade
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.theme.GaltaTorColors

/**
 * Shows the license-issuer choice. Its result comes entirely from selectedValue and error, and it
 * reports taps through onSelected.
 */
@Composable
fun LawyerIssuerSelector(
    selectedValue: String,
    onSelected: (String) -> Unit,
    error: String? = null,
    modifier: Modifier = Modifier,
    compactTypography: Boolean = false
) {
    // Parsed again on every recomposition. The cards compare against it by equality, so if
    // fromStored returns anything other than these two issuers, no card is highlighted.
    val selectedIssuer = LawyerLicenseIssuer.fromStored(selectedValue)
    // Read from the composition local. When it is true, the label switches from labelLarge to a
    // heavier titleMedium style.
    val emphasize = LocalGaltaTorFieldEmphasis.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The label takes the error color whenever error is non-null, so it and the error line
        // below change together.
        GaltaTorText(
            text = "مرجع صدور پروانه *",
            color = if (error == null) GaltaTorColors.textSecondary else GaltaTorColors.error,
            fontWeight = if (emphasize) androidx.compose.ui.text.font.FontWeight.ExtraBold else androidx.compose.ui.text.font.FontWeight.SemiBold,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Right,
            style = if (emphasize) {
                // compactTypography only matters in the emphasized branch, where it caps the label
                // at 13.sp. The labelLarge branch ignores it.
                MaterialTheme.typography.titleMedium.copy(
                    fontSize = if (compactTypography) 13.sp else MaterialTheme.typography.titleMedium.fontSize
                )
            } else {
                MaterialTheme.typography.labelLarge
            }
        )
        // Both cards use weight(1f), so they split the width left after the 8.dp gap. For example,
        // a 328dp row gives each card 160dp.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The callback passes the storage string, not the enum. Tapping the card that is
            // already selected still calls onSelected with the same value.
            IssuerOption(
                issuer = LawyerLicenseIssuer.BarAssociation,
                icon = Icons.Outlined.Balance,
                selected = selectedIssuer == LawyerLicenseIssuer.BarAssociation,
                compactTypography = compactTypography,
                modifier = Modifier.weight(1f),
                onClick = { onSelected(LawyerLicenseIssuer.BarAssociation.storageValue) }
            )
            IssuerOption(
                issuer = LawyerLicenseIssuer.JudiciaryCenter,
                icon = Icons.Outlined.AccountBalance,
                selected = selectedIssuer == LawyerLicenseIssuer.JudiciaryCenter,
                compactTypography = compactTypography,
                modifier = Modifier.weight(1f),
                onClick = { onSelected(LawyerLicenseIssuer.JudiciaryCenter.storageValue) }
            )
        }
        // Shown only for a non-null error, under the row and separated from it by the column's
        // 4.dp spacing.
        if (error != null) {
            GaltaTorText(
                text = error,
                color = GaltaTorColors.error,
                style = MaterialTheme.typography.labelMedium,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Right
            )
        }
    }
}

/**
 * Mirrors LawyerIssuerSelector for the grade field. The differences are a Bold rather than
 * SemiBold label when not emphasized, and text-only cards without icons.
 */
@Composable
fun LawyerProfessionalGradeSelector(
    selectedValue: String,
    onSelected: (String) -> Unit,
    error: String? = null,
    modifier: Modifier = Modifier,
    compactTypography: Boolean = false
) {
    // Same parsing rule as the issuer: if the result is neither Trainee nor FirstGrade, neither
    // card is highlighted.
    val selectedGrade = LawyerProfessionalGrade.fromStored(selectedValue)
    val emphasize = LocalGaltaTorFieldEmphasis.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        GaltaTorText(
            text = "پایه وکیل *",
            color = if (error == null) GaltaTorColors.textSecondary else GaltaTorColors.error,
            fontWeight = if (emphasize) androidx.compose.ui.text.font.FontWeight.ExtraBold else androidx.compose.ui.text.font.FontWeight.Bold,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Right,
            style = if (emphasize) {
                MaterialTheme.typography.titleMedium.copy(
                    fontSize = if (compactTypography) 13.sp else MaterialTheme.typography.titleMedium.fontSize
                )
            } else {
                MaterialTheme.typography.labelLarge
            }
        )
        // Same equal split as the issuer row, so the two selectors line up when stacked.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each card reports its own grade's storageValue. The grade cards do not clear or
            // toggle anything, and selection is replaced only by what the caller feeds back.
            LawyerGradeOption(
                grade = LawyerProfessionalGrade.Trainee,
                selected = selectedGrade == LawyerProfessionalGrade.Trainee,
                compactTypography = compactTypography,
                modifier = Modifier.weight(1f),
                onClick = { onSelected(LawyerProfessionalGrade.Trainee.storageValue) }
            )
            LawyerGradeOption(
                grade = LawyerProfessionalGrade.FirstGrade,
                selected = selectedGrade == LawyerProfessionalGrade.FirstGrade,
                compactTypography = compactTypography,
                modifier = Modifier.weight(1f),
                onClick = { onSelected(LawyerProfessionalGrade.FirstGrade.storageValue) }
            )
        }
        if (error != null) {
            GaltaTorText(
                text = error,
                color = GaltaTorColors.error,
                style = MaterialTheme.typography.labelMedium,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Right
            )
        }
    }
}

/**
 * A text-only card for one grade. Its look depends only on selected and compactTypography.
 */
@Composable
private fun LawyerGradeOption(
    grade: LawyerProfessionalGrade,
    selected: Boolean,
    modifier: Modifier,
    compactTypography: Boolean,
    onClick: () -> Unit
) {
    // The selected card uses gold500 at 26% alpha. The unselected card uses a fainter gold400 at
    // 10%, so the chosen card stands out even against a similar background.
    val selectedContainer = GaltaTorColors.gold500.copy(alpha = 0.26f)
    val normalContainer = GaltaTorColors.gold400.copy(alpha = 0.10f)
    // The fixed 58.dp height matches IssuerOption, so mixed rows keep the same height. clickable
    // sits on the outer modifier, which makes the whole card the tap target.
    Surface(
        modifier = modifier
            .height(58.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        color = if (selected) selectedContainer else normalContainer,
        border = BorderStroke(
            width = if (selected) 1.5.dp else 1.dp,
            color = if (selected) GaltaTorColors.gold400 else GaltaTorColors.borderGold
        )
    ) {
        // Arrangement.Center centers the single title vertically within the 44dp left after 7.dp
        // padding on top and bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 7.dp, vertical = 7.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Limited to one line. The compact size of 11.5.sp helps long titles fit in half-width
            // cards.
            GaltaTorText(
                text = grade.title,
                color = if (selected) GaltaTorColors.gold300 else GaltaTorColors.gold400,
                fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall.copy(
                    fontSize = if (compactTypography) 11.5.sp else MaterialTheme.typography.titleSmall.fontSize
                )
            )
        }
    }
}

/**
 * Card for one issuer: a 22.dp icon stacked over the title, styled like LawyerGradeOption.
 */
@Composable
private fun IssuerOption(
    issuer: LawyerLicenseIssuer,
    icon: ImageVector,
    selected: Boolean,
    modifier: Modifier,
    compactTypography: Boolean,
    onClick: () -> Unit
) {
    // Same selected and unselected container colors as the grade card.
    val selectedContainer = GaltaTorColors.gold500.copy(alpha = 0.26f)
    val normalContainer = GaltaTorColors.gold400.copy(alpha = 0.10f)

    // Same height, shape and border widths as the grade card: 1.5.dp gold400 when selected, 1.dp
    // borderGold otherwise.
    Surface(
        modifier = modifier
            .height(58.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        color = if (selected) selectedContainer else normalContainer,
        border = BorderStroke(
            width = if (selected) 1.5.dp else 1.dp,
            color = if (selected) GaltaTorColors.gold400 else GaltaTorColors.borderGold
        )
    ) {
        // The vertical padding is 6.dp here rather than 7.dp. Out of 58dp this leaves 46dp, which
        // holds the 22dp icon, the 3.dp gap and one line of text.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 7.dp, vertical = 6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            // contentDescription is null because the title text next to it already names the
            // option.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = if (selected) GaltaTorColors.gold300 else GaltaTorColors.gold400
            )
            // Uses bodyMedium, smaller than the grade card's titleSmall, to make room under the
            // icon. In compact mode it drops to 10.5.sp.
            GaltaTorText(
                text = issuer.title,
                color = if (selected) GaltaTorColors.gold300 else GaltaTorColors.gold400,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = if (compactTypography) 10.5.sp else MaterialTheme.typography.bodyMedium.fontSize
                )
            )
        }
    }
}
