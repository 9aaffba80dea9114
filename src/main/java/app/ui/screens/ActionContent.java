/*
 * Serves as a restart block: invoke takes the Composer from its first argument, unboxes but
 * ignores the second, and hands the stored action plus the saved change flags, with bit 0 set, to
 * BatteryWarningCard.
 */
package app.ui.screens;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Calls StatusScreenKt.BatteryWarningCard again with the saved arguments.
public final class ActionContent implements Function2 {
    public final Function0 action;
    /**
     * Change flags captured at creation and reused on every invoke.
     */
    public final int changed;

    public ActionContent(Function0 action, int changed) {
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        StatusScreenKt.BatteryWarningCard(this.action, composer, flags);
        return Unit.INSTANCE;
    }
}
