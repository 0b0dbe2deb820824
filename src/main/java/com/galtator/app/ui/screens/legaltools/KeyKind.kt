/*
 * Enumerates four key kinds: digits, operators, equals and utility keys.
 */
package com.galtator.app.ui.screens.legaltools

internal enum class KeyKind { Digit, Operator, Equals, Utility }
