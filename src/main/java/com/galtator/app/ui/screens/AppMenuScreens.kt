/*
 * Compose screens for the app's menu pages: subscription, support, help, about and privacy. Each
 * screen passes a title, a subtitle, a back callback and its content to MenuPageScaffold. The
 * scaffold applies the app's layout direction, keeps a header with a circular back button fixed,
 * and scrolls everything below it. Content is built from the shared InfoCard, HelpItem and
 * FeatureLine blocks plus TechnicalSupportPanel. The only state kept here is the saveable details
 * toggle on the subscription page; subscription data and the refresh and renew actions come from
 * the caller. Support routes leave the app through ACTION_VIEW intents, and a failed launch shows
 * a Toast instead of crashing.
 */
package com.galtator.app.ui.screens

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.background
import androidx.compose.ui.draw.clip
import com.galtator.app.ui.components.GaltaTorBackGlyph
import com.galtator.app.ui.components.GaltaTorLogoHeader
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.SupportAgent
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.galtator.app.data.billing.SubscriptionState
import com.galtator.app.ui.components.GaltaTorBackground
import com.galtator.app.ui.components.GaltaTorGlassCard
import com.galtator.app.ui.components.GaltaTorPrimaryButton
import com.galtator.app.ui.components.GaltaTorSecondaryButton
import com.galtator.app.ui.components.GaltaTorSubscriptionStatusCard
import com.galtator.app.ui.i18n.GaltaTorText
import com.galtator.app.ui.i18n.LocalGaltaTorLayoutDirection
import com.galtator.app.ui.theme.GaltaTorColors
import com.galtator.app.ui.theme.GaltaTorRadius
import com.galtator.app.ui.theme.GaltaTorSpacing

/**
 * Digits-only number placed directly after the wa.me path, both in SupportScreen's WhatsApp button
 * and, through supportWhatsAppNumber, in TechnicalSupportPanel.
 */
private const val SUPPORT_PHONE_INTERNATIONAL = "989000000000"
/**
 * Number that the Bale button copies to the clipboard. It is never put into a URL.
 */
private const val SUPPORT_PHONE_LOCAL = "09000000000"

/**
 * Stateless toward billing: subscriptionState is only read and handed to the status card, and
 * refresh, renew and notice-shown are forwarded callbacks. Every parameter after onBack has a
 * default, so the screen renders with an empty SubscriptionState and no-op actions.
 */
