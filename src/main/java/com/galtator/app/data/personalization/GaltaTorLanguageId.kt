/*
 * Lists the two language choices, Persian and English, with no labels attached.
 */
package com.galtator.app.data.personalization

enum class GaltaTorLanguageId {
    Persian,
    English,
}
