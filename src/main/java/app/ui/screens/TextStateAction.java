/*
 * A callback that reads textState as a String when invoked, not at construction, and passes it to
 * callback; a non-String value throws ClassCastException.
 */
package app.ui.screens;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TextStateAction implements Function0 {
    public final Function1 callback;
    public final MutableState textState;

    public TextStateAction(Function1 callback, MutableState textState) {
        this.callback = callback;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        String value = (String) this.textState.getValue();
        this.callback.invoke(value);
        return Unit.INSTANCE;
    }
}
