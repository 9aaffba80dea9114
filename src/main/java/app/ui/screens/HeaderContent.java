/*
 * Stores the six inputs of one OtpCodeInput call so invoke can repeat it with a Composer. Unlike
 * its sibling blocks, invoke does not unbox the second argument; it only casts it to Integer and
 * calls getClass, so a null throws NullPointerException. The saved changed value gets bit 0 set
 * and goes through updateChangedFlags.
 */
package app.ui.screens;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Calls OtpCodeInputKt.OtpCodeInput again with the saved arguments.
public final class HeaderContent implements Function2 {
    public final String text;
    public final Function1 onChange;
    /**
     * Holds a Modifier, passed third to OtpCodeInput.
     */
    public final androidx.compose.ui.Modifier icon;
    public final int option;
    public final boolean flag;
    public final int changed;

    public HeaderContent(String text, Function1 onChange, androidx.compose.ui.Modifier icon, int option, boolean flag, int changed) {
        this.text = text;
        this.onChange = onChange;
        this.icon = icon;
        this.option = option;
        this.flag = flag;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int option = this.option;
        boolean flag = this.flag;
        OtpCodeInputKt.OtpCodeInput(this.text, this.onChange, this.icon, option, flag, composer, flags);
        return Unit.INSTANCE;
    }
}
