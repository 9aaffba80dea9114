package app.ui.screens;

import G2.Unit;
import I.Composer;
import T2.Function2;

// Calls StatusScreenKt.EmptyCallsPlaceholder again with the saved change flags.
public final class DividerContent implements Function2 {
    public final int changed;

    public DividerContent(int changed) {
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Unlike the other wrappers, EmptyCallsPlaceholder takes the flags before the composer.
        StatusScreenKt.EmptyCallsPlaceholder(B0.H_2.S(this.changed | 1), composer);
        return Unit.INSTANCE;
    }
}