@Composable
fun SubscriptionScreen(
    onBack: () -> Unit,
    subscriptionState: SubscriptionState = SubscriptionState(),
    onRefreshSubscription: () -> Unit = {},
    onRenewSubscription: () -> Unit = {},
    onSubscriptionNoticeShown: () -> Unit = {},
) {
    // rememberSaveable keeps the open or closed details panel across configuration changes and
    // saved-state restoration. A plain remember would reset it to false on rotation.
    var showDetails by rememberSaveable { mutableStateOf(false) }

    MenuPageScaffold(
        title = "مدیریت اشتراک",
        subtitle = "وضعیت پلن، اعتبار، تمدید و امکانات حساب",
        onBack = onBack,
    ) {
        // TextAlign.Right is absolute, so this heading stays right-aligned even when the scaffold
        // supplies a left-to-right layout direction.
        GaltaTorText(
            text = "خرید اشتراک یا تمدید",
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Black,
            color = GaltaTorColors.gold300,
            textAlign = TextAlign.Right,
        )
        // The status card receives the three callbacks unchanged, so whatever refreshing, renewing
        // or acknowledging a notice does is decided by the caller of SubscriptionScreen.
        GaltaTorSubscriptionStatusCard(
            state = subscriptionState,
            onRefresh = onRefreshSubscription,
            onRenew = onRenewSubscription,
            onNoticeShown = onSubscriptionNoticeShown,
        )
        // Items inside one card are spaced 8.dp apart, while the cards themselves are spaced by
        // the scaffold's GaltaTorSpacing.element.
        GaltaTorGlassCard(Modifier.fillMaxWidth(), tint = GaltaTorColors.glassSurfaceStrong) { Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            FeatureLine("مدیریت دفتر دیجیتال حرفه‌ای")
            FeatureLine("گزارش حرفه‌ای هنگام ثبت جلسه دادگاه")
            FeatureLine("همگام‌سازی سند و اسناد با سرور آنلاین")
            FeatureLine("پرداخت امن با همکاری زرین‌پال")
        } }
        GaltaTorGlassCard(Modifier.fillMaxWidth()) { Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            FeatureLine("ورود ایمن با Access Token اختصاصی")
            FeatureLine("دسترسی آنلاین و آفلاین Admin/IT")
            FeatureLine("رفع موقت محدودیت ورود بدون حذف قفل امنیتی")
        } }
        // This block is always laid out right-to-left, regardless of the app language.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            GaltaTorGlassCard(Modifier.fillMaxWidth()) {
                FeatureLine("تمدید اشتراک از طریق درگاه پرداخت امن")
            }
        }
        // One button both opens and closes the details: its label and its action read and flip the
        // same showDetails value, so the label always names the next action.
        GaltaTorPrimaryButton(
            text = if (showDetails) "بستن جزئیات" else "جزئیات پلن و نگهداری داده",
            onClick = { showDetails = !showDetails },
        )
        // The details card is added to or removed from composition, not hidden. Toggling it
        // changes the scrolling column's height.
        if (showDetails) {
            GaltaTorGlassCard(Modifier.fillMaxWidth()) { Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                HelpItem("اطلاعات ذخیره‌شده", "پروفایل حقوقی، جلسات، وکالت‌نامه‌های PDF، سوابق مالی، نشست‌ها و وضعیت اشتراک Legal Plus.")
                HelpItem("شرایط حذف", "در صورت عدم تمدید در حداقل بازه لازم، مطابق مستند امنیت نسخه فعلی داده‌های غیرضروری حذف می‌شوند.")
                HelpItem("پشتیبانی فنی", "گزارش فنی بدون رمز عبور، OTP، Token یا فایل پرونده ارسال شود.")
            } }
        }
    }
}

/**
 * onTechnicalSupport defaults to an empty lambda and is always forwarded as a non-null onHelpChat.
 * The secure-report button on this screen therefore always invokes it and never opens helpChatUrl.
 */
