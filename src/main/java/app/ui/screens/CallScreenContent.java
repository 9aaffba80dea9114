/*
 * Captures every argument of one OtpScreen call, so invoke can rerun it with only a Composer. The
 * second argument is unboxed as an Integer and discarded; a null or non-Integer value throws
 * before OtpScreen runs. The saved changed value gets bit 0 set and passes through
 * updateChangedFlags, while defaults goes through untouched.
 */
package app.ui.screens;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Calls OtpScreenKt.OtpScreen again with the saved arguments.
public final class CallScreenContent implements Function2 {
    public final String firstText;
    public final boolean flag;
    public final String secondText;
    public final Function1 onChange;
    public final Function0 onAction;
    public final String thirdText;
    public final int changed;
    /**
     * Passed as OtpScreen's last argument unchanged, unlike changed.
     */
    public final int defaults;

    public CallScreenContent(String firstText, boolean flag, String secondText, Function1 onChange, Function0 onAction, String thirdText, int changed, int defaults) {
        this.firstText = firstText;
        this.flag = flag;
        this.secondText = secondText;
        this.onChange = onChange;
        this.onAction = onAction;
        this.thirdText = thirdText;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        OtpScreenKt.OtpScreen(this.firstText, this.flag, this.secondText, this.onChange, this.onAction, this.thirdText, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
