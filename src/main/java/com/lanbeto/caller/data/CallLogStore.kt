package com.lanbeto.caller.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object CallLogStore {

    private const val MAX = 50

    private val _entries = MutableStateFlow<List<CallLogEntry>>(emptyList())
    /**
     * Read-only view, so only this object can replace the list; collectors see each replacement.
     */
    val entries: StateFlow<List<CallLogEntry>> = _entries.asStateFlow()

    fun add(level: CallLogLevel, source: String, message: String) {
        // Entries are not stored.
    }

    fun clear() {
        _entries.value = emptyList()
    }
}
