package app.ui.screens;

import G2.Unit;
import I.k0_2;
import T2.Function0;

public final class SetTrueAction implements Function0 {
    public final k0_2 state;

    public SetTrueAction(k0_2 state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Boolean bool = Boolean.TRUE;
        // Sets true unconditionally, so repeated calls change nothing after the first.
        this.state.setValue(bool);
        return Unit.INSTANCE;
    }
}
