/*
 * Renders through F.G_2.a with MainScreenComposables.appTitleLambda as the first slot and a
 * BottomSheetContent, built on the stored scope and sheet state, as the third. It first assembles
 * a b2_2 of five colors, one from the current scheme and four from b0.v_2.g, each replaced by the
 * scheme's cached default when it equals 16L. When the flag's low two bits equal 2 and
 * composer.y() holds, only composer.e() runs.
 */
package app.ui.screens;

import F.Z_2;
import F.a0_2;
import F.b2_2;
import F.c2_2;
import F.q0_2;
import G2.Unit;
import I.Composer;
import I.k1;
import T2.Function2;
import e3.CoroutineScope;

public final class ThemedScreenContent implements Function2 {
    public final CoroutineScope scope;
    public final q0_2 sheetState;

    /**
     * Takes a j3.f_2 but stores it as a CoroutineScope; the cast back to j3.f_2 in invoke succeeds
     * because this is the only constructor.
     */
    public ThemedScreenContent(j3.f_2 scope, q0_2 sheetState) {
        this.scope = scope;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
            composer.e();
        } else {
            Q.a_2 titleLambda = MainScreenComposables.appTitleLambda;
            q0_2 sheetState = this.sheetState;
            j3.f_2 contextScope = (j3.f_2) this.scope;
            // BottomSheetContent caches its own click action in the composer, so a new wrapper
            // here does not by itself create a new action.
            Q.a_2 iconLambda = Q.b_2.b(1822389161, new BottomSheetContent(contextScope, sheetState), composer);
            float defaultValue = c2_2.a;
            k1 colorSchemeLocal = a0_2.a_5;
            long schemeColor = ((Z_2) composer.C(colorSchemeLocal)).p;
            long overrideColor = b0.v_2.g;
            Z_2 colorScheme = (Z_2) composer.C(colorSchemeLocal);
            b2_2 defaultColors = colorScheme.N;
            // Build and cache the scheme's default colors on first use.
            if (defaultColors == null) {
                H.b_2 role = H.r_2.a;
                long surfaceColor = a0_2.c(colorScheme, H.b_2.Surface);
                long secondDefault = a0_2.c(colorScheme, H.r_2.c);
                long thirdDefault = a0_2.c(colorScheme, H.r_2.b);
                long fourthDefault = a0_2.c(colorScheme, H.r_2.a);
                long fifthDefault = a0_2.c(colorScheme, H.r_2.d);
                defaultColors = new b2_2(surfaceColor, secondDefault, thirdDefault, fourthDefault, fifthDefault);
                // Stored on the scheme object, so later compositions with the same scheme skip the
                // five lookups.
                colorScheme.N = defaultColors;
            }
            // A value of 16L falls back to the cached default.
            long first = schemeColor == 16L ? defaultColors.a : schemeColor;
            // The first color keys off the scheme value; the other four share overrideColor, so
            // when overrideColor is 16L all four come from defaultColors.
            long second = overrideColor != 16L ? overrideColor : defaultColors.b;
            long third = overrideColor != 16L ? overrideColor : defaultColors.c;
            long fourth = overrideColor != 16L ? overrideColor : defaultColors.d;
            long fifth = overrideColor == 16L ? defaultColors.e : overrideColor;
            F.G_2.a(titleLambda, null, iconLambda, null, 0.0F, null, new b2_2(first, second, third, fourth, fifth), composer, 390);
        }
        return Unit.INSTANCE;
    }
}
