/*
 * Singleton that returns a fixed version name string. The private constructor leaves INSTANCE as
 * the only instance.
 */
package com.lanbeto.caller.data;

public final class BuildConfigShim {
    public static final int $stable = 0;
    public static final BuildConfigShim INSTANCE = new BuildConfigShim();
    private static final String versionName = "1.0.2";

    private BuildConfigShim() {
    }

    public final String getVersionName() {
        return versionName;
    }
}
