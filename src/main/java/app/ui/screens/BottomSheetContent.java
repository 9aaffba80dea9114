package app.ui.screens;

import F.q0_2;
import F.w0_2;
import G2.Unit;
import I.Composer;
import T2.Function0;
import T2.Function2;
import e3.CoroutineScope;

public final class BottomSheetContent implements Function2 {
    public final CoroutineScope scope;
    public final q0_2 sheetState;

    public BottomSheetContent(j3.f_2 scope, q0_2 sheetState) {
        this.scope = scope;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the flag equal 2 and composer.y() holds, only composer.e() runs
        // and nothing is emitted.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
            composer.e();
        } else {
            composer.F(929709546);
            CoroutineScope scope = this.scope;
            boolean scopeChanged = composer.m(scope);
            q0_2 sheetState = this.sheetState;
            // A plain | keeps both composer.m and composer.E running, even when the first already
            // reports a change.
            boolean changed = scopeChanged | composer.E(sheetState);
            Object remembered = composer.h();
            // Build the click action once and reuse it until its inputs change.
            if (changed || remembered == Composer.a_2.a) {
                // Kind 1 makes ActionRunner launch StatusOpenCoroutine on this scope and sheet
                // state.
                remembered = new ActionRunner(1, (j3.f_2) scope, sheetState);
                composer.w(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.v();
            w0_2.a(onClick, null, false, null, null, MainScreenComposables.menuIconLambda, composer, 196608);
        }
        return Unit.INSTANCE;
    }
}
