/*
 * A click callback with two behaviors chosen by kind. For kind 0 it builds a ScanOptions
 * restricted to QR_CODE, puts a prompt message and three false switches into its extras map, and
 * hands it to an ActivityResultLauncher; otherwise it writes false into a MutableState.
 */
package app.ui.screens;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import java.util.Arrays;
import java.util.HashMap;
import androidx.activity.result.ActivityResultLauncher;
import com.journeyapps.barcodescanner.ScanOptions;

// kind 0 launches the QR scanner; any other kind hides a state.
public final class ScannerConfigAction implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * target is an ActivityResultLauncher for kind 0 and a MutableState otherwise. The casts below throw ClassCastException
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
                    // A new ScanOptions per click, so extras from one launch never carry into the
                    // next.
                    ScanOptions scanOptions = new ScanOptions();
                    scanOptions.setDesiredBarcodeFormats(Arrays.asList(new String[]{"QR_CODE"}));
                    // The cast throws ClassCastException if getMoreExtras returns another Map
                    // type.
                    HashMap extras = (HashMap) scanOptions.getMoreExtras();
                    extras.put("PROMPT_MESSAGE", "POS ekran\u0131ndaki QR kodu hizalay\u0131n");
                    Boolean bool = Boolean.FALSE;
                    // The same FALSE instance serves all three boolean extras.
                    extras.put("BEEP_ENABLED", bool);
                    extras.put("SCAN_ORIENTATION_LOCKED", bool);
                    extras.put("BARCODE_IMAGE_ENABLED", bool);
                    ((ActivityResultLauncher) this.target).launch(scanOptions);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Boolean bool = Boolean.FALSE;
                    ((MutableState) this.target).setValue(bool);
                    return Unit.INSTANCE;
                }
        }
    }
}
