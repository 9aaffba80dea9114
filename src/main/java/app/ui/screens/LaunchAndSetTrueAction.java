/*
 * A click callback that starts StatusDelayCoroutine on sheetState in the stored scope and then
 * marks shownState true. launch returns without waiting for the coroutine to finish, so shownState
 * is set while that work may still be running.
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

public final class LaunchAndSetTrueAction implements Function0 {
    public final CoroutineScope scope;
    public final DrawerState sheetState;
    /**
     * A Boolean state; invoke only ever writes true to it.
     */
    public final MutableState shownState;

    public LaunchAndSetTrueAction(CoroutineScope scope, DrawerState sheetState, MutableState shownState) {
        this.scope = scope;
        this.sheetState = sheetState;
        this.shownState = shownState;
    }

    @Override
    public final Object invoke() {
        // This is the reverse order of ResetStateAction: the coroutine is launched first, and
        // shownState becomes true afterwards.
        Function2 coroutine = (scope, continuation) -> StatusDelayCoroutineKt.StatusDelayCoroutine(this.sheetState, (Continuation) continuation);
        // EmptyCoroutineContext adds nothing, so the job runs on the scope's own context.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
        Boolean bool = Boolean.TRUE;
        this.shownState.setValue(bool);
        return Unit.INSTANCE;
    }
}
