package com.lanbeto.caller;

import F.S1_2;

import G2.Unit;

import I.Composer;

import Q.b_2;

import T2.Function2;

import androidx.compose.foundation.layout.d_2;

/**
 * Outer body that places MainScreenContent inside the layout call. Its skip check matches the one
 * in MainScreenContent.
 */
public final class MainScaffoldContent implements Function2 {
    public final MainActivity $activity;

    public MainScaffoldContent(MainActivity mainActivity) {
        this.$activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MainActivity mainActivity = this.$activity;
            MainActivity mainActivity2 = mainActivity;
            // Every pass that is not skipped creates a new MainScreenContent holding the same
            // activity.
            S1_2.a(d_2.c, null, 0L, 0L, 0.0f, 0.0f, null, b_2.b(233776355, new MainScreenContent(mainActivity2), composer), composer, 12582918, 126);
        }
        return Unit.INSTANCE;
    }
}
