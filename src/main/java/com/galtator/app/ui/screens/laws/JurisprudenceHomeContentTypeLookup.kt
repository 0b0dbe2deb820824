package com.galtator.app.ui.screens.laws

import com.galtator.app.domain.laws.UnityRuling

// Maps a list index to the content type of the ruling at that index.
private fun JurisprudenceHomeContentTypeLookup(
    contentType: (UnityRuling) -> Any?,
    items: List<UnityRuling>,
): (Int) -> Any? = { idx: Int -> contentType(items[idx]) }
