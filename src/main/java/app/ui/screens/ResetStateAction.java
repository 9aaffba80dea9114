package app.ui.screens;

import F.q0_2;
import G2.Unit;
import I.k0_2;
import T2.Function0;
import e3.CoroutineScope;
import e3.b0_2;

public final class ResetStateAction implements Function0 {
    public final CoroutineScope scope;
    public final Function0 callback;
    public final k0_2 shownState;
    public final q0_2 sheetState;

    public ResetStateAction(j3.f_2 scope, Function0 callback, k0_2 shownState, q0_2 sheetState) {
        this.scope = scope;
        this.callback = callback;
        this.shownState = shownState;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke() {
        Boolean bool = Boolean.FALSE;
        // shownState goes false before the coroutine is launched and before callback runs. Keep
        // this order if callback reads the state.
        this.shownState.setValue(bool);
        StatusEffectCoroutine coroutine = new StatusEffectCoroutine(this.sheetState, null);
        b0_2.b(this.scope, null, null, coroutine, 3);
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
