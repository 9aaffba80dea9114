package app.ui.screens;

import G2.Unit;
import I.Composer;
import T2.Function1;
import T2.Function2;

// Calls PhoneLoginScreen.PhoneLoginContent again with the saved arguments.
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
        // The incoming Integer is ignored. PhoneLoginContent gets the captured flag, text and
        // onChange, with the saved changed value's bit 0 forced on.
        int flags = B0.H_2.S(this.changed | 1);
        PhoneLoginScreen.PhoneLoginContent(this.flag, this.text, this.onChange, composer, flags);
        return Unit.INSTANCE;
    }
}
