package com.lanbeto.caller.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

object CallLogStore {

    private const val MAX = 50

    private val _entries = MutableStateFlow<List<CallLogEntry>>(emptyList())
    /**
     * Read-only view, so only this object can replace the list; collectors see each replacement.
     */
    val entries: StateFlow<List<CallLogEntry>> = _entries.asStateFlow()

    fun add(level: CallLogLevel, source: String, message: String) {
        // Stored with the time it was added, newest first; past MAX the oldest are dropped.
        _entries.update { (listOf(CallLogEntry(System.currentTimeMillis(), level, source, message)) + it).take(MAX) }
    }

    fun clear() {
        _entries.value = emptyList()
    }
}
