package app.ui.screens;

import G2.Unit;
import I.Composer;
import T2.Function1;
import T2.Function2;

// Calls HeaderBody.header again with the saved arguments.
public final class HeaderContent implements Function2 {
    public final String text;
    public final Function1 onChange;
    public final U.h_2 icon;
    public final int option;
    public final boolean flag;
    public final int changed;

    public HeaderContent(String text, Function1 onChange, U.h_2 icon, int option, boolean flag, int changed) {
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
        int flags = B0.H_2.S(this.changed | 1);
        int option = this.option;
        boolean flag = this.flag;
        HeaderBody.header(this.text, this.onChange, this.icon, option, flag, composer, flags);
        return Unit.INSTANCE;
    }
}
