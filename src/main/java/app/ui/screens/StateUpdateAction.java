/*
 * Each constructor fixes kind, so target always matches its branch: two MutableStates give kind 0,
 * a Function1 and a MutableState give kind 1. In kind 0, invoke writes false to state, then true
 * to target. In kind 1 it reads state as a String and passes it to target.
 */
package app.ui.screens;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// kind 0 swaps two boolean states; kind 1 passes the state's text to a callback.
public final class StateUpdateAction implements Function0 {
    public final int kind;
    public final MutableState state;
    public final Object target;

    public StateUpdateAction(MutableState state, MutableState target) {
        this.kind = 0;
        this.state = state;
        this.target = target;
    }

    public StateUpdateAction(Function1 target, MutableState state) {
        this.kind = 1;
        this.target = target;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    Boolean bool = Boolean.FALSE;
                    this.state.setValue(bool);
                    Boolean bool2 = Boolean.TRUE;
                    ((MutableState) this.target).setValue(bool2);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // A non-String value in state throws ClassCastException; null passes through
                    // to the callback.
                    String value = (String) this.state.getValue();
                    ((Function1) this.target).invoke(value);
                    return Unit.INSTANCE;
                }
        }
    }
}
