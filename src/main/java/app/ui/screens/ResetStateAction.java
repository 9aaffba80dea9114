/*
 * A callback that hides shownState, launches StatusDelayCoroutine on sheetState in the stored
 * scope, then runs callback. These steps run in that order on the caller's thread; launch does not
 * wait, so callback may run before the coroutine finishes. LaunchAndSetTrueAction does the same
 * launch but sets its state true afterwards.
 */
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

public final class ResetStateAction implements Function0 {
    public final CoroutineScope scope;
    public final Function0 callback;
    public final MutableState shownState;
    public final DrawerState sheetState;

    public ResetStateAction(CoroutineScope scope, Function0 callback, MutableState shownState, DrawerState sheetState) {
        this.scope = scope;
        this.callback = callback;
        this.shownState = shownState;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke() {
        Boolean bool = Boolean.FALSE;
        this.shownState.setValue(bool);
        Function2 coroutine = (scope, continuation) -> StatusDelayCoroutineKt.StatusDelayCoroutine(this.sheetState, (Continuation) continuation);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
        // If callback throws, the state change and the launch have already happened.
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
