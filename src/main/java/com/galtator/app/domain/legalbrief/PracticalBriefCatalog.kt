/*
 * Holds a fixed catalog of ready-made court brief templates and fills them from a key-to-value
 * map. Each template pairs a body with {{KEY}} placeholders and the list of input fields a form
 * should show for it. render first builds the addressee line from the branch, mode and
 * court-location values, then substitutes each listed field, then removes blank lines. Blank
 * inputs become a dotted filler so the printed brief keeps a visible gap to write in by hand. The
 * object holds no mutable state, so render can be called repeatedly and in any order.
 */
package com.galtator.app.domain.legalbrief

object PracticalBriefCatalog {
    /**
     * Filler written wherever a value is missing or blank, both for field placeholders and for the
     * branch, complex and county parts of the addressee line.
     */
    private const val EMPTY = "........"

    /**
     * Builds a field from positional arguments; the key must match both the {{KEY}} placeholder
     * text in the bodies and the key the caller uses in the values map.
     */
    private fun field(key: String, label: String, helper: String) =
        PracticalBriefField(key, label, helper)

    /**
     * Its key is also read directly as the "BRANCH" literal in buildRecipient, so renaming the key
     * means changing that lookup too; no body contains a {{BRANCH}} placeholder.
     */
    private val branch = field(
        "BRANCH",
        "شماره شعبه",
        "فقط عدد، حداکثر ۴ رقم؛ واژه شعبه خودکار در متن درج می‌شود"
    )
    /**
     * Used only when RECIPIENT_MODE is anything other than "COUNTY", including when it is absent.
     */
    private val complex = field(
        "COURT_COMPLEX",
        "نام مجتمع قضایی تهران",
        "فقط در حالت تهران نمایش داده می‌شود"
    )
    /**
     * Used only when RECIPIENT_MODE is exactly "COUNTY".
     */
    private val county = field(
        "COUNTY",
        "نام شهرستان",
        "فقط در حالت سایر شهرها نمایش داده می‌شود"
    )
    private val client = field(
        "CLIENT_NAME",
        "نام موکل",
        "از پرونده تکمیل و قابل اصلاح است"
    )
    private val opponent = field(
        "OPPONENT_NAME",
        "نام محکوم‌علیه / طرف مقابل",
        "از پرونده تکمیل و قابل اصلاح است"
    )
    private val lawyer = field(
        "LAWYER_NAME",
        "نام وکیل",
        "به‌صورت هوشمند از پروفایل وکیل"
    )
    private val lawyerTitle = field(
        "LAWYER_TITLE",
        "عنوان حرفه‌ای وکیل",
        "مثال: وکیل پایه یک دادگستری"
    )
    /**
     * These optional payment fields are not checked for format; a blank entry is rendered as the
     * dotted filler.
     */
    private val noticeNumber = field("NOTICE_NUMBER", "شماره ابلاغیه", "اختیاری")
    private val noticeDate = field("NOTICE_DATE", "تاریخ ابلاغیه", "اختیاری")
    private val amount = field("AMOUNT_RIALS", "مبلغ به ریال", "اختیاری")
    private val receipt = field("RECEIPT_NUMBER", "شماره فیش / پیگیری", "اختیاری")
    /**
     * The IBAN text is inserted as typed, after trimming; nothing here enforces the prefix or
     * spacing the helper text describes.
     */
    private val iban = field(
        "IBAN",
        "شماره شبا",
        "با IR و بدون فاصله"
    )
    private val bank = field("BANK_NAME", "نام بانک", "اختیاری")

