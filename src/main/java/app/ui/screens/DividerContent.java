/*
 * Holds only change flags, so invoke reruns EmptyCallsPlaceholder with the Composer from its first
 * argument and those flags with bit 0 set; the Integer argument is unboxed and ignored.
 */
package app.ui.screens;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

// Calls StatusScreenKt.EmptyCallsPlaceholder again with the saved change flags.
public final class DividerContent implements Function2 {
    public final int changed;

    public DividerContent(int changed) {
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        StatusScreenKt.EmptyCallsPlaceholder(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
