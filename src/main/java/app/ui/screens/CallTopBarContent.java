/*
 * Holds two callbacks and a change-flag int so invoke can rerun ConfirmDialog given just a
 * Composer; the Integer argument is unboxed and dropped, and the saved flags get bit 0 set before
 * updateChangedFlags.
 */
package app.ui.screens;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Calls ConfirmDialogKt.ConfirmDialog again with the saved arguments.
public final class CallTopBarContent implements Function2 {
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final int changed;

    /**
     * The two actions reach ConfirmDialog in the order they are stored here.
     */
    public CallTopBarContent(Function0 primaryAction, Function0 secondaryAction, int changed) {
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ConfirmDialogKt.ConfirmDialog(this.primaryAction, this.secondaryAction, composer, flags);
        return Unit.INSTANCE;
    }
}
