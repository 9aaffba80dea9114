/*
 * Holds one log line: its time, level, source and message text.
 */
package com.lanbeto.caller.data

data class CallLogEntry(
    val timestamp: Long,
    val level: CallLogLevel,
    val source: String,
    val message: String
)
