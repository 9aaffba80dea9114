/*
 * Captures a UiState.Active, an action and change flags so invoke can rerun StatusScreen with only
 * the Composer from its first argument; the Integer argument is unboxed and dropped, and the flags
 * get bit 0 set before updateChangedFlags.
 */
package app.ui.screens;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Calls StatusScreenKt.StatusScreen again with the saved arguments.
public final class UpdateContent implements Function2 {
    public final UiState.Active state;
    public final Function0 action;
    public final int changed;

    public UpdateContent(UiState.Active state, Function0 action, int changed) {
        this.state = state;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        StatusScreenKt.StatusScreen(this.state, this.action, composer, flags);
        return Unit.INSTANCE;
    }
}
