/*
 * Stores one ScanScreen call's tenant user, text, change callback, action and flags, so invoke can
 * rerun ScanScreen given just a Composer. The second argument is unboxed as an Integer and
 * ignored; the saved flags get bit 0 set and pass through updateChangedFlags first.
 */
package app.ui.screens;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import com.lanbeto.caller.data.TenantUser;

// Calls ScanScreenKt.ScanScreen again with the saved arguments.
public final class TenantLoginContent implements Function2 {
    public final TenantUser tenantUser;
    public final String text;
    public final Function1 onChange;
    public final Function0 action;
    public final int changed;

    /**
     * The values reach ScanScreen in this order, followed by the Composer and the flags.
     */
    public TenantLoginContent(TenantUser tenantUser, String text, Function1 onChange, Function0 action, int changed) {
        this.tenantUser = tenantUser;
        this.text = text;
        this.onChange = onChange;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ScanScreenKt.ScanScreen(this.tenantUser, this.text, this.onChange, this.action, composer, flags);
        return Unit.INSTANCE;
    }
}