    /**
     * Every template lists branch, complex and county first and ends with lawyer and lawyerTitle,
     * because the addressee line and the signature block are common to all of them. Each body is
     * trimmed so it starts at the {{COURT_RECIPIENT}} line. A placeholder whose key is missing
     * from a template's fields list would be left as literal {{KEY}} text by render.
     */
    private val templates = listOf(
        PracticalBriefTemplate(
            id = "ATTORNEY_APPEARANCE",
            title = "اعلام وکالت",
            category = "امور پرونده",
            description = "اعلام ورود وکیل و درخواست ثبت نام وکیل در پرونده",
            fields = listOf(branch, complex, county, client, lawyer, lawyerTitle),
            body = """
{{COURT_RECIPIENT}}

موضوع: اعلام وکالت

با درود و تقدیم مراتب احترام؛ با جواز حاصل از قرارداد الکترونیکی وکالت پیوست این لایحه و از ناحیه موکل({{CLIENT_NAME}})، ورود و اعلام وکالت خود را در پرونده مطروحه اعلام می‌نمایم.

مزید امتنان خواهد بود دستور فرمایید اقدامات شایسته در خصوص ثبت و درج نام اینجانب در پرونده جاری به‌عنوان وکیل موکل انجام پذیرد.

با تجدید احترام
{{LAWYER_NAME}}
{{LAWYER_TITLE}}
""".trim()
        ),
        PracticalBriefTemplate(
            id = "CASE_FILE_STUDY_REQUEST",
            title = "لایحه درخواست مطالعه پرونده",
            category = "امور پرونده",
            description = "تقاضای مطالعه و عنداللزوم اخذ رونوشت، کپی و تصویربرداری از اوراق پرونده",
            fields = listOf(branch, complex, county, lawyer, lawyerTitle),
            body = """
{{COURT_RECIPIENT}}

موضوع: درخواست مطالعه پرونده

با درود و تقدیم مراتب احترام و با جواز حاصله از قرارداد الکترونیک وکالت مثبوت و مضبوط در پرونده، تقاضای مطالعه و عنداللزوم اخذ رونوشت، کپی و تصویربرداری از اوراق پرونده تحت استدعاست.

مزید امتنان خواهد بود دستور فرمایید اقدامات شایسته در این خصوص انجام پذیرد.

با تجدید احترام
{{LAWYER_NAME}}
{{LAWYER_TITLE}}
""".trim()
        ),
        PracticalBriefTemplate(
            id = "ATTORNEY_APPEARANCE_AND_STUDY",
            title = "اعلام وکالت و مطالعه پرونده",
            category = "امور پرونده",
            description = "اعلام وکالت همراه با تقاضای مطالعه و تصویربرداری از اوراق",
            fields = listOf(branch, complex, county, client, lawyer, lawyerTitle),
            body = """
{{COURT_RECIPIENT}}

موضوع: اعلام وکالت و درخواست مطالعه پرونده

با درود و تقدیم مراتب احترام؛ با جواز حاصل از قرارداد الکترونیکی وکالت پیوست این لایحه و از ناحیه موکل({{CLIENT_NAME}})، ضمن ورود و اعلام وکالت خود در پرونده مطروحه، تقاضای ثبت و درج نام اینجانب به‌عنوان وکیل موکل را دارم.

همچنین تقاضای مطالعه پرونده و عنداللزوم اخذ رونوشت، کپی و تصویربرداری از اوراق پرونده تحت استدعاست.

با تجدید احترام
{{LAWYER_NAME}}
{{LAWYER_TITLE}}
""".trim()
        ),
        PracticalBriefTemplate(
            id = "WRIT_OF_EXECUTION",
            title = "درخواست صدور اجرائیه",
            category = "امور پرونده",
            description = "تقاضای صدور اجرائیه پس از قطعیت دادنامه",
            fields = listOf(branch, complex, county, client, opponent, lawyer, lawyerTitle),
            body = """
{{COURT_RECIPIENT}}

موضوع: درخواست صدور اجرائیه

با درود و تقدیم مراتب احترام؛ با جواز حاصل از قرارداد الکترونیکی وکالت مضبوط در پرونده و از ناحیه موکل({{CLIENT_NAME}})، با عنایت به صدور دادنامه و قطعیت آن، تقاضای صدور اجرائیه و ابلاغ آن به محکوم‌علیه، {{OPPONENT_NAME}}، جهت اجرای حکم تحت استدعاست.

با تجدید احترام
{{LAWYER_NAME}}
{{LAWYER_TITLE}}
""".trim()
        ),
        PracticalBriefTemplate(
            id = "EXECUTE_JUDGMENT",
            title = "درخواست اجرای حکم",
            category = "امور پرونده",
            description = "تقاضای اجرای حکم و تشکیل پرونده اجرایی",
            fields = listOf(branch, complex, county, client, opponent, lawyer, lawyerTitle),
            body = """
{{COURT_RECIPIENT}}

موضوع: درخواست اجرای حکم و تشکیل پرونده اجرایی

با درود و تقدیم مراتب احترام؛ با جواز حاصل از قرارداد الکترونیکی وکالت مضبوط در پرونده و به وکالت از موکل({{CLIENT_NAME}})، با عنایت به ابلاغ اجرائیه، انقضای مهلت قانونی و عدم اجرای مفاد آن از سوی محکوم‌علیه، {{OPPONENT_NAME}}، تقاضای اجرای حکم و صدور دستور تشکیل پرونده اجرایی مورد استدعاست.

با تجدید احترام
{{LAWYER_NAME}}
{{LAWYER_TITLE}}
""".trim()
        ),
        PracticalBriefTemplate(
            id = "ASSET_IDENTIFICATION",
            title = "شناسایی و توقیف اموال",
            category = "اجرای احکام",
            description = "استعلام‌های کاربردی برای شناسایی دارایی محکوم‌علیه",
            fields = listOf(branch, complex, county, client, opponent, lawyer, lawyerTitle),
            body = """
{{COURT_RECIPIENT}}

موضوع: درخواست استعلام، شناسایی و توقیف اموال محکوم‌علیه

با درود و تقدیم مراتب احترام؛ با اجازه حاصل از قرارداد الکترونیکی وکالت و از ناحیه موکل({{CLIENT_NAME}})، با عنایت به تشکیل پرونده اجرایی و عدم اجرای مفاد اجرائیه از سوی محکوم‌علیه، {{OPPONENT_NAME}}، تقاضای انجام استعلامات زیر و توقیف اموال متعلق به محکوم‌علیه تحت استدعاست:

۱ـ استعلام از سازمان ثبت اسناد و املاک کشور و شهرداری‌ها جهت شناسایی و توقیف املاک و حقوق مالی.
۲ـ استعلام از بانک مرکزی جهت شناسایی و توقیف حساب‌ها، سپرده‌ها، وجوه و سایر دارایی‌های قابل توقیف.
۳ـ استعلام از پلیس راهور جهت شناسایی و توقیف فیزیکی و سیستمی خودروها.
۴ـ استعلام از اپراتورهای تلفن همراه جهت شناسایی حقوق مالی خطوط.
۵ـ استعلام از شرکت سپرده‌گذاری مرکزی و سازمان بورس جهت شناسایی و توقیف سهام و اوراق بهادار.
۶ـ استعلام از اداره ثبت شرکت‌ها جهت شناسایی سهام و سهم‌الشرکه.
۷ـ استعلام از سازمان تأمین اجتماعی و مراجع مربوط جهت شناسایی حقوق و مزایای قابل توقیف.
۸ـ استعلام از سامانه‌های قانونی ثبت معاملات املاک جهت شناسایی حقوق مالی و املاک قولنامه‌ای.

با تجدید احترام
{{LAWYER_NAME}}
{{LAWYER_TITLE}}
""".trim()
        ),
        PracticalBriefTemplate(
            id = "STAMP_TAX_PAYMENT",
            title = "اعلام پرداخت کسری تمبر مالیاتی",
            category = "پرداخت‌ها",
            description = "اعلام پرداخت کسری تمبر بر اساس ابلاغیه",
            fields = listOf(branch, complex, county, noticeNumber, noticeDate, amount, receipt, lawyer, lawyerTitle),
            body = """
{{COURT_RECIPIENT}}

موضوع: اعلام پرداخت کسری هزینه تمبر مالیاتی

با درود و تقدیم مراتب احترام؛ عطف به ابلاغیه شماره {{NOTICE_NUMBER}} مورخ {{NOTICE_DATE}} آن شعبه، مبلغ {{AMOUNT_RIALS}} ریال بابت کسری هزینه تمبر مالیاتی طی رسید شماره {{RECEIPT_NUMBER}} پرداخت و تصویر فیش پیوست شده است.

با تجدید احترام
{{LAWYER_NAME}}
{{LAWYER_TITLE}}
""".trim()
        ),
        PracticalBriefTemplate(
            id = "EXPERT_FEE_PAYMENT",
            title = "اعلام پرداخت هزینه کارشناسی",
            category = "پرداخت‌ها",
            description = "اعلام واریز هزینه کارشناسی",
            fields = listOf(branch, complex, county, client, noticeNumber, noticeDate, amount, receipt, lawyer, lawyerTitle),
            body = """
{{COURT_RECIPIENT}}

موضوع: اعلام پرداخت هزینه کارشناسی

با درود و تقدیم مراتب احترام؛ به وکالت از موکل({{CLIENT_NAME}})، عطف به ابلاغیه شماره {{NOTICE_NUMBER}} مورخ {{NOTICE_DATE}}، مبلغ {{AMOUNT_RIALS}} ریال طی فیش شماره {{RECEIPT_NUMBER}} واریز و تصویر فیش پیوست شده است.

با تجدید احترام
{{LAWYER_NAME}}
{{LAWYER_TITLE}}
""".trim()
        ),
        PracticalBriefTemplate(
            id = "DECLARE_IBAN",
            title = "اعلام شماره شبا",
            category = "اجرای احکام",
            description = "اعلام شبای وکیل جهت واریز محکوم‌به",
            fields = listOf(branch, complex, county, client, iban, bank, lawyer, lawyerTitle),
            body = """
{{COURT_RECIPIENT}}

موضوع: اعلام شماره شبا جهت واریز محکوم‌به

با درود و تقدیم مراتب احترام؛ به وکالت از موکل({{CLIENT_NAME}})، تقاضا می‌شود مبلغ محکوم‌به به شماره شبای زیر واریز گردد:

شماره شبا: {{IBAN}}
بانک: {{BANK_NAME}}
صاحب حساب: {{LAWYER_NAME}}

با تجدید احترام
{{LAWYER_NAME}}
{{LAWYER_TITLE}}
""".trim()
        ),
        PracticalBriefTemplate(
            id = "ARTICLE_3_AND_EXIT_BAN",
            title = "درخواست جلب و ممنوع‌الخروجی",
            category = "اجرای احکام",
            description = "تقاضای اعمال ماده ۳ و ممنوع‌الخروجی",
            fields = listOf(branch, complex, county, client, opponent, lawyer, lawyerTitle),
            body = """
{{COURT_RECIPIENT}}

موضوع: درخواست اعمال ماده ۳ قانون نحوه اجرای محکومیت‌های مالی و ممنوع‌الخروجی محکوم‌علیه

با درود و تقدیم مراتب احترام؛ به وکالت از موکل({{CLIENT_NAME}})، با عنایت به عدم اجرای مفاد اجرائیه و عدم شناسایی مال کافی از محکوم‌علیه، {{OPPONENT_NAME}}، تقاضای اعمال ماده ۳ قانون نحوه اجرای محکومیت‌های مالی، صدور دستور جلب و نیز ممنوع‌الخروجی مشارالیه مورد استدعاست.

با تجدید احترام
{{LAWYER_NAME}}
{{LAWYER_TITLE}}
""".trim()
        )
    )

