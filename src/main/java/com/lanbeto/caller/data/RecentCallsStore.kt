/*
 * Keeps a newest-first, in-memory list of at most 30 call records and exposes it read-only as a
 * StateFlow. onRinging adds a record. onAnswered, onEnded and onMissed rewrite the record with the
 * matching callId through atomic update calls, so collectors see each change as a new list.
 * Nothing is persisted.
 */
package com.lanbeto.caller.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Süreç-içi in-memory çağrı geçmişi. Process yaşadığı sürece kaydı tutar; persistence yok.
 */
object RecentCallsStore {

    /**
     * When a 31st call rings, take keeps the new record plus the 30 before it minus the oldest, so
     * the last entry is dropped.
     */
    private const val MAX = 30

    private val _calls = MutableStateFlow<List<CallRecord>>(emptyList())
    val calls: StateFlow<List<CallRecord>> = _calls.asStateFlow()

    /** Yeni çağrı tespit edildi — başlangıç state'i (RINGING için). */
    fun onRinging(callId: String, phoneNumber: String, startedAt: Long) {
        // A callId that is already present returns the current list unchanged, so a repeated
        // ringing event neither adds a duplicate nor resets the record.
        _calls.update { current ->
            if (current.any { it.callId == callId }) return@update current
            (listOf(
                CallRecord(
                    callId = callId,
                    phoneNumber = phoneNumber,
                    ringingAt = startedAt,
                    answeredAt = null,
                    endedAt = null,
                    durationMs = null,
                    state = CallState.RINGING,
                ),
            ) + current).take(MAX)
        }
    }

    /** Çağrı cevaplandı — answeredAt set + state ANSWERED. */
    fun onAnswered(callId: String, answeredAt: Long) {
        // An unknown callId, or one already dropped by the cap, yields a list equal to the old
        // one, so the StateFlow emits nothing.
        _calls.update { current ->
            current.map { record ->
                if (record.callId == callId) {
                    record.copy(
                        answeredAt = answeredAt,
                        state = CallState.ANSWERED,
                    )
                } else record
            }
        }
    }

    /** Çağrı bitti — endedAt + durationMs + state ENDED. */
    fun onEnded(callId: String, endedAt: Long, durationMs: Long) {
        _calls.update { current ->
            current.map { record ->
                if (record.callId == callId) {
                    record.copy(
                        endedAt = endedAt,
                        durationMs = durationMs,
                        state = CallState.ENDED,
                    )
                } else record
            }
        }
    }

    /**
     * Only endedAt and state change, so answeredAt and durationMs keep their prior values, which
     * are null for a call that was never answered.
     */
    fun onMissed(callId: String, endedAt: Long) {
        _calls.update { current ->
            current.map { record ->
                if (record.callId == callId) {
                    record.copy(
                        endedAt = endedAt,
                        state = CallState.MISSED,
                    )
                } else record
            }
        }
    }

    /**
     * Plain assignment replaces the list outright, discarding any update that finishes at the same
     * moment.
     */
    fun clear() {
        _calls.value = emptyList()
    }
}
