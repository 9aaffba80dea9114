package app.ui.screens;

import G2.Unit;
import I.k0_2;
import T2.Function0;
import java.util.Arrays;
import java.util.HashMap;

// kind 0 launches the QR scanner; any other kind hides a state.
public final class ScannerConfigAction implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * target is a c.h_2 for kind 0 and a k0_2 otherwise. The casts below throw ClassCastException
     * on a mismatch.
     */
    public ScannerConfigAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    n2.r_2 scanOptions = new n2.r_2();
                    scanOptions.b = Arrays.asList(new String[]{"QR_CODE"});
                    HashMap extras = scanOptions.a;
                    extras.put("PROMPT_MESSAGE", "POS ekran\u0131ndaki QR kodu hizalay\u0131n");
                    Boolean bool = Boolean.FALSE;
                    extras.put("BEEP_ENABLED", bool);
                    extras.put("SCAN_ORIENTATION_LOCKED", bool);
                    extras.put("BARCODE_IMAGE_ENABLED", bool);
                    ((c.h_2) this.target).a(scanOptions);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Boolean bool = Boolean.FALSE;
                    ((k0_2) this.target).setValue(bool);
                    return Unit.INSTANCE;
                }
        }
    }
}
