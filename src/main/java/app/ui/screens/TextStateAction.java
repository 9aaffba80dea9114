package app.ui.screens;

import G2.Unit;
import I.k0_2;
import T2.Function0;
import T2.Function1;

public final class TextStateAction implements Function0 {
    public final Function1 callback;
    public final k0_2 textState;

    public TextStateAction(Function1 callback, k0_2 textState) {
        this.callback = callback;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        // A non-String state value throws ClassCastException here. A null value reaches the
        // callback unchanged.
        String value = (String) this.textState.getValue();
        this.callback.invoke(value);
        return Unit.INSTANCE;
    }
}
