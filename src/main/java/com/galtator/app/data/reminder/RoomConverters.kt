package com.galtator.app.data.reminder

/**
 * Type converters named by GaltaTorDatabase. Every column is stored as a plain SQLite type, so the
 * DAOs need none (their Impl classes list no required converters).
 */
class RoomConverters
