package com.lanbeto.caller.data;

import B0.H_2;

import N2.EnumEntries;

public enum CallLogLevel {
    INFO,
    SUCCESS,
    WARNING,
    ERROR;

    /**
     * Computed once when the enum loads. getEntries always returns this same object.
     */
    private static final EnumEntries $ENTRIES = H_2.r(values());

    public static EnumEntries<CallLogLevel> getEntries() {
        return $ENTRIES;
    }
}
