/*
 * Maps free-form Tehran addresses to a municipal district number, and builds search-query variants
 * of an address. Every input and alias goes through normalize first, so all comparisons use one
 * canonical spacing, letter and digit form. resolve tries explicit district text, then a few fixed
 * phrases, then the highest-scoring alias phrase, and finally an approximate token-sequence match.
 * resolveGeocodedText adds a single-token fallback after resolve. searchCandidates does not
 * resolve districts; it returns an ordered, deduplicated list of query strings capped at
 * maxCandidates. All alias tables are built once when the object initializes, merging curated
 * lists with TehranNeighborhoodDistrictCatalog.
 */
package com.galtator.app.domain.legaltools

/**
 * Resolves Tehran municipal district numbers (1–22) from free-form addresses, using explicit
 * district text or landmark aliases.
 */
object TehranDistrictAddressResolver {
    /**
     * Only capture group 1 of a match is read. A match without a parsable group yields nothing,
     * and the next pattern is tried.
     */
    private val explicitDistrictPatterns = listOf(
        Regex(""),
        Regex("(?i)(?:district|region)\\s*([0-9]{1,2})")
    )

    /**
     * Keys are normalized so they compare directly against normalized address text. With mapKeys,
     * keys that normalize to the same string keep only the last value.
     */
    private val districtWordsFa = mapOf(
        "" to 1, "" to 2, "" to 3, "" to 4, "" to 5,
        "شش" to 6, "" to 7, "" to 8, "" to 9, "" to 10,
        "" to 11, "" to 12, "" to 13, "" to 14,
        "" to 15, "" to 16, "" to 17, "" to 18,
        "" to 19, "" to 20, "بیست و یک" to 21, "بیست و دو" to 22
    ).mapKeys { normalize(it.key) }

    /**
     * Each alias is normalized once here. aliasesByDistrict later merges these lists with the
     * catalog entries.
     */
    private val curatedAliasesByDistrict = mapOf(
        1 to listOf(
            "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
        ),
        2 to listOf(
            "", "", "", "", "", "",
            "", "", "", "", ""
        ),
        3 to listOf(
            "", "", "", "", "", "",
            "", "", "", "", ""
        ),
        4 to listOf(
            "", "", "", "خاک سفید", "شمیران نو", "مجید آباد",
            "قنات کوثر", "شمس آباد", "", "حسین آباد"
        ),
        5 to listOf(
            "", "جنت آباد", "", "", "باغ فیض",
            "شهر زیبا", "", "", "بلوار فردوس",
            "فردوس غرب", "فردوس شرق", "سازمان برنامه", "سازمان برنامه شمالی",
            "سازمان برنامه جنوبی", "سازمان برنامه مرکزی", "تیپاکس فردوس غرب", "سیمون بولیوار",
            "", ""
        ),
        6 to listOf(
            "میدان انقلاب اسلامی", "میدان انقلاب", "دانشگاه تهران",
            "", "", "یوسف آباد", "",
            "میدان ولیعصر", "میدان ولی عصر", "بلوار کشاورز", "پارک لاله", "",
            "میدان آرژانتین", "پارک ساعی", "خیابان وزرا"
        ),
        7 to listOf(
            "", "", "", "", "",
            "", "", "", "", ""
        ),
        8 to listOf(
            "", "", "", "", "",
            "", "", ""
        ),
        9 to listOf(
            "", "فرودگاه مهرآباد", "استاد معین", "", "",
            "سرآسیاب مهرآباد", "مهرآباد جنوبی"
        ),
        10 to listOf(
            "", "کارون شمالی", "کارون جنوبی", "", "هفت چنار",
            "سلیمانی تیموری", "زنجان جنوبی"
        ),
        11 to listOf(
            "", "", "", "", "",
            "", "", "", "", ""
        ),
        12 to listOf(
            "بازار بزرگ تهران", "بازار تهران", "", "", "امامزاده یحیی",
            "", "میدان توپخانه", "سبزه میدان", "", "دروازه شمیران", ""
        ),
        13 to listOf(
            "تهران نو", "", "سرخه حصار",
            "شهرک زینبیه", "زاهد گیلانی", "", "نیروی هوایی"
        ),
        14 to listOf(
            "", "", "", "", "",
            "", "", "", ""
        ),
        15 to listOf(
            "", "", "",
            "", "", "",
            "", ""
        ),
        16 to listOf(
            "", "", "", "",
            "", "",
            "", ""
        ),
        17 to listOf(
            "", "",
            "", "", "",
            "", "", ""
        ),
        18 to listOf(
            "یافت آباد جنوبی", "", "تولید دارو",
            "شهرک ولیعصر جنوبی", "شهرک ولیعصر شمالی",
            "سعید آباد", ""
        ),
        19 to listOf(
            "عبدل آباد",
            "", "نعمت آباد",
            "",
            "بوستان ولایت", "خانی آباد جنوبی",
            "", "",
            "شهرک شریعتی"
        ),
        20 to listOf(
            "", "",
            "",
            "",
            "",
            "",
            "",
            "",
            "", ""
        ),
        21 to listOf(
            "", "", "شهرک غزالی",
            "",
            "شهرک استقلال",
            "شهرک دانشگاه تهران",
            "شهرک بازرگانی"
        ),
        22 to listOf(
            "دهکده المپیک", "دریاچه چیتگر", "دریاچه شهدای خلیج فارس", "شهرک خرازی",
            "", "مروارید شهر", "پیکان شهر", "", "آبشار تهران",
            "شهرک چیتگر", ""
        )
    ).mapValues { entry -> entry.value.map(::normalize) }