@Composable
fun SupportScreen(
    onBack: () -> Unit,
    onTechnicalSupport: () -> Unit = {},
) {
    val context = LocalContext.current
    // The clipboard manager is read during composition and used later inside the Bale button's
    // click handler.
    val clipboardManager = LocalClipboardManager.current
    MenuPageScaffold(
        title = "تماس با پشتیبانی",
        subtitle = "راهنمای فنی و پاسخ‌گویی",
        onBack = onBack,
    ) {
        // InfoCard places the icon first in a Row, so the layout direction from the scaffold
        // decides which side the icon appears on.
        InfoCard(
            icon = Icons.Outlined.SupportAgent,
            title = "پشتیبانی Legal Plus",
            body = "برای گزارش خطا یا دریافت راهنمایی می‌توانید مستقیماً به مرکز پشتیبانی سایت لگال‌پلاس متصل شوید یا از واتساپ و پیام‌رسان بله استفاده کنید. شماره زیر برای تماس تلفنی و پیامک عادی در نظر گرفته نشده است.",
        )
        GaltaTorGlassCard(Modifier.fillMaxWidth(), tint = GaltaTorColors.glassSurfaceStrong) { Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            HelpItem("سؤال عمومی", "سؤالاتی مربوط به استفاده، اشتراک، پرداخت و امکانات را با حداقل اطلاعات توضیح دهید.")
            HelpItem("خطای فنی", "نسخه برنامه، مرحلهٔ انجام کار، پیام خطا و شرح مختصر خطا را ارسال کنید؛ اطلاعات حساس را بدون لزوم ارسال نکنید.")
            HelpItem("اطلاعات حساس", "رمز عبور، کد یک‌بارمصرف، Token دسترسی، اطلاعات کارت و فایل پرونده را برای مرکز پشتیبانی ارسال نکنید.")
        } }
        GaltaTorGlassCard(Modifier.fillMaxWidth(), tint = GaltaTorColors.glassSurfaceStrong) {
            // The version string and portal address given here match the literals used by the
            // primary button below and by AboutScreen, so all of them must be changed together.
            TechnicalSupportPanel(
                version = "1.0.8",
                helpChatUrl = "https://support-portal.example/support/",
                whatsappMessage = defaultSupportMessage(),
                supportWhatsAppNumber = SUPPORT_PHONE_INTERNATIONAL,
                supportBaleHandle = "ble.ir",
                onHelpChat = onTechnicalSupport,
            )
        }
        // Uri.Builder appends chat=1, source=android-app and appVersion=1.0.8 as encoded query
        // parameters. The portal path therefore ends with
        // ?chat=1&source=android-app&appVersion=1.0.8.
        GaltaTorPrimaryButton(
            text = "اتصال به پشتیبانی سایت لگال‌پلاس",
            onClick = {
                val target = android.net.Uri.parse("https://support-portal.example/support/")
                    .buildUpon()
                    .appendQueryParameter("chat", "1")
                    .appendQueryParameter("source", "android-app")
                    .appendQueryParameter("appVersion", "1.0.8")
                    .build()
                runCatching {
                    // startActivity throws ActivityNotFoundException when no app can handle the
                    // VIEW intent. runCatching turns that, or any other launch failure, into the
                    // Toast below.
                    context.startActivity(Intent(Intent.ACTION_VIEW, target))
                }.onFailure {
                    Toast.makeText(context, "بازکردن مرکز پشتیبانی سایت انجام نشد. اتصال اینترنت یا مرورگر را بررسی کنید.", Toast.LENGTH_LONG).show()
                }
            },
        )
        // Uri.encode percent-encodes the whole prefilled message, including Persian letters,
        // spaces (%20) and newlines (%0A). The message therefore stays one text value and cannot
        // break the query string.
        GaltaTorSecondaryButton(
            text = "ارسال پیام در واتساپ",
            onClick = {
                val target = "https://wa.me/$SUPPORT_PHONE_INTERNATIONAL?text=${Uri.encode(defaultSupportMessage())}"
                runCatching {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target)))
                }.onFailure {
                    Toast.makeText(context, "بازکردن واتساپ انجام نشد. لطفاً نصب یا دسترسی اینترنت را بررسی کنید.", Toast.LENGTH_LONG).show()
                }
            },
        )
        // The number is copied and the first Toast is shown before the launch is attempted. The
        // failure Toast can then truthfully say the number is already in the clipboard, and the
        // copy survives even when Bale cannot be opened.
        GaltaTorSecondaryButton(
            text = "ارسال پیام در بله",
            onClick = {
                clipboardManager.setText(AnnotatedString(SUPPORT_PHONE_LOCAL))
                Toast.makeText(context, "شماره پشتیبانی کپی شد؛ آن را در بله جست‌وجو کنید.", Toast.LENGTH_LONG).show()
                runCatching {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://ble.ir")))
                }.onFailure {
                    Toast.makeText(context, "بازکردن بله انجام نشد. شماره پشتیبانی در حافظه کپی شده است.", Toast.LENGTH_LONG).show()
                }
            },
        )
        // Plain footer text with no action. The quoted button label in the message matches the
        // label that TechnicalSupportPanel uses for its report button.
        GaltaTorText(
            text = "پشتیبانی GaltaTor هرگز از شما رمز، کد یک‌بارمصرف یا Token درخواست نمی‌کند. برای مشکلات فنی، «گزارش فنی امن» را بفرستید.",
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.Bold,
            color = GaltaTorColors.textMuted,
            textAlign = TextAlign.Right,
        )
    }
}

/**
 * The raw string lines have no indentation, so trimIndent only drops the leading and trailing
 * blank lines. The last line keeps its trailing space after the colon, so text the user types in
 * WhatsApp follows the label directly.
 */
private fun defaultSupportMessage(): String = """
سلام، برای دریافت پشتیبانی Legal Plus پیام می‌دهم.
نسخه: 1.0.8
شرح درخواست: 
""".trimIndent()


/**
 * Static help entries. The arguments are positional (title, subtitle, onBack), and the trailing
 * lambda is the scrolling content.
 */
