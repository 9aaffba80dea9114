package app.ui.screens;

import G2.Unit;
import I.Composer;
import T2.Function0;
import T2.Function2;

// Calls StatusScreenKt.StatusScreen again with the saved arguments.
public final class UpdateContent implements Function2 {
    public final U_2.a_2 state;
    public final Function0 action;
    public final int changed;

    public UpdateContent(U_2.a_2 state, Function0 action, int changed) {
        this.state = state;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The second argument's value is ignored. StatusScreen gets the saved changed value with
        // bit 0 forced on.
        int flags = B0.H_2.S(this.changed | 1);
        StatusScreenKt.StatusScreen(this.state, this.action, composer, flags);
        return Unit.INSTANCE;
    }
}