    /**
     * Every district from 1 to 22 gets an entry, which may be empty. Curated aliases come first,
     * and distinct keeps the first copy of any duplicate after normalization.
     */
    private val aliasesByDistrict: Map<Int, List<String>> = (1..22).associateWith { district ->
        buildList {
            addAll(curatedAliasesByDistrict[district].orEmpty())
            addAll(TehranNeighborhoodDistrictCatalog.aliasesByDistrict[district].orEmpty().map(::normalize))
        }.distinct()
    }

    /**
     * These tokens are treated as too common to identify a place. They are excluded from
     * unique-token lookup, approximate matching and search candidates.
     */
    private val genericSearchTokens = setOf(
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", ""
    ).map(::normalize).toSet()

    private val addressUnitBoundary = Regex("")
    private val leadingAddressUnit = Regex("")

    // Alias tokens that occur in exactly one district.
    private val uniqueAliasTokenDistrict: Map<String, Int> = aliasesByDistrict.entries
        .flatMap { (district, aliases) ->
            aliases.flatMap { alias ->
                alias.split(*charArrayOf()).map { token -> token to district }
            }
        }
        .filter { (token, _) ->
            token.length >= 4 &&
                token !in genericSearchTokens &&
                token.any { it.isDigit() }.not()
        }
        .groupBy({ it.first }, { it.second })
        .mapValues { it.value.distinct().singleOrNull() }
        .filterValues { it != null }
        .mapValues { it.value!! }

    /**
     * A pattern number must parse and lie in 1..22, so text like "district 35" is rejected and the
     * word lookup runs instead. Words are tried longest key first, so a multiword number is
     * preferred over a shorter word it contains.
     */
    fun resolveExplicitDistrict(rawAddress: String): Int? {
        val text = normalize(rawAddress)
        if (text.isBlank()) return null

        // firstNotNullOfOrNull stops at the first pattern that produces a valid number.
        explicitDistrictPatterns.firstNotNullOfOrNull { pattern ->
            pattern.find(text)?.let { match ->
                match.groupValues.getOrNull(1)?.toIntOrNull()?.takeIf { it in 1..22 }
            }
        }?.let { return it }

        return districtWordsFa.entries
            .sortedByDescending { it.key.length }
            .firstOrNull { (word, _) -> containsPhrase(text, "$word") || containsPhrase(text, "$word") }
            ?.value
    }

    /**
     * Returns null for blank text, or when two districts tie for the best alias score.
     */
    fun resolve(rawAddress: String): Int? {
        val text = normalize(rawAddress)
        if (text.isBlank()) return null

        resolveExplicitDistrict(rawAddress)?.let { return it }
        // These fixed phrases return 20 before alias scoring, so their words are never scored
        // against aliases of other districts.
        if (containsPhrase(text, normalize("اقدسیه شهرری"))
            || containsPhrase(text, normalize("اقدسیه ری"))
        ) return 20
        if (containsPhrase(text, normalize(""))) return 1

        // Score each district by its most specific matching alias (more words, then longer text).
        val matches = aliasesByDistrict.mapNotNull { (district, aliases) ->
            val bestScore = aliases
                .filter { containsPhrase(text, it) }
                .maxOfOrNull { alias -> alias.count { it == ' ' } * 1_000 + alias.length }
                ?: return@mapNotNull null
            // Example: an alias with two spaces and 14 characters scores 2*1000+14 = 2014. It
            // beats a one-space alias of 30 characters, which scores 1030.
            district to bestScore
        }

        // If no alias phrase matched, approximate token matching decides. If several districts
        // share the top score, singleOrNull gives null instead of picking one.
        val bestScore = matches.maxOfOrNull { it.second } ?: return resolveApproximateUniqueAlias(text)
        return matches
            .filter { it.second == bestScore }
            .map { it.first }
            .distinct()
            .singleOrNull()
    }

