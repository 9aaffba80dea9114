/*
 * Keeps two strings, an action and change flags so invoke can rerun DrawerHeader with only a
 * Composer. The Integer argument is unboxed and dropped; the saved flags get bit 0 set and go
 * through updateChangedFlags before the call.
 */
package app.ui.screens;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Calls StatusScreenKt.DrawerHeader again with the saved arguments.
public final class ShowMessageContent implements Function2 {
    public final String firstText;
    public final String secondText;
    public final Function0 action;
    public final int changed;

    /**
     * The strings and the action reach DrawerHeader in constructor order.
     */
    public ShowMessageContent(String firstText, String secondText, Function0 action, int changed) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        StatusScreenKt.DrawerHeader(this.firstText, this.secondText, this.action, composer, flags);
        return Unit.INSTANCE;
    }
}