    /**
     * Returns the catalog list itself, in declaration order, which is the order a picker would
     * show.
     */
    fun getTemplates(): List<PracticalBriefTemplate> = templates

    /**
     * Only the keys in template.fields are substituted, so extra entries in values are ignored,
     * apart from the ones buildRecipient reads.
     */
    fun render(template: PracticalBriefTemplate, values: Map<String, String>): String {
        // The addressee is substituted first and is not a field, so it has to be done outside the
        // field loop below.
        var text = template.body.replace("{{COURT_RECIPIENT}}", buildRecipient(template, values))
        template.fields.forEach { field ->
            val raw = values[field.key].orEmpty().trim().ifBlank { EMPTY }
            // String.replace swaps every occurrence, so a key used twice, like LAWYER_NAME in the
            // IBAN template, is filled in both places. BRANCH, COURT_COMPLEX and COUNTY find no
            // placeholder here and leave the text unchanged.
            text = text.replace("{{${field.key}}}", raw)
        }
        // Because blank lines are removed, the paragraph gaps written into the bodies do not
        // survive; the output is one line per paragraph joined by single newlines.
        return compactIndependentLines(text)
    }

    // Trims trailing whitespace from each line and drops blank lines.
    private fun compactIndependentLines(text: String): String =
        text.lineSequence()
            .map { line -> line.trimEnd() }
            .filter { line -> line.isNotBlank() }
            .joinToString("\n")
            .trim()

