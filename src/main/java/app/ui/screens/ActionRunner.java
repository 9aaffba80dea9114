package app.ui.screens;

import androidx.compose.material3.DrawerState;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

// kind 0 hides a state and runs a callback; any other kind launches the open coroutine.
public final class ActionRunner implements Function0 {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    /**
     * primary and secondary change type with kind: a Function0 and a MutableState for kind 0, otherwise a
     * CoroutineScope and a DrawerState. A mismatch throws ClassCastException.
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
                    ((MutableState) this.secondary).setValue(bool);
                    ((Function0) this.primary).invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    Function2 coroutine = (scope, continuation) -> StatusOpenCoroutineKt.StatusOpenCoroutine((DrawerState) this.secondary, (Continuation) continuation);
                    BuildersKt.launch((CoroutineScope) this.primary, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                    return Unit.INSTANCE;
                }
        }
    }
}
