/*
 * Declares five fixed bucket values; each value's ordinal follows declaration order.
 */
package com.galtator.app.ui.screens

internal enum class StorageBucket { Documents, Images, Offline, Temporary, Other }