    /**
     * Builds the first line of the brief from the branch digits, an optional execution suffix for
     * three template ids, and either the county or the complex wording, depending on the mode.
     */
    private fun buildRecipient(template: PracticalBriefTemplate, values: Map<String, String>): String {
        // The raw value is filtered rather than trimmed, and isDigit accepts any Unicode decimal
        // digit, so Persian digits survive as well as ASCII ones. For example, "شعبه 12a345" keeps
        // "12345" and then "1234"; letters and the word for branch are dropped because the wording
        // is added below.
        val digits = (values["BRANCH"].orEmpty()).filter { it.isDigit() }.take(4)
        val branchText = digits.ifBlank { EMPTY }
        // Only these three ids add the civil-judgment-execution suffix after the branch number;
        // the other ASSET-like templates do not, so a new execution template must be added to this
        // set to get it.
        val suffix = if (template.id in setOf("ASSET_IDENTIFICATION", "DECLARE_IBAN", "ARTICLE_3_AND_EXIT_BAN")) {
            " اجرای احکام مدنی"
        } else {
            ""
        }
        // Any other mode value, or none at all, falls through to the complex wording.
        return if (values["RECIPIENT_MODE"] == "COUNTY") {
            // Strips a county prefix the user may have typed, optionally preceded by the
            // justice-department word, because the returned string already supplies that wording;
            // the regex is anchored, so only a leading prefix is removed.
            val county = values["COUNTY"].orEmpty()
                .replace(Regex("^(دادگستری\\s+)?شهرستان\\s*"), "")
                .trim()
            "ریاست شایسته شعبه $branchText$suffix دادگستری شهرستان ${county.ifBlank { EMPTY }}"
        } else {
            // Likewise strips a leading complex prefix so the fixed wording is not doubled; when
            // the name ends up empty, the filler appears between the fixed words.
            val complexName = values["COURT_COMPLEX"].orEmpty()
                .replace(Regex("^مجتمع\\s+قضایی\\s*"), "")
                .trim()
            "ریاست شایسته شعبه $branchText$suffix مجتمع قضایی ${complexName.ifBlank { EMPTY }} تهران"
        }
    }
}
