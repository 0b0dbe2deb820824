/*
 * Reads JSON and text assets bundled with the app and turns them into law articles, law documents
 * and two sets of unity rulings, served through LawCorpusRepository plus a few extra accessors.
 * Each list is built on first access by a lazy property that checks a volatile companion field,
 * then checks it again inside one shared lock before reading and parsing, so a list is parsed once
 * per process after the first success, however many instances exist. Articles and documents come
 * from every path in ASSET_PATHS; each ruling set comes from its own file. Required JSON keys use
 * get* calls that throw JSONException when absent, while optional keys fall back to defaults,
 * including enum defaults through enumValueOr.
 */
package com.galtator.app.domain.laws

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * Loads the bundled law articles, law documents and unity rulings from assets.
 * Parsed results are cached once per process and shared between instances.
 */
class AssetLawCorpusRepository(
    private val context: Context
) : LawCorpusRepository {

    /**
     * The first read of the volatile field skips the lock once the cache is filled; the second
     * null check inside processCacheLock stops a thread that waited on the lock from parsing again
     * after another thread filled the field. Articles are concatenated in ASSET_PATHS order, and
     * each file's list is sorted on its own, so the combined list is not re-sorted across files.
     */
    private val cached: List<LawArticle> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        processArticlesCache ?: synchronized(processCacheLock) {
            processArticlesCache ?: ASSET_PATHS
                .flatMap { path -> parseArticles(readAsset(path)) }
                .also { processArticlesCache = it }
        }
    }

    /**
     * Same double-checked pattern as the articles cache. distinctBy keeps the first document seen
     * for each id, so when two files carry the same id, the one from the earlier path in
     * ASSET_PATHS wins.
     */
    private val cachedDocuments: List<LawDocument> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        processDocumentsCache ?: synchronized(processCacheLock) {
            processDocumentsCache ?: ASSET_PATHS
                .flatMap { path -> parseDocuments(readAsset(path)) }
                .distinctBy { it.id }
                .also { processDocumentsCache = it }
        }
    }

    /**
     * If reading or parsing throws, the companion field stays null and the synchronized lazy does
     * not keep a value, so the next access tries the whole load again.
     */
    private val cachedUnityRulings: List<UnityRuling> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        processUnityRulingsCache ?: synchronized(processCacheLock) {
            processUnityRulingsCache ?: parseUnityRulings(readAsset(JURISPRUDENCE_ASSET_PATH))
                .also { processUnityRulingsCache = it }
        }
    }

    /**
     * A cache separate from the general rulings, filled by the same parseUnityRulings and guarded
     * by the same lock that all four caches share.
     */
    private val cachedAdministrativeJusticeUnityRulings: List<UnityRuling> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        processAdministrativeJusticeUnityRulingsCache ?: synchronized(processCacheLock) {
            processAdministrativeJusticeUnityRulingsCache
                ?: parseUnityRulings(readAsset(ADMINISTRATIVE_JUSTICE_JURISPRUDENCE_ASSET_PATH))
                    .also { processAdministrativeJusticeUnityRulingsCache = it }
        }
    }

    /**
     * Not read from assets; returns LawCatalog.laws as it is.
     */
    override fun descriptors(): List<LawDescriptor> = LawCatalog.laws

    /**
     * A null lawId returns the whole cached list; otherwise each call builds a new filtered list
     * in the cached order, and an unknown id gives an empty list.
     */
    override fun articles(lawId: String?): List<LawArticle> =
        if (lawId == null) cached else cached.filter { it.lawId == lawId }

    /**
     * Same filtering rule as articles, applied to the deduplicated document list.
     */
    override fun documents(lawId: String?): List<LawDocument> =
        if (lawId == null) cachedDocuments else cachedDocuments.filter { it.lawId == lawId }

    fun unityRulings(): List<UnityRuling> = cachedUnityRulings

    fun administrativeJusticeUnityRulings(): List<UnityRuling> =
        cachedAdministrativeJusticeUnityRulings

    /**
     * The default "civil" matches the lawId that parseArticle assigns when a record has none.
     * citable is false unless the record sets it, so records without the flag never appear here.
     */
    fun citableArticles(lawId: String = "civil"): List<LawArticle> =
        articles(lawId).filter { it.citable }

    /**
     * Not cached: the manifest is read from assets again on every call.
     */
    fun manifestText(): String = readAsset(MANIFEST_PATH)

    /**
     * use closes the stream even when readText throws; a missing asset makes AssetManager.open
     * throw, which propagates out of the lazy loaders.
     */
    private fun readAsset(path: String): String = context.assets.open(path)
        .bufferedReader(Charsets.UTF_8)
        .use { it.readText() }

    private fun parseArticles(raw: String): List<LawArticle> {
        // Unlike parseDocuments and parseUnityRulings, a file without a "records" array throws
        // here instead of giving an empty list.
        val records = JSONObject(raw).getJSONArray("records")
        // Sort key is sortOrder when present, else articleNumber, then articleNumber, then suffix
        // with null treated as "". Example: article 10 with sortOrder 5 sorts before article 7
        // with no sortOrder (key 7); two articles numbered 12 with suffixes null and "a" come out
        // null first, then "a".
        return List(records.length()) { index -> parseArticle(records.getJSONObject(index)) }
            .sortedWith(
                compareBy<LawArticle> { it.sortOrder ?: it.articleNumber }
                    .thenBy { it.articleNumber }
                    .thenBy { it.suffix.orEmpty() }
            )
    }

    private fun parseDocuments(raw: String): List<LawDocument> {
        // optJSONArray gives null when the key is missing or is not an array, so such files add no
        // documents.
        val records = JSONObject(raw).optJSONArray("lawDocuments") ?: return emptyList()
        return buildList {
            for (index in 0 until records.length()) {
                val item = records.getJSONObject(index)
                // Documents without any source entry are skipped.
                val source = item.optJSONObject("source")
                    ?: item.optJSONArray("sources")?.optJSONObject(0)
                    ?: continue
                // id, lawId, title and the source's title and publisher are required and throw if
                // missing. Absent or unknown enum names fall back to REGULATION, CURRENT,
                // METADATA_SOURCE and CROSS_CHECK. A single "source" object is preferred over the
                // "sources" array, and only the first array entry is used.
                add(
                    LawDocument(
                        id = item.getString("id"),
                        lawId = item.getString("lawId"),
                        title = item.getString("title"),
                        documentType = enumValueOr(
                            LawDocumentType.REGULATION,
                            item.optString("documentType")
                        ),
                        status = enumValueOr(
                            LawDocumentStatus.CURRENT,
                            item.optString("status")
                        ),
                        coverage = enumValueOr(
                            LawDocumentCoverage.METADATA_SOURCE,
                            item.optString("coverage")
                        ),
                        dateFa = item.optNullableString("dateFa"),
                        authority = item.optString("authority"),
                        summary = item.optString("summary"),
                        fullText = item.optString("fullText"),
                        source = LawSourceRef(
                            title = source.getString("title"),
                            publisher = source.getString("publisher"),
                            url = source.optNullableString("url"),
                            publicationDateFa = source.optNullableString("publicationDateFa"),
                            officialReference = source.optNullableString("officialReference"),
                            tier = enumValueOr(
                                LawSourceTier.CROSS_CHECK,
                                source.optString("tier")
                            )
                        )
                    )
                )
            }
        }
    }

    private fun parseUnityRulings(raw: String): List<UnityRuling> {
        // A missing "records" array yields an empty ruling list rather than an error.
        val records = JSONObject(raw).optJSONArray("records") ?: return emptyList()
        // After building, rulings are sorted by numeric number, with non-numeric numbers mapped to
        // Int.MAX_VALUE so they follow all numeric ones, and ties broken by string. Example: "10",
        // "9", "12-a" sort as 9, 10, then "12-a"; "07" and "7" share the value 7 and "07" comes
        // first as a string.
        return List(records.length()) { index ->
            val record = records.getJSONObject(index)
            // Each ruling must carry a source object; getJSONObject throws otherwise.
            val source = record.getJSONObject("source")
            val relatedArticles = record.optJSONArray("relatedArticles")
            // subject falls back to title when the key is missing or blank, since optString
            // returns "" for a missing key. A missing relatedArticles array becomes an empty list.
            UnityRuling(
                id = record.getString("id"),
                number = record.getString("number"),
                dateFa = record.getString("dateFa"),
                authority = record.getString("authority"),
                subject = record.optString("subject").ifBlank { record.getString("title") },
                title = record.getString("title"),
                summary = record.optString("summary"),
                interpretation = record.optNullableString("interpretation"),
                caseHistory = record.optNullableString("caseHistory"),
                fullText = record.optString("fullText"),
                effectStatus = enumValueOr(
                    LegalEffectStatus.CURRENT,
                    record.optString("effectStatus")
                ),
                source = LawSourceRef(
                    title = source.getString("title"),
                    publisher = source.getString("publisher"),
                    url = source.optNullableString("url"),
                    publicationDateFa = source.optNullableString("publicationDateFa"),
                    officialReference = source.optNullableString("officialReference"),
                    tier = enumValueOr(
                        LawSourceTier.CROSS_CHECK,
                        source.optString("tier")
                    )
                ),
                verifiedForCitation = record.optBoolean("verifiedForCitation", false),
                relatedArticles = relatedArticles?.let { articles ->
                    List(articles.length()) { articleIndex ->
                        val article = articles.getJSONObject(articleIndex)
                        // Each link requires lawId and articleKey; relationType defaults to
                        // SCOPE_APPLICATION when absent or unknown, so a link always has a
                        // relation type.
                        UnityRulingArticleLink(
                            lawId = article.getString("lawId"),
                            articleKey = article.getString("articleKey"),
                            relationType = enumValueOr(
                                UnityRulingRelationType.SCOPE_APPLICATION,
                                article.optString("relationType")
                            ),
                            relationNote = article.optString("relationNote")
                        )
                    }
                } ?: emptyList()
            )
        }.sortedWith(
            compareBy<UnityRuling> { it.number.toIntOrNull() ?: Int.MAX_VALUE }
                .thenBy { it.number }
        )
    }

    /**
     * lawId defaults to "civil"; articleKey and articleNumber are required. sortOrder is set only
     * when the key exists and is not JSON null, otherwise it stays null so sorting uses
     * articleNumber. The default title is built from a fixed label plus articleKey.
     */
    private fun parseArticle(o: JSONObject): LawArticle = LawArticle(
        lawId = o.optString("lawId", "civil"),
        articleKey = o.getString("articleKey"),
        articleNumber = o.getInt("articleNumber"),
        sortOrder = o.takeIf { it.has("sortOrder") && !it.isNull("sortOrder") }
            ?.optInt("sortOrder"),
        suffix = o.optNullableString("suffix"),
        title = o.optString("title", "ماده " + o.getString("articleKey")),
        text = o.optString("text"),
        historicalText = o.optNullableString("historicalText"),
        status = runCatching {
            // A missing status gives "", which valueOf rejects, so the article becomes UNVERIFIED,
            // the same outcome enumValueOr gives elsewhere.
            LawArticleStatus.valueOf(o.optString("status"))
        }.getOrDefault(LawArticleStatus.UNVERIFIED),
        statusDateFa = o.optNullableString("statusDateFa"),
        chapterPath = o.optJSONArray("chapterPath").toStrings(),
        sources = o.optJSONArray("sources").toSources(),
        historyNotes = o.optJSONArray("historyNotes").toStrings(),
        relatedDocuments = o.optJSONArray("relatedDocuments").toRelatedDocuments(),
        citable = o.optBoolean("citable", false),
        verificationNote = o.optNullableString("verificationNote")
    )

    /**
     * A missing array gives an empty list; each element is read with optString, so non-string
     * values are turned into text rather than rejected.
     */
    private fun JSONArray?.toStrings(): List<String> =
        this?.let { array -> List(array.length()) { index -> array.optString(index) } }
            ?: emptyList()

    /**
     * Every entry needs title and publisher; tier defaults to CROSS_CHECK.
     */
    private fun JSONArray?.toSources(): List<LawSourceRef> = this?.let { array ->
        List(array.length()) { index ->
            val source = array.getJSONObject(index)
            LawSourceRef(
                title = source.getString("title"),
                publisher = source.getString("publisher"),
                url = source.optNullableString("url"),
                publicationDateFa = source.optNullableString("publicationDateFa"),
                officialReference = source.optNullableString("officialReference"),
                tier = enumValueOr(
                    LawSourceTier.CROSS_CHECK,
                    source.optString("tier")
                )
            )
        }
    } ?: emptyList()

    /**
     * kind is read with getString, so it is required, yet an unknown name falls back to
     * ADVISORY_OPINION. relationType stays null when absent or blank and falls back to
     * SCOPE_APPLICATION only when a name is present but unknown.
     */
    private fun JSONArray?.toRelatedDocuments(): List<RelatedLegalDocument> = this?.let { array ->
        List(array.length()) { index ->
            val document = array.getJSONObject(index)
            // Unlike an article's own sources, each related document must carry a source object or
            // the whole asset fails to parse.
            val source = document.getJSONObject("source")
            RelatedLegalDocument(
                id = document.getString("id"),
                kind = enumValueOr(
                    LawContentKind.ADVISORY_OPINION,
                    document.getString("kind")
                ),
                number = document.getString("number"),
                dateFa = document.getString("dateFa"),
                authority = document.getString("authority"),
                title = document.getString("title"),
                summary = document.optString("summary"),
                fullText = document.optString("fullText"),
                effectStatus = enumValueOr(
                    LegalEffectStatus.CURRENT,
                    document.optString("effectStatus")
                ),
                relationType = document.optNullableString("relationType")
                    ?.let { raw ->
                        runCatching {
                            UnityRulingRelationType.valueOf(raw)
                        }.getOrDefault(UnityRulingRelationType.SCOPE_APPLICATION)
                    },
                relationNote = document.optString("relationNote"),
                source = LawSourceRef(
                    title = source.getString("title"),
                    publisher = source.getString("publisher"),
                    url = source.optNullableString("url"),
                    publicationDateFa = source.optNullableString("publicationDateFa"),
                    officialReference = source.optNullableString("officialReference"),
                    tier = enumValueOr(
                        LawSourceTier.CROSS_CHECK,
                        source.optString("tier")
                    )
                ),
                verifiedForCitation = document.optBoolean("verifiedForCitation", false)
            )
        }
    } ?: emptyList()

    /**
     * Returns null for a missing key, a JSON null, or blank or whitespace-only text, so nullable
     * fields never receive empty strings.
     */
    private fun JSONObject.optNullableString(key: String): String? {
        if (!has(key) || isNull(key)) return null
        return optString(key).takeIf { it.isNotBlank() }
    }

    // Falls back to the given value when the raw name is not a constant of the enum.
    private inline fun <reified T : Enum<T>> enumValueOr(default: T, raw: String): T =
        runCatching { enumValueOf<T>(raw) }.getOrDefault(default)

    /**
     * The caches live here so they outlive each repository instance and are shared by all of them.
     */
    companion object {
        const val MANIFEST_PATH = "laws/LAW_CORPUS_MANIFEST_FA.txt"
        const val JURISPRUDENCE_ASSET_PATH = "jurisprudence/unity_rulings.json"
        const val ADMINISTRATIVE_JUSTICE_JURISPRUDENCE_ASSET_PATH =
            "jurisprudence/administrative_justice_unity_rulings.json"

        // One lock guards all four caches, so a thread loading articles blocks another thread
        // loading rulings until it finishes.
        private val processCacheLock = Any()

        // @Volatile makes a list written inside the lock visible to the unlocked first read in
        // each lazy.
        @Volatile
        private var processArticlesCache: List<LawArticle>? = null

        @Volatile
        private var processDocumentsCache: List<LawDocument>? = null

        @Volatile
        private var processUnityRulingsCache: List<UnityRuling>? = null

        @Volatile
        private var processAdministrativeJusticeUnityRulingsCache: List<UnityRuling>? = null

        // Order matters: it fixes the order in which articles are concatenated and decides which
        // document survives when ids repeat.
        val ASSET_PATHS = listOf(
            "laws/law01_civil_code_rc1.json",
            "laws/law02_civil_procedure_cp01.json",
            "laws/law02_civil_procedure_cp02.json",
            "laws/law02_civil_procedure_cp03.json",
            "laws/law02_civil_procedure_cp04.json",
            "laws/law03_criminal_procedure_cp01.json",
            "laws/law03_criminal_procedure_cp02.json",
            "laws/law03_criminal_procedure_cp03.json",
            "laws/law03_criminal_procedure_cp04.json",
            "laws/law03_criminal_procedure_cp05.json",
            "laws/law04_trade_cp01.json",
            "laws/law04_trade_cp02.json",
            "laws/law04_trade_cp03.json",
            "laws/law04_trade_cp04.json",
            "laws/law04_trade_cp05.json",
            "laws/law05_civil_execution_final.json",
            "laws/law06_financial_convictions_execution_final.json",
            "laws/law07_cheque_issuance_final.json",
            "laws/law08_insurance_act_final.json",
            "laws/law09_mandatory_third_party_insurance_final.json",
            "laws/law10_non_contentious_matters_part01.json",
            "laws/law10_non_contentious_matters_part02.json",
            "laws/law11_family_protection_final.json",
            "laws/law12_monetary_banking_act_final.json",
            "laws/law13_interest_free_banking_final.json",
            "laws/law14_islamic_penal_code_cp01.json",
            "laws/law14_islamic_penal_code_cp02.json",
            "laws/law14_islamic_penal_code_cp03.json",
            "laws/law14_islamic_penal_code_cp04.json",
            "laws/law14_islamic_penal_code_cp05.json",
            "laws/law15_anti_narcotics_final.json",
            "laws/law16_anti_smuggling_goods_currency_part01.json",
            "laws/law16_anti_smuggling_goods_currency_part02.json",
            "laws/law17_administrative_justice_court_final.json",
            "laws/law18_governmental_tazirat_final.json",
            "laws/law19_bar_association_independence_executive_regulation_final.json",
            "laws/law20_official_instruments_execution_regulation_final.json"
        )
    }
}