@Composable
fun HelpScreen(onBack: () -> Unit) {
    MenuPageScaffold("راهنمای استفاده", "پاسخ‌های سریع برای شروع کار", onBack) {
        HelpItem("چگونه پرونده می‌سازم؟", "از منوی پایین وارد پرونده‌ها شوید؛ پاسخ مشاوره AI را برای «ثبت پرونده» و «ثبت وکالت» استفاده کنید و فقط مقدار دقیق پاسخ را در فرم مربوطه جایگذاری کنید.")
        HelpItem("چگونه حق‌الوکاله محاسبه کنم؟", "مبلغ اعتباری، نرخ تعرفه دادگستری و ضریب حرفه‌ای را وارد کنید؛ بعد از محاسبه می‌توانید نتیجه را در حسابداری ثبت کنید.")
        HelpItem("خطای نقش در سرور یعنی چه؟", "اگر validation_error key=role را دیدید، مقدار canonical مثل admin یا lawyer استفاده شود، اتصال اینترنت sync بررسی شود و نشست برنامه یک بار از پروفایل خارج و مجدداً وارد شود.")
        HelpItem("اصلاح خودکار سرور", "اگر پیام ۴۰۳ درباره stored user role غیرمجاز بود، صفحه ورود را رفرش کنید و دوباره وارد شوید؛ سیستم متن و فاصله‌های نقش را پاک‌سازی و تایید ورود را بدون حذف امنیت مجدداً ارسال می‌کند.")
    }
}

/**
 * Unlike SupportScreen, the panel here gets no onHelpChat. Its report button therefore opens
 * helpChatUrl in a browser through TechnicalSupportPanel's open helper.
 */
@Composable
fun AboutScreen(onBack: () -> Unit) {
    MenuPageScaffold("درباره Legal Plus", "دفتر دیجیتال حرفه‌ای وکیل", onBack) {
        HeroBrandCard(modifier = Modifier.fillMaxWidth())
        // Items in this card are spaced 8.dp apart: the icon-and-title row, the description, the
        // version line, the contact note and the support panel.
        GaltaTorGlassCard(Modifier.fillMaxWidth(), tint = GaltaTorColors.glassSurfaceStrong) { Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Outlined.Info, null, tint = GaltaTorColors.gold300)
                GaltaTorText("لگال‌پلاس (GaltaTor)", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.ExtraBold, color = GaltaTorColors.textPrimary)
            }
            GaltaTorText("دیجیتال‌کننده دفتر و امور وکیل؛ ابزاری برای مدیریت پرونده‌ها، تحلیل مقدماتی با هوش مصنوعی، شبیه‌ساز محاکمه و قوانین کلیدی.", style = MaterialTheme.typography.bodyMedium, color = GaltaTorColors.textSecondary)
            GaltaTorText("نسخه: 1.0.8", style = MaterialTheme.typography.bodySmall, color = GaltaTorColors.textMuted)
            GaltaTorText("تماس و پشتیبانی: برای ارتباط مستقیم با پشتیبانی می‌توانید از پیام‌رسان‌های واتساپ و بله استفاده کنید.", style = MaterialTheme.typography.bodySmall, color = GaltaTorColors.textSecondary)
            TechnicalSupportPanel(
                version = "1.0.8",
                helpChatUrl = "https://support-portal.example/support/",
                whatsappMessage = defaultSupportMessage(),
                supportWhatsAppNumber = SUPPORT_PHONE_INTERNATIONAL,
                supportBaleHandle = "ble.ir",
            )
        } }
        // AppFooter is the last child of the scrolling column, so it appears only after scrolling
        // to the end of the page.
        AppFooter(title = "لگال‌پلاس (GaltaTor)")
    }
}

/**
 * Static privacy page made of three InfoCards and nothing interactive.
 */
