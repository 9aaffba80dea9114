/*
 * Packs two restart blocks into one Function2, and invoke picks the StatusScreenKt call by kind,
 * casting target to CallRecord or String. The constructor takes target first, the flags second and
 * kind last. In both branches the second argument is unboxed and ignored, and the saved flags get
 * bit 0 set before updateChangedFlags.
 */
package app.ui.screens;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import com.lanbeto.caller.data.CallRecord;

// kind 0 shows a call record row, any other kind a connection status card.
public final class CallRecordOrNumberContent implements Function2 {
    public final int kind;
    /**
     * Must match kind: a CallRecord for kind 0, a String otherwise; a non-null value of the other
     * type throws ClassCastException at the cast in invoke.
     */
    public final Object target;
    public final int changed;

    /**
     * Argument order differs from field order: kind comes last.
     */
    public CallRecordOrNumberContent(Object target, int changed, int kind) {
        this.kind = kind;
        this.target = target;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                {
                    int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    StatusScreenKt.CallRecordRow((CallRecord) this.target, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    StatusScreenKt.ConnectionStatusCard((String) this.target, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
