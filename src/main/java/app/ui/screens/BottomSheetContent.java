package app.ui.screens;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.IconButtonKt;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BottomSheetContent implements Function2 {
    public final CoroutineScope scope;
    public final DrawerState sheetState;

    public BottomSheetContent(CoroutineScope scope, DrawerState sheetState) {
        this.scope = scope;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the flag equal 2 and composer.getSkipping() holds, only composer.skipToGroupEnd() runs
        // and nothing is emitted.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(929709546);
            CoroutineScope scope = this.scope;
            boolean scopeChanged = composer.changed(scope);
            DrawerState sheetState = this.sheetState;
            // A plain | keeps both composer.changed and composer.changedInstance running, even when the first already
            // reports a change.
            boolean changed = scopeChanged | composer.changedInstance(sheetState);
            Object remembered = composer.rememberedValue();
            // Build the click action once and reuse it until its inputs change.
            if (changed || remembered == Composer.Companion.getEmpty()) {
                // Kind 1 makes ActionRunner launch StatusOpenCoroutine on this scope and sheet
                // state.
                remembered = new ActionRunner(1, scope, sheetState);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            IconButtonKt.IconButton(onClick, null, false, null, null, MainScreenComposables.INSTANCE.getMenuIconLambda(), composer, 196608, 30);
        }
        return Unit.INSTANCE;
    }
}
