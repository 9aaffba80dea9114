/*
 * Four call states from RINGING to MISSED. getEntries returns a cached EnumEntries list in
 * declaration order.
 */
package com.lanbeto.caller.data;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum CallState {
    RINGING,
    ANSWERED,
    ENDED,
    MISSED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CallState> getEntries() {
        return $ENTRIES;
    }
}
