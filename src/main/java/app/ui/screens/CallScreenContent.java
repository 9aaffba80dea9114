package app.ui.screens;

import G2.Unit;
import I.Composer;
import T2.Function0;
import T2.Function1;
import T2.Function2;

// Calls OtpScreenKt.OtpScreen again with the saved arguments.
public final class CallScreenContent implements Function2 {
    public final String firstText;
    public final boolean flag;
    public final String secondText;
    public final Function1 onChange;
    public final Function0 onAction;
    public final String thirdText;
    public final int changed;
    public final int defaults;

    /**
     * Arguments are stored in OtpScreen's parameter order. defaults is passed through untouched,
     * while changed has its low bit set on each call.
     */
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
        // The boxed second argument is only cast and never used. The flags come from the saved
        // changed value alone.
        int flags = B0.H_2.S(this.changed | 1);
        OtpScreenKt.OtpScreen(this.firstText, this.flag, this.secondText, this.onChange, this.onAction, this.thirdText, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
