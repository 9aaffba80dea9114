/*
 * Captures the padding, text, flag, action and list for one RecentCallsList call, so invoke can
 * rerun it with just a Composer. The Integer second argument is unboxed and ignored; the saved
 * flags get bit 0 set and pass through updateChangedFlags.
 */
package app.ui.screens;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import java.util.List;

// Calls StatusScreenKt.RecentCallsList again with the saved arguments.
public final class ListContent implements Function2 {
    /**
     * Holds PaddingValues, passed as RecentCallsList's first argument.
     */
    public final androidx.compose.foundation.layout.PaddingValues scope;
    public final String text;
    public final boolean flag;
    public final Function0 action;
    /**
     * Passed on as given; invoke neither copies nor checks it.
     */
    public final List items;
    public final int changed;

    public ListContent(androidx.compose.foundation.layout.PaddingValues scope, String text, boolean flag, Function0 action, List items, int changed) {
        this.scope = scope;
        this.text = text;
        this.flag = flag;
        this.action = action;
        this.items = items;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        StatusScreenKt.RecentCallsList(this.scope, this.text, this.flag, this.action, this.items, composer, flags);
        return Unit.INSTANCE;
    }
}
