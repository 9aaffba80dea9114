package app.ui.screens;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Calls PhoneLoginScreenKt.PhoneLoginScreen again with the saved arguments.
public final class ToggleContent implements Function2 {
    public final boolean flag;
    public final String text;
    public final Function1 onChange;
    public final int changed;

    public ToggleContent(boolean flag, String text, Function1 onChange, int changed) {
        this.flag = flag;
        this.text = text;
        this.onChange = onChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming Integer is ignored. PhoneLoginScreen gets the captured flag, text and
        // onChange, with the saved changed value's bit 0 forced on.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PhoneLoginScreenKt.PhoneLoginScreen(this.flag, this.text, this.onChange, composer, flags);
        return Unit.INSTANCE;
    }
}
