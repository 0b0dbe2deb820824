/*
 * Holds fixed Persian and English notices about SMS and notification delivery for the legal
 * screens. Texts come in pairs told apart by an FA or EN suffix. Nothing here picks a language, so
 * each caller must read the constant that matches the user's locale. Every member is a
 * compile-time constant, with no shared state and no required order of access.
 */
package com.galtator.app.ui.legal

/**
 * As an object with only const members it needs no instance. Its strings are inlined where they
 * are used, so code reading them must be recompiled to see an edit.
 */
object CommunicationReliabilityTerms {
    /**
     * Each value is literals joined with +, which Kotlin folds into one constant at compile time.
     * Adding any non-constant expression would break the const declaration. The trailing space
     * inside each piece is what separates words once the pieces are joined.
     */
    const val SIGNUP_NOTICE_FA =
        "می‌دانم پیامک و اعلان‌ها خدمات جانبی‌اند، " +
            "دریافت قطعی یا به‌موقع آن‌ها تضمین نمی‌شود " +
            "و باید مواعد و ابلاغیه‌های مهم را مستقلاً " +
            "در برنامه و مراجع رسمی بررسی کنم."
    /**
     * English form of the signup acknowledgement, worded in the first person so it reads as a
     * statement the user accepts.
     */
    const val SIGNUP_NOTICE_EN =
        "I understand that SMS messages and " +
            "notifications are supplementary services, " +
            "their delivery or timely receipt is not " +
            "guaranteed, and I must independently review " +
            "important deadlines and official notices in " +
            "the app and through the relevant official " +
            "sources."

    /**
     * Notice for SMS features. It lists what delivery depends on and repeats the advice to check
     * deadlines independently.
     */
    const val SMS_NOTICE_FA =
        "ارسال پیامک و اعلان‌ها به اعتبار پیامک " +
            "GaltaTor، صحت شماره ثبت‌شده، وضعیت " +
            "اینترنت داخلی و بین‌المللی، شبکه مخابراتی، " +
            "اپراتورها و سرویس‌های پیامکی وابسته است " +
            "و دریافت قطعی یا به‌موقع آن تضمین نمی‌شود. " +
            "لطفاً مواعد، ابلاغیه‌ها و یادآوری‌های مهم را " +
            "مستقلاً در برنامه و مراجع رسمی بررسی کنید."
    /**
     * English counterpart of the SMS notice, listing the same delivery conditions and the same
     * advice.
     */
    const val SMS_NOTICE_EN =
        "SMS and notification delivery depends on " +
            "sufficient wallet credit, a correct " +
            "registered number, domestic and " +
            "international internet connectivity, " +
            "telecommunications networks, mobile " +
            "operators, and messaging providers. " +
            "Delivery or timely receipt is not " +
            "guaranteed. Independently review " +
            "important deadlines, official notices, " +
            "and reminders in the app and through " +
            "the relevant official sources."

    /**
     * States cost as a per-message amount reported by the provider, so no fixed rate appears in
     * the text and any price shown to users is not taken from here.
     */
    const val SMS_PRICING_NOTICE_FA =
        "هزینه هر پیامک یادآوری بر اساس هزینه‌ای " +
            "که ارائه‌دهنده سرویس پیامک، با توجه به " +
            "تعرفه اپراتور و مشخصات همان ارسال، " +
            "اعلام می‌کند محاسبه و از اعتبار پنل کسر " +
            "می‌شود."
    /**
     * English pricing notice, naming the SMS panel balance as what each charge is deducted from.
     */
    const val SMS_PRICING_NOTICE_EN =
        "Each reminder SMS is charged at the " +
            "amount reported for that specific " +
            "transmission by the messaging provider, " +
            "based on the mobile operator tariff " +
            "and message properties, and deducted " +
            "from the SMS panel balance."

    /**
     * Long terms text split into four paragraphs by the embedded "\n\n" pairs. Whatever renders it
     * must keep line breaks rather than collapse whitespace, or the paragraphs run together.
     */
    const val TERMS_FA =
        "ارسال پیامک، اعلان، ایمیل و سایر " +
            "اطلاع‌رسانی‌های الکترونیکی در Legal Plus، " +
            "خدمتی جانبی و تسهیل‌گر است و دریافت " +
            "قطعی یا به‌موقع آن تضمین نمی‌شود. " +
            "ارائه این خدمات وابسته به برقراری " +
            "شبکه‌های ارتباطی، اینترنت داخلی و " +
            "بین‌المللی، اپراتورهای تلفن همراه، " +
            "ارائه‌دهندگان خدمات پیامکی، سرویس‌های " +
            "اعلان و سایر زیرساخت‌های اشخاص ثالث است. " +
            "ارسال پیامک همچنین منوط به کافی‌بودن " +
            "اعتبار پیامک GaltaTor، فعال‌بودن سرویس " +
            "و ثبت شماره صحیح است و کنترل اعتبار و صحت " +
            "شماره بر عهده کاربر خواهد بود.\n\n" +
            "در صورت قطع، محدودسازی یا اختلال در " +
            "اینترنت داخلی یا بین‌المللی، اختلال یا " +
            "مسدودشدن اپراتورها و سامانه‌های پیامکی، " +
            "تصمیم یا دستور مراجع قانونی و حاکمیتی، " +
            "حوادث قهری، تعمیرات زیرساختی، حملات " +
            "سایبری یا هر وضعیت خارج از کنترل متعارف " +
            "ارائه‌دهنده، ممکن است ارسال یا دریافت " +
            "پیامک و سایر اعلان‌ها با تأخیر انجام شود " +
            "یا موقتاً امکان‌پذیر نباشد.\n\n" +
            "کاربران موظف‌اند مواعد قانونی، جلسات، " +
            "ابلاغیه‌ها، سررسیدها، یادآوری‌ها و " +
            "اطلاعات ثبت‌شده را مستقلاً از طریق " +
            "برنامه و مراجع رسمی مربوط بررسی کنند. " +
            "عدم دریافت یا تأخیر در دریافت پیامک، " +
            "اعلان یا ایمیل، رافع مسئولیت حرفه‌ای یا " +
            "قانونی کاربر نبوده و نباید تنها مبنای " +
            "پیگیری مواعد و امور حساس قرار گیرد.\n\n" +
            "Legal Plus متعهد است در حدود امکانات " +
            "فنی، اقدامات متعارف لازم را برای پایداری " +
            "خدمات و رفع اختلال انجام دهد؛ بااین‌حال، " +
            "تا حدود مجاز قانونی، مسئولیتی در قبال " +
            "خسارات ناشی از قطع، اختلال، مسدودی یا " +
            "تأخیر خدمات ارتباطی و زیرساخت‌های " +
            "خارج از کنترل خود نخواهد داشت."
}
