package com.galtator.app.ui.screens.laws

import com.galtator.app.domain.laws.UnityRuling

// Maps a list index to the key of the ruling at that index.
private fun JurisprudenceHomeKeyLookup(
    key: (UnityRuling) -> Any,
    items: List<UnityRuling>,
): (Int) -> Any = { idx: Int -> key(items[idx]) }
