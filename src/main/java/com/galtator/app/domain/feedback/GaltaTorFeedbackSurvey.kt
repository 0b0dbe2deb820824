/*
 * Holds one fixed, versioned feedback survey: the header texts, an optional contact-permission
 * prompt, and an ordered list of questions. Each question is either a single-choice question with
 * a fixed option list or a short free-text question. Both kinds share an id and a title through
 * the sealed Question interface, so code that shows the survey can branch over exactly these two
 * kinds.
 */
package com.galtator.app.domain.feedback

object GaltaTorFeedbackSurvey {
    const val VERSION = 3
    const val TITLE = "پیشنهاد و انتقاد شما، مسیر بهترشدن GaltaTor"
    const val SUBTITLE = "فقط چند انتخاب کوتاه؛ در کمتر از یک دقیقه بگویید چه چیزی اضافه، ساده، جابه‌جا یا اصلاح شود."
    const val CONTACT_PERMISSION_TITLE = "اگر برای فهم بهتر پیشنهادتان لازم شد، اجازه می‌دهید با شما تماس بگیریم؟"
    const val CONTACT_PERMISSION_HELPER = "این اجازه اختیاری است و به‌صورت پیش‌فرض خاموش می‌ماند."

    /**
     * Three single-choice questions come first, then one short-text question. All four ids are
     * distinct, so an id picks out a single question in this list.
     */
    val questions = listOf(
        GaltaTorFeedbackSurvey.Question.SingleChoice(
            id = "change_type",
            title = "بیشتر دوست دارید چه چیزی تغییر کند؟",
            options = listOf(
                "یک امکان جدید اضافه شود",
                "امکانات فعلی بهتر شود",
                "دسترسی یا جای یک بخش تغییر کند",
                "یک بخش شلوغ حذف یا ساده شود",
                "یک مشکل یا رفتار آزاردهنده رفع شود",
            ),
        ),
        GaltaTorFeedbackSurvey.Question.SingleChoice(
            id = "target_area",
            title = "این نظر بیشتر مربوط به کدام بخش است؟",
            options = listOf(
                "خانه و منوها",
                "پرونده و موکل",
                "جلسات، مهلت‌ها و یادآوری",
                "اسناد و پرتال موکل",
                "ابزارهای حقوقی",
                "حساب و اشتراک",
                "کل تجربه برنامه",
            ),
        ),
        GaltaTorFeedbackSurvey.Question.SingleChoice(
            id = "expected_impact",
            title = "اگر این تغییر انجام شود، مهم‌ترین فایده‌اش برای شما چیست؟",
            options = listOf(
                "کار روزانه‌ام سریع‌تر می‌شود",
                "خطا یا فراموشی کمتر می‌شود",
                "برنامه ساده‌تر و خلوت‌تر می‌شود",
                "یک کار جدید را داخل برنامه انجام می‌دهم",
                "صرفاً تجربه کاربری بهتر می‌شود",
            ),
        ),
        GaltaTorFeedbackSurvey.Question.ShortText(
            id = "suggestion_detail",
            title = "در یک جمله بگویید دقیقاً چه تغییری بدهیم",
            helper = "اختیاری است؛ حتی یک جمله کوتاه هم برای تصمیم‌گیری ما ارزشمند است.",
            placeholder = "مثلاً دکمه ... جابه‌جا شود، بخش ... ساده‌تر شود یا امکان ... اضافه شود",
        ),
    )

    /**
     * Because the interface is sealed, a when over Question must cover both SingleChoice and
     * ShortText to be exhaustive.
     */
    sealed interface Question {
        val id: String
        val title: String

        // The helper defaults to null, and none of the single-choice questions above set it.
        data class SingleChoice(
            override val id: String,
            override val title: String,
            val helper: String? = null,
            val options: List<String>,
        ) : Question

        // Unlike SingleChoice, this kind has no options and requires a placeholder, while its
        // helper stays optional.
        data class ShortText(
            override val id: String,
            override val title: String,
            val helper: String? = null,
            val placeholder: String,
        ) : Question
    }
}
