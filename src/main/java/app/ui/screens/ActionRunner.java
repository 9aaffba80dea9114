package app.ui.screens;

import F.q0_2;
import G2.Unit;
import I.k0_2;
import T2.Function0;
import e3.CoroutineScope;
import e3.b0_2;

// kind 0 hides a state and runs a callback; any other kind launches the open coroutine.
public final class ActionRunner implements Function0 {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    /**
     * primary and secondary change type with kind: a Function0 and a k0_2 for kind 0, otherwise a
     * CoroutineScope and a q0_2. A mismatch throws ClassCastException.
     */
    public ActionRunner(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    Boolean bool = Boolean.FALSE;
                    ((k0_2) this.secondary).setValue(bool);
                    ((Function0) this.primary).invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    StatusOpenCoroutine coroutine = new StatusOpenCoroutine((q0_2) this.secondary, null);
                    b0_2.b((CoroutineScope) this.primary, null, null, coroutine, 3);
                    return Unit.INSTANCE;
                }
        }
    }
}