@Composable
fun PrivacyScreen(onBack: () -> Unit) {
    MenuPageScaffold("حریم خصوصی و امنیت", "کنترل‌های حفاظتی نسخه فعلی", onBack) {
        InfoCard(
            icon = Icons.Outlined.Lock,
            title = "رمزگذاری ذخیره‌سازی",
            body = "داده‌های حساس با Android Keystore/EncryptedSharedPreferences در دستگاه محافظت می‌شوند و فقط شناسه کاربری لزوماً ذخیره می‌شود."
        )
        InfoCard(
            icon = Icons.Outlined.Shield,
            title = "مجوزهای موردنیاز",
            body = "اینترنت برای Sync/تحلیل‌های Online، دوربین برای اسکن سند، میکروفون برای ورودی صوتی و دسترسی فایل برای پیوست‌ها."
        )
        InfoCard(
            icon = Icons.Outlined.Description,
            title = "مدیریت داده‌ها",
            body = "فایل‌های اختصاصی پروفایل هر کاربر جداگانه ذخیره می‌شوند و با حذف اکانت، داده لوکال همان کاربر پاک می‌شود."
        )
    }
}

/**
 * Shared frame for every menu screen. The content lambda runs in ColumnScope, so callers may use
 * weight or align on their items.
 */
@Composable
private fun MenuPageScaffold(
    title: String,
    subtitle: String,
    onBack: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Layout direction follows LocalGaltaTorLayoutDirection for everything below it. Rows and
    // Start/End alignments flip with the language, while texts that set TextAlign.Right or Center
    // stay fixed.
    CompositionLocalProvider(LocalLayoutDirection provides LocalGaltaTorLayoutDirection.current) {
        GaltaTorBackground {
            // systemBarsPadding keeps the header and content clear of the status and navigation
            // bars. Page padding is applied inside that inset.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding()
                    .padding(GaltaTorSpacing.page),
                verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.compact),
            ) {
                // The header sits outside the scrolling column, so it stays visible while the
                // content scrolls.
                SettingsHeader(title = title, subtitle = subtitle, onBack = onBack)
                // Only this inner column scrolls. Spacing between items uses
                // GaltaTorSpacing.element, while the header gap uses GaltaTorSpacing.compact.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(GaltaTorSpacing.element),
                    content = content,
                )
            }
        }
    }
}

/**
 * The icon keeps a fixed 30.dp size, and the text column takes all remaining width through
 * weight(1f), so long bodies wrap instead of pushing the icon out.
 */
@Composable
internal fun InfoCard(icon: ImageVector, title: String, body: String) {
    GaltaTorGlassCard(modifier = Modifier.fillMaxWidth(), tint = GaltaTorColors.glassSurfaceStrong) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Icon(icon, null, tint = GaltaTorColors.gold300, modifier = Modifier.size(30.dp))
            // Each text fills the column width, so End alignment does not move them. Line
            // placement comes from TextAlign.Right.
            Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.Top, modifier = Modifier.weight(1f)) {
                GaltaTorText(title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = GaltaTorColors.textPrimary, textAlign = TextAlign.Right, modifier = Modifier.fillMaxWidth())
                GaltaTorText(body, style = MaterialTheme.typography.bodyMedium, color = GaltaTorColors.textSecondary, textAlign = TextAlign.Right, modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

/**
 * The Card's container colour and border are set explicitly instead of using the theme's defaults.
 */
@Composable
internal fun HelpItem(title: String, body: String) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(GaltaTorRadius.large),
        colors = CardDefaults.cardColors(containerColor = GaltaTorColors.glassSurfaceStrong),
        border = BorderStroke(1.dp, GaltaTorColors.borderSoft),
    ) {
        // Alignment.Start has no visible effect here because both texts fill the width; the right
        // edge comes from TextAlign.Right.
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
            GaltaTorText(title, style = MaterialTheme.typography.titleMedium, color = GaltaTorColors.gold300, textAlign = TextAlign.Right, modifier = Modifier.fillMaxWidth())
            GaltaTorText(body, style = MaterialTheme.typography.bodyMedium, color = GaltaTorColors.textSecondary, textAlign = TextAlign.Right, modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * A single checked bullet line. Used only inside glass cards on the subscription screen.
 */
@Composable
internal fun FeatureLine(text: String) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
        Icon(Icons.Outlined.CheckCircle, null, tint = GaltaTorColors.success, modifier = Modifier.size(20.dp))
        // weight(1f) gives the text all space left after the 20.dp icon and the 8.dp gap, so long
        // features wrap under themselves.
        GaltaTorText(text, style = MaterialTheme.typography.bodyMedium, color = GaltaTorColors.textPrimary, textAlign = TextAlign.Right, modifier = Modifier.weight(1f))
    }
}

/**
 * Title block and back button share one Row. In a right-to-left layout the weighted text column
 * lands on the right and the button on the left.
 */
@Composable
private fun SettingsHeader(title: String, subtitle: String, onBack: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End) {
            GaltaTorText(title, modifier = Modifier.fillMaxWidth(), style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, color = GaltaTorColors.textPrimary, textAlign = TextAlign.Right)
            GaltaTorText(subtitle, modifier = Modifier.fillMaxWidth(), style = MaterialTheme.typography.bodyMedium, color = GaltaTorColors.textSecondary, textAlign = TextAlign.Right)
        }
        // Modifier order matters: clip comes before background and clickable, so both the fill and
        // the press ripple are confined to the 44.dp circle.
        Box(
            modifier = Modifier.size(44.dp).clip(CircleShape).background(GaltaTorColors.glassSurface).clickable(onClick = onBack),
            contentAlignment = Alignment.Center,
        ) { GaltaTorBackGlyph() }
    }
}