    /**
     * Resolves a district from reverse-geocoder text, falling back to tokens that belong to the
     * aliases of exactly one district.
     */
    fun resolveGeocodedText(rawAddress: String): Int? {
        // The token fallback below runs only when the full resolve finds nothing.
        resolve(rawAddress)?.let { return it }

        val text = normalize(rawAddress)
        if (text.isBlank()) return null
        val matches = text
            .split(*charArrayOf())
            .mapNotNull { token -> uniqueAliasTokenDistrict[token]?.let { token to it } }
            .distinct()
        // Each token in uniqueAliasTokenDistrict maps to one district. All matched tokens must
        // point to the same district.
        if (matches.isEmpty()) return null

        val districts = matches.map { it.second }.distinct()
        if (districts.size != 1) return null
        // One matched token of five or more characters is enough. Otherwise at least two distinct
        // four-character tokens must agree; a single four-character token gives null.
        if (matches.any { (token, _) -> token.length >= 5 }) return districts.single()
        return districts.single().takeIf { matches.size >= 2 }
    }

    /**
     * Candidates keep the original, unnormalized text, in insertion order, so fuller forms come
     * before fragments. Duplicates are removed by exact string only, while filtering uses the
     * normalized form.
     */
    fun searchCandidates(rawAddress: String, maxCandidates: Int = 28): List<String> {
        val cleaned = rawAddress
            .replace('\n', '،')
            .replace(Regex(""), "")
            .replace(Regex(""), " ")
            .trim(' ', '،', ',')
        if (cleaned.isBlank()) return emptyList()

        val candidates = linkedSetOf<String>()
        // add skips values that are blank after trimming or whose normalized form is a generic
        // token.
        fun add(value: String) {
            val original = value.trim(' ', '،', ',')
            if (original.isBlank()) return
            val normalized = normalize(original)
            if (normalized.isBlank() || normalized == "") return
            if (normalized in genericSearchTokens) return
            candidates += original
        }

        add(cleaned)
        val normalizedAddress = normalize(cleaned)
        // Street-name variants are only added when the text does not start with an address unit.
        val hasLeadingPowerAddress = leadingAddressUnit.containsMatchIn(cleaned)
        val nonGenericTokenCount = normalizedAddress.split(*charArrayOf())
            .filter { it.length >= 2 && it !in genericSearchTokens }
            .size

        // Without a leading address unit, also try the text as a street name.
        if (!hasLeadingPowerAddress && nonGenericTokenCount >= 2) {
            add("خیابان $cleaned")
            if ("" !in normalizedAddress && "" !in normalizedAddress) {
                add("خیابان شهید $cleaned")
            }
        }

        // A variant is produced only when its pattern matches. In the replacement, $1 keeps
        // capture group 1. These variants are added after the street-name forms.
        val poiVariants = linkedSetOf<String>()
        fun addPoiVariant(pattern: Regex, replacement: String) {
            if (pattern.containsMatchIn(cleaned)) poiVariants += pattern.replace(cleaned, replacement)
        }
        addPoiVariant(Regex(""), "$1بوستان")
        addPoiVariant(Regex(""), "")
        addPoiVariant(Regex(""), "")
        addPoiVariant(Regex(""), "$1ایستگاه مترو")
        addPoiVariant(Regex(""), "$1ایستگاه BRT")
        poiVariants.forEach(::add)

        val commaParts = cleaned.split(Regex(""))
            .map { it.trim() }
            .filter { it.isNotBlank() }
        // Each comma part is split again at address-unit boundaries. Pieces that normalize to the
        // same string are kept once.
        val plaqueAndFloorParts = commaParts
            .flatMap { it.split(addressUnitBoundary) }
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .distinctBy { normalize(it) }
        plaqueAndFloorParts.forEach { unit ->
            add(unit)
            // The unit is added both with and without its leading address unit. If both forms are
            // equal, the set keeps one.
            add(unit.replaceFirst(leadingAddressUnit, ""))
            // Checking after each add stops generation as soon as the cap is reached. take trims
            // any overshoot.
            if (candidates.size >= maxCandidates) return candidates.take(maxCandidates)
        }
        if (commaParts.size > 1) {
            // Try every suffix and prefix of the parts, then each single part, longest first.
            for (dropFirst in 1 until commaParts.size) {
                // Example with parts A, B, C: suffixes B–C then C, prefixes A–B then A, then each
                // single part, longest normalized part first.
                add(commaParts.drop(dropFirst).joinToString(""))
                if (candidates.size >= maxCandidates) return candidates.take(maxCandidates)
            }
            for (keepFirst in commaParts.size - 1 downTo 1) {
                add(commaParts.take(keepFirst).joinToString(""))
                if (candidates.size >= maxCandidates) return candidates.take(maxCandidates)
            }
            commaParts
                .sortedByDescending { normalize(it).length }
                .forEach { part ->
                    add(part)
                    if (candidates.size >= maxCandidates) return candidates.take(maxCandidates)
                }
        }

        val separatorText = cleaned
            .replace(Regex(""), " ")
            .replace(Regex(""), " ")
            .trim()
        val separatorParts = separatorText.split(*charArrayOf())
            .filter { it.isNotBlank() }
        if (separatorParts.size > 1) {
            // Try word suffixes and prefixes, keeping at least two words for longer addresses,
            // then each word from the end.
            val minimumSegmentSize = if (separatorParts.size > 3) 2 else 1
            for (dropFirst in 1..(separatorParts.size - minimumSegmentSize)) {
                add(separatorParts.drop(dropFirst).joinToString(" "))
                if (candidates.size >= maxCandidates) return candidates.take(maxCandidates)
            }
            for (keepFirst in separatorParts.size - 1 downTo minimumSegmentSize) {
                add(separatorParts.take(keepFirst).joinToString(" "))
                if (candidates.size >= maxCandidates) return candidates.take(maxCandidates)
            }
            // Single words are added last, starting from the final word of the address.
            separatorParts.asReversed().forEach { part ->
                add(part)
                if (candidates.size >= maxCandidates) return candidates.take(maxCandidates)
            }
        }

        // Reached only when no early return fired, so the list may be shorter than maxCandidates.
        return candidates.take(maxCandidates)
    }

