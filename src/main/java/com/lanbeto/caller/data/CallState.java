package com.lanbeto.caller.data;

import B0.H_2;

import N2.EnumEntries;

public enum CallState {
    RINGING,
    ANSWERED,
    ENDED,
    MISSED;

    /**
     * Computed once when the enum loads. getEntries always returns this same object.
     */
    private static final EnumEntries $ENTRIES = H_2.r(values());

    public static EnumEntries<CallState> getEntries() {
        return $ENTRIES;
    }
}
