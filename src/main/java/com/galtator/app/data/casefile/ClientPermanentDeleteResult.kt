/*
 * Reports whether a client was permanently deleted, and its linked-row count.
 */
package com.galtator.app.data.casefile

data class ClientPermanentDeleteResult(val deleted: Boolean, val dependencyCount: Int)