/** The logo with the app's motto, on a strong glass card. */
@Composable
private fun HeroBrandCard(modifier: Modifier = Modifier) {
    GaltaTorGlassCard(modifier, tint = GaltaTorColors.glassSurfaceStrong) {
        // The column fills the card width, so centring places the logo and motto in the middle of
        // the card.
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            GaltaTorLogoHeader(size = 64.dp)
            GaltaTorText("قانون، راه اعتماد است", style = MaterialTheme.typography.titleMedium, color = GaltaTorColors.gold300, textAlign = TextAlign.Center)
        }
    }
}

/**
 * Joins the caller's title, a bullet and a fixed version. For the About page this gives the app
 * name followed by the version label and 1.0.8, centred.
 */
@Composable
private fun AppFooter(title: String) {
    GaltaTorText(
        text = "$title • نسخه 1.0.8",
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        style = MaterialTheme.typography.bodySmall,
        color = GaltaTorColors.textMuted,
        textAlign = TextAlign.Center,
    )
}

/**
 * The support routes of a menu page: the technical report (onHelpChat, or the help portal in the
 * browser when it is not given), WhatsApp with a prefilled message, and Bale.
 */
@Composable
private fun TechnicalSupportPanel(
    version: String,
    helpChatUrl: String,
    whatsappMessage: String,
    supportWhatsAppNumber: String,
    supportBaleHandle: String,
    onHelpChat: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    // Local helper shared by all three buttons. Any launch failure shows one generic Toast instead
    // of a route-specific message.
    fun open(url: String) {
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            .onFailure { Toast.makeText(context, "بازکردن پیوند انجام نشد.", Toast.LENGTH_LONG).show() }
    }
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // version is used only in this heading. The URLs below are built from the other
        // parameters.
        GaltaTorText("پشتیبانی فنی • نسخه $version", modifier = Modifier.fillMaxWidth(), fontWeight = FontWeight.Bold, color = GaltaTorColors.gold300, textAlign = TextAlign.Right)
        // The Elvis fallback runs only when onHelpChat is null. When it is set, invoke returns
        // Unit, which is non-null, so open is skipped.
        GaltaTorSecondaryButton(text = "گزارش فنی امن", onClick = { onHelpChat?.invoke() ?: open(helpChatUrl) })
        // Builds the same kind of wa.me link as SupportScreen, but from the passed number and
        // message. Uri.encode keeps line breaks and spaces inside the text parameter.
        GaltaTorSecondaryButton(text = "واتساپ پشتیبانی", onClick = { open("https://wa.me/$supportWhatsAppNumber?text=${Uri.encode(whatsappMessage)}") })
        GaltaTorSecondaryButton(text = "پیام‌رسان بله", onClick = { open("https://$supportBaleHandle") })
    }
}
