/*
 * Holds one call's number, state and timestamps; answer, end and duration may be null.
 */
package com.lanbeto.caller.data

data class CallRecord(
    val callId: String,
    val phoneNumber: String,
    val ringingAt: Long,
    val answeredAt: Long?,
    val endedAt: Long?,
    val durationMs: Long?,
    val state: CallState
)
