package app.ui.screens;

import F.q0_2;
import G2.Unit;
import I.k0_2;
import T2.Function0;
import e3.CoroutineScope;
import e3.b0_2;

public final class LaunchAndSetTrueAction implements Function0 {
    public final CoroutineScope scope;
    public final q0_2 sheetState;
    public final k0_2 shownState;

    public LaunchAndSetTrueAction(j3.f_2 scope, q0_2 sheetState, k0_2 shownState) {
        this.scope = scope;
        this.sheetState = sheetState;
        this.shownState = shownState;
    }

    @Override
    public final Object invoke() {
        // This is the reverse order of ResetStateAction: the coroutine goes to b0_2.b first, and
        // shownState becomes true afterwards.
        StatusDelayCoroutine coroutine = new StatusDelayCoroutine(this.sheetState, null);
        b0_2.b(this.scope, null, null, coroutine, 3);
        Boolean bool = Boolean.TRUE;
        this.shownState.setValue(bool);
        return Unit.INSTANCE;
    }
}
