/*
 * Folds equivalent spellings of legal text into one form and matches user queries against it.
 * normalize drops zero-width and direction marks, maps Persian and Arabic-Indic digits to ASCII,
 * maps Arabic yeh, alef maksura and kaf to their Persian forms, strips diacritics, turns
 * punctuation into spaces, lowercases and collapses whitespace. meaningfulTokens,
 * matchesMeaningfulTokens and requestedArticleKey each run their input through normalize first, so
 * haystack and query are always compared in the same form. The object keeps no mutable state.
 */
package com.galtator.app.domain.laws

/**
 * Hukuk metinlerinde aynı anlama gelen farklı yazımları (ي/ی، ك/ک، ۱۲۰/120)
 * tek bir forma indirir ve arama için anlamlı parçaları ayırır.
 *
 * Yalnızca eşdeğer **karakter**leri (ي→ی, ك→ک, rakamlar, tatweel, hareke, sıfır-genişlik)
 * eşleriz; harf değiştirmeyiz.
 */
object LawSearchNormalizer {

    private val diacritics = Regex("""[\u064B-\u065F\u0670\u06D6-\u06ED]""")
    private val spaces = Regex("""\s+""")
    /**
     * Includes the tatweel, so a run such as "(۱۲)." becomes a single space before whitespace is
     * collapsed.
     */
    private val punctuation = Regex("""[،؛,:;()\[\]{}«»"'ـ.!?؟/\\|+*=<>]+""")

    private val persianDigits = "۰۱۲۳۴۵۶۷۸۹"
    private val arabicDigits = "٠١٢٣٤٥٦٧٨٩"

    // Aramada anlam taşımayan bağlaç ve dolgu kelimeleri; anlamlı belirteçlerden çıkarılır.
    private val searchStopWords: Set<String> = setOf(
        "از", "به", "با", "در", "بر", "برای", "تا", "که", "و", "یا", "را", "رو", "تو",
        "من", "ما", "این", "آن", "اون", "هم", "یک", "یه", "ای", "است", "هست", "بود",
        "باشد", "باشه", "دارد", "داره", "داشت", "شده", "شود", "میشه", "می", "چه",
        "کدام", "کدوم", "یادم", "یادمه", "یاد", "فکر", "فکرم", "شاید", "احتمالا",
        "احتمالاً", "ولی", "اما", "نمیدونم", "نمی\u200cدونم", "نمیدانم", "نمی\u200cدانم",
        "مربوط", "درباره", "خصوص", "مثل", "ماده", "مواد", "قانون", "کلمه", "کلمات",
        "واژه", "واژه\u200cها", "واژهها", "متن", "داخل", "توی",
    )

    fun normalize(input: String): String {
        // Character mapping runs first so that the regex passes see only unified letters and ASCII
        // digits.
        val cleaned = buildString(input.length) {
            input.forEach { ch ->
                when {
                    // Dropping the zero-width non-joiner makes the joined and split spellings of a
                    // word compare equal.
                    ch == '\u200C' || ch == '\u200E' || ch == '\u200F' -> Unit
                    // The index in the digit string is the digit value, so "۱۲۰" becomes "120".
                    ch in persianDigits -> append(('0' + persianDigits.indexOf(ch)))
                    ch in arabicDigits -> append(('0' + arabicDigits.indexOf(ch)))
                    ch == '\u064A' || ch == '\u0649' -> append('\u06CC') // يـ / ألف مقصوره → ی
                    ch == '\u0643' -> append('\u06A9')
                    else -> append(ch)
                }
            }
        }
            .replace(diacritics, "")
            .replace(punctuation, " ")
            .lowercase()
            .replace(spaces, " ")
            .trim()

        return cleaned
    }

    /** Arama anahtarından kullanıcı niyetini taşımayan parçaları temizler. */
    fun meaningfulTokens(input: String): List<String> =
        normalize(input)
            .split(' ')
            .map { it.trim() }
            .filter { it.length >= 2 }
            .filterNot { it in searchStopWords }
            .distinct()

    /**
     * A blank query matches everything. Without meaningful tokens, the whole query must appear in
     * the haystack, either as written or with spaces removed.
     */
    fun matchesMeaningfulTokens(haystack: String, query: String): Boolean {
        val normalizedHaystack = normalize(haystack)
        val normalizedQuery = normalize(query)
        if (normalizedQuery.isBlank()) return true

        val meaningful = meaningfulTokens(normalizedQuery)
        // The space-free copy lets a token match text that the haystack splits across words.
        val compactHaystack = normalizedHaystack.replace(" ", "")
        if (meaningful.isEmpty()) {
            return normalizedHaystack.contains(normalizedQuery) ||
                compactHaystack.contains(normalizedQuery.replace(" ", ""))
        }

        val matched = meaningful.count { token ->
            normalizedHaystack.contains(token) || compactHaystack.contains(token.replace(" ", ""))
        }
        // A single token must be found. With two or more, any two are enough, so a query with
        // three tokens and two hits returns true.
        val required = if (meaningful.size == 1) 1 else 2
        return matched >= required
    }

    /** Kullanıcı belirli bir madde/tekrar numarası açıkça söylediyse onu çıkarır. */
    fun requestedArticleKey(query: String): String? {
        val normalized = normalize(query)
        // Matches only when the whole query is a number of one to four digits, optionally followed
        // by the word مکرر.
        val simpleArticle = Regex("""^(\d{1,4})(?:\s+(مکرر))?$""").matchEntire(normalized)
        if (simpleArticle != null) {
            // toIntOrNull drops leading zeros, so "007" yields the key "7".
            val number = simpleArticle.groupValues[1].toIntOrNull() ?: return null
            val duplicate = simpleArticle.groupValues.getOrNull(2).orEmpty()
            return if (duplicate.isBlank()) number.toString() else "$number مکرر"
        }
        // Otherwise, the number after ماده is searched for anywhere in the query. It must be
        // bounded by whitespace or by the start or end of the query.
        val explicitArticle = Regex("""(?:^|\s)ماده\s*(\d{1,4})(?:\s+(مکرر))?(?:\s|$)""")
            .find(normalized)
        if (explicitArticle != null) {
            val number = explicitArticle.groupValues[1].toIntOrNull() ?: return null
            val duplicate = explicitArticle.groupValues.getOrNull(2).orEmpty()
            return if (duplicate.isBlank()) number.toString() else "$number مکرر"
        }
        return null
    }

    /**
     * Returns the number without the مکرر suffix, so "12 مکرر" yields 12.
     */
    fun requestedArticleNumber(query: String): Int? =
        requestedArticleKey(query)?.substringBefore(' ')?.toIntOrNull()
}