    /**
     * Needs at least two meaningful address tokens. The whole filtered address must appear as a
     * contiguous run inside one alias's filtered tokens. A district is returned only when exactly
     * one district has such an alias.
     */
    private fun resolveApproximateUniqueAlias(normalized: String): Int? {
        val addressTokens = normalized.split(*charArrayOf()).filter { token ->
            token.length >= 2 && token !in genericSearchTokens && token.none { it.isDigit() }
        }
        if (addressTokens.size < 2) return null

        return aliasesByDistrict.mapNotNull { (district, aliases) ->
            district.takeIf { _ ->
                aliases.any { alias ->
                    val aliasTokens = alias.split(*charArrayOf()).filter { it.length >= 2 && it !in genericSearchTokens }
                    // The alias tokens are the haystack and the address tokens are the needle, so
                    // the address must fit inside the alias, not the reverse.
                    containsTokenSequence(aliasTokens, addressTokens)
                }
            }
        }.distinct().singleOrNull()
    }

    /**
     * Sliding-window comparison. Example: haystack [a, b, c] and needle [b, c] match at start 1.
     * An empty needle, or one longer than the haystack, returns false.
     */
    private fun containsTokenSequence(haystack: List<String>, needle: List<String>): Boolean {
        if (needle.isEmpty() || needle.size > haystack.size) return false
        return (0..haystack.size - needle.size).any { start ->
            needle.indices.all { index -> haystack[start + index] == needle[index] }
        }
    }

    /**
     * Padding both strings with spaces forces whole-word matches: "x ab y" contains " ab ", but
     * "xab y" does not.
     */
    private fun containsPhrase(text: String, phrase: String): Boolean =
        " $text ".contains(" $phrase ")

    /**
     * Folds Arabic yeh, alef maksura, kaf, heh with yeh above and teh marbuta into their Persian
     * forms, and converts digits. The zero-width non-joiner becomes a space, so split and joined
     * spellings of a word compare equal.
     */
    internal fun normalize(value: String): String = value
        .lowercase()
        .replace('\u064a', '\u06cc')
        .replace('\u0649', '\u06cc')
        .replace('\u0643', '\u06a9')
        .replace('\u06c0', '\u0647')
        .replace('\u0629', '\u0647')
        .replace(Regex(""), "")
        .let(::normalizeDigits)
        .replace('\u200c', ' ')
        .replace(Regex(""), " ")
        .replace(Regex(""), " ")
        .trim()

    private fun normalizeDigits(text: String): String = buildString(text.length) {
        text.forEach { character ->
            append(
                when (character) {
                    in '\u06f0'..'\u06f9' -> '0' + (character - '\u06f0')
                    in '\u0660'..'\u0669' -> '0' + (character - '\u0660')
                    else -> character
                }
            )
        }
    }
}
