/*
 * Stateless singleton, wrapped by ComposableCache, that renders the fixed text "Telefon (0532...)"
 * through a2.b unless the flag's low two bits equal 2 and composer.y() holds, when only
 * composer.e() runs.
 */
package app.ui.screens;

import F.a2;
import G2.Unit;
import I.Composer;
import T2.Function2;

public final class PhoneLabelContent implements Function2 {
    public static final PhoneLabelContent INSTANCE = new PhoneLabelContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
            composer.e();
        } else {
            a2.b("Telefon (0532...)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
