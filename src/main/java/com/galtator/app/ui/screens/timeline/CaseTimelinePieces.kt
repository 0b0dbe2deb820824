/*
 * Holds fixed section titles and empty-state cards as stored composable lambdas. Because each is a
 * single val on an object, list builders pass the same instance on every recomposition. Each list
 * lambda wraps SectionTitle or EmptyTimelineCard from the timeline screens with fixed Persian
 * text, and backIcon fills the header's IconButton.
 */
package com.galtator.app.ui.screens.timeline

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtator.app.ui.components.GaltaTorBackGlyph

// Shared composable lambdas reused by the case timeline list and top bar.
object CaseTimelinePieces {
    /**
     * Heads the list of hits from a search across the office's timeline.
     */
    internal val searchResultsTitle: @Composable LazyItemScope.() -> Unit = {
        SectionTitle("نتایج جست\u200cوجو")
    }

    /**
     * Shown in place of hits when the search matches nothing.
     */
    internal val noSearchResults: @Composable LazyItemScope.() -> Unit = {
        EmptyTimelineCard("نتیجه\u200cای مطابق عبارت جست\u200cوجو پیدا نشد.")
    }

    internal val recentEventsTitle: @Composable LazyItemScope.() -> Unit = {
        SectionTitle("رخدادهای اخیر")
    }

    internal val noFilteredEvents: @Composable LazyItemScope.() -> Unit = {
        EmptyTimelineCard("برای فیلترهای انتخاب\u200cشده رخدادی وجود ندارد.")
    }

    internal val caseEventsTitle: @Composable LazyItemScope.() -> Unit = {
        SectionTitle("رخدادهای پرونده")
    }

    internal val noMatchingCaseEvents: @Composable LazyItemScope.() -> Unit = {
        EmptyTimelineCard("رخدادی مطابق جست\u200cوجو یا فیلتر انتخاب\u200cشده وجود ندارد.")
    }

    /**
     * Unlike the list lambdas, this one has no LazyItemScope receiver, so it fits a plain
     * composable slot.
     */
    internal val backIcon: @Composable () -> Unit = {
        GaltaTorBackGlyph()
    }
}
