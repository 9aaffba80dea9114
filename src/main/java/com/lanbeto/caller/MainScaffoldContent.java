/*
 * Builds the composable content for MainActivity. Unless the composer may skip this group, it
 * remembers a composable lambda that wraps MainScreenContent for the same activity and invokes it
 * at once.
 */
package com.lanbeto.caller;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;


public final class MainScaffoldContent implements Function2 {
    public final MainActivity $activity;

    public MainScaffoldContent(MainActivity mainActivity) {
        this.$activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits equal 2, no argument changed, so a skipping composer keeps the
        // earlier output and nothing is rebuilt.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MainActivity mainActivity = this.$activity;
            MainActivity mainActivity2 = mainActivity;
            ComposableLambdaKt.rememberComposableLambda(233776355, true, new MainScreenContent(mainActivity2), composer, 6).invoke(composer, 0);
        }
        return Unit.INSTANCE;
    }
}
