package app.ui.screens;

import G2.Unit;
import I.Composer;
import T2.Function0;
import T2.Function2;

// Calls ConfirmDialogKt.ConfirmDialog again with the saved arguments.
public final class CallTopBarContent implements Function2 {
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final int changed;

    public CallTopBarContent(Function0 primaryAction, Function0 secondaryAction, int changed) {
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming Integer is cast and discarded. The flags come solely from the saved changed
        // value with its low bit set.
        int flags = B0.H_2.S(this.changed | 1);
        ConfirmDialogKt.ConfirmDialog(this.primaryAction, this.secondaryAction, composer, flags);
        return Unit.INSTANCE;
    }
}
